/*
 * Tests the signature and watermark screens end to end on a three-page text PDF made in setUp().
 * Each test fills in the screen's inputs, then uses nextThenSave() to tap Next, wait for the
 * placing step and tap Save. It checks which pages of the single output file now carry an image
 * XObject, since the source pages have none. returnFromViewer() checks the follow-up: the saved
 * file opens in the viewer for a result, and closing the viewer leads to MainActivity. Native
 * graphics mode keeps the signature bitmaps real.
 */
package com.symedor.mobx.activities;

import static com.symedor.mobx.activities.MergeSplitTest.pdf;
import static com.symedor.mobx.activities.MergeSplitTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.artifex.mupdf.mini.DocumentActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.symedor.mobx.R;
import com.symedor.mobx.utils.AppConfig;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignWatermarkTest {
    /**
     * A fresh three-page contract.pdf, rebuilt before each test; one test overwrites it with bytes
     * that are not a PDF.
     */
    private File source;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        source = pdf(docs, "contract.pdf", 3);
        for (String dir : new String[]{AppConfig.SIGNATURE_DIR, AppConfig.WATERMARK_DIR}) {
            new File(dir).mkdirs();
            for (File old : new File(dir).listFiles()) {
                old.delete();
            }
        }
    }

    private static boolean hasImage(PDPage page) throws Exception {
        // Pages made by pdf() hold only text and a font, so any XObject name on a page means a
        // signature or watermark image was stamped there. A page without resources counts as
        // having no image.
        return page.getResources() != null && page.getResources().getXObjectNames().iterator().hasNext();
    }

    private static <T extends BaseActivity> T layOut(T activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // The window is given a fixed 480×800 size so that views used in the placing step have
        // real dimensions before Save is tapped.
        root.layout(0, 0, 480, 800);
        return activity;
    }

    private static File only(String dir) {
        File[] files = new File(dir).listFiles();
        // Fails unless the output folder holds exactly one file, so a second, unexpected output
        // would also fail the test.
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void signingPageTwoStampsTheSignatureOnThatPageOnly() throws Exception {
        PdfSignatureActivity sign = layOut(Robolectric.buildActivity(PdfSignatureActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get());
        Bitmap drawn = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.BLUE);
        ((SignaturePad) sign.findViewById(R.id.signature_pad)).setSignatureBitmap(drawn);
        sign.findViewById(R.id.rbSpecificPage).performClick();
        ((EditText) sign.findViewById(R.id.edtPageNumber)).setText("2");

        sign.findViewById(R.id.tvNextSign).performClick();
        waitFor(() -> sign.findViewById(R.id.tvSave).getVisibility() == View.VISIBLE);
        // Back from placing the signature returns to drawing it.
        sign.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        assertEquals(View.VISIBLE, sign.findViewById(R.id.clSign).getVisibility());
        assertEquals(false, sign.isFinishing());

        // After going back, the whole flow is run again from Next, so the save is checked after a
        // round trip.
        nextThenSave(sign, R.id.tvNextSign);
        // The wait ends once the viewer has been started, which happens only after the file is
        // saved.
        waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        try (PDDocument signed = PDDocument.load(only(AppConfig.SIGNATURE_DIR))) {
            assertEquals(false, hasImage(signed.getPage(0)));
            assertEquals(true, hasImage(signed.getPage(1)));
            assertEquals(false, hasImage(signed.getPage(2)));
        }
        returnFromViewer(sign);
    }

    /** Taps Next, waits for the placing step, then taps Save. */
    private static void nextThenSave(BaseActivity tool, int next) throws Exception {
        tool.findViewById(next).performClick();
        waitFor(() -> tool.findViewById(R.id.tvSave).getVisibility() == View.VISIBLE);
        layOut(tool).findViewById(R.id.tvSave).performClick();
    }

    /** Closing the viewer of the saved file leads to the main screen. */
    private static void returnFromViewer(BaseActivity tool) {
        // The saved file is opened in the viewer for a result. That is what lets the tool react
        // when the viewer closes.
        Intent viewer = shadowOf(tool).getNextStartedActivityForResult().intent;
        assertEquals(DocumentActivity.class.getName(), viewer.getComponent().getClassName());
        // A canceled result stands for the user closing the viewer. The tool must then start
        // MainActivity and finish itself.
        shadowOf(tool).receiveResult(viewer, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(tool).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, tool.isFinishing());
    }

    @Test
    public void anEmptySignatureOrPageListIsRefusedWithItsMessage() {
        PdfSignatureActivity sign = Robolectric.buildActivity(PdfSignatureActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get();
        // Next with no signature set must be refused with a toast, before any page check.
        sign.findViewById(R.id.tvNextSign).performClick();
        assertEquals("Please, Draw your signature", ShadowToast.getTextOfLatestToast());

        ((SignaturePad) sign.findViewById(R.id.signature_pad)).setSignatureBitmap(
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        sign.findViewById(R.id.rbSpecificPage).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sign.findViewById(R.id.tvNextSign).performClick();
        // The specific-page option with an empty page field is refused with the page-number
        // message.
        assertEquals("Please, Enter valid page number", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void watermarkingAllPagesStampsTheTextImageOnEveryPage() throws Exception {
        WatermarkActivity mark = layOut(Robolectric.buildActivity(WatermarkActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get());
        ((EditText) mark.findViewById(R.id.edWaterMarkMessage)).setText("CONFIDENTIAL");
        nextThenSave(mark, R.id.tvNextWaterMark);
        waitFor(() -> shadowOf(mark).peekNextStartedActivity() != null);

        try (PDDocument marked = PDDocument.load(only(AppConfig.WATERMARK_DIR))) {
            for (PDPage page : marked.getPages()) {
                assertEquals(true, hasImage(page));
            }
        }
        returnFromViewer(mark);
    }

    @Test
    public void watermarkPagesAreReadWithSpacesAndAnythingElseIsRefused() throws Exception {
        WatermarkActivity mark = layOut(Robolectric.buildActivity(WatermarkActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get());
        ((EditText) mark.findViewById(R.id.edWaterMarkMessage)).setText("DRAFT");
        mark.findViewById(R.id.rbSpecificPage).performClick();
        // An empty field, a non-numeric entry and page 0 must each be refused. The idle after each
        // attempt clears the looper before the next one.
        for (String pages : new String[]{"", "1,x", "0"}) {
            ((EditText) mark.findViewById(R.id.edtPageNumber)).setText(pages);
            mark.findViewById(R.id.tvNextWaterMark).performClick();
            assertEquals("Please, Enter valid page number", ShadowToast.getTextOfLatestToast());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        ((EditText) mark.findViewById(R.id.edtPageNumber)).setText("1, 3");
        nextThenSave(mark, R.id.tvNextWaterMark);
        waitFor(() -> shadowOf(mark).peekNextStartedActivity() != null);
        try (PDDocument marked = PDDocument.load(only(AppConfig.WATERMARK_DIR))) {
            assertEquals(true, hasImage(marked.getPage(0)));
            assertEquals(false, hasImage(marked.getPage(1)));
            assertEquals(true, hasImage(marked.getPage(2)));
        }
    }

    @Test
    public void aPdfThatCannotBeReadIsReportedOnSaveAndNotOpened() throws Exception {
        // The source is replaced with plain bytes, so the failure only shows when Save tries to
        // load it, not when the screen opens.
        java.nio.file.Files.write(source.toPath(), "not a pdf".getBytes());
        PdfSignatureActivity sign = layOut(Robolectric.buildActivity(PdfSignatureActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get());
        ((SignaturePad) sign.findViewById(R.id.signature_pad)).setSignatureBitmap(
                Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888));
        nextThenSave(sign, R.id.tvNextSign);
        waitFor(() -> "The signed PDF could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        // On failure a toast is shown and no viewer is started, so nothing tries to open a file
        // that was never written.
        assertNull(shadowOf(sign).getNextStartedActivity());

        // The watermark screen is opened on the same unreadable file and must fail the same way
        // with its own message.
        WatermarkActivity mark = layOut(Robolectric.buildActivity(WatermarkActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get());
        ((EditText) mark.findViewById(R.id.edWaterMarkMessage)).setText("DRAFT");
        nextThenSave(mark, R.id.tvNextWaterMark);
        waitFor(() -> "The watermarked PDF could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(mark).getNextStartedActivity());
    }
}
