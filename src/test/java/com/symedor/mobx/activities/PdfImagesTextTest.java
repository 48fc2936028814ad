/*
 * Covers extracting images from a PDF, the "PDF to images" tab opening an image in the viewer, and
 * turning a picked text file into a PDF. Native graphics mode is enabled so Bitmaps hold real
 * pixels and sizes, which both the image-bearing PDF and the viewer check rely on. Helpers from
 * MergeSplitTest build text PDFs, poll the looper and lay out lists. Each test clears the images
 * output folder first, so the saved-file count only reflects that test.
 */
package com.symedor.mobx.activities;

import static com.symedor.mobx.activities.MergeSplitTest.laidOut;
import static com.symedor.mobx.activities.MergeSplitTest.pdf;
import static com.symedor.mobx.activities.MergeSplitTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.artifex.mupdf.mini.DocumentActivity;
import com.symedor.mobx.R;
import com.symedor.mobx.utils.AppConfig;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.text.PDFTextStripper;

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
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfImagesTextTest {
    private File docs;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        new File(AppConfig.PDF_TO_IMAGES_DIR).mkdirs();
        for (File old : new File(AppConfig.PDF_TO_IMAGES_DIR).listFiles()) {
            old.delete();
        }
    }

    private File pdfWithTwoImages() throws Exception {
        File file = new File(docs, "photos.pdf");
        try (PDDocument document = new PDDocument()) {
            // Each page gets one 40×30 image of a single colour, red on page 1 and green on page
            // 2, so the PDF holds exactly two images.
            for (int color : new int[]{Color.RED, Color.GREEN}) {
                PDPage page = new PDPage();
                document.addPage(page);
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    // LosslessFactory embeds the bitmap as an image XObject on the page; that
                    // embedded image is what the extractor is expected to find.
                    stream.drawImage(LosslessFactory.createFromImage(document, bitmap), 50, 50);
                }
            }
            document.save(file);
        }
        return file;
    }

    private ExtractedImagesActivity extract(File pdf) throws Exception {
        ExtractedImagesActivity activity = Robolectric.buildActivity(ExtractedImagesActivity.class,
                new Intent().putExtra("FILE_PATH", pdf.getPath())).setup().get();
        // Polls up to 300 times at 10 ms until either rows appear or the empty view becomes
        // visible, so one helper serves both the found and the nothing-found outcome. It does not
        // assert; the callers check which outcome happened.
        for (int i = 0; i < 300 && ((RecyclerView) activity.findViewById(R.id.rvExtractedImg)).getAdapter().getItemCount() == 0
                && activity.findViewById(R.id.llEmptyViewMain).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theImagesOfAPdfAreShownAndSaveAllWritesThemWhereMyWorkLists() throws Exception {
        ExtractedImagesActivity activity = extract(pdfWithTwoImages());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvExtractedImg)).getAdapter().getItemCount());

        // The download button saves every extracted image, and the activity finishing marks that
        // the saving is done.
        activity.findViewById(R.id.ivDownload).performClick();
        waitFor(activity::isFinishing);
        String[] saved = new File(AppConfig.PDF_TO_IMAGES_DIR).list();
        assertEquals(2, saved.length);
        for (String name : saved) {
            // Both images must be saved in JPEG form, with the .jpg extension, in the folder the
            // My work screen reads.
            assertEquals(true, name.endsWith(".jpg"));
        }
    }

    @Test
    public void aPdfWithoutImagesSaysSo() throws Exception {
        // A PDF made by pdf() has text only, so extraction finds nothing.
        ExtractedImagesActivity activity = extract(pdf(docs, "plain.pdf", 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
        // Besides the empty view, a toast must report that no images were found.
        assertEquals(activity.getString(R.string.no_images_found_in_pdf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWhileImagesAreTakenOutLeavesTheClosedScreenAlone() throws Exception {
        File plain = pdf(docs, "plain.pdf", 1);
        Robolectric.buildActivity(ExtractedImagesActivity.class,
                new Intent().putExtra("FILE_PATH", plain.getPath())).create().destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anImageInMyWorksPdfToImagesTabOpensInTheViewerAsItsPage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // A JPEG named like a page image is placed straight into the output folder, so the tab has
        // something to list without running an extraction.
        try (FileOutputStream out = new FileOutputStream(new File(AppConfig.PDF_TO_IMAGES_DIR, "page_2.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.clMyWork).performClick();
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> work.vpMyWork.getAdapter() != null);
        // Position 5 is the tab that lists the images folder.
        work.vpMyWork.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(work, R.id.rvPdfToImage).getChildAt(0).performClick();

        DocumentActivity viewer = Robolectric.buildActivity(DocumentActivity.class,
                shadowOf(work).getNextStartedActivity()).setup().get();
        ImageView page = (ImageView) viewer.getPages().getChildAt(0);
        // The viewer must show the image itself as its first page, which is checked by the
        // 40-pixel width of the bitmap written above.
        assertEquals(40, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aTextFilePickedForTextToPdfBecomesAPdfOfItsText() throws Exception {
        File text = new File(docs, "memo.txt");
        // The text mixes a tab, a non-ASCII arrow and Cyrillic letters, and is written as UTF-8 to
        // test how the conversion handles characters beyond plain ASCII.
        java.nio.file.Files.write(text.toPath(), "First\tline\nSecond line → Привет\nThird line\n".getBytes(StandardCharsets.UTF_8));
        PdfToolsActivity tools = Robolectric.buildActivity(PdfToolsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tools.findViewById(R.id.clTextToPdf).performClick();
        SelectDocumentActivity list = Robolectric.buildActivity(SelectDocumentActivity.class,
                shadowOf(tools).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvDocument);
        // The document list fills in the background, so every check lays it out again until
        // exactly one row, the memo file, is shown.
        waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            return rows.getChildCount() == 1;
        });
        rows.getChildAt(0).performClick();

        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer intent's "path" extra names the PDF that was produced, which is then read
        // back with PDFBox.
        try (PDDocument pdf = PDDocument.load(new File(viewer.getStringExtra("path")))) {
            assertEquals(1, pdf.getNumberOfPages());
            // Text is expected back line for line and unchanged, except that the tab comes out as
            // four spaces.
            assertEquals("First    line\nSecond line → Привет\nThird line\n", new PDFTextStripper().getText(pdf));
        }
        // Runs any main-thread work still queued by the tools screen before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
