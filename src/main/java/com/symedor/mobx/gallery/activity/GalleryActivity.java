/*
 * Lets the user browse media folders, pick images from the chosen folder, and return the picks,
 * either as one path at once or as a list after an adjust step. Startup loads the folders in a
 * background task, orders them, selects the first and loads its images; tapping a folder recenters
 * the folder strip and loads that folder's items. Picks are held in selectedItems, with their ids
 * in the parallel selectedIds list, shown in a draggable bottom strip, and reapplied to each newly
 * loaded image list by refreshSelection. Done passes the picks to AdjustImagesActivity under
 * request 11100. Its result either finishes this screen with the final list, clears the picks, or
 * drops the ones removed there.
 */
package com.symedor.mobx.gallery.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.utils.CommonUtils;
import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.activities.BaseActivity;
import com.symedor.mobx.gallery.adapter.DirectoryAdapter;
import com.symedor.mobx.gallery.adapter.GalleryAdapter;
import com.symedor.mobx.gallery.adapter.SelectedAdapter;
import com.symedor.mobx.gallery.model.GalleryItem;
import com.symedor.mobx.gallery.model.SelectedImage;
import com.symedor.mobx.gallery.selection.FolderImageSelectionListener;
import com.symedor.mobx.gallery.tasks.ImageLoadTask;
import com.symedor.mobx.gallery.tasks.VideoLoadTask;
import com.symedor.mobx.gallery.touch.DragStartListener;
import com.symedor.mobx.gallery.touch.ItemTouchCallback;
import com.symedor.mobx.gallery.utils.MediaLoader;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class GalleryActivity extends BaseActivity implements BaseView, DragStartListener, FolderImageSelectionListener {

    @BindView(R.id.rvFolderView)
    CustomRecyclerView rvFolderView;
    @BindView(R.id.rvImageView)
    CustomRecyclerView rvImageView;
    private GalleryAdapter imageAdapter;
    private SelectedAdapter selectedAdapter;
    DirectoryAdapter folderAdapter;
    private ItemTouchHelper itemTouchHelper;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    /**
     * Counter used for video ranks. It is incremented when a video is picked, decremented when any
     * pick is removed, and zeroed by resetSelection.
     */
    private int selectedCount = 0;
    private ArrayList<GalleryItem> imageList = new ArrayList<>();
    private ArrayList<GalleryItem> folderList = new ArrayList<>();
    /**
     * Parallel to selectedItems: both are appended together in addSelectedItem and removed at the
     * same index in onImageSelected. An image picked twice appears twice, and refreshSelection
     * counts those repeats.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    ArrayList<SelectedImage> selectedPaths = new ArrayList<>();
    private ArrayList<GalleryItem> selectedItems = new ArrayList<>();

    LinearLayoutManager folderLayoutManager;

    @BindView(R.id.tvCount)
    AppCompatTextView tvCount;
    @BindView(R.id.rvSelectedImages)
    CustomRecyclerView rvSelectedImages;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    int type;

    boolean singleSelection;
    private Toast toast;

    /**
     * Passed to VideoLoadTask when loading in folder mode; it stays empty unless the launching
     * intent supplies it.
     */
    String videoFormat = "";
    /**
     * Smallest number of picks openAdjustImages accepts.
     */
    private int minSize = 1;

    /**
     * Picks are accepted while selectedItems.size() is at most this value. With 30, the 31st pick
     * is still taken and the 32nd is refused.
     */
    public Integer limitCount = 30;

    /**
     * Chooses the loader when a folder is tapped: false uses ImageLoadTask, true uses
     * VideoLoadTask with videoFormat.
     */
    boolean folderMode = false;

    /**
     * Drops every pick whose path is not in the list returned from the adjust screen. The first
     * pass collects the unmatched items. The second calls onImageSelected with each unmatched
     * item's current index, so the removal also updates selectedIds, the strip and the counts.
     */
    private void removeDeselected(ArrayList<SelectedImage> imagesList) {
        ArrayList<GalleryItem> list = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            boolean isKept = false;
            for (int j = 0; j < imagesList.size(); j++) {
                // Returned paths may carry extra text after the literal separator "_$%$_", and
                // only the part before it is compared. Pattern.quote is needed because $ is a
                // regex metacharacter; for example, "/dcim/a.jpg_$%$_x" is compared as
                // "/dcim/a.jpg".
                String[] paths = imagesList.get(j).getPath().split(Pattern.quote("_$%$_"));
                if (paths[0].equals(selectedItems.get(i).getPath())) {
                    isKept = true;
                }
            }
            if (!isKept) {
                list.add(selectedItems.get(i));
            }
        }
        for (int i = 0; i < selectedItems.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (selectedItems.get(i).getPath().equals(list.get(j).getPath())) {
                    onImageSelected(i);
                }
            }
        }
    }


    /**
     * Loads a folder's items through VideoLoadTask with the video format filter. Its completion
     * callback does the same work as the one in loadImages.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFilteredImages(int bucketId) {
        @SuppressLint("StaticFieldLeak") VideoLoadTask videoLoadTask = new VideoLoadTask(findViewById(R.id.pbProgress), "data", bucketId, videoFormat) {
            @Override
            protected void onPostExecute(ArrayList<GalleryItem> arrayList) {
                super.onPostExecute(arrayList);
                if (!isFinishing()) {
                    findViewById(R.id.pbProgress).setVisibility(View.GONE);
                    imageList = arrayList;
                    setupImageRecycler();
                    refreshSelection();
                }
            }
        };
        videoLoadTask.execute(new MediaLoader(GalleryActivity.this));
    }

    @Override
    public void onImageDeselected(int position) {
    }

    /**
     * Cancels the previous toast, so repeated taps replace the message instead of queuing several.
     */
    private void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * position indexes imageList. In single selection mode the tap returns that path at once;
     * otherwise it adds a pick unless the limit is reached. With limitCount 0, one pick is allowed
     * and a second shows the single-image message. Otherwise the message shows limitCount + 1, the
     * number of picks actually allowed.
     */
    @Override
    public void onFolderImageDeselected(int position, int bucket) {
        if (singleSelection) {
            returnSelectedPath(position);
        } else {
            if (selectedItems.size() <= limitCount) {
                selectImage(position);
            } else {
                if (limitCount == 0) {
                    showToast(getString(R.string.max_image_reached_for_single));
                } else {
                    showToast(String.format(getString(R.string.max_image_reached), limitCount + 1));
                }
            }
        }
    }

    /**
     * Runs an ImageLoadTask for one folder. On completion, unless the activity is finishing, it
     * hides the progress bar, replaces imageList, builds a new GalleryAdapter and reapplies the
     * current picks through refreshSelection, so picks survive switching folders.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadImages(int bucketId) {
        @SuppressLint("StaticFieldLeak") ImageLoadTask loadTask = new ImageLoadTask(findViewById(R.id.pbProgress), "data", bucketId) {
            @Override
            protected void onPostExecute(ArrayList<GalleryItem> arrayList) {
                super.onPostExecute(arrayList);
                if (!isFinishing()) {
                    findViewById(R.id.pbProgress).setVisibility(View.GONE);
                    imageList = arrayList;
                    setupImageRecycler();
                    refreshSelection();
                }
            }
        };
        loadTask.execute(new MediaLoader(GalleryActivity.this));
    }

    /**
     * Marks the item picked and bumps its count, so tapping an already picked image adds it again.
     * Its order is set to its grid position, and only videos get a rank from selectedCount. The
     * adapter is then refreshed and the grid scrolled back to the tapped item.
     */
    private void selectImage(int position) {
        llBottom.setVisibility(View.VISIBLE);
        imageList.get(position).setSelected(true);
        imageList.get(position).setCount(imageList.get(position).getCount() + 1);
        imageList.get(position).setOrder(position);
        if (imageList.get(position).isVideo()) {
            imageList.get(position).setRank(selectedCount++);
        }
        addSelectedItem(imageList.get(position));
        imageAdapter.setItems(imageList);
        rvImageView.scrollToPosition(position);
    }

    @Override
    public void refreshAds() {
        AdsUtils.loadBannerAd(rlAds, this);
    }

    /**
     * Finishes with the single path under the "path" extra; no list is returned in this mode.
     */
    private void returnSelectedPath(int position) {
        String result = imageList.get(position).getPath();
        Intent intent = new Intent();
        intent.putExtra("path", result);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Extras are read before anything else, so the selection mode and limits are set before the
     * first tap.
     */
    private void setupViews() {
        readIntentExtras();
        tvToolbarTitle.setText("GALLERY");
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        loadFolders();
        AdsUtils.loadBannerAd(rlAds, this);
    }

    /**
     * Each setting changes only when its extra is present; otherwise the field keeps its initial
     * value (multi selection, limit 30, minimum 1, empty video format). The defaults given to the
     * getters apply only if an extra exists with another type.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        type = intent.getIntExtra("Type", 3);
        if (intent.hasExtra("issingleseletion")) {
            singleSelection = intent.getBooleanExtra("issingleseletion", false);
        }
        if (intent.hasExtra("limitCount")) {
            limitCount = intent.getIntExtra("limitCount", 9);
        }
        if (intent.hasExtra("minSize")) {
            minSize = intent.getIntExtra("minSize", 2);
        }
        if (intent.hasExtra("videoFormat")) {
            videoFormat = intent.getStringExtra("videoFormat");
        }
    }

    /**
     * Clears both selection lists and zeroes every loaded image's count and selected flag. It then
     * hides the bottom strip and count and restarts the rank counter.
     */
    private void resetSelection() {
        selectedItems.clear();
        selectedIds.clear();
        selectedAdapter.notifyDataSetChanged();

        for (GalleryItem galleryItem : imageList) {
            galleryItem.setCount(0);
            galleryItem.setSelected(false);
        }
        imageAdapter.setItems(imageList);
        llBottom.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
        selectedCount = 0;
    }

    /**
     * Leaves folder mode and reloads the folder list from scratch, which again selects the first
     * folder and loads its images.
     */
    private void showFolders() {
        folderMode = false;
        loadFolders();
    }

    /**
     * selectedPaths is rebuilt on each call from selectedItems in their current order, with
     * entries numbered from 0. Fewer than minSize picks shows a toast instead. The result comes
     * back in onActivityResult under 11100.
     */
    private void openAdjustImages() {
        selectedPaths.clear();
        if (!selectedItems.isEmpty() && selectedItems.size() >= minSize) {
            int i = 0;
            for (GalleryItem galleryItem : selectedItems) {
                selectedPaths.add(new SelectedImage(galleryItem.getPath(), i++));
            }
            Intent intent = new Intent(GalleryActivity.this, AdjustImagesActivity.class);
            intent.putParcelableArrayListExtra(CommonUtils.imagesList, selectedPaths);
            startActivityForResult(intent, 11100);
        } else {
            showToast(getString(R.string.image_selection_zero, minSize));
        }
    }

    /**
     * folderList is cleared before being refilled from the task's result. setupSelectedRecycler
     * runs right after execute, before the task finishes, so the bottom strip exists before any
     * image can be tapped.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFolders() {
        @SuppressLint("StaticFieldLeak") ImageLoadTask loadTask = new ImageLoadTask(findViewById(R.id.pbProgress), "folder", 0) {
            @Override
            protected void onPostExecute(ArrayList<GalleryItem> arrayList) {
                super.onPostExecute(arrayList);
                folderList.clear();
                if (!isFinishing()) {
                    ArrayList<GalleryItem> camera = new ArrayList<>();
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getBucketName().equalsIgnoreCase("camera")) {
                            camera.add(arrayList.get(i));
                        } else {
                            folderList.add(arrayList.get(i));
                        }
                    }
                    // camera folders go right after the first entry
                    if (!camera.isEmpty()) {
                        // Example: [A, B, C, D] with camera folders X and Y becomes [A, X, Y, B,
                        // C, D]. Sorting then starts at index camera.size() + 1, so A, X and Y
                        // keep their places while B, C and D are ordered by name.
                        folderList.addAll(Math.min(1, folderList.size()), camera);
                    }
                    // the remaining folders are sorted by name
                    Collections.sort(folderList.subList(Math.min(camera.size() + 1, folderList.size()), folderList.size()), (first, second) -> first.getBucketName().compareToIgnoreCase(second.getBucketName()));
                    findViewById(R.id.pbProgress).setVisibility(View.GONE);
                    setupFolderRecycler();
                    // The first folder is selected and its images are loaded without a tap; with
                    // no folders the list shows its empty view.
                    if (!folderList.isEmpty()) {
                        folderList.get(0).setSelected(true);
                        loadImages(folderList.get(0).getBucketId());
                    }
                }
            }
        };
        loadTask.execute(new MediaLoader(GalleryActivity.this));

        setupSelectedRecycler();
    }

    /**
     * Builds a new SelectedAdapter and touch helper over selectedItems on every folder reload;
     * onStartDrag uses the latest helper.
     */
    private void setupSelectedRecycler() {
        selectedAdapter = new SelectedAdapter(this, selectedItems, this, this);
        ItemTouchCallback touchCallback = new ItemTouchCallback(selectedAdapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(rvSelectedImages);
        rvSelectedImages.setAdapter(selectedAdapter);
    }

    /**
     * The cast needs the folder recycler's layout manager to be a LinearLayoutManager;
     * onFolderImageSelected reads visible positions from it.
     */
    private void setupFolderRecycler() {
        folderAdapter = new DirectoryAdapter(folderList, this, this);
        rvFolderView.setEmptyView(llEmptyViewMain);
        rvFolderView.setEmptyData(getString(R.string.no_images_added), false);
        rvFolderView.setAdapter(folderAdapter);
        folderLayoutManager = (LinearLayoutManager) rvFolderView.getLayoutManager();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_gallery;
    }

    /**
     * Removes the pick at a position in selectedItems; a position past the end does nothing.
     * selectedIds.remove(position) resolves to ArrayList.remove(int index), not removal by value,
     * which matches only because both lists stay aligned. The grid counts are then recomputed, and
     * the bottom strip hides once no picks remain.
     */
    @Override
    public void onImageSelected(int position) {
        if (selectedItems.size() > position) {
            selectedItems.get(position).setRank(selectedCount--);
            selectedItems.get(position).setCount(selectedItems.get(position).getCount() - 1);
            selectedIds.remove(position);
            selectedItems.remove(position);
            selectedAdapter.setItems(selectedItems);
            refreshSelection();
            if (!selectedItems.isEmpty()) {
                updateCountText();
            } else {
                tvCount.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
            }
        }
    }

    private void updateCountText() {
        if (selectedItems.size() == 1) {
            tvCount.setText(getString(R.string.photo));
        } else {
            tvCount.setText(String.format(getString(R.string.photos), selectedItems.size()));
        }
    }

    /**
     * Called after imageList has been replaced, so the new adapter is built over the fresh list.
     */
    private void setupImageRecycler() {
        imageAdapter = new GalleryAdapter(imageList, this, this);
        rvImageView.setAdapter(imageAdapter);
    }

    @Override
    public void onFolderImageSelected(int bucketId, int position) {
        // scroll so that the tapped folder moves towards the middle of the visible range
        int first = folderLayoutManager.findFirstVisibleItemPosition();
        int last = folderLayoutManager.findLastVisibleItemPosition();
        // offset is the distance from the middle of the visible range. With items 2 to 8 visible
        // the middle is 5. Tapping 3 gives -2 and scrolls to 0; tapping 7 gives 2 and scrolls to
        // 10, clamped to the last index when fewer folders exist.
        int offset = position - ((first + last) / 2);
        if (offset < 0) {
            int newPosition = first + offset;
            if (newPosition >= 0) {
                rvFolderView.smoothScrollToPosition(newPosition);
            } else {
                rvFolderView.smoothScrollToPosition(0);
            }
        } else {
            int newPosition = last + offset;
            if (newPosition < folderList.size()) {
                rvFolderView.smoothScrollToPosition(newPosition);
            } else {
                rvFolderView.smoothScrollToPosition(folderList.size() - 1);
            }
        }
        // Only the tapped folder stays highlighted. The grid then loads that folder's items with
        // the loader chosen by folderMode.
        for (GalleryItem galleryItem : folderList) {
            galleryItem.setSelected(false);
        }
        folderList.get(position).setSelected(true);
        folderAdapter.notifyDataSetChanged();
        if (!folderMode) {
            loadImages(bucketId);
        } else {
            loadFilteredImages(bucketId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from the adjust screen. An empty list clears all picks, and ACTION_DONE
        // true ends this screen with the returned list. Otherwise, when the count changed, picks
        // removed there are dropped here.
        if (requestCode == 11100 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<SelectedImage> images = data.getParcelableArrayListExtra(CommonUtils.imagesList);
                if (images.isEmpty()) {
                    resetSelection();
                } else {
                    if (data.getBooleanExtra(CommonUtils.ACTION_DONE, false)) {
                        for (SelectedImage image : images) {
                            Log.e("path", "" + image.getPath());
                        }

                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra(CommonUtils.imagesList, images);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (selectedItems.size() != images.size()) {
                            removeDeselected(images);
                        }
                    }
                }
            }
        } else {
            // For request code 2009 with data, picks missing from the returned list are dropped.
            // On RESULT_OK the adjust screen is then opened again with what remains.
            if (requestCode == 2009 && data != null) {
                ArrayList<SelectedImage> images = data.getParcelableArrayListExtra(CommonUtils.imagesList);
                if (resultCode == RESULT_OK) {
                    removeDeselected(images);
                    openAdjustImages();
                } else {
                    removeDeselected(images);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Tapping the title reloads the folders, Clear drops all picks and Done opens the adjust
     * screen.
     */
    @OnClick({R.id.tvToolbarTitle, R.id.tvClear, R.id.tvDone, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvToolbarTitle:
                showFolders();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvClear:
                resetSelection();
                break;
            case R.id.tvDone:
                openAdjustImages();
                break;
        }
    }

    @Override
    protected BaseView getPresenter() {
        return GalleryActivity.this;
    }

    /**
     * Appends to both parallel lists and refreshes the strip and count text. selectImage adds
     * picks only through here, which keeps the lists aligned.
     */
    public void addSelectedItem(GalleryItem item) {
        selectedItems.add(item);
        selectedIds.add(item.getId());
        selectedAdapter.setItems(selectedItems);
        updateCountText();
        tvCount.setVisibility(View.VISIBLE);
    }

    /**
     * Reapplies the picks to a freshly loaded imageList, whose items are new objects. For each
     * picked id, the matching selected item gets its count from how often the id appears in
     * selectedIds (ids [7, 7, 9] give 2 for id 7). It then replaces the grid's item, so both lists
     * share one object. Unpicked items are cleared.
     */
    public void refreshSelection() {
        for (GalleryItem item : imageList) {
            if (item.getCount() == 0) {
                item.setSelected(false);
            }
            if (selectedIds.contains(item.getId())) {
                for (GalleryItem selectedItem : selectedItems) {
                    if (item.getId() == selectedItem.getId()) {
                        selectedItem.setCount(Collections.frequency(selectedIds, item.getId()));
                        Log.e("sizeSelected", String.valueOf(selectedIds.size()));
                        int index = imageList.indexOf(item);
                        if (index >= 0 && imageList.size() > index) {
                            // ArrayList.set is not a structural change, so replacing an element
                            // during the for-each loop does not throw
                            // ConcurrentModificationException.
                            imageList.set(index, selectedItem);
                        }
                    }
                }
            } else {
                item.setSelected(false);
                item.setCount(0);
            }
        }
        imageAdapter.setItems(imageList);
    }

    /**
     * Starts a drag in the bottom strip through the helper attached in setupSelectedRecycler.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }


}
