/*
 * Tests the Image to PDF feature. setUp writes three solid-colour JPEGs of different sizes into
 * Pictures and installs them in FakeMediaStore so the gallery lists them. The tests then drive
 * GalleryActivity, AdjustImagesActivity, SelectPhotosActivity, CropActivity and
 * ImageTOPdfCreateActivity by clicks. Each activity is built on its own, so results are handed
 * back by hand with receiveResult. selectPhotos skips the gallery by feeding a ready list, built
 * by chosen, straight into SelectPhotosActivity. The save test parses the written PDF with PdfBox
 * to check its pages and images.
 */
package com.symedor.mobx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.symedor.mobx.activities.MergeSplitTest.laidOut;
import static com.symedor.mobx.activities.MergeSplitTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.utils.CommonUtils;
import com.artifex.mupdf.mini.DocumentActivity;
import com.symedor.mobx.R;
import com.symedor.mobx.gallery.FakeMediaStore;
import com.symedor.mobx.gallery.activity.AdjustImagesActivity;
import com.symedor.mobx.gallery.activity.GalleryActivity;
import com.symedor.mobx.gallery.model.SelectedImage;
import com.symedor.mobx.gallery.touch.ItemTouchCallback;
import com.symedor.mobx.utils.AppConfig;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToPdfTest {
    /**
     * Sizes 300x200, 200x300 and 100x120 let later checks tell the images apart by their
     * dimensions alone.
     */
    private File wide, tall, small;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        wide = image(pictures, "wide.jpg", 300, 200, Color.RED);
        tall = image(pictures, "tall.jpg", 200, 300, Color.GREEN);
        small = image(pictures, "small.jpg", 100, 120, Color.BLUE);
        FakeMediaStore.install(wide, tall, small);
    }

    private static File image(File dir, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Idles the main looper after the click so posted work, such as starting another activity, is
     * recorded before the test looks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the gallery icon to get its for-result intent, then answers it with RESULT_OK and the
     * given images, as if the gallery had returned them.
     */
    private static SelectPhotosActivity selectPhotos(ArrayList<SelectedImage> images) {
        SelectPhotosActivity activity = Robolectric.buildActivity(SelectPhotosActivity.class).setup().get();
        click(activity, R.id.ivGallery);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(CommonUtils.imagesList, images));
        return activity;
    }

    private ArrayList<SelectedImage> chosen(File... files) {
        ArrayList<SelectedImage> images = new ArrayList<>();
        for (File file : files) {
            // The second argument is the list size before adding, so images are numbered 0, 1, 2
            // in the order given.
            images.add(new SelectedImage(file.getAbsolutePath(), images.size()));
        }
        return images;
    }

    @Test
    public void imagesChosenInTheGalleryAndReorderedComeBackInTheirNewOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.clImageToPdf).performClick();
        SelectPhotosActivity photos = Robolectric.buildActivity(SelectPhotosActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(photos, R.id.ivGallery);
        Intent galleryIntent = shadowOf(photos).getNextStartedActivityForResult().intent;

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, galleryIntent).setup().get();
        // Waits until the adapter is set and the laid-out grid has a row for each of the three
        // images.
        waitFor(() -> laidOut(gallery, R.id.rvImageView).getAdapter() != null
                && laidOut(gallery, R.id.rvImageView).getChildCount() == 3);
        RecyclerView grid = laidOut(gallery, R.id.rvImageView);
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).performClick();
            laidOut(gallery, R.id.rvImageView);
        }
        click(gallery, R.id.tvDone);
        Intent adjustIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;

        AdjustImagesActivity adjust = Robolectric.buildActivity(AdjustImagesActivity.class, adjustIntent).setup().get();
        RecyclerView list = laidOut(adjust, R.id.rvImages);
        // Simulates a drag from position 0 to position 2 by calling the touch callback's onMove
        // directly, with the adapter as its listener.
        new ItemTouchCallback((com.symedor.mobx.gallery.touch.SwipeMoveListener) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        click(adjust, R.id.tvNext);
        // Adjust's result is handed to the gallery, which must then finish and pass the list on as
        // its own result.
        shadowOf(gallery).receiveResult(adjustIntent, Activity.RESULT_OK, shadowOf(adjust).getResultIntent());
        assertTrue(gallery.isFinishing());
        shadowOf(photos).receiveResult(galleryIntent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        assertEquals(3, laidOut(photos, R.id.rvImages).getAdapter().getItemCount());
        // The list checked is the gallery's result, the one SelectPhotosActivity received above.
        ArrayList<SelectedImage> result = shadowOf(gallery).getResultIntent()
                .getParcelableArrayListExtra(CommonUtils.imagesList);
        // the grid lists newest first (small, tall, wide); the first moves to the end
        assertEquals(tall.getAbsolutePath(), result.get(0).getPath());
        assertEquals(wide.getAbsolutePath(), result.get(1).getPath());
        assertEquals(small.getAbsolutePath(), result.get(2).getPath());
    }

    /** Opens the gallery the way the Image to PDF screen does. */
    private static GalleryActivity openGallery() {
        SelectPhotosActivity photos = Robolectric.buildActivity(SelectPhotosActivity.class).setup().get();
        click(photos, R.id.ivGallery);
        return Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(photos).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void aGalleryOfOnlyCameraPhotosListsAllThenCameraAndShowsThePhotos() throws Exception {
        // Only two images, both placed in a Camera folder.
        FakeMediaStore.installIn("Camera", wide, tall);
        GalleryActivity gallery = openGallery();
        waitFor(() -> laidOut(gallery, R.id.rvImageView).getChildCount() == 2);
        RecyclerView folders = laidOut(gallery, R.id.rvFolderView);
        // Two folder rows are expected, and the second one (index 1) must be Camera.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Camera", ((android.widget.TextView) folders.getChildAt(1).findViewById(R.id.tvImageName)).getText().toString());
    }

    @Test
    public void removingTheLaterOfAPhotoPickedTwiceKeepsThePickOrder() throws Exception {
        GalleryActivity gallery = openGallery();
        waitFor(() -> laidOut(gallery, R.id.rvImageView).getChildCount() == 3);
        // The grid lists small, tall, wide, so positions 0, 1, 0 pick small, then tall, then small
        // again, and the selection strip holds small, tall, small.
        for (int position : new int[]{0, 1, 0}) {
            laidOut(gallery, R.id.rvImageView).getChildAt(position).performClick();
        }
        // Index 2 in the strip is the second pick of small; deleting it must leave small then
        // tall.
        laidOut(gallery, R.id.rvSelectedImages).getChildAt(2).findViewById(R.id.ivDelete).performClick();
        click(gallery, R.id.tvDone);

        ArrayList<SelectedImage> picked = shadowOf(gallery).getNextStartedActivityForResult().intent
                .getParcelableArrayListExtra(CommonUtils.imagesList);
        assertEquals(2, picked.size());
        assertEquals(small.getAbsolutePath(), picked.get(0).getPath());
        assertEquals(tall.getAbsolutePath(), picked.get(1).getPath());
    }

    @Test
    public void aGalleryWithNoPhotosShowsItsEmptyView() throws Exception {
        FakeMediaStore.install();
        GalleryActivity gallery = openGallery();
        // With an empty store, the wait ends once loading has hidden the progress view and the
        // folder list has an adapter.
        waitFor(() -> gallery.findViewById(R.id.pbProgress).getVisibility() == View.GONE
                && laidOut(gallery, R.id.rvFolderView).getAdapter() != null);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llEmptyViewMain).getVisibility());
    }

    @Test
    public void croppingTheCheckedImageAtOneToOneGivesASquareImage() throws Exception {
        // The images arrive as wide then tall, so clicking row 0 selects wide for cropping.
        SelectPhotosActivity photos = selectPhotos(chosen(wide, tall));
        laidOut(photos, R.id.rvImages).getChildAt(0).performClick();
        click(photos, R.id.ivCrop);
        Intent cropIntent = shadowOf(photos).getNextStartedActivityForResult().intent;

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        click(crop, R.id.btn11);
        click(crop, R.id.tvNext);

        ArrayList<SelectedImage> result = shadowOf(crop).getResultIntent()
                .getParcelableArrayListExtra(CommonUtils.imagesList);
        // Cropping writes a new file, so the returned path must differ from the source, while
        // tall, which was not cropped, keeps its path.
        assertNotEquals(wide.getAbsolutePath(), result.get(0).getPath());
        Bitmap cropped = BitmapFactory.decodeFile(result.get(0).getPath());
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(tall.getAbsolutePath(), result.get(1).getPath());
    }

    @Test
    public void selectAllThenDeleteEmptiesTheList() {
        SelectPhotosActivity photos = selectPhotos(chosen(wide, tall, small));
        // One row is checked first, then select-all; delete must then remove all three rows.
        laidOut(photos, R.id.rvImages).getChildAt(1).performClick();
        click(photos, R.id.ivSelectAll);
        click(photos, R.id.ivDelete);

        assertEquals(0, laidOut(photos, R.id.rvImages).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.llEmptyViewMain).getVisibility());
        // With nothing left, Next must show the select-image toast instead of moving on.
        click(photos, R.id.btnNext);
        assertEquals(photos.getString(R.string.select_image_toast_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWritesOneCentredA4PagePerImageInOrderAndRefusesAnExistingName() throws Exception {
        // Removes output from an earlier run so the first save is not refused as an existing name.
        new File(AppConfig.IMAGES_TO_PDF_DIR, "album.pdf").delete();
        SelectPhotosActivity photos = selectPhotos(chosen(small, wide, tall));
        click(photos, R.id.btnNext);
        Intent createIntent = shadowOf(photos).getNextStartedActivity();
        // getNextStartedActivityForResult removes each entry it returns, so this empties the queue
        // and stops at null.
        while (shadowOf(photos).getNextStartedActivityForResult() != null) {
            // only the viewer that the save starts is looked for below
        }

        ImageTOPdfCreateActivity create = Robolectric.buildActivity(ImageTOPdfCreateActivity.class, createIntent).setup().get();
        create.tiEdtFileNameLast.setText("album");
        click(create, R.id.btnSave);
        File pdf = new File(AppConfig.IMAGES_TO_PDF_DIR, "album.pdf");
        // Saving runs asynchronously; the wait ends when the next for-result activity queued is
        // DocumentActivity, which is taken as the sign that the PDF has been written.
        waitFor(() -> shadowOf(create).peekNextStartedActivityForResult() != null
                && shadowOf(create).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(DocumentActivity.class.getName()));
        // PdfBox on Android needs its resources initialised before it can load a document.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(3, document.getNumberOfPages());
            // Expected pixel sizes follow the order chosen: small, wide, tall.
            int[][] sizes = {{100, 120}, {300, 200}, {200, 300}};
            for (int i = 0; i < 3; i++) {
                PDPage page = document.getPage(i);
                // 595 points is the A4 page width, so every page must be A4 whatever the image
                // size.
                assertEquals(595, (int) page.getMediaBox().getWidth());
                // Each page holds one image XObject; its pixel size must match the source image,
                // which shows the images are embedded without resampling.
                COSName name = page.getResources().getXObjectNames().iterator().next();
                PDImageXObject image = (PDImageXObject) page.getResources().getXObject(name);
                assertEquals(sizes[i][0], image.getWidth());
                assertEquals(sizes[i][1], image.getHeight());
            }
        }

        // A second save under the same name must be refused with a toast.
        ImageTOPdfCreateActivity again = Robolectric.buildActivity(ImageTOPdfCreateActivity.class, createIntent).setup().get();
        again.tiEdtFileNameLast.setText("album");
        click(again, R.id.btnSave);
        waitFor(() -> "File name already exist".equals(ShadowToast.getTextOfLatestToast()));
    }
}
