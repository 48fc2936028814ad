/*
 * Lists the files of one format found on external storage and passes the one the user taps to the
 * next screen, chosen by a mode string. Both strings come from the starting Intent. setupScreen
 * reads them, builds the adapter, and starts an RxJava scan on a new thread that walks the storage
 * tree into documentFiles and sorts it newest first. When the scan completes, documentFiles is
 * handed to the adapter. onFileClick then routes by mode: "FileFormatScreen" opens a viewer by
 * file type, and the PDF tool modes open the matching tool screen.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.artifex.mupdf.mini.DocumentActivity;
import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.adapter.FormatFileAdapter;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.mobxoffice.AppActivity;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.LogUtils.Logger;
import com.symedor.mobx.utils.PdfFileUtils;
import com.symedor.mobx.utils.rx.AppSchedulerProvider;
import com.symedor.mobx.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SelectDocumentActivity extends BaseActivity implements FormatFileAdapter.FileActionListener, BaseView {
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rvDocument)
    CustomRecyclerView rvDocument;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    private FormatFileAdapter adapter;
    private String logTag = "SelectDocumentActivity";
    /**
     * Filled by the scan on a background thread and passed to the adapter on completion. The
     * adapter starts on an empty list of its own, so the scan never changes what it shows.
     */
    private ArrayList<File> documentFiles = new ArrayList<>();
    /**
     * Both fileFormat and mode must be supplied by the starting Intent, because collectFiles and
     * onFileClick call methods on them directly.
     */
    private String fileFormat;
    private String mode;
    private CompositeDisposable disposables;
    private SchedulerProvider schedulerProvider;
    /**
     * Public and static, so any screen can set it. onResume finishes this screen while it is true,
     * and setupScreen resets it to false on creation.
     */
    public static boolean finishRequested = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_select_document;
    }

    private void setupScreen() {
        setupAds();
        setupToolbar();
        // Extras are read before setupRecyclerView because the adapter is built with fileFormat.
        readIntentExtras();
        finishRequested = false;

        // The container and scheduler provider must exist before loadDocuments, which observes on
        // schedulerProvider.ui() and whose subscription is added to this container.
        disposables = new CompositeDisposable();
        schedulerProvider = new AppSchedulerProvider();

        setupRecyclerView();

        //load documents
        disposables.add(loadDocuments());
    }

    private void setupToolbar() {
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        tvToolbarTitle.setText("SELECT FILE");
    }

    private void setupAds() {
        AdsUtils.loadBannerAd(rlAds, this);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            fileFormat = getIntent().getStringExtra(AppConfig.EXTRA_FILE_FORMAT);
            mode = getIntent().getStringExtra(AppConfig.EXTRA_MODE);
        }
    }

    private void setupRecyclerView() {
        adapter = new FormatFileAdapter(this, new ArrayList<>(), fileFormat, this);
        rvDocument.setEmptyView(llEmptyViewMain);
        rvDocument.setAdapter(adapter);
    }

    private Disposable loadDocuments() {
        // subscribeOn(Schedulers.newThread()) runs the whole scan on a new thread wherever it sits
        // in the chain. observeOn moves onNext, onComplete and onError to schedulerProvider.ui(),
        // where the progress bar and adapter are updated.
        return Observable.create(createScanSource())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        // The single "Done" value only hides the progress bar; the list is shown
                        // in onComplete.
                        pbProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        showDocuments();
                        pbProgress.setVisibility(View.GONE);
                        Logger.log(logTag, "onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress bar stays visible and no list is shown here. scanDocuments
                        // catches Exception and completes instead, so only other throwables reach
                        // this path.
                        Logger.log(logTag, "onError");
                    }
                });
    }

    private ObservableOnSubscribe<String> createScanSource() {
        // The lambda delays the scan until subscription, so no file access starts before
        // loadDocuments subscribes.
        return emitter -> scanDocuments(emitter);
    }

    //find all data files, newest first
    private void scanDocuments(ObservableEmitter<String> emitter) throws Exception {
        try {
            // The walk starts at the root of primary external storage and goes down into every
            // directory it can list.
            File path = Environment.getExternalStorageDirectory();
            collectFiles(path);

            // Newest first by lastModified. Files with equal timestamps keep their scan order,
            // because Collections.sort is stable.
            Collections.sort(documentFiles, (o1, o2) -> {
                if (o1.lastModified() > o2.lastModified()) {
                    return -1;
                } else if (o1.lastModified() < o2.lastModified()) {
                    return 1;
                }
                return 0;
            });

            emitter.onNext("Done");
            emitter.onComplete();

        } catch (Exception e) {
            e.printStackTrace();
            // On failure the emitter still completes, so onComplete shows whatever was collected
            // before the exception, unsorted if the walk itself failed.
            emitter.onComplete();
        }
    }

    //collect all file of given format
    private void collectFiles(File path) {
        // The suffix to match, for example "pdf" gives ".pdf". The match is case-sensitive, so
        // "REPORT.PDF" is not listed when the format is "pdf".
        String fileName = "." + fileFormat;

        // listFiles returns null for a directory that cannot be listed, and that directory is
        // skipped.
        File[] fList = path.listFiles();
        if (fList != null)
            for (File file : fList) {
                if (file.isDirectory()) {
                    collectFiles(file);
                } else {
                    // endsWith lets a format ending in "xls" also match the newer spreadsheet
                    // suffixes. With fileFormat "xls", a.xls, a.xlsx, a.xlsb and a.xlsm are all
                    // added; the doc and ppt branches below work the same way.
                    if (fileFormat.endsWith("xls")) {
                        if (file.getName().endsWith(fileName)
                                || file.getName().endsWith(".xlsx") || file.getName().endsWith(".xlsb") || file.getName().endsWith(".xlsm")) {
                            documentFiles.add(file);
                        }
                    } else if (fileFormat.endsWith("doc")) {
                        if (file.getName().endsWith(fileName)
                                || file.getName().endsWith(".docx") || file.getName().endsWith(".docm") || file.getName().endsWith(".dot") || file.getName().endsWith(".dotm")) {
                            documentFiles.add(file);
                        }
                    } else if (fileFormat.endsWith("ppt")) {
                        if (file.getName().endsWith(fileName)
                                || file.getName().endsWith(".pptx") || file.getName().endsWith(".pptm")) {
                            documentFiles.add(file);
                        }
                    } else {
                        // Any other format, including "pdf" and "txt" from the tools screen,
                        // matches only its own suffix.
                        if (file.getName().endsWith(fileName)) {
                            documentFiles.add(file);
                        }
                    }
                }
            }
    }

    //display list of all documents
    private void showDocuments() {
        if (adapter != null) {
            // The empty-state text is set before the list is passed, so a scan that found nothing
            // shows it.
            rvDocument.setEmptyData("Document File Not Found", false);
            adapter.setFiles(documentFiles);
        }
    }

    @Override
    public void onDocInfoClick(int position) {
        // The file is looked up by position in the adapter's current list, so position must be
        // valid for that list.
        DialogUtils.showFileInfoDialog(this, AppUtils.getFileIcon(fileFormat), adapter.getFiles().get(position));
    }

    @Override
    public void onFileClick(File file, int position, String type) {
        // This mode opens a viewer chosen by the type from the adapter and returns; a type not in
        // the switch opens nothing.
        if (mode.equalsIgnoreCase("FileFormatScreen")) {
            switch (type) {
                case "pdf":
                    Intent intent = new Intent(this, DocumentActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.putExtra("path", file.getPath());
                    intent.putExtra("app", true);
                    intent.setData(Uri.fromFile(file));
                    openActivity(intent);
                    break;
                case "ods":
                    FormatFileActivity.interstitialShown = false;
                    Intent odsIntent = new Intent();
                    odsIntent.setClass(this, OdsFileViewActivity.class);
                    odsIntent.putExtra("file", file.getPath());
                    openActivity(odsIntent);
                    break;
                case "xml":
                    FormatFileActivity.interstitialShown = false;
                    Intent xmlIntent = new Intent(this, DocumentViewerActivity.class);
                    xmlIntent.putExtra("app", true);
                    xmlIntent.putExtra("FILE_PATH", file.getPath());
                    openActivity(xmlIntent);
                    break;
                case "txt":
                case "doc":
                case "ppt":
                case "xls":
                case "rtf":
                case "csv":
                case "html":
                case "sql":
                case "json":
                    // All office and plain-text types share one viewer. It receives the absolute
                    // path under "filePath", unlike the "path" and "FILE_PATH" keys used for the
                    // other screens.
                    Intent officeIntent = new Intent();
                    officeIntent.setClass(this, AppActivity.class);
                    officeIntent.putExtra("filePath", file.getAbsolutePath());
                    openActivity(officeIntent);
                    break;
            }
            return;
        }

        if (mode.equalsIgnoreCase("watermark")) {
            Intent intent = new Intent(this, WatermarkActivity.class);
            intent.putExtra("FILE_PATH", file.getPath());
            openActivity(intent);
        } else if (mode.equalsIgnoreCase("signature")) {
            Intent intent = new Intent(this, PdfSignatureActivity.class);
            intent.putExtra("FILE_PATH", file.getPath());
            openActivity(intent);
        } else if (mode.equalsIgnoreCase("pdfImage")) {
            // PdfToolsActivity reads this flag in onBackPressed; image extraction sets it false
            // here, while split sets it true below.
            PdfToolsActivity.fromSubScreen = false;
            Intent intent = new Intent(this, ExtractedImagesActivity.class);
            intent.putExtra("FILE_PATH", file.getPath());
            openActivity(intent);
        } else if (mode.equalsIgnoreCase("splitPdf")) {
            PdfToolsActivity.fromSubScreen = true;
            Intent intent = new Intent(this, SplitPdfActivity.class);
            intent.putExtra("FILE_PATH", file.getPath());
            openActivity(intent);
        } else if (mode.equalsIgnoreCase("text")) {
            try {
                // If creation or opening throws, the message is shown through showMessage and no
                // viewer opens.
                File pdf = PdfFileUtils.createPdfFromText(this, file);
                openActivity(new Intent(this, DocumentActivity.class).setAction(Intent.ACTION_VIEW)
                        .putExtra("path", pdf.getPath()).putExtra("app", true).setData(Uri.fromFile(pdf)));
            } catch (Exception e) {
                showMessage(e.getMessage(), true);
            }
        }
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    public void refreshAds() {
        setupAds();
    }

    @Override
    public void onBackPressed() {
        //release resources
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        super.onBackPressed();
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked after super.onResume, so a flag set to true while this screen was in the
        // background closes it as soon as it returns to the front.
        if (finishRequested) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A scan still running when the screen goes is stopped with it.
        if (disposables != null) {
            // CompositeDisposable.dispose can be called more than once, so the earlier dispose in
            // onBackPressed does no harm here.
            disposables.dispose();
        }
        super.onDestroy();
    }
}
