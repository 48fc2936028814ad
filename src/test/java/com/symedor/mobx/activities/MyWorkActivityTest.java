/*
 * Checks the "My work" screen, which shows one pager tab per output folder, each listing its
 * files. setUp() fills the watermark and merge folders with tiny placeholder PDFs that have fixed
 * modification times, then reaches the screen from MainActivity. It then polls until the ViewPager
 * has an adapter. The tests switch tabs, lay out the lists so rows exist, and check ordering, the
 * empty view, surviving recreation, multi-file sharing and deletion. Tab positions used here are 0
 * watermark, 1 signature and 3 merge.
 */
package com.symedor.mobx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.mobx.R;
import com.symedor.mobx.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {
    /**
     * Kept so that recreate() can be called, after which activity has to be fetched again through
     * waitForTabs().
     */
    private ActivityController<MyWorkActivity> controller;
    private MyWorkActivity activity;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The signature folder is cleared but left empty on purpose, so that its tab shows the
        // empty view.
        for (String dir : new String[]{AppConfig.WATERMARK_DIR, AppConfig.SIGNATURE_DIR, AppConfig.MERGE_PDF_DIR}) {
            File folder = new File(dir);
            folder.mkdirs();
            for (File old : folder.listFiles()) {
                old.delete();
            }
        }
        // second.pdf has the later modification time, 2,000,000 ms against 1,000,000 ms, so a
        // newest-first list puts it in row 0.
        place(AppConfig.WATERMARK_DIR, "first.pdf", 1_000_000L);
        place(AppConfig.WATERMARK_DIR, "second.pdf", 2_000_000L);
        place(AppConfig.MERGE_PDF_DIR, "merged.pdf", 3_000_000L);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.clMyWork).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(MyWorkActivity.class, intent).setup();
        waitForTabs();
    }

    private void waitForTabs() throws Exception {
        activity = controller.get();
        // Polls up to 100 times at 20 ms intervals until the pager adapter is set, since the tabs
        // are attached only after asynchronous work. It does not assert, so a slow setup surfaces
        // later as a null adapter.
        for (int i = 0; i < 100 && activity.vpMyWork.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void place(String dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the 8-byte PDF header is written, which is enough for the file to be listed;
            // its contents are never parsed.
            out.write("%PDF-1.4".getBytes());
        }
        // The modification time is set after the write, because writing would replace it with the
        // current time.
        file.setLastModified(modified);
    }

    private RecyclerView list(int id) {
        RecyclerView list = activity.findViewById(id);
        // Only the list itself is laid out at 480×800, which is enough for it to bind its visible
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void showTab(int position) {
        activity.vpMyWork.setCurrentItem(position);
        // Idling lets the pager build the page for the new position, so its RecyclerView can be
        // found by id.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListTheirFoldersNewestFirstAndAnEmptyFolderShowsTheEmptyView() {
        RecyclerView watermark = list(R.id.rvWatermark);
        assertEquals(2, watermark.getAdapter().getItemCount());
        assertEquals("second.pdf", ((android.widget.TextView) watermark.getChildAt(0)
                .findViewById(R.id.tvFileName)).getText().toString());

        showTab(3);
        assertEquals(1, list(R.id.rvMergePdf).getAdapter().getItemCount());

        showTab(1);
        // The empty view is looked up under the list's parent, because each tab has its own
        // llEmptyViewMain and a lookup from the activity could return a different tab's view.
        assertEquals(View.VISIBLE, findEmptyView(R.id.rvSignaturePdf).getVisibility());
    }

    @Test
    public void turningTheScreenKeepsEveryTabWithItsFiles() throws Exception {
        // Visiting all six tabs first creates every page, so the recreate check covers pages that
        // already exist, not only the first one.
        for (int tab = 0; tab < 6; tab++) {
            showTab(tab);
        }
        // After recreate() the old activity object is no longer the one on screen, so
        // waitForTabs() fetches the new one.
        controller.recreate();
        waitForTabs();
        showTab(3);
        assertEquals(1, list(R.id.rvMergePdf).getAdapter().getItemCount());
        showTab(0);
        assertEquals(2, list(R.id.rvWatermark).getAdapter().getItemCount());
    }

    private View findEmptyView(int listId) {
        View list = activity.findViewById(listId);
        return ((View) list.getParent()).findViewById(R.id.llEmptyViewMain);
    }

    @Test
    public void sharingTwoSelectedFilesSendsBothAsContentUris() {
        RecyclerView watermark = list(R.id.rvWatermark);
        // A long press starts selection mode on row 0 (second.pdf), and a plain click on row 1
        // then adds first.pdf to it.
        watermark.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        watermark.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ivShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share button starts a chooser, and the real send intent is inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            // Each file must be shared as a content URI rather than a file URI.
            assertEquals("content", uri.getScheme());
        }
    }

    @Test
    public void deletingASelectedFileRemovesItFromDiskAndFromTheList() {
        RecyclerView watermark = list(R.id.rvWatermark);
        // Row 0 is the newest file, second.pdf, so that is the file expected to be deleted.
        watermark.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ivDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Deletion runs only after tvYes is tapped in the confirmation dialog, and the idle lets
        // the list update.
        dialog.findViewById(R.id.tvYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(AppConfig.WATERMARK_DIR, "second.pdf").exists());
        assertTrue(new File(AppConfig.WATERMARK_DIR, "first.pdf").exists());
        // The adapter is expected to drop the deleted row as well, leaving just first.pdf.
        assertEquals(1, watermark.getAdapter().getItemCount());
    }
}
