/*
 * Shows a list of chosen images that can be reordered by drag and trimmed by removing entries,
 * then hands the list back to the activity that started it. onCreate calls setupViews, which reads
 * the images from the launching intent, keeps only those whose file exists, and feeds them to an
 * ImageEditAdapter wired to an ItemTouchHelper. Every exit path returns the shared selectedImages
 * list: Next returns it with ACTION_DONE true, back returns it with ACTION_DONE false, and
 * removing the last entry returns it empty without that flag.
 */
package com.symedor.mobx.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.module.utils.CommonUtils;
import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.activities.BaseActivity;
import com.symedor.mobx.gallery.adapter.ImageEditAdapter;
import com.symedor.mobx.gallery.model.SelectedImage;
import com.symedor.mobx.gallery.selection.ItemSelectionListener;
import com.symedor.mobx.gallery.touch.DragStartListener;
import com.symedor.mobx.gallery.touch.ItemTouchCallback;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;

import java.io.File;
import java.util.ArrayList;

public class AdjustImagesActivity extends BaseActivity implements BaseView, DragStartListener, ItemSelectionListener {

    @BindView(R.id.rvImages)
    CustomRecyclerView rvImages;
    @BindView(R.id.tvNext)
    AppCompatTextView tvNext;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Holds only images whose files existed at load time; every result intent this activity builds
     * carries this list.
     */
    ArrayList<SelectedImage> selectedImages = new ArrayList<>();
    ImageEditAdapter adapter;
    /**
     * Created in setupRecyclerView, and onStartDrag relies on it, so drags only work after that
     * setup has run.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onDoneClicked(View view) {
        finishWithSelection();
    }

    /**
     * Does not call the superclass. It writes the current list into the launching intent and marks
     * ACTION_DONE false, so GalleryActivity keeps its selection screen open and only prunes its
     * picks. Then it finishes itself.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra(CommonUtils.imagesList, selectedImages);
        intent.putExtra(CommonUtils.ACTION_DONE, false);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Images are loaded before the recycler is set up, so setItems receives the filtered list. The
     * toolbar is padded by the status bar height after setupStatusBar.
     */
    private void setupViews() {
        setupListeners();
        AdsUtils.loadBannerAd(rlAds, this);
        loadImagesFromIntent();
        setupRecyclerView();
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
    }

    private void setupListeners() {
        tvToolbarTitle.setText("ADJUST IMAGES");
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setOnClickListener(this::onDoneClicked);
        ivBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Without the extra, the list stays empty and the recycler shows its empty view. An entry
     * whose path no longer names an existing file is dropped, so three incoming images with one
     * deleted file leave two.
     */
    private void loadImagesFromIntent() {
        if (getIntent().hasExtra(CommonUtils.imagesList)) {
            ArrayList<SelectedImage> list = getIntent().getParcelableArrayListExtra(CommonUtils.imagesList);
            for (SelectedImage image : list) {
                File file = new File(image.getPath());
                if (file.exists()) {
                    selectedImages.add(image);
                }
            }
        }
    }

    private void setupRecyclerView() {
        rvImages.setEmptyView(llEmptyViewMain);
        rvImages.setEmptyData(getString(R.string.no_images_added), false);
        adapter = new ImageEditAdapter(this, this, this, true);
        ItemTouchCallback touchCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(rvImages);
        rvImages.setAdapter(adapter);
        adapter.setItems(selectedImages);
    }

    /**
     * An empty list does not finish the activity; it only shows a toast.
     */
    private void finishWithSelection() {
        if (!selectedImages.isEmpty()) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(CommonUtils.imagesList, selectedImages);
            intent.putExtra(CommonUtils.ACTION_DONE, true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.image_selection_zero), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_adjust_images;
    }

    /**
     * Removes the entry at the given position. A position at or past the end removes nothing, but
     * the list is still redrawn. Once the list is empty, the activity finishes with RESULT_OK and
     * the empty list but no ACTION_DONE extra.
     */
    @Override
    public void onItemSelected(int position) {
        if (selectedImages.size() > position) {
            selectedImages.remove(position);
        }
        adapter.notifyDataSetChanged();
        if (selectedImages.isEmpty()) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(CommonUtils.imagesList, selectedImages);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void refreshAds() {
        AdsUtils.loadBannerAd(rlAds, this);
    }

    @Override
    public void onItemDeselected(int position) {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }


    /**
     * For request code 9382 with RESULT_OK, the returned intent is passed through unchanged as
     * this activity's result and the activity closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9382 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * setupViews reads the bound view fields, so they must be assigned by the time it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }


}
