/*
 * Drives a merge screen in three steps: the user picks files through AllPdfActivity, a
 * FileCheckTask verifies them off the main thread, and a MergeTask writes the output before the
 * viewer opens. State shared across these steps lives in selectedFiles, selectionEmpty,
 * errorMessage and mergedFile. The background methods write errorMessage and mergedFile, and the
 * matching onPostExecute reads them on the main thread. Storage access is checked before the
 * picker opens. Results from both the permission prompt and the settings screen go to one handler.
 */
package com.symedor.mobx.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.artifex.mupdf.mini.DocumentActivity;
import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.adapter.PdfAdapter;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.model.PdfFile;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.PdfFileUtils;
import com.symedor.mobx.utils.PermissionDialogs;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects PDFs picked in AllPdfActivity and rejects the set if any file is encrypted or
 * unreadable. It merges them into one file under AppConfig.MERGE_PDF_DIR, optionally
 * password-protected, then opens the result in DocumentActivity.
 */
public class MergePdfActivity extends BaseActivity implements BaseView {
    /**
     * Request codes that let onActivityResult tell a picker result apart from a return from the
     * app settings screen.
     */
    private static final int REQUEST_ALL_PDF = 13;
    private static final int REQUEST_STORAGE_PERMISSION = 14;
    @BindView(R.id.ivBack) AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle) AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivSelectAll) AppCompatImageView ivSelectAll;
    @BindView(R.id.ivDelete) AppCompatImageView ivDelete;
    @BindView(R.id.tbMain) Toolbar tbMain;
    @BindView(R.id.ivEmptyImage) AppCompatImageView ivEmptyImage;
    @BindView(R.id.pbLoader) ProgressBar pbLoader;
    @BindView(R.id.tvEmptyTitle) AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription) AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty) AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain) LinearLayout llEmptyViewMain;
    @BindView(R.id.rvMergePdfList) CustomRecyclerView rvMergePdfList;
    @BindView(R.id.btnMerge) AppCompatButton btnMerge;
    @BindView(R.id.rlAds) RelativeLayout rlAds;

    @Override
    protected Integer getLayoutId() { return R.layout.activity_merge_pdf; }

    @Override
    protected BaseView getPresenter() { return this; }

    /**
     * Filled by the picker result and iterated by both background tasks off the main thread.
     */
    private ArrayList<PdfFile> selectedFiles = new ArrayList<>();
    private PdfAdapter adapter;
    /**
     * True until the picker returns files, and true again after a clear or discard. onBackPressed
     * uses it to choose between asking to discard and leaving the screen.
     */
    private boolean selectionEmpty = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ALL_PDF:
                // A cancelled picker, or a result without the files extra, keeps the current
                // selection and button visibility unchanged.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("files")) {
                    selectedFiles.clear();
                    // The list is replaced by the one carried in the intent, so the adapter is
                    // handed the new reference through setItems.
                    selectedFiles = (ArrayList<PdfFile>) data.getSerializableExtra("files");
                    adapter.setItems(selectedFiles);
                    btnMerge.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.VISIBLE);
                    selectionEmpty = false;
                }
                break;
            case REQUEST_STORAGE_PERMISSION:
                // Reached on return from the app settings screen; the handler re-checks whether
                // access was granted there.
                handleStoragePermission(requestCode);
                break;
        }
    }


    /** Permission Methods**/

    private void handleStoragePermission(int requestCode) {
        // The same handler serves both the runtime prompt and the settings return. With access the
        // picker opens; otherwise the explanation dialog is shown again, so the user stays in this
        // loop until granting access or tapping deny.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (PermissionDialogs.hasPermissions(this, requiredPermissions)) {
                openFilePicker();
            } else {
                PermissionDialogs.dismissDialog();
                showPermissionDialog(requestCode,"Storage Permission",getString(R.string.storage_permission_msg_for_PDF));
            }
        }
    }

    private void requestStoragePermission(int requestCode, View view) {
        // Without a rationale to show, the permission can only be granted from the app settings
        if (!PermissionDialogs.shouldShowRationale(this, requiredPermissions)) {
            AppUtils.openAppSettings(this,requestCode);
        } else {
            PermissionDialogs.requestPermissions(this, requiredPermissions, requestCode);
        }
    }

    /**
     * Any open permission dialog is dismissed first so only one is on screen. The positive action
     * asks again, and the negative one only shows a toast.
     */
    private void showPermissionDialog(int requestCode,String title,String message) {
        PermissionDialogs.dismissDialog();
        PermissionDialogs.showPermissionDialog(this,
                title,
                message,
                view -> requestStoragePermission(requestCode, view),
                view -> onPermissionDeniedClick(view));
    }

    private void onPermissionDeniedClick(View view) {
        showPermissionDeniedToast();
    }


    /**
     * Takes a single pair holding the output name (first) and password (second). The dialog cannot
     * be cancelled, so the screen stays blocked until the merge result arrives.
     */
    @SuppressLint("StaticFieldLeak")
    private class MergeTask extends AsyncTask<Pair<String, String>, Void, Boolean> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MergePdfActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(Pair<String, String>... nameInputs) {
            // Only the first pair is used; extra arguments are ignored.
            Pair<String, String> nameInput = nameInputs[0];
            return mergeFiles(nameInput.first, nameInput.second);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // When the activity is already finishing, no dialog or navigation work is done.
            if (isFinishing()) return;
            progressDialog.dismiss();
            if (success) {
                SelectDocumentActivity.finishRequested = true;
                // The merged file is passed both as a path extra and as a file Uri in the intent
                // data.
                Intent intent=new Intent(MergePdfActivity.this, DocumentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("path", mergedFile.getPath());
                intent.putExtra("app", true);
                intent.setData(Uri.fromFile(mergedFile));
                startActivityForResult(intent,1234);

                AppPref.getInstance(MergePdfActivity.this).getValue("REMOVE_ADS_KEY",true);
                if (false) {
                    AdsUtils.showInterstitialAd(MergePdfActivity.this);
                }
                finish();
            } else {
                // errorMessage is set only for an encrypted source. Other failures leave it null
                // and fall back to the generic merge error.
                if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage, true);
                } else {
                    showMessage(getString(R.string.error_merging_pdf), true);
                }
            }
        }
    }

    private String errorMessage;
    private File mergedFile;
    /**
     * Runs on the background thread. The output path is MERGE_PDF_DIR + separator + name + ".pdf",
     * so the name "report" gives "<MERGE_PDF_DIR>/report.pdf". A file already at that path is
     * overwritten when saved. Returns false with errorMessage set if any source is encrypted.
     */
    private boolean mergeFiles(String outFileName, String password) {
        // Reset first so a message from an earlier attempt cannot be shown for this one.
        errorMessage = null;
        final String fileName = AppConfig.MERGE_PDF_DIR
                .concat(File.separator)
                .concat(outFileName)
                .concat(".pdf");

        mergedFile = new File(fileName);
        // Parent directories are created on demand. A failure creating the empty file is only
        // logged, because save later writes to the path itself.
        if (!mergedFile.getParentFile().exists()) {
            mergedFile.getParentFile().mkdirs();
        }
        if (!mergedFile.exists()) {
            try {
                mergedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        PDDocument outputDoc = new PDDocument();
        List<PDDocument> sources = new ArrayList<>();
        try {
            for (PdfFile file : selectedFiles) {
                // Sources stay open and are collected in a list because the copied pages still
                // read from them until the output is saved. They are closed only after save.
                PDDocument srcDoc = PDDocument.load(file.getFile());
                // Added before the encryption check so that even an encrypted document is closed
                // in the finally block.
                sources.add(srcDoc);
                if (srcDoc.isEncrypted()) {
                    errorMessage = getString(R.string.encrypted_file_msg);
                    // Removes the empty file created above so no zero-length result is left
                    // behind.
                    mergedFile.delete();
                    return false;
                }
                for (PDPage p : srcDoc.getDocumentCatalog().getPages()) {
                    outputDoc.addPage(p);
                }
            }

            outputDoc.save(fileName);
            outputDoc.close();
            for (PDDocument doc : sources) {
                doc.close();
            }

            // Encryption runs only after the plain save, on the finished file; a null or empty
            // password skips it.
            if (!TextUtils.isEmpty(password)) PdfFileUtils.saveEncryptedPdf(this, password, mergedFile);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any load or save failure removes the partial output and leaves errorMessage null.
            mergedFile.delete();
        } finally {
            // Closing again after a successful merge does nothing.
            IOUtils.closeQuietly(outputDoc);
            for (PDDocument doc : sources) {
                IOUtils.closeQuietly(doc);
            }
        }
        return false;
    }


    /**
     * Runs the encryption check on a background thread behind a blocking progress dialog. It then
     * either asks for a name and password or reports why merging cannot start.
     */
    private class FileCheckTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MergePdfActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... nameInputs) {
            return checkFiles();
        }

        @Override
        protected void onPostExecute(Boolean check) {
            super.onPostExecute(check);
            if (isFinishing()) return;
            progressDialog.dismiss();
            if (check) {
                // An empty or single-file selection passes the check but is stopped here. For
                // example, one picked file shows the add-more message instead of the name dialog.
                if (selectedFiles.size() >= 2) {
                    DialogUtils.showMergeNameDialog(MergePdfActivity.this, (fileName, password) -> {
                        startMerge(fileName, password);
                    });
                } else {
                    showMessage(getString(R.string.add_images_for_merge), true);
                }
            } else {
                showMessage(getString(R.string.encrypted_file_msg), true);
            }
        }

        /**
         * Starts the merge from the dialog callback, passing the chosen name and password as one
         * pair.
         */
        private void startMerge(String fileName, String password) { new MergeTask().execute(new Pair<>(fileName, password)); }

        /**
         * Stops at the first file that fails the check. An empty selection returns true.
         */
        private boolean checkFiles() {
            for (PdfFile file : selectedFiles) {
                if (isEncryptedPdf(file.getFile())) return false;
            }
            return true;
        }
    }

    /**
     * Hiding the merge and delete buttons keeps a merge from being started on an empty list.
     */
    private void clearSelection(View view) {
        selectedFiles.clear();
        adapter.notifyDataSetChanged();
        selectionEmpty = true;
        ivDelete.setVisibility(View.GONE);
        btnMerge.setVisibility(View.GONE);
    }

    // Files that cannot be opened are treated as encrypted
    private boolean isEncryptedPdf(File file) {
        // Starts as true, but a successful load overwrites it with the document's own flag.
        // Try-with-resources closes the document either way.
        boolean check = true;
        try (PDDocument pdfDoc = PDDocument.load(file)) {
            check =  pdfDoc.isEncrypted();
        } catch (Exception e) {
            return true;
        }

        return check;
    }

    @OnClick({R.id.ivBack, R.id.btnMerge, R.id.ivDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: onBackPressed(); break;
            // Merging always starts with the file check; the name dialog appears only after it
            // passes.
            case R.id.btnMerge: new FileCheckTask().execute(); break;
            case R.id.ivDelete: confirmClearSelection(); break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeScreen();
    }

    private void initializeScreen() {
        loadAds();
        setupToolbar();
        setupEmptyView();
        setupAdapter();
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(R.string.merge_pdf);
        ivDelete.setImageResource(R.drawable.ic_clear);
        setupStatusBar();
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
    }

    private void setupAdapter() {
        adapter = new PdfAdapter(this, selectedFiles);
        rvMergePdfList.setAdapter(adapter);
    }

    private void setupEmptyView() {
        // The list shows this layout whenever it has no items, and its button opens the picker
        // through the permission check.
        rvMergePdfList.setEmptyView(llEmptyViewMain);
        rvMergePdfList.setEmptyData(getString(R.string.select_pdf_for_merge), R.drawable.img_empty_view, false,
                getString(R.string.select_pdf), view -> onEmptyViewClick(view));
    }

    private void onEmptyViewClick(View view) { checkPermissionAndPick(); }

    /**
     * With access already granted the picker opens at once. Otherwise the system prompt is shown
     * and its result arrives in onRequestPermissionsResult.
     */
    private void checkPermissionAndPick() {
        if (PermissionDialogs.hasPermissions(this, requiredPermissions)) {
            openFilePicker();
        } else {
            PermissionDialogs.requestPermissions(this, requiredPermissions, REQUEST_STORAGE_PERMISSION);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handleStoragePermission(requestCode);
    }

    private void openFilePicker() {
        Intent intent = new Intent(this, AllPdfActivity.class);
        // The from extra identifies this screen to the picker, whose result comes back under
        // REQUEST_ALL_PDF with the files extra.
        intent.putExtra("from", MergePdfActivity.class.getSimpleName());
        startActivityForResult(intent, REQUEST_ALL_PDF);
    }

    private void showPermissionDeniedToast() { showMessage(getString(R.string.permission_denied_alert_toast_msg), true);}

    private void confirmClearSelection() {
        DialogUtils.showDeleteConfirmDialog(this, view -> clearSelection(view),true);
    }


    @Override
    public void onBackPressed() {
        // With files selected, back asks to discard. Confirming empties the list and reopens the
        // picker rather than leaving the screen.
        if (!selectionEmpty) {
            DialogUtils.showDiscardDialog(this, "Are you sure want to discard selected" +
                    " files from merging ?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedFiles.clear();
                    adapter.setItems(selectedFiles);
                    checkPermissionAndPick();
                    selectionEmpty = true;
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called through BaseView; reloads both the banner and the interstitial.
     */
    @Override
    public void refreshAds() { loadAds();
    }

    /**
     * The banner is placed in rlAds, so this needs the bound views to be set.
     */
    private void loadAds() {
        AdsUtils.loadBannerAd(rlAds, this);
        AdsUtils.loadInterstitialAd(this);
    }
}
