/*
 * Lets the user crop, one after another, the images passed in the intent, and returns the list
 * with updated paths. cropNextImage loads the image at currentIndex into the crop view and skips
 * unchecked ones. cropCurrentImage saves the crop, stores its path on that image and moves on.
 * Both methods share currentIndex and the cropping flag. After the last image, finishWithImages
 * sets RESULT_OK with the list and closes the screen, while the rotate and ratio buttons only
 * change the view before Next is tapped.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.utils.CommonUtils;
import com.symedor.mobx.R;
import com.symedor.mobx.gallery.model.SelectedImage;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.view.cropview.BitmapLoader;
import com.symedor.mobx.utils.view.cropview.ImageCropView;

import java.util.ArrayList;

public class CropActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvNext)
    AppCompatTextView tvNext;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.cropView)
    ImageCropView cropView;
    @BindView(R.id.ivRotate)
    AppCompatImageView ivRotate;
    /**
     * Replaced by the intent's list when that extra is present; the same list is returned, with
     * paths changed in place.
     */
    private ArrayList<SelectedImage> images = new ArrayList<>();
    /**
     * Index of the image on screen; it only moves forward.
     */
    private int currentIndex = 0;
    /**
     * Blocks a second Next tap while a save runs; after the last image it stays set because the
     * screen finishes.
     */
    private boolean cropping = false;

    @Override
    public Integer getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public BaseView getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    /**
     * Images must be loaded first, because cropNextImage reads images at currentIndex.
     */
    private void initialize() {
        loadIntentImages();
        cropNextImage();
    }

    private void loadIntentImages() {
        if (getIntent().hasExtra(CommonUtils.imagesList)) {
            images = getIntent().getParcelableArrayListExtra(
                    CommonUtils.imagesList);
        }
        tvToolbarTitle.setText("CROP IMAGE");
        tvNext.setVisibility(View.VISIBLE);
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
    }

    @OnClick({
            R.id.ivBack,
            R.id.ivRotate,
            R.id.tvNext,
            R.id.btn11,
            R.id.btn34,
            R.id.btn43,
            R.id.btn169,
            R.id.btn916
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivRotate:
                // Rotates the bitmap now shown in the view by 90 degrees and shows the result.
                setPreviewBitmap(rotateBitmap(cropView.getViewBitmap()));
                break;

            case R.id.btn11:
                cropToRatio(1, 1);
                break;
            case R.id.btn34:
                cropToRatio(3, 4);
                break;
            case R.id.btn43:
                cropToRatio(4, 3);
                break;
            case R.id.btn169:
                cropToRatio(16, 9);
                break;
            case R.id.btn916:
                cropToRatio(9, 16);
                break;

            case R.id.tvNext:
                cropCurrentImage();
                break;

            default:
                break;
        }
    }

    /**
     * The ratio is applied only when the bitmap is at least width by height pixels; otherwise a
     * message is shown.
     */
    private void cropToRatio(int width, int height) {
        if (canCropToRatio(width, height)) {
            cropView.setAspectRatio(width, height);
        } else {
            showMessage(getString(R.string.can_not_crop), true);
        }
    }

    private Bitmap rotateBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Pivots at the center; createBitmap over the full bounds then gives a bitmap with its
            // sides swapped, so 800x600 becomes 600x800.
            matrix.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap rotatedBitmap;
            try {
                rotatedBitmap = Bitmap.createBitmap(bitmap,
                                                    0,
                                                    0,
                                                    bitmap.getWidth(),
                                                    bitmap.getHeight(),
                                                    matrix,
                                                    true);
                // createBitmap can return the same object, so only a new bitmap lets the old one
                // be recycled.
                if (bitmap != rotatedBitmap) {
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }
            } catch (OutOfMemoryError e) {
                // On out of memory the original bitmap is returned unrotated.
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private void cropCurrentImage() {
        if (!cropping) {
            cropping = true;
            // The crop is saved before the branch, so either branch stores the path on the current
            // image.
            String path = AppUtils.saveCroppedBitmap(this, cropView.getCroppedImage());
            // When more images follow, the flag is cleared for the next tap; on the last image the
            // list is returned instead.
            if (currentIndex < images.size() - 1) {
                images.get(currentIndex).setPath(path);
                currentIndex++;
                cropNextImage();
                cropping = false;
            } else {
                images.get(currentIndex).setPath(path);
                finishWithImages(images);
            }
        }
    }

    private void cropNextImage() {
        // Unchecked images keep their path and are passed over. The method recurses until it finds
        // a checked image or reaches the end; with three images where only the third is checked,
        // the index goes from 0 to 2 before loading.
        SelectedImage image = images.get(currentIndex);
        if (image.isChecked()) {
            // Loads the image with both size limits at 2048 pixels.
            Bitmap bitmap = BitmapLoader.loadBitmap(image.getPath(), 2048, 2048);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Uses the bitmap's own width and height as the aspect ratio, so the crop frame starts
            // at the image's shape.
            showCroppedPreview(width, height, bitmap);
        } else {
            currentIndex++;
            if (currentIndex >= images.size()) {
                finishWithImages(images);
            } else {
                cropNextImage();
            }
        }
    }

    private Boolean canCropToRatio(int width, int height) {
        Bitmap bitmap = cropView.getViewBitmap();
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // Passes only if both sides reach their ratio terms; for example, 16:9 on a 10x20
            // bitmap fails because 10 < 16.
            if (bmpWidth >= width && bmpHeight >= height) {
                return true;
            }
        }
        return false;
    }

    void showCroppedPreview(int widthRatio, int heightRatio, Bitmap setBitmap) {
        cropView.setAspectRatio(widthRatio, heightRatio);
        cropView.setImageBitmap(setBitmap);
    }

    void setPreviewBitmap(Bitmap bitmap) {
        cropView.setImageBitmap(bitmap);
    }

    void finishWithImages(ArrayList<SelectedImage> images) {
        // The message is shown, then the result is set and the screen closes.
        showMessage(getString(R.string.images_are_cropped), true);
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra(CommonUtils.imagesList, images);
        // ACTION_DONE is set to true next to the returned list.
        returnIntent.putExtra(CommonUtils.ACTION_DONE, true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
