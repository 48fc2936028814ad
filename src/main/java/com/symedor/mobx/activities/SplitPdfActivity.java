/*
 * Splits a PDF named by the launching intent into one file per page and lists the results on
 * screen. Setup reads the FILE_PATH extra and calls loadPdf, which checks whether the file opens
 * without a password; if it does not, a password dialog feeds a password and a save-encrypted flag
 * into the same start path. SplitTask runs splitPdf off the main thread, then shows a message and
 * fills the list on the main thread. splitPdf and onPostExecute share currentFile, errorMessage
 * and singlePage, so loadPdf must set currentFile and clear singlePage before each task starts.
 */
package com.symedor.mobx.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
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
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.PdfFileUtils;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import androidx.core.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jsoup.helper.StringUtil;

public class SplitPdfActivity extends BaseActivity implements BaseView {


    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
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
    @BindView(R.id.rvMergePdfList)
    CustomRecyclerView rvMergePdfList;
    @BindView(R.id.btnMerge)
    AppCompatButton btnMerge;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;

    /**
     * Backing list handed to PdfAdapter; updateList and resetList keep it in step with the
     * adapter's items.
     */
    private ArrayList<PdfFile> pdfFiles = new ArrayList<>();
    private PdfAdapter adapter;
    /**
     * The file the next splitPdf call reads; loadPdf sets it before any task starts.
     */
    private PdfFile currentFile;
    /**
     * Written by splitPdf in the background and read by onPostExecute, and AsyncTask makes those
     * background writes visible there. Null or empty means there is no error to report.
     */
    private String errorMessage = null;
    /**
     * Set to true by splitPdf for a document of one page or none; loadPdf resets it so an earlier
     * result cannot pick the message for the next run.
     */
    private boolean singlePage;
    private File sourceFile;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_split_pdf;
    }

    /**
     * The activity serves as its own BaseView.
     */
    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    public void refreshAds() {
        setupAds();
    }


    /**
     * Writes one PDF per page of currentFile into AppConfig.SPLIT_PDF_DIR. An empty result means
     * the file would not load, has at most one page, or could not be split. errorMessage and
     * singlePage tell those cases apart for the caller.
     */
    private ArrayList<PdfFile> splitPdf(String password, Boolean saveEncryptedFile) {
        // Cleared first so a message left by an earlier run is never shown for this one.
        errorMessage = null;
        ArrayList<PdfFile> splitPdfFiles = new ArrayList<>();
        PDDocument document = null;

        File inputFile = currentFile.getFile();

        List<PDDocument> splitDocuments;
        try {
            // A blank password loads the file without one; any load failure, including a wrong
            // password, leaves document null.
            if (StringUtil.isBlank(password)) {
                document = PDDocument.load(inputFile);
            } else {
                document = PDDocument.load(inputFile, password);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (document == null) {
            if (!StringUtil.isBlank(password)) {
                errorMessage = getString(R.string.incorrect_password);
            }
            return splitPdfFiles;
        }

        // With zero or one page there is nothing to split, and singlePage lets onPostExecute show
        // the single-page message instead of a generic error.
        if (document.getNumberOfPages() <= 1) {
            singlePage = true;
            IOUtils.closeQuietly(document);
            return splitPdfFiles;
        }

        Splitter splitter = new Splitter();
        try {
            splitDocuments = splitter.split(document);
        } catch (IOException ex) {
            splitDocuments = null;
            ex.printStackTrace();
        }

        if (splitDocuments == null) {
            IOUtils.closeQuietly(document);
            return splitPdfFiles;
        }

        Iterator<PDDocument> iterator = splitDocuments.listIterator();
        // Numbers the output names from 1 in the order Splitter returns the pages.
        int page = 1;

        String fileName = PdfFileUtils.getFileName(inputFile.getAbsolutePath());
        String split = getString(R.string._split);

        while (iterator.hasNext()) {
            try {
                PDDocument pd = iterator.next();
                // Every ".pdf" in the name, in any case, is replaced. For "report.pdf" or
                // "report.PDF", page 3 becomes "report" + the split text + "(3).pdf".
                String splitName = fileName.replaceAll("(?i)\\.pdf", split.concat("(").concat(String.valueOf(page)).concat(")") + ".pdf");
                String path = AppConfig.SPLIT_PDF_DIR;
                String saveFile = path.concat(File.separator).concat(splitName);
                File outputFile = new File(saveFile);


                // Avoids overwriting earlier output: if "report" plus the split text plus
                // "(3).pdf" exists, a digit goes before the lowercase ".pdf", giving "(3)1.pdf",
                // then "(3)2.pdf", until a free name is found. The counter restarts at 1 for each
                // page.
                int number = 1;
                while (outputFile.exists()) {
                    saveFile = path.concat(File.separator).concat(splitName.replace(".pdf", String.valueOf(number) + ".pdf"));
                    outputFile = new File(saveFile);
                    number++;
                }

                pd.save(outputFile.getAbsolutePath());
                pd.close();
                PdfFile splitPdfFile = new PdfFile(outputFile, false);
                splitPdfFiles.add(splitPdfFile);

                // The saved page is also handed to saveEncryptedPdf with the same password. A page
                // it fails to encrypt is reported as a split error.
                if (saveEncryptedFile && !PdfFileUtils.saveEncryptedPdf(this, password, outputFile)) {
                    errorMessage = getString(R.string.error_splitting_pdf);
                }

                page++;
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = getString(R.string.error_splitting_pdf);
            }

        }

        try {
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return splitPdfFiles;
    }


    /**
     * Empties both the backing list and the adapter, and hides the delete and done buttons that
     * updateList shows only when there are results. The view argument is not used.
     */
    private void resetList(View view) {
        pdfFiles.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();
        ivDelete.setVisibility(View.GONE);
        btnMerge.setVisibility(View.GONE);
    }


    /**
     * An inner class so it can call splitPdf and the activity's UI methods; each execute call
     * carries one pair of password and save-encrypted flag.
     */
    @SuppressLint("StaticFieldLeak")
    private class SplitTask extends AsyncTask<Pair<String, Boolean>, Void, ArrayList<PdfFile>> {
        ProgressDialog progressDialog;

        @SafeVarargs
        @Override
        protected final ArrayList<PdfFile> doInBackground(Pair<String, Boolean>... params) {
            Pair<String, Boolean> param = params[0];
            ArrayList<PdfFile> splitPdfFiles = splitPdf(param.first, param.second);
            // Reversed so the last page comes first in the list.
            Collections.reverse(splitPdfFiles);
            return splitPdfFiles;
        }

        @Override
        protected void onPostExecute(ArrayList<PdfFile> pdfFiles) {
            super.onPostExecute(pdfFiles);
            // Once the activity is finishing, all UI work is skipped, including dismissing the
            // dialog.
            if (isFinishing()) {
                return;
            }

            progressDialog.dismiss();

            // An empty result is explained in priority order: single page first, then a recorded
            // error such as a wrong password, then a generic split error.
            if (pdfFiles == null || pdfFiles.isEmpty()) {
                if (singlePage) {
                    // Cannot split as the document has only one page
                    showMessage(getString(R.string.single_page_pdf_msg), true);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage, true);
                } else {
                    showMessage(getString(R.string.error_splitting_pdf), true);
                }

            } else if (!TextUtils.isEmpty(errorMessage)) {
                // Some pages were written and others failed.
                showMessage(errorMessage, true);
            } else {
                showMessage(getString(R.string.pdf_split_completed), true);
            }

            // Runs in every branch, so an empty result also clears the list.
            updateList(pdfFiles);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SplitPdfActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            // Not cancelable, so the user waits for the split to finish.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void loadPdf(PdfFile pdfFile) {
        currentFile = pdfFile;
        File file = pdfFile.getFile();
        // Opens the file once only to test it; a file that will not open counts as encrypted and
        // goes to the password dialog.
        boolean isEncrypted = requiresPassword(file);
        singlePage = false;

        if (isEncrypted) {
            // The dialog's callback supplies the typed password and whether to save encrypted
            // copies, then starts the task the same way as the plain path.
            DialogUtils.showPasswordDialog(this, (s, b) -> retrySplit(s, b), true);
        } else {
            startSplitTask(null, false);
        }
    }


    private void updateList(ArrayList<PdfFile> files) {
        pdfFiles.clear();
        pdfFiles.addAll(files);
        adapter.setItems(files);

        if (!pdfFiles.isEmpty()) {
            btnMerge.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    private boolean requiresPassword(File file) {
        // Loads without a password; try-with-resources closes the document whatever the outcome.
        try (PDDocument document = PDDocument.load(file)) {
            return document.isEncrypted();
        } catch (Exception e) {
            // A file that fails to load is treated as password-protected
            return true;
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void startSplitTask(String password, boolean saveEncrypted) {
        // Blocks the calling thread for one second before the task is queued; when called from
        // setupToolbar, that is the main thread during onCreate.
        SystemClock.sleep(1000);
        new SplitTask().execute(new Pair<>(password, saveEncrypted));
    }

    private void retrySplit(String password, boolean saveEncrypted) {
        startSplitTask(password, saveEncrypted);
    }


    /**
     * setupToolbar already starts the split, but the task's result is posted to the main thread
     * and cannot run until onCreate returns, so setupAdapter below has set the adapter before
     * updateList uses it.
     */
    private void setupScreen() {
        setupAds();
        setupToolbar();
        setupEmptyView();
        setupAdapter();
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(R.string.split_pdf);
        btnMerge.setText(R.string.done);
        ivDelete.setImageResource(R.drawable.ic_clear);
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        if (getIntent() != null) {
            // The path comes from the FILE_PATH extra, and the split starts as soon as the screen
            // is built.
            sourceFile = new File(getIntent().getStringExtra("FILE_PATH"));
            loadPdf(new PdfFile(sourceFile));
        }
    }

    private void setupAdapter() {
        adapter = new PdfAdapter(this, pdfFiles);
        rvMergePdfList.setAdapter(adapter);
    }

    private void setupEmptyView() {
        rvMergePdfList.setEmptyView(llEmptyViewMain);
        // When there are no results, the list shows the single-page message and a Back button that
        // leaves the screen.
        rvMergePdfList.setEmptyData(getString(R.string.single_page_pdf_msg), R.drawable.img_empty_view, false, "Back", view -> goBack(view));
    }

    @OnClick({R.id.ivDelete, R.id.btnMerge, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                confirmDelete();
                break;
            case R.id.btnMerge:
                onDoneClick();
                break;
        }
    }

    private void onDoneClick() {
        // Sets the static flag on SelectDocumentActivity before leaving; the split files are
        // already written at this point.
        SelectDocumentActivity.finishRequested = true;
        onBackPressed();
    }

    private void confirmDelete() {
        // The list is reset only once the user confirms.
        DialogUtils.showDeleteConfirmDialog(this, view -> resetList(view), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    private void setupAds() {
        AdsUtils.loadBannerAd(rlAds, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
