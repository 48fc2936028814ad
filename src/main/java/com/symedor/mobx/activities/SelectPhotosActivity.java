/*
 * Lets the user build a list of images, add more from a gallery screen, check some of them to crop
 * or delete, and hand the list to a PDF-creating screen. The images list is shared by the adapter,
 * the selection logic and every screen launched from here. selectedCount tracks how many entries
 * are checked, and it decides whether the select-all and delete icons are shown. Gallery access
 * first passes a storage permission check under request code 16; gallery results come back on 17
 * and crop results on 15. Back press first clears any selection, then asks before discarding once
 * hasChanges is set.
 */
package com.symedor.mobx.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.utils.CommonUtils;
import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.adapter.ImagesListAdapter;
import com.symedor.mobx.gallery.activity.GalleryActivity;
import com.symedor.mobx.gallery.model.SelectedImage;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.PermissionDialogs;

import java.util.ArrayList;

public class SelectPhotosActivity extends BaseActivity implements BaseView {
  /**
   * The list the adapter shows; a crop result replaces it with a new list, while a gallery result
   * appends to it.
   */
  ArrayList<SelectedImage> images = new ArrayList<>();
  /**
   * Read from the launching intent and forwarded unchanged to the PDF screen; stays an empty list
   * when the extra is absent.
   */
  ArrayList<SelectedImage> headerImages = new ArrayList<>();
  @BindView(R.id.ivBack)
  AppCompatImageView ivBack;
  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.btnNext)
  AppCompatButton btnNext;
  @BindView(R.id.rlImageOptions)
  RelativeLayout rlImageOptions;
  @BindView(R.id.rvImages)
  CustomRecyclerView rvImages;
  @BindView(R.id.ivEmptyImage)
  AppCompatImageView ivEmptyImage;
  @BindView(R.id.pbLoader)
  ProgressBar pbLoader;
  @BindView(R.id.tvEmptyTitle)
  AppCompatTextView tvEmptyTitle;
  @BindView(R.id.tvEmptyDescription)
  AppCompatTextView tvEmptyDescription;
  @BindView(R.id.btnEmpty)
  AppCompatButton btnEmpty;
  @BindView(R.id.llEmptyViewMain)
  LinearLayout llEmptyViewMain;
  @BindView(R.id.ivGallery)
  AppCompatImageButton ivGallery;
  @BindView(R.id.ivCamera)
  AppCompatImageButton ivCamera;
  @BindView(R.id.ivCrop)
  AppCompatImageButton ivCrop;
  @BindView(R.id.ivSelectAll)
  AppCompatImageView ivSelectAll;
  @BindView(R.id.ivDelete)
  AppCompatImageView ivDelete;
  @BindView(R.id.rlAds)
  RelativeLayout rlAds;
  private Toast toast;
  private ImagesListAdapter imagesAdapter;
  /**
   * Set after any OK result from the crop or gallery screen; while true, back press asks for
   * confirmation first.
   */
  private boolean hasChanges;
  /**
   * Set only by the discard dialog, so the back press that follows it leaves without the
   * interstitial ad.
   */
  private boolean discardConfirmed;
  /**
   * Must equal the number of checked entries in images; toggleImageSelection, toggleSelectAll,
   * deleteSelected and deselectAll keep the two in step.
   */
  private int selectedCount = 0;

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_select_photos;
  }

  @Override
  protected BaseView getPresenter() {
    return this;
  }

  @Override
  public void refreshAds() {
    loadAds();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes: 16 is a return from the app settings opened for the storage permission, 15
    // the crop screen, 17 the gallery screen.
    switch (requestCode) {
      case 16:
        handlePermissionResult(requestCode);
        break;
      // 15 is the crop screen. The list is replaced only when the result carries a non-empty list
      // and ACTION_DONE is true.
      case 15:
        if (resultCode == RESULT_OK) {
          if (data != null) {
            final ArrayList<SelectedImage> editedList =
                    data.getParcelableArrayListExtra(CommonUtils.imagesList);
            if (!editedList.isEmpty()) {
              final boolean done = data.getBooleanExtra(CommonUtils.ACTION_DONE, false);
              if (done) {
                images = editedList;
                imagesAdapter.setImages(images);
              }
            }
          }
          // Marked as changed on any OK result, even when the list itself was not replaced.
          hasChanges = true;
        }
        break;
      case 17:
        if (resultCode == Activity.RESULT_OK) {
          // These early returns leave hasChanges untouched.
          if (data == null) {
            return;
          }
          if (!data.hasExtra(CommonUtils.imagesList)) {
            return;
          }
          final ArrayList<SelectedImage> imageList =
                  data.getParcelableArrayListExtra(CommonUtils.imagesList);
          // Picks accumulate across gallery visits, for example 5 existing images plus 3 picked
          // gives 8.
          images.addAll(imageList);
          if (!images.isEmpty()) {
            imagesAdapter.setImages(images);
          }
          ivSelectAll.setImageResource(R.drawable.ic_unselect);
          hasChanges = true;
        }
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // With a selection, back only clears it, so a second press is needed to leave.
    if (selectedCount > 0) {
      deselectAll();
      return;
    }
    if (!hasChanges) {
      super.onBackPressed();
      // The ad is skipped when the exit came through the discard dialog.
      if (!discardConfirmed) AdsUtils.showInterstitialAd(this);
      return;
    }
    DialogUtils.showDiscardDialog(this, "Are you sure want to discard ?", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing hasChanges before calling onBackPressed again makes that call take the plain
        // exit branch instead of reopening the dialog.
        hasChanges = false;
        discardConfirmed = true;
        onBackPressed();
      }
    });
  }

  /**
   * The listener for these ids is installed by SelectPhotosActivity_ViewBinding; each click lands
   * here with the tapped view.
   */
  @OnClick({R.id.ivBack, R.id.btnNext, R.id.ivGallery, R.id.ivCrop, R.id.ivDelete, R.id.ivSelectAll})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnNext:
        onNextClicked();
        break;
      case R.id.ivBack:
        onBackPressed();
        break;
      case R.id.ivGallery:
        checkPermissionAndOpenGallery();
        break;
      case R.id.ivCrop:
        openCropScreen();
        break;
      case R.id.ivDelete:
        deleteSelected();
        break;
      case R.id.ivSelectAll:
        toggleSelectAll();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupUi();
  }

  private void setupUi() {
    loadAds();
    tvToolbarTitle.setText("IMAGE TO PDF");
    setupStatusBar();
    // Top padding equal to the status bar height keeps the toolbar content below the status bar.
    tbMain.setPadding(0, getStatusBarHeight(SelectPhotosActivity.this), 0, 0);
    AppUtils.createAppDirs(SelectPhotosActivity.this);
    // headerImages is read here so that openPdfCreator can forward it later.
    readHeaderImagesFromIntent();
    setupAdapter();
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Both the system permission dialog and the return from app settings end up in
    // handlePermissionResult.
    handlePermissionResult(requestCode);
  }

  private void handlePermissionResult(int requestCode) {
    // Only code 16 is handled: if granted, the gallery opens; otherwise the rationale dialog is
    // shown.
    if (requestCode == 16) {
      if (PermissionDialogs.hasPermissions(SelectPhotosActivity.this, requiredPermissions)) {
        launchGalleryPicker();
      } else {
        PermissionDialogs.dismissDialog();
        showPermissionRationale(requestCode, "Storage Permission", getString(R.string.storage_permission_msg_for_image));
      }
    }
  }

  private void requestStoragePermission(int requestCode, View view) {
    if (!PermissionDialogs.shouldShowRationale(this, requiredPermissions)) {
      // No rationale to show: let the user grant it in the app settings
      AppUtils.openAppSettings(this, requestCode);
    } else {
      PermissionDialogs.requestPermissions(SelectPhotosActivity.this, requiredPermissions, requestCode);
    }
  }

  private void showPermissionRationale(int requestCode, String title, String message) {
    PermissionDialogs.dismissDialog();
    // The positive action retries the request (or opens settings); the negative action only shows
    // the denied toast.
    PermissionDialogs.showPermissionDialog(SelectPhotosActivity.this, title, message,
            view -> requestStoragePermission(requestCode, view),
            view -> onRationaleDismissed(view));
  }

  private void onRationaleDismissed(View view) {
    showPermissionDeniedToast();
  }

  private void toggleImageSelection(int position) {
    // Flips the tapped entry and moves selectedCount by one. For example, checking the third of 3
    // images gives 3 == size, and the select-all icon turns blue.
    if (images.get(position).isChecked()) {
      images.get(position).setChecked(false);
      selectedCount--;
      // Reaching zero hides both the select-all and delete icons.
      if (selectedCount <= 0) {
        ivSelectAll.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
      } else {
        ivSelectAll.setImageResource(R.drawable.ic_unselect);
      }
    } else {
      images.get(position).setChecked(true);
      selectedCount++;
      ivSelectAll.setVisibility(View.VISIBLE);
      ivDelete.setVisibility(View.VISIBLE);
      if (selectedCount == images.size()) {
        ivSelectAll.setImageResource(R.drawable.ic_select_blue);
      }
    }
    // A full refresh redraws every check mark.
    imagesAdapter.notifyDataSetChanged();
  }

  private void onGalleryClick(View v) {
    checkPermissionAndOpenGallery();
  }

  private void showToast(String message) {
    // Cancelling the previous toast makes a new message replace the old one rather than queue
    // behind it.
    if (toast != null) {
      toast.cancel();
    }
    toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
    toast.show();
  }

  private void setupAdapter() {
    setupEmptyView();
    // The adapter gets the same list instance; a tap on an item calls toggleImageSelection with
    // its position.
    imagesAdapter = new ImagesListAdapter(this, images,
            position -> toggleImageSelection(position));
    rvImages.setAdapter(imagesAdapter);
  }

  private void setupEmptyView() {
    // The empty view appears while the list is empty; its button goes through the same permission
    // check as the gallery icon.
    rvImages.setEmptyView(llEmptyViewMain);
    rvImages.setEmptyData(getString(R.string.select_images_msg), R.drawable.img_empty_view,
            false, getString(R.string.add_images), view -> onGalleryClick(view));
  }

  private void readHeaderImagesFromIntent() {
    if (getIntent().hasExtra(CommonUtils.imagesHeaderLogoList)) {
      headerImages = getIntent().getParcelableArrayListExtra(CommonUtils.imagesHeaderLogoList);
    }
  }

  private void openCropScreen() {
    // Cropping needs at least one checked image, yet the whole list is sent, checked flags
    // included; the result returns on 15.
    if (selectedCount > 0) {
      final Intent intent = new Intent(SelectPhotosActivity.this, CropActivity.class);
      intent.putParcelableArrayListExtra(CommonUtils.imagesList, images);
      startActivityForResult(intent, 15);
    } else {
      showToast(getString(R.string.select_image_for_crop_msg));
    }
  }

  private void toggleSelectAll() {
    // If all images are already checked, this clears them instead; an empty list gives 0 == 0 and
    // also takes this branch.
    if (selectedCount == images.size()) {
      deselectAll();

    } else {
      for (SelectedImage item : images) {
        item.setChecked(true);
      }
      selectedCount = images.size();
      ivSelectAll.setImageResource(R.drawable.ic_select_blue);
      imagesAdapter.notifyDataSetChanged();
    }
  }

  private void deleteSelected() {
    // Iterating over a copy lets entries be removed from images without a
    // ConcurrentModificationException; remove(Object) drops the first element equal to the item.
    for (SelectedImage item : new ArrayList<>(images)) {
      if (item.isChecked()) {
        images.remove(item);
      }
    }
    imagesAdapter.notifyDataSetChanged();
    selectedCount = 0;
    ivSelectAll.setVisibility(View.GONE);
    ivDelete.setVisibility(View.GONE);
  }

  private void checkPermissionAndOpenGallery() {

    if (PermissionDialogs.hasPermissions(SelectPhotosActivity.this, requiredPermissions)) {
      launchGalleryPicker();
    } else {
      // The result arrives in onRequestPermissionsResult with code 16.
      PermissionDialogs.requestPermissions(SelectPhotosActivity.this, requiredPermissions, 16);
    }
  }

  private void launchGalleryPicker() {
    // The list is capped at 20 images; at the cap, only a toast is shown.
    if (images.size() == 20) {
      showToast(String.format(getString(R.string.max_image_reached), 20));
      return;
    }
    int remainingImageCount;
    // The limit passed on is 19 minus the current size, for example 5 images give 14; an empty
    // list gives 19, as the formula would.
    if (images.isEmpty()) {
      remainingImageCount = 19;
    } else {
      remainingImageCount = 19 - images.size();
    }
    final Intent intent = new Intent(SelectPhotosActivity.this, GalleryActivity.class);
    // minSize and limitCount are passed as extras to the gallery screen, whose result returns on
    // 17.
    intent.putExtra("minSize", 1);
    intent.putExtra("limitCount", remainingImageCount);
    startActivityForResult(intent, 17);
  }

  private void onNextClicked() {
    // Moving on requires at least one image.
    if (images.isEmpty()) {
      showToast(getString(R.string.select_image_toast_message));
    } else {
      openPdfCreator();
    }
  }

  private void showPermissionDeniedToast() {
    showToast(getString(R.string.permission_denied_alert_toast_msg));
  }

  private void openPdfCreator() {
    final Intent intent = new Intent(SelectPhotosActivity.this, ImageTOPdfCreateActivity.class);
    intent.putParcelableArrayListExtra(CommonUtils.imagesList, images);
    intent.putParcelableArrayListExtra(CommonUtils.imagesHeaderLogoList, headerImages);
    // This screen stays on the back stack underneath the PDF screen.
    startActivity(intent);
  }

  private void loadAds() {
    // Loads a banner into rlAds and an interstitial ahead of time, which onBackPressed may show.
    AdsUtils.loadBannerAd(rlAds, this);
    AdsUtils.loadInterstitialAd(this);
  }

  private void deselectAll() {
    // Unchecks every entry, resets the counter and icon, and hides the action icons in one pass.
    for (SelectedImage item : images) {
      item.setChecked(false);
    }
    selectedCount = 0;
    ivSelectAll.setImageResource(R.drawable.ic_unselect);
    ivSelectAll.setVisibility(View.GONE);
    ivDelete.setVisibility(View.GONE);
    imagesAdapter.notifyDataSetChanged();
  }
}
