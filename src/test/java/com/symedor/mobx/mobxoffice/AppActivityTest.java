/*
 * Robolectric tests of the office viewer at a fixed 480×800 mdpi screen with native drawing. open
 * starts AppActivity with the file's absolute path in the "filePath" extra. laidOut then measures,
 * lays out and idles the main looper in rounds until the DocumentView has a Page with nothing
 * pending. Helpers find the DocumentView by its position in appFrame and read the text back run by
 * run from each run's piece. The tests cover a text file's paragraphs, the text and a bold run of
 * .doc, .xls and .ppt files, a presentation laid out to its end after its show is closed, and how
 * search enables its step buttons.
 */
package com.symedor.mobx.mobxoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;

import android.view.ViewGroup;
import android.widget.EditText;

import com.symedor.mobx.R;
import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.layout.rule.TextRun;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.util.IOUtils;
import com.symedor.mobx.layout.rule.Page;
import com.symedor.mobx.layout.rule.ParentNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppActivityTest {
    private AppActivity open(File file) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .putExtra("filePath", file.getAbsolutePath());
        return laidOut(Robolectric.buildActivity(AppActivity.class, intent).setup().get());
    }

    /** Lays the screen out at a phone's size until the document has laid out all its paragraphs. */
    private static AppActivity laidOut(AppActivity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At most 600 rounds of 20 ms, about 12 seconds, are tried. The activity is returned even
        // if layout is still pending, so the test's own asserts report the failure.
        for (int i = 0; i < 600; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Page page = documentView(activity).getPage();
            // A null page means the document has not been loaded yet. Looping stops only once a
            // page exists and reports no pending work.
            if (page != null && !page.hasPending()) {
                break;
            }
            // The real sleep gives time to any work not done on the main looper, and idle then
            // runs whatever is queued on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static DocumentView documentView(AppActivity activity) {
        // This depends on the screen's structure: child 1 of appFrame must be a ScrollView whose
        // first child is the DocumentView. Reordering the frame breaks every test here.
        ScrollView scroll = (ScrollView) activity.appFrame.getChildAt(1);
        return (DocumentView) scroll.getChildAt(0);
    }

    private static File text(String name, String content) throws Exception {
        // The file is written into the app's cache directory and replaces any earlier file of the
        // same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void aTextFileIsLaidOutAsItsParagraphs() throws Exception {
        AppActivity activity = open(text("notes.txt", "First paragraph of the notes.\nSecond paragraph, a little longer than the first one, so that it has to wrap onto more lines here.\n"));
        assertEquals("notes.txt", activity.tvToolbarTitle.getText().toString());
        Page page = documentView(activity).getPage();
        ParentNode first = (ParentNode) page.getFirstChild();
        ParentNode second = (ParentNode) first.getNext();
        // At 480 wide the short first paragraph fits on one line, and the second is long enough to
        // wrap.
        assertEquals(1, countLines(first));
        assertTrue(countLines(second) > 1);
        // The second paragraph starts at or below the first one's bottom, so paragraphs never
        // overlap.
        assertTrue(second.getOffsetY() >= first.getOffsetY() + first.getHeight());

        // The whole window is drawn into a bitmap and saved as a PNG under target/screens for
        // inspection, and nothing asserts on the image.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/office-text.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text of the page's runs, paragraph by paragraph. */
    private static String pageText(Page page) {
        StringBuilder text = new StringBuilder();
        for (BaseView paragraph = page.getFirstChild(); paragraph != null; paragraph = paragraph.getNext()) {
            for (BaseView line = paragraph.getFirstChild(); line != null; line = line.getNext()) {
                for (BaseView run = line.getFirstChild(); run != null; run = run.getNext()) {
                    text.append(runText((TextRun) run));
                }
            }
        }
        return text.toString();
    }

    private static String runText(TextRun run) {
        // Run offsets count from the start of the story, while the piece text starts at the
        // piece's own start, so both are shifted. For example, a run over 14–20 in a piece
        // starting at 10 gives substring(4, 10).
        long pieceStart = run.getPiece().getStart();
        return run.getPiece().getText(null).substring((int) (run.getStart(null) - pieceStart),
                (int) (run.getEnd(null) - pieceStart));
    }

    @Test
    public void officeFilesShowTheirTextWithTheirStyles() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.doc");
        // The bundled resource is copied to a real file because the activity opens documents only
        // by path.
        try (InputStream in = getClass().getResourceAsStream("/office/report.doc");
             FileOutputStream out = new FileOutputStream(doc)) {
            out.write(IOUtils.toByteArray(in));
        }
        Page page = documentView(open(doc)).getPage();
        assertTrue(pageText(page).startsWith("The quarterly report shows growth.\nSales rose in every region.\n"));
        boolean boldReport = false;
        for (BaseView line = page.getFirstChild().getFirstChild(); line != null; line = line.getNext()) {
            for (BaseView run = line.getFirstChild(); run != null; run = run.getNext()) {
                // Only the first paragraph is searched, and a match needs a run whose text is
                // exactly "report" and whose style is bold, so the word must form a run of its
                // own.
                boldReport |= runText((TextRun) run).equals("report") && ((TextRun) run).getStyle().bold;
            }
        }
        assertTrue(boldReport);

        File xls = new File(RuntimeEnvironment.getApplication().getCacheDir(), "budget.xls");
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            org.apache.poi.ss.usermodel.Row row = workbook.createSheet("Budget").createRow(0);
            row.createCell(0).setCellValue("Rent");
            row.createCell(1).setCellValue(1200);
            // The formula cell is expected to show its computed value, 1200 × 2 = 2400, and 1200
            // to show without decimals.
            row.createCell(2).setCellFormula("B1*2");
            workbook.write(out);
        }
        // The sheet name comes first on its own line, then one line for the row with its cells
        // joined by " | ".
        assertEquals("Budget\nRent | 1200 | 2400\n", pageText(documentView(open(xls)).getPage()));

        File ppt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "talk.ppt");
        try (HSLFSlideShow slides = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(ppt)) {
            HSLFTextBox box = new HSLFTextBox();
            box.setText("Welcome to the talk");
            slides.createSlide().addShape(box);
            slides.write(out);
        }
        assertTrue(pageText(documentView(open(ppt)).getPage()).startsWith("Welcome to the talk\n"));
    }

    @Test
    public void aPresentationLaysOutToItsEndAfterItsShowIsClosed() throws Exception {
        File ppt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.ppt");
        try (HSLFSlideShow slides = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(ppt)) {
            for (int i = 1; i <= 60; i++) {
                HSLFTextBox box = new HSLFTextBox();
                box.setText("Slide " + i);
                slides.createSlide().addShape(box);
            }
            slides.write(out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .putExtra("filePath", ppt.getAbsolutePath());
        // The activity is built without laidOut, so the show is played and closed before the
        // document has finished laying out.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        activity.findViewById(R.id.menu_slideshow_play).performClick();
        activity.findViewById(R.id.menu_slideshow_close).performClick();
        // After the show is closed, layout must still run to the last slide, so the text ends with
        // the sixtieth slide's text.
        assertTrue(pageText(documentView(laidOut(activity)).getPage()).endsWith("Slide 60\n\n"));
    }

    @Test
    public void searchFindsEachOccurrenceAndStepsBetweenThemUntilTheLast() throws Exception {
        // "cat" occurs twice, once in each paragraph.
        AppActivity activity = open(text("story.txt", "A cat sat.\nThen the cat slept.\n"));
        View prev = activity.findViewById(R.id.menu_fm_view_search_prev);
        View next = activity.findViewById(R.id.menu_fm_view_search_next);
        EditText field = findField(activity.appFrame);

        field.setText("cat");
        activity.findViewById(R.id.menu_fm_view_search).performClick();
        // On the first of the two matches only next is enabled, on the second only prev is, and
        // after a search with no match both are disabled.
        assertFalse(prev.isEnabled());
        assertTrue(next.isEnabled());

        next.performClick();
        assertTrue(prev.isEnabled());
        assertFalse(next.isEnabled());

        prev.performClick();
        assertFalse(prev.isEnabled());
        assertTrue(next.isEnabled());

        field.setText("dog");
        activity.findViewById(R.id.menu_fm_view_search).performClick();
        assertFalse(prev.isEnabled());
        assertFalse(next.isEnabled());
    }

    /**
     * Depth-first search that returns the first EditText found in child order, or null if the tree
     * has none.
     */
    private static EditText findField(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup && findField((ViewGroup) child) != null) {
                return findField((ViewGroup) child);
            }
        }
        return null;
    }

    private static int countLines(ParentNode paragraph) {
        int lines = 0;
        for (BaseView line = paragraph.getFirstChild(); line != null; line = line.getNext()) {
            lines++;
        }
        return lines;
    }
}
