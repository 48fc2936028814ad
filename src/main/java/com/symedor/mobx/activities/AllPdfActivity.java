/*
 * Lists every PDF found on the device and lets the user pick files, with behavior set by the
 * "from" intent extra. onCreate reads that source and builds the adapter listener before the
 * adapter that needs it. It then starts a background search, and the search result replaces the
 * list contents on the main thread. pdfFiles, selectedCount and selectedFiles are shared state:
 * toggleSelection keeps the count and the merge list in step with each PdfFile's selected flag,
 * and clearSelection resets all three. In merge mode the ivDelete icon returns the chosen files to
 * the caller once at least two are picked.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.adapter.PdfAdapter;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.model.PdfFile;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.PdfFileSearcher;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllPdfActivity extends BaseActivity implements BaseView {

    @BindView(R.id.rvAllPdf)
    CustomRecyclerView rvAllPdf;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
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
    /**
     * Backing list handed to the adapter; each load clears and rebuilds it, so old entries and
     * their selected flags are dropped.
     */
    ArrayList<PdfFile> pdfFiles = new ArrayList<>();
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Created in setupRecyclerView, so it is null before then; toggleSelection and clearSelection
     * both call it.
     */
    PdfAdapter adapter;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    // Simple name of the calling screen, or "this" when the list is opened on its own
    private String source = "this";
    /**
     * Must exist before setupRecyclerView passes it to the adapter, which is why setupViews calls
     * setupAdapterListener first.
     */
    private PdfAdapter.ItemActionListener itemClickListener;
    /**
     * Kept so onBackPressed can cancel a search that is still pending or running.
     */
    private AsyncTask loadTask;
    /**
     * Number of PdfFile entries whose selected flag is true; a nonzero value means selection mode,
     * which changes long-press and back behavior.
     */
    private int selectedCount = 0;
    private boolean selectable = true;
    /**
     * Filled only when the source is the merge screen; toggleSelection appends, so the order is
     * the order in which the user tapped the files.
     */
    private List<PdfFile> selectedFiles = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_pdf;
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    public void refreshAds() {
        // Reloads the banner into rlAds through the same path used at startup.
        setupAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }
    private void setupViews() {
        setupAds();
        tvToolbarTitle.setText(R.string.all_pdf);
        setupStatusBar();
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        setupToolbarForSource();
        setupAdapterListener();
        setupRecyclerView();
        loadPdfFiles();
    }

    private void setupAdapterListener() {
        itemClickListener = new PdfAdapter.ItemActionListener() {
            @Override
            public void onItemLongClick(View v, int pos) {
                // Long press starts selection only in the standalone list and only while nothing
                // is selected; taps do not toggle there, so at most one item is selected this way.
                if (source.equals("this") && selectedCount == 0) {
                    toggleSelection(pos);
                }
            }

            @Override
            public void onItemClick(View v, int pos) {
                // In merge mode a plain tap toggles, so any number of files can be picked.
                if (source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                    toggleSelection(pos);
                }
            }

            // Flips the flag of the item at pos and updates selectedCount, the counter text and
            // the toolbar icons. The text is the count, then the selection_count string, then the
            // list size, so 3 picked out of 10 reads "3" + text + "10".
            private void toggleSelection(int pos) {
                if (pdfFiles.get(pos).isSelected()) {
                    pdfFiles.get(pos).setSelected(false);
                    selectedCount--;
                    tvSelectionCount.setVisibility(View.VISIBLE);
                    tvSelectionCount.setText(selectedCount +
                                                     getString(R.string.selection_count) +
                                                     pdfFiles.size());
                    // Reaching zero ends selection mode on screen by hiding the counter and both
                    // icons.
                    if (selectedCount <= 0) {
                        tvSelectionCount.setVisibility(View.GONE);
                        ivDelete.setVisibility(View.GONE);
                        ivSelectAll.setVisibility(View.GONE);
                    }
                    if (source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                        // remove(Object) matches with equals, so it drops the first entry equal to
                        // this PdfFile.
                        selectedFiles.remove(pdfFiles.get(pos));
                    }
                } else {
                    pdfFiles.get(pos).setSelected(true);
                    selectedCount++;
                    tvSelectionCount.setVisibility(View.VISIBLE);
                    tvSelectionCount.setText(selectedCount +
                                                     getString(R.string.selection_count) +
                                                     pdfFiles.size());
                    ivDelete.setVisibility(View.VISIBLE);
                    // The select-all icon appears only in the standalone list;
                    // setupToolbarForSource hid it for merge mode.
                    if (source.equalsIgnoreCase("this")) {
                        ivSelectAll.setVisibility(View.VISIBLE);
                    }
                    if (source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                        selectedFiles.add(pdfFiles.get(pos));
                    }
                }
                // A full data refresh redraws every row, including the one whose flag changed.
                adapter.notifyDataSetChanged();
            }
        };
    }

    private void setupToolbarForSource() {
        // Without a "from" extra the default "this" stays. Merge and split are matched against the
        // callers' simple class names ignoring case, while "this" is matched exactly.
        if (getIntent().hasExtra("from")) {
            source = getIntent().getStringExtra("from");
        }
        if (source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_merge));
            // In merge mode ivDelete shows a select icon and acts as the confirm button; see
            // onDeleteClick.
            ivDelete.setImageResource(R.drawable.ic_select_blue);
            ivSelectAll.setVisibility(View.GONE);
        } else if (source.equalsIgnoreCase(SplitPdfActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_split));
        } else if (source.equals("this")) {
            ivDelete.setImageResource(R.drawable.ic_delete);
            ivSelectAll.setImageResource(R.drawable.ic_share_app);
        }
    }

    private void setupRecyclerView() {
        adapter = new PdfAdapter(this, pdfFiles, itemClickListener, true, true);
        rvAllPdf.setAdapter(adapter);
    }

    private void loadPdfFiles() {
        // The task reference is stored so that back navigation can cancel it.
        loadTask = new LoadPdfTask().execute();
    }

    /**
     * Searches for files off the main thread, then wraps each File in a PdfFile on the main thread
     * in onPostExecute.
     */
    private class LoadPdfTask extends AsyncTask<Void, Void, ArrayList<File>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingState();
        }

        @Override
        protected ArrayList<File> doInBackground(Void... voids) {
            ArrayList<File> files = new PdfFileSearcher(AllPdfActivity.this).findPdfFiles(this);
            if (files.isEmpty()) {

            }
            return files;
        }

        @Override
        protected void onPostExecute(ArrayList<File> pdfFileFiles) {
            super.onPostExecute(pdfFileFiles);
            // Skips touching views when the activity is already finishing, for example after back
            // was pressed during the search.
            if (isFinishing()) {
                return;
            }
            pdfFiles.clear();
            // Merge picks are dropped along with the old list, because they pointed at PdfFile
            // objects that are being replaced.
            if (source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                selectedFiles.clear();
            }
            // Switches the empty view from the loading text to the no-PDF message, passing false
            // where showLoadingState passed true; it shows only if the new list stays empty.
            rvAllPdf.setEmptyData(getString(R.string.no_pdf_found),
                                  false);
            if (!pdfFileFiles.isEmpty()) {
                for (File file : pdfFileFiles) {
                    PdfFile pdfFile = new PdfFile(file);
                    pdfFiles.add(pdfFile);
                }
            }
            adapter.setItems(pdfFiles);
        }
    }

    @OnClick({
            R.id.ivBack,
            R.id.ivSelectAll,
            R.id.ivDelete
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivSelectAll:
                onSelectAllClick();
                break;

            case R.id.ivDelete:
                onDeleteClick();
                break;
        }
    }

    private void onSelectAllClick() {
        if (source.equals("this")) {

        }
    }

    private void onDeleteClick() {
        // In merge mode this icon confirms the selection instead of deleting.
        if (source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
            finishWithSelection();
        } else if (source.equalsIgnoreCase("this")) {

        }
    }

    @Override
    public void onBackPressed() {
        // With a selection active, back only clears it and stays on the screen.
        if (selectedCount > 0) {
            clearSelection();
            return;
        } else {
            super.onBackPressed();
            // After leaving, a search that has not finished is cancelled, and cancel(true) allows
            // its thread to be interrupted.
            if (loadTask != null &&
                    (loadTask.getStatus() == AsyncTask.Status.PENDING ||
                            loadTask.getStatus() == AsyncTask.Status.RUNNING)
            ) {
                loadTask.cancel(true);
            }
        }
    }

    private void finishWithSelection() {
        // Merging needs at least two files; with fewer, a message is shown and the screen stays
        // open.
        if (selectedCount >= 2) {
            Intent returnIntent = new Intent();
            // ArrayList implements Serializable, so the cast holds; the result carries the picks
            // under the "files" key.
            returnIntent.putExtra("files", (Serializable) selectedFiles);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            showMessage(getString(R.string.select_file_msg), true);
        }
    }

    private void showLoadingState() {
        // Registers llEmptyViewMain as the empty view and fills it with the wait texts, passing
        // true, while the search runs.
        rvAllPdf.setEmptyView(llEmptyViewMain);
        rvAllPdf.setEmptyData(getString(R.string.please_wait),
                              getString(R.string.fetching_pdf_msg),
                              true);
    }

    /**
     * Clears every flag, the merge list, the count and the toolbar icons, returning the screen to
     * its state before any pick.
     */
    private void clearSelection() {
        for (PdfFile file : pdfFiles) {
            file.setSelected(false);
        }
        if (source.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
            selectedFiles.clear();
        }
        adapter.setItems(pdfFiles);
        selectedCount = 0;
        tvSelectionCount.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivSelectAll.setVisibility(View.GONE);
    }

    private void setupAds() {
        // Loads a banner ad into rlAds, both at startup and on refreshAds.
        AdsUtils.loadBannerAd(rlAds, this);
    }

}
