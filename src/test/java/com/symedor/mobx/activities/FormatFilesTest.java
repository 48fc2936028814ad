/*
 * Tests the Format Files feature. Files are written into a Documents folder on simulated external
 * storage, and clicks drive MainActivity to FormatFileActivity to SelectDocumentActivity. The
 * tests check which files a type lists, their order and info dialog, the permission retry dialogs,
 * the empty view, and which viewer each type opens. pick drives that chain and waits for loading
 * to finish, rows lays the list out so its child rows exist, and open uses both to click a row by
 * file name. setUp grants storage before every test; the permission test denies it again for
 * itself.
 */
package com.symedor.mobx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.artifex.mupdf.mini.DocumentActivity;
import com.symedor.mobx.R;
import com.symedor.mobx.mobxoffice.AppActivity;
import com.symedor.mobx.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormatFilesTest {
    /**
     * Documents folder under simulated external storage, created if needed before each test.
     */
    private File docs;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
    }

    /**
     * Writes the text as bytes and sets the modification time, which decides list order; returns
     * the file for tests that need its path.
     */
    private File place(String name, String content, long modified) throws Exception {
        File file = new File(docs, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    /** Opens the document list the way the Format Files screen does for the type. */
    private SelectDocumentActivity pick(String type, int tile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.clFormatFile).performClick();
        FormatFileActivity formats = Robolectric.buildActivity(FormatFileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets delayed work posted during FormatFileActivity's startup run before its tile is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        formats.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(formats).getNextStartedActivity();
        // The extra carries the chosen type, so this check ties each tile to its type string.
        assertEquals(type, intent.getStringExtra(AppConfig.EXTRA_FILE_FORMAT));
        SelectDocumentActivity list = Robolectric.buildActivity(SelectDocumentActivity.class, intent).setup().get();
        // Idling alone does not end the load, so the loop mixes looper idling with 10 ms real
        // sleeps until the progress view is hidden, giving up after 200 rounds, or about two
        // seconds of sleep.
        for (int i = 0; i < 200 && list.findViewById(R.id.pbProgress).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        return list;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A RecyclerView has no child rows to read or click until it is measured and laid out, so it
     * is given a 480x800 pass here.
     */
    private static RecyclerView rows(SelectDocumentActivity list) {
        RecyclerView rows = list.findViewById(R.id.rvDocument);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    private Intent open(String type, int tile, String name) {
        SelectDocumentActivity list = pick(type, tile);
        RecyclerView rows = rows(list);
        // Only rows created by the 480x800 layout are searched, so the target file must fall among
        // the first visible rows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvFileName)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        // Null when no row matched, which makes the caller's getComponent call fail the test.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void aTypeListsItsFilesNewestFirstWithRelatedSuffixesAndTheirInfo() throws Exception {
        // Modification times rise across the three files: the doc type must list the two Word
        // files newest first and leave out the .txt file, even though it is the newest.
        place("old.doc", "a", 1_000_000L);
        place("new.docx", "bb", 2_000_000L);
        place("other.txt", "c", 3_000_000L);
        SelectDocumentActivity list = pick("doc", R.id.clDocFile);
        RecyclerView rows = rows(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("new.docx", ((TextView) rows.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
        // The row must span the full 480 px width of the list.
        assertEquals(480, rows.getChildAt(0).getWidth());

        rows.getChildAt(0).findViewById(R.id.ivDocInfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("new.docx", ((TextView) info.findViewById(R.id.tvName)).getText().toString());
        // The info dialog must report the two-byte content of new.docx as "2 B".
        assertEquals("2 B", ((TextView) info.findViewById(R.id.tvSize)).getText().toString());
    }

    @Test
    public void refusedStorageIsAskedForAgainAndTheListOpensOnceItIsGranted() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(storage);
        FormatFileActivity formats = Robolectric.buildActivity(FormatFileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        formats.findViewById(R.id.clPdfFile).performClick();
        // With storage denied, a tile click requests permission with code 11; answering that code
        // with two refusals brings up the retry dialog.
        assertEquals(11, shadowOf(formats).getLastRequestedPermission().requestCode);
        formats.onRequestPermissionsResult(11, storage, refused);

        // Skip, then a second refusal before the first dialog has faded: the second stays up.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSkip).performClick();
        formats.onRequestPermissionsResult(11, storage, refused);
        Dialog second = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(second.isShowing());

        // Allow opens the app's settings, which answer without a result.
        second.findViewById(R.id.tvAllow).performClick();
        // Permission is granted before the settings screen answers RESULT_CANCELED, and the list
        // must still open, so the flow cannot rely on the result code.
        Intent settings = shadowOf(formats).getNextStartedActivity();
        app.grantPermissions(storage);
        shadowOf(formats).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(SelectDocumentActivity.class.getName(), shadowOf(formats).getNextStartedActivity().getComponent().getClassName());

        // Where a rationale may be shown, Allow asks again with code 10.
        app.denyPermissions(storage);
        // Only the read permission gets the rationale flag, and that alone must switch Allow from
        // opening settings to requesting again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(storage[0], true);
        formats.onRequestPermissionsResult(11, storage, refused);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAllow).performClick();
        assertEquals(10, shadowOf(formats).getLastRequestedPermission().requestCode);
        app.grantPermissions(storage);
        // Answering code 10 with both permissions granted must open the list directly.
        formats.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(SelectDocumentActivity.class.getName(), shadowOf(formats).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypeWithNoFilesShowsTheEmptyView() {
        // No .sql file is placed, so the list must come up empty.
        SelectDocumentActivity list = pick("sql", R.id.clSqlFile);
        assertEquals(View.VISIBLE, list.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(0, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void eachTypeOpensInItsViewer() throws Exception {
        // The contents are minimal stubs: each check stops at which activity is started, so the
        // files are never parsed here.
        place("book.pdf", "%PDF-1.4", 1L);
        place("sheet.ods", "x", 1L);
        place("data.xml", "<a/>", 1L);
        place("notes.txt", "hello", 1L);
        // Each open call builds a fresh MainActivity chain, so the four checks share only the
        // placed files.
        assertEquals(DocumentActivity.class.getName(), open("pdf", R.id.clPdfFile, "book.pdf").getComponent().getClassName());
        assertEquals(OdsFileViewActivity.class.getName(), open("ods", R.id.clOdsFile, "sheet.ods").getComponent().getClassName());
        assertEquals(DocumentViewerActivity.class.getName(), open("xml", R.id.clXmlFile, "data.xml").getComponent().getClassName());
        assertEquals(AppActivity.class.getName(), open("txt", R.id.clTextFile, "notes.txt").getComponent().getClassName());
    }

    @Test
    public void theViewerShowsWebFilesAndImagesAndSharesThem() throws Exception {
        File xml = place("data.xml", "<a/>", 1L);
        DocumentViewerActivity viewer = Robolectric.buildActivity(DocumentViewerActivity.class,
                new Intent().putExtra("FILE_PATH", xml.getPath())).setup().get();
        WebView web = viewer.findViewById(R.id.wbFiles);
        // An XML file goes to the WebView, which must load it straight from its file path.
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("file:///" + xml.getPath(), shadowOf(web).getLastLoadedUrl());
        viewer.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Runs work the share click left posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // A real 10x10 PNG is written so the viewer can decode it; an image must show in the pinch
        // view instead of the WebView.
        File png = new File(docs, "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DocumentViewerActivity image = Robolectric.buildActivity(DocumentViewerActivity.class,
                new Intent().putExtra("FILE_PATH", png.getPath())).setup().get();
        assertEquals(View.VISIBLE, image.findViewById(R.id.pinchIv).getVisibility());
    }

    @Test
    public void anOdsFileLoadsTheSheetPageWithItsPath() throws Exception {
        File ods = place("sheet.ods", "x", 1L);
        OdsFileViewActivity viewer = Robolectric.buildActivity(OdsFileViewActivity.class,
                new Intent().putExtra("file", ods.getPath())).setup().get();
        String url = shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/docviewer/index.html?file="));
        // Five is the length of "file=", so the substring is the parameter value, which is decoded
        // before comparing.
        assertEquals("file://" + ods.getPath(), android.net.Uri.decode(url.substring(url.indexOf("file=") + 5)));
    }
}
