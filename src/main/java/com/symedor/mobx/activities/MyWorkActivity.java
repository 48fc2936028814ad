/*
 * Lists the files saved in six output folders and shows them as six tabs of a pager. onCreate sets
 * up the toolbar, shows a progress dialog and starts an RxJava load on a new thread that rescans
 * all six folders into the list fields. When the load completes, the callback dismisses the dialog
 * and only then builds the pager adapter from those lists. The delete, share, select-all and clear
 * icons act on the current tab by mapping its index 0 to 5 to a fragment reached through that
 * fragment class's getInstance(). The load subscription lives in one CompositeDisposable, which
 * onDestroy and onBackPressed dispose.
 */
package com.symedor.mobx.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.symedor.mobx.R;
import com.symedor.mobx.adapter.WorkPagerAdapter;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.model.FileItem;
import com.symedor.mobx.fragment.ImagesToPdfFragment;
import com.symedor.mobx.fragment.MergePdfFragment;
import com.symedor.mobx.fragment.PdfToImagesFragment;
import com.symedor.mobx.fragment.SignatureFragment;
import com.symedor.mobx.fragment.SplitPdfFragment;
import com.symedor.mobx.fragment.WatermarkFragment;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.PermissionDialogs;
import com.symedor.mobx.utils.LogUtils;
import com.symedor.mobx.utils.rx.AppSchedulerProvider;
import com.symedor.mobx.utils.rx.SchedulerProvider;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class MyWorkActivity extends BaseActivity implements BaseView {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.clTop)
    ConstraintLayout clTop;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tlMyWork)
    TabLayout tlMyWork;
    @BindView(R.id.vpMyWork)
    ViewPager vpMyWork;
    @BindView(R.id.ivCheckAll)
    AppCompatImageView ivCheckAll;
    @BindView(R.id.ivUnCheckAll)
    AppCompatImageView ivUnCheckAll;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;

    /**
     * Log tag for the loader callbacks; the icon methods below log under "MyWork" instead.
     */
    private String tag = "MyWorkActivity";
    private WorkPagerAdapter pagerAdapter;
    /**
     * Both storage permissions must be granted before the app folders are created at start and
     * before a delete is confirmed.
     */
    private String []permissions = {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Created in initialize before the load is added to it; onDestroy calls dispose on it without
     * a null check, so initialize must have run by then.
     */
    private CompositeDisposable disposables;
    private SchedulerProvider schedulerProvider;
    private Dialog progressDialog;

    /**
     * One list per tab, in the order the adapter receives them. loadFiles replaces these
     * references on the loader thread rather than filling the existing lists, so the adapter must
     * be built after the load, which is why setupViewPager runs from onComplete.
     */
    private ArrayList<FileItem>watermarkFiles = new ArrayList<>();
    private ArrayList<FileItem>signatureFiles = new ArrayList<>();
    private ArrayList<FileItem>imagesToPdfFiles = new ArrayList<>();
    private ArrayList<FileItem>mergeFiles = new ArrayList<>();
    private ArrayList<FileItem>splitFiles = new ArrayList<>();
    private ArrayList<FileItem>pdfToImagesFiles = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_my_work;
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initialize();
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes does not build the pager of a closed screen.
        disposables.dispose();
        super.onDestroy();
    }


    /**
     * Builds the adapter from the six current lists and ties the tab strip to the pager. The value
     * 6 passed as limit equals the number of lists and the tab indexes 0 to 5 that the action
     * methods switch on.
     */
    private void setupViewPager(){
        int limit = 6;
        pagerAdapter = new WorkPagerAdapter(getSupportFragmentManager(),
                limit,this,watermarkFiles,signatureFiles,imagesToPdfFiles,
                mergeFiles,splitFiles,pdfToImagesFiles);
        vpMyWork.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab labels from the adapter's page titles.
        tlMyWork.setupWithViewPager(vpMyWork);

        vpMyWork.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                clearSelection();
                hideActionButtons();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The toolbar is set up first, and the progress dialog is shown before the load starts so the
     * load's callbacks can dismiss it. Without storage permission the folders are not created
     * here, though each loader still calls mkdir on its own folder.
     */
    private void initialize() {
        setupToolbar();
        if(PermissionDialogs.hasPermissions(this,permissions))
            AppUtils.createAppDirs(this);

        // Must exist before loadInBackground's disposable is added, and before onDestroy or
        // onBackPressed dispose it.
        disposables = new CompositeDisposable();
        schedulerProvider = new AppSchedulerProvider();
        progressDialog = DialogUtils.showFileCreationDialog(this);
        disposables.add(loadInBackground());
    }


    /**
     * The Observable emits one "Done" value and then completes.
     * subscribeOn(Schedulers.newThread()) runs loadFiles on a fresh thread, and observeOn hands
     * onNext, onError and onComplete to the scheduler from schedulerProvider.ui(), where the
     * dialog and pager are touched.
     */
    private Disposable loadInBackground(){
        return Observable.create(createLoader())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String value) {
                        onDone(value);
                    }

                    // The result string is not used; both this and onComplete dismiss the dialog,
                    // so it closes even when loadFiles skips onNext.
                    void onDone(String result){
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // loadFiles catches every Exception and calls onComplete, so a failed
                        // folder scan ends in onComplete, not here.
                        LogUtils.debug(tag, "onError");
                    }

                    @Override
                    public void onComplete() {
                        // Runs after all six list fields have been assigned, or after loadFiles
                        // caught an exception; in that case the tabs after the failing one show
                        // their previous lists, which start empty. The pager is built here and not
                        // earlier because loadFiles replaces the list references.
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        setupViewPager();
                        hideActionButtons();
                        LogUtils.debug(tag, "onComplete");
                    }
                });
    }

    private ObservableOnSubscribe<String> createLoader(){
        // The lambda fits ObservableOnSubscribe because its subscribe method may throw, which
        // matches the throws clause of loadFiles.
        return emitter ->  loadFiles(emitter);
    }

    /**
     * Loads the folders in tab order. If one throws, for example loadMergeFiles, the first three
     * fields hold new lists, merge, split and pdfToImages keep their previous lists, "Done" is not
     * emitted, and onComplete is still sent.
     */
    private void loadFiles(ObservableEmitter<String> emitter) throws Exception {
        try {
            watermarkFiles = loadWatermarkFiles();
            signatureFiles = loadSignatureFiles();
            imagesToPdfFiles = loadImagesToPdfFiles();
            mergeFiles = loadMergeFiles();
            splitFiles = loadSplitFiles();
            pdfToImagesFiles = loadPdfToImagesFiles();

            emitter.onNext("Done");
            emitter.onComplete();
        } catch (Exception e) {
            // The stack trace is the only record of the failure; the subscriber sees a normal
            // completion.
            e.printStackTrace();
            emitter.onComplete();
        }
    }



    /**
     * Scans AppConfig.WATERMARK_DIR and wraps each PDF in an unselected FileItem, in the order
     * listFiles returns. mkdir creates only the last folder of the path, not missing parents. If
     * listFiles returns null because the path cannot be listed, the for loop throws
     * NullPointerException, which loadFiles catches.
     */
    private ArrayList<FileItem>loadWatermarkFiles(){
        File folder = new File(AppConfig.WATERMARK_DIR);
        if (!folder.exists())
            folder.mkdir();

        File[] dirFiles = folder.listFiles();
        ArrayList<FileItem>files = new ArrayList<>();
        FileItem fileItem;

        for (File file : dirFiles) {
            try {
                // The suffix starts at the last dot of the whole path. "/a/b.PDF" gives ".PDF",
                // which passes the case-insensitive check. With no dot anywhere, lastIndexOf
                // returns -1, substring throws, and the catch skips the entry. A dotless name
                // under a dotted folder, such as "/x.y/name", yields ".y/name" and is skipped.
                String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
                if (extension.equalsIgnoreCase(".pdf") && file.exists()) {
                    fileItem = new FileItem();
                    fileItem.setFile(file);
                    fileItem.setSelected(false);
                    files.add(fileItem);
                }
            }catch (Exception ignored){
                //bad file
            }
        }

        return files;
    }



    /**
     * Same scan as loadWatermarkFiles, over AppConfig.SIGNATURE_DIR, keeping .pdf files.
     */
    private ArrayList<FileItem>loadSignatureFiles(){
        File folder = new File(AppConfig.SIGNATURE_DIR);
        if (!folder.exists())
            folder.mkdir();

        File[] dirFiles = folder.listFiles();
        ArrayList<FileItem>files = new ArrayList<>();
        FileItem fileItem;

        for (File file : dirFiles) {
            try {
                String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
                if (extension.equalsIgnoreCase(".pdf") && file.exists()) {
                    fileItem = new FileItem();
                    fileItem.setFile(file);
                    fileItem.setSelected(false);
                    files.add(fileItem);
                }
            }catch (Exception ignored){
                //bad file
            }
        }

        return files;
    }

    /**
     * Same scan over AppConfig.IMAGES_TO_PDF_DIR, keeping .pdf files.
     */
    private ArrayList<FileItem>loadImagesToPdfFiles() {
        File folder = new File(AppConfig.IMAGES_TO_PDF_DIR);
        if (!folder.exists())
            folder.mkdir();

        File[] dirFiles = folder.listFiles();
        ArrayList<FileItem>files = new ArrayList<>();
        FileItem fileItem;

        for (File file : dirFiles) {
            try {
                String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
                if (extension.equalsIgnoreCase(".pdf") && file.exists()) {
                    fileItem = new FileItem();
                    fileItem.setFile(file);
                    fileItem.setSelected(false);
                    files.add(fileItem);
                }
            }catch (Exception ignored){
                //bad file
            }
        }

        return files;
    }

    /**
     * Same scan over AppConfig.MERGE_PDF_DIR, keeping .pdf files.
     */
    private ArrayList<FileItem>loadMergeFiles(){
        File folder = new File(AppConfig.MERGE_PDF_DIR);
        if (!folder.exists())
            folder.mkdir();

        File[] dirFiles = folder.listFiles();
        ArrayList<FileItem>files = new ArrayList<>();
        FileItem fileItem;

        for (File file : dirFiles) {
            try {
                String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
                if (extension.equalsIgnoreCase(".pdf") && file.exists()) {
                    fileItem = new FileItem();
                    fileItem.setFile(file);
                    fileItem.setSelected(false);
                    files.add(fileItem);
                }
            }catch (Exception ignored){
                //bad file
            }
        }

        return files;
    }

    /**
     * Same scan over AppConfig.SPLIT_PDF_DIR, keeping .pdf files.
     */
    private ArrayList<FileItem>loadSplitFiles() {
        File folder = new File(AppConfig.SPLIT_PDF_DIR);
        if (!folder.exists())
            folder.mkdir();

        File[] dirFiles = folder.listFiles();
        ArrayList<FileItem>files = new ArrayList<>();
        FileItem fileItem;

        for (File file : dirFiles) {
            try {
                String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
                if (extension.equalsIgnoreCase(".pdf") && file.exists()) {
                    fileItem = new FileItem();
                    fileItem.setFile(file);
                    fileItem.setSelected(false);
                    files.add(fileItem);
                }
            }catch (Exception ignored){
                //bad file
            }
        }

        return files;
    }

    /**
     * Same scan over AppConfig.PDF_TO_IMAGES_DIR, but it keeps only names ending in ".jpg" in any
     * letter case, so ".jpeg" or ".png" files are not listed.
     */
    private ArrayList<FileItem>loadPdfToImagesFiles() {
        File folder = new File(AppConfig.PDF_TO_IMAGES_DIR);
        if (!folder.exists())
            folder.mkdir();

        File[] dirFiles = folder.listFiles();
        ArrayList<FileItem>files = new ArrayList<>();
        FileItem fileItem;

        for (File file : dirFiles) {
            try {
                String extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
                if (extension.equalsIgnoreCase(".jpg") && file.exists()) {
                    fileItem = new FileItem();
                    fileItem.setFile(file);
                    fileItem.setSelected(false);
                    files.add(fileItem);
                }
            }catch (Exception ignored){
                //bad file
            }
        }

        return files;
    }



    /**
     * Sets the title, then pushes the header content down by the height getStatusBarHeight
     * returns.
     */
    private void setupToolbar(){
        tvToolbarTitle.setText(getString(R.string.my_work));
        setupStatusBar();
        clTop.setPadding(0, getStatusBarHeight(this),0,0);
    }

    /**
     * The activity acts as its own BaseView.
     */
    @Override
    protected BaseView getPresenter() {
        return this;
    }

    /**
     * Reloads both ad types, the same as onResume does.
     */
    @Override
    public void refreshAds() {
        setupAds();
    }

    /**
     * Runs on every onResume, so a banner and an interstitial are requested each time the screen
     * returns to the front.
     */
    private void setupAds(){
        AdsUtils.loadBannerAd(rlAds,this);
        AdsUtils.loadInterstitialAd(this);
    }

    /**
     * deleteSelected is passed as the positive action; its View parameter is not used.
     */
    private void showDeleteConfirmation(){
        DialogUtils.showYesNoDialog(this,getString(R.string.delete_record),getString(R.string.delete_file),getString(R.string.delete), this::deleteSelected);
    }

    /**
     * The tab index maps to a fragment as 0 watermark, 1 signature, 2 images-to-PDF, 3 merge, 4
     * split, 5 PDF-to-images. Icons are hidden before the selection is cleared. The success
     * message follows the switch, so it also appears for an index outside 0 to 5, and any
     * exception skips it silently.
     */
    private void deleteSelected(View view) {
        try{
            switch (vpMyWork.getCurrentItem()){
                case 0:
                    WatermarkFragment.getInstance().deleteSelectedFiles();
                    hideActionButtons();
                    clearSelection();
                    break;
                case 1:
                    SignatureFragment.getInstance().deleteSelectedFiles();
                    hideActionButtons();
                    clearSelection();
                    break;
                case 2:
                    ImagesToPdfFragment.getInstance().deleteSelectedFiles();
                    hideActionButtons();
                    clearSelection();
                    break;
                case 3:
                    MergePdfFragment.getInstance().deleteSelectedFiles();
                    hideActionButtons();
                    clearSelection();
                    break;
                case 4:
                    SplitPdfFragment.getInstance().deleteSelectedFiles();
                    hideActionButtons();
                    clearSelection();
                    break;
                case 5:
                    PdfToImagesFragment.getInstance().deleteSelectedFiles();
                    hideActionButtons();
                    clearSelection();
                    break;
            }
            showMessage(getString(R.string.delete_successfully),true);
        }catch (Exception ignored){
        }
    }


    /**
     * Hides the icons before handing off to the current tab's fragment, and clears that tab's
     * selection afterwards. Unlike the delete and select-all paths, an exception here is not
     * caught.
     */
    private void shareSelected(){
        hideActionButtons();
        switch (vpMyWork.getCurrentItem()){
            case 0:
                WatermarkFragment.getInstance().shareSelectedFiles();
                break;
            case 1:
                SignatureFragment.getInstance().shareSelectedFiles();
                break;
            case 2:
                ImagesToPdfFragment.getInstance().shareSelectedFiles();
                break;
            case 3:
                MergePdfFragment.getInstance().shareSelectedFiles();
                break;
            case 4:
                SplitPdfFragment.getInstance().shareSelectedFiles();
                break;
            case 5:
                PdfToImagesFragment.getInstance().shareSelectedFiles();
                break;
        }
        clearSelection();
    }

    /**
     * Only tells the current tab's fragment to select all; the icons are not changed here.
     * Exceptions are printed and otherwise dropped.
     */
    private void selectAllOnCurrentTab(){
        try {
            switch (vpMyWork.getCurrentItem()){
                case 0:
                    WatermarkFragment.getInstance().selectAllFiles();
                    break;
                case 1:
                    SignatureFragment.getInstance().selectAllFiles();
                    break;
                case 2:
                    ImagesToPdfFragment.getInstance().selectAllFiles();
                    break;
                case 3:
                    MergePdfFragment.getInstance().selectAllFiles();
                    break;
                case 4:
                    SplitPdfFragment.getInstance().selectAllFiles();
                    break;
                case 5:
                    PdfToImagesFragment.getInstance().selectAllFiles();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Icon state with delete and share shown: ivUnCheckAll is shown and ivCheckAll hidden, so the
     * next tap on the checkbox selects all (see onClick).
     */
    public void showActionButtons() {
        LogUtils.debug("MyWork", "visibleDeleteView");
        ivDelete.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivCheckAll.setVisibility(View.INVISIBLE);
        ivUnCheckAll.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both checkbox icons and unselects files on the current tab only. Delete and share keep
     * their visibility, so callers that want them gone also call hideActionButtons.
     */
    public void clearSelection() {
        LogUtils.debug("MyWork", "unSelectAllItem");
        ivCheckAll.setVisibility(View.INVISIBLE);
        ivUnCheckAll.setVisibility(View.INVISIBLE);
        switch (vpMyWork.getCurrentItem()) {
            case 0:
                WatermarkFragment.getInstance().unselectAllFiles();
                break;
            case 1:
                SignatureFragment.getInstance().unselectAllFiles();
                break;
            case 2:
                ImagesToPdfFragment.getInstance().unselectAllFiles();
                break;
            case 3:
                MergePdfFragment.getInstance().unselectAllFiles();
                break;
            case 4:
                SplitPdfFragment.getInstance().unselectAllFiles();
                break;
            case 5:
                PdfToImagesFragment.getInstance().unselectAllFiles();
                break;
        }
    }

    /**
     * Shows ivCheckAll, whose tap clears the selection.
     */
    public void selectAll(){
        LogUtils.debug("MyWork", "selectAllItem");
        ivCheckAll.setVisibility(View.VISIBLE);
        ivUnCheckAll.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows ivUnCheckAll and hides ivCheckAll, the same checkbox state that showActionButtons
     * sets.
     */
    public void deselectFile(){
        LogUtils.debug("MyWork", "deSelectFile");
        ivCheckAll.setVisibility(View.INVISIBLE);
        ivUnCheckAll.setVisibility(View.VISIBLE);
    }


    /**
     * Posts through runOnUiThread, so callers on other threads can use it. The null check on
     * ivDelete skips the change when the bound fields are null, as after unbind. GONE, unlike the
     * INVISIBLE used elsewhere, also frees the icons' layout space.
     */
    public void hideActionButtons() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ivDelete!=null) {
                    ivDelete.setVisibility(View.GONE);
                    ivShare.setVisibility(View.GONE);
                    ivCheckAll.setVisibility(View.GONE);
                    ivUnCheckAll.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stops a load still in progress, so its callbacks don't build the pager after the screen
        // is left.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        // the interstitial ad is never shown here
        if (1 == 0)
            AdsUtils.showInterstitialAd(this);

        super.onBackPressed();
    }

    /**
     * ivCheckAll is the icon selectAll shows, and tapping it clears the selection; ivUnCheckAll is
     * the one showActionButtons and deselectFile show, and tapping it selects all on the tab.
     * Delete needs both storage permissions; without them the tap only requests them with code 123
     * and shows no confirmation.
     */
    @OnClick({R.id.ivBack, R.id.ivCheckAll,R.id.ivUnCheckAll, R.id.ivDelete, R.id.ivShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivCheckAll:
                clearSelection();
                break;
            case R.id.ivUnCheckAll:
                selectAllOnCurrentTab();
                break;
            case R.id.ivDelete:
                if(PermissionDialogs.hasPermissions(this,permissions))
                    showDeleteConfirmation();
                else
                    PermissionDialogs.requestPermissions(this,permissions,123);
                break;
            case R.id.ivShare:
                shareSelected();
                break;
        }
    }
}
