/*
 * Drives the merge and split screens through their real user flows and checks the PDFs they write
 * with PDFBox. Each test first builds its own source PDFs in the Documents folder with pdf(),
 * whose pages carry known text. It then launches the activities with Robolectric, taps their views
 * and pumps the main looper with waitFor() until the background work is done. Finally it opens the
 * output folders, which setUp() empties so that only this test's files are counted. The static
 * helpers pdf, waitFor and laidOut are shared with the other test classes in this package.
 */
package com.symedor.mobx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.mobx.R;
import com.symedor.mobx.utils.AppConfig;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MergeSplitTest {
    /**
     * Folder where every test writes its source PDFs before a screen is opened on them.
     */
    private File docs;

    @Before
    public void setUp() {
        // Storage permissions are granted up front so the screens can read and write files without
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PDFBox needs its resources loaded before it can build, load or read text from a
        // document, and the tests do all three.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        for (String dir : new String[]{AppConfig.MERGE_PDF_DIR, AppConfig.SPLIT_PDF_DIR}) {
            File folder = new File(dir);
            folder.mkdirs();
            // Leftover outputs from an earlier test are deleted so that counts such as "three
            // split files" only see this test's results.
            for (File old : folder.listFiles()) {
                old.delete();
            }
        }
    }

    /** A PDF whose pages read "name page N". */
    static File pdf(File dir, String name, int pages) throws Exception {
        // Each page gets one text line such as "two.pdf page 1", so a test can tell which source
        // page ended up in an output file.
        File file = new File(dir, name);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                    text.beginText();
                    text.setFont(PDType1Font.HELVETICA, 12);
                    text.newLineAtOffset(50, 700);
                    text.showText(name + " page " + (i + 1));
                    text.endText();
                }
            }
            // The file is written while the document is still open, and try-with-resources then
            // closes it.
            document.save(file);
        }
        return file;
    }

    /**
     * Tries up to 2000 times, sleeping 10 ms each time, so background threads get roughly 20 s of
     * real time. Each pass idles the main looper so that the posted callbacks which update the UI
     * actually run. The final assert fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static RecyclerView laidOut(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        // A RecyclerView creates no child rows until it has been measured and laid out, so the
        // whole window is forced to an exact 480×800 size. Without this, getChildCount() stays 0
        // and no row can be clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return activity.findViewById(id);
    }

    /** Opens the merge screen from the PDF tools and picks the files in the PDF list. */
    private MergePdfActivity pickForMerge(String... names) throws Exception {
        // Starting from the tools screen lets the test check that the merge tile really opens
        // MergePdfActivity. The two-second idle first runs any delayed main-thread work queued at
        // start-up.
        PdfToolsActivity tools = Robolectric.buildActivity(PdfToolsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tools.findViewById(R.id.clMergePdf).performClick();
        MergePdfActivity merge = Robolectric.buildActivity(MergePdfActivity.class,
                shadowOf(tools).getNextStartedActivity()).setup().get();
        // The empty-state button starts the PDF picker for a result. That intent is then used both
        // to build AllPdfActivity and to deliver the picker's answer back.
        merge.findViewById(R.id.btnEmpty).performClick();
        Intent pickIntent = shadowOf(merge).getNextStartedActivityForResult().intent;
        AllPdfActivity all = Robolectric.buildActivity(AllPdfActivity.class, pickIntent).setup().get();
        // The list is filled in the background, so the test waits until the adapter reports rows,
        // laying out again on each check.
        waitFor(() -> laidOut(all, R.id.rvAllPdf).getAdapter().getItemCount() > 0);
        RecyclerView rows = laidOut(all, R.id.rvAllPdf);
        for (String name : names) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Rows are matched by their displayed file name, and the click goes to the row's
                // rlView, which is the part that toggles selection.
                if (((android.widget.TextView) row.findViewById(R.id.tvFileName)).getText().toString().equals(name)) {
                    row.findViewById(R.id.rlView).performClick();
                }
            }
            // The list is laid out again after each name so that rebound rows are current before
            // the next name is searched for.
            rows = laidOut(all, R.id.rvAllPdf);
        }
        // Tapping ivDelete on the picker ends the selection. A result intent exists only if the
        // picker accepted the selection, so with one file nothing is forwarded and the merge
        // screen is left as it was.
        all.findViewById(R.id.ivDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (shadowOf(all).getResultIntent() != null) {
            shadowOf(merge).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        }
        return merge;
    }

    private void mergeAs(MergePdfActivity merge, String name, String password) throws Exception {
        // The merge button opens a dialog. The wait also requires the name field to be present and
        // the dialog to be showing, so that a dialog shown earlier is not mistaken for this one.
        merge.findViewById(R.id.btnMerge).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tiEdtFileNameMerge) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tiEdtFileNameMerge)).setText(name);
        // With a password, ticking the checkbox comes before filling the two password fields, and
        // the same value is typed in both.
        if (password != null) {
            dialog.findViewById(R.id.cbEncryptPdf).performClick();
            ((EditText) dialog.findViewById(R.id.tiEdtPassword)).setText(password);
            ((EditText) dialog.findViewById(R.id.tiEdtConfirmPassword)).setText(password);
        }
        dialog.findViewById(R.id.tvMerge).performClick();
        // The merge screen finishing marks that the output has been written, so the file can be
        // loaded right after this returns.
        waitFor(merge::isFinishing);
    }

    @Test
    public void mergingTwoPdfsWritesOnePdfWithAllTheirPagesAndAPasswordEncryptsIt() throws Exception {
        pdf(docs, "three.pdf", 3);
        pdf(docs, "two.pdf", 2);
        // The name is typed without an extension and the file is expected as both.pdf, so the
        // screen appends ".pdf". Its 3 + 2 = 5 pages show that every page of both sources was
        // copied.
        mergeAs(pickForMerge("three.pdf", "two.pdf"), "both", null);
        try (PDDocument merged = PDDocument.load(new File(AppConfig.MERGE_PDF_DIR, "both.pdf"))) {
            assertEquals(5, merged.getNumberOfPages());
        }

        // The second merge uses the reverse order and a password, and goes into the same cleared
        // folder under a different name.
        mergeAs(pickForMerge("two.pdf", "three.pdf"), "locked", "secret1");
        File locked = new File(AppConfig.MERGE_PDF_DIR, "locked.pdf");
        // Loading only succeeds with the password. isEncrypted confirms the protection, and the
        // page count confirms no page was lost.
        try (PDDocument opened = PDDocument.load(locked, "secret1")) {
            assertTrue(opened.isEncrypted());
            assertEquals(5, opened.getNumberOfPages());
        }
    }

    @Test
    public void pickingOnlyOneFileForMergeAsksForTwo() throws Exception {
        pdf(docs, "single.pdf", 1);
        pickForMerge("single.pdf");
        // Picking a single file must trigger the "select file" message toast rather than a merge.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_file_msg),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splittingAThreePagePdfWritesThreeOnePagePdfs() throws Exception {
        File source = pdf(docs, "report.pdf", 3);
        // The split screen takes the source path from the FILE_PATH extra and starts splitting on
        // its own, with no further taps.
        SplitPdfActivity split = Robolectric.buildActivity(SplitPdfActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get();
        // Both checks are waited on together, because the files may land on disk before the list
        // has been refreshed to show them.
        waitFor(() -> new File(AppConfig.SPLIT_PDF_DIR).list().length == 3
                && laidOut(split, R.id.rvMergePdfList).getAdapter().getItemCount() == 3);
        for (File page : new File(AppConfig.SPLIT_PDF_DIR).listFiles()) {
            try (PDDocument document = PDDocument.load(page)) {
                assertEquals(1, document.getNumberOfPages());
            }
        }
        // Output files follow the pattern name_split(N).pdf with N counting from 1, so
        // report_split(2).pdf must contain only the second page's text.
        try (PDDocument second = PDDocument.load(new File(AppConfig.SPLIT_PDF_DIR, "report_split(2).pdf"))) {
            assertEquals("report.pdf page 2", new PDFTextStripper().getText(second).trim());
        }
    }

    @Test
    public void anEncryptedPdfIsSplitAfterItsPasswordIsGiven() throws Exception {
        File source = pdf(docs, "locked.pdf", 3);
        try (PDDocument document = PDDocument.load(source)) {
            // The same value, pw123, is used as owner and user password, and the protected file is
            // saved over the source.
            document.protect(new StandardProtectionPolicy("pw123", "pw123", new AccessPermission()));
            document.save(source);
        }
        SplitPdfActivity split = Robolectric.buildActivity(SplitPdfActivity.class,
                new Intent().putExtra("FILE_PATH", source.getPath())).setup().get();
        // With an encrypted source, a password dialog is already showing as soon as setup()
        // returns, so it is fetched without waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tiEdtPassword)).setText("pw123");
        dialog.findViewById(R.id.tvSplit).performClick();
        // The split only goes ahead after the correct password is submitted, and it then writes
        // one file per page.
        waitFor(() -> new File(AppConfig.SPLIT_PDF_DIR).list().length == 3);
    }
}
