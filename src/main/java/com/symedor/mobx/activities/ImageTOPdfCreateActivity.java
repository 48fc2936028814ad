/*
 * btnSave checks the typed name, shows a progress dialog and subscribes to startPdfCreation.
 * generatePdf then runs on a new thread, where createPdfFile builds the document through
 * writePages and scaleToFit. It leaves its result in the outputFile and fileExists fields.
 * onComplete reads those fields back on the UI scheduler and either reports an existing name,
 * reports a failed build, or starts the viewer under request code 1234, whose return leads to
 * MainActivity. setupScreen must run in onCreate before any click, since it creates disposables
 * and schedulerProvider and fills the lists from the intent.
 */
package com.symedor.mobx.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.artifex.mupdf.mini.DocumentActivity;
import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtils;
import com.symedor.mobx.R;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.LogUtils.Logger;
import com.symedor.mobx.utils.view.cropview.BitmapLoader;
import com.symedor.mobx.utils.rx.AppSchedulerProvider;
import com.symedor.mobx.utils.rx.SchedulerProvider;
import com.symedor.mobx.gallery.model.SelectedImage;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds a PDF from the intent's images, one page per image, under AppConfig.IMAGES_TO_PDF_DIR
 * with the typed name, then opens it in DocumentActivity.
 */
public class ImageTOPdfCreateActivity extends BaseActivity implements BaseView {
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvLayoutFileName)
    TextInputLayout tvLayoutFileName;
    @BindView(R.id.tiEdtFileNameLast)
    TextInputEditText tiEdtFileNameLast;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    /**
     * Pages come from this list in order; readIntentExtras replaces the empty default only when
     * the extra is present.
     */
    ArrayList<SelectedImage> images = new ArrayList<>();
    ArrayList<String> sampleTexts = new ArrayList<>();
    ArrayList<SelectedImage> coverImages = new ArrayList<>();
    ArrayList<SelectedImage> logoImages = new ArrayList<>();
    ArrayList<SelectedImage> headerLogoImages = new ArrayList<>();
    String title;
    String subTitle;
    String author;
    String fileName;
    private String TAG = "ImageTOPdfCreateActivity";
    /**
     * Created in setupScreen and disposed in onDestroy; each save adds its subscription here.
     */
    private CompositeDisposable disposables;
    private SchedulerProvider schedulerProvider;
    // Storage Permissions variables
    private String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set on each save click and dismissed from both onNext and onComplete.
     */
    private Dialog progressDialog;
    /**
     * Written on the worker thread by generatePdf and read in onComplete. It holds the target path
     * even when the build failed.
     */
    private File outputFile;
    /**
     * Set by createPdfFile when the target already exists, and cleared in onComplete after the
     * message so the next save starts fresh.
     */
    private boolean fileExists;

    // Scales value down to fit inside toFit, keeping its aspect ratio
    private Point scaleToFit(Point value, Point toFit) {
        // Width is fitted first, then height, in integer math. For a 1000 by 2000 image and a 595
        // by 841 box, the width pass gives a height of 595*2000/1000 = 1190. That exceeds 841, so
        // the width becomes 1000*841/2000 = 420, and the result is 420 by 841.
        int width = value.x;
        int height = value.y;

        int fitWidth = toFit.x;
        int fitHeight = toFit.y;

        int scaledHeight;
        // A narrower image keeps its own width, so neither pass enlarges. A 300 by 200 image comes
        // back as 300 by 200.
        if (width > fitWidth) {
            scaledHeight = fitWidth * height / width;
        } else {
            scaledHeight = height;
            fitWidth = width;
        }
        if (scaledHeight > fitHeight) {
            fitWidth = width * fitHeight / height;
        } else {
            fitHeight = scaledHeight;
        }
        return new Point(fitWidth, fitHeight);
    }

    /**
     * Each image is decoded with a 2048 by 2048 bound passed to BitmapLoader, added as its own
     * page of pageSize, and drawn centered at the scaled size.
     */
    private void writePages(PDDocument document, PDRectangle pageSize) throws IOException {
        int i, l = images.size();
        // A bitmap that fails to decode ends the loop before its page is added, and images after
        // it get no pages.
        for (i = 0; i < l; i++) {
            Bitmap bitmap = BitmapLoader.loadBitmap(images.get(i).getPath(), 2048, 2048);
            if (bitmap == null)
                break;
            PDPage blankPage = new PDPage(pageSize);
            document.addPage(blankPage);
            PDPageContentStream contentStream = new PDPageContentStream(document, blankPage);
            // The bitmap is stored in the page as JPEG data, and the scaling uses that image's
            // pixel size.
            PDImageXObject image = JPEGFactory.createFromImage(document, bitmap);
            Point point = scaleToFit(new Point(image.getWidth(), image.getHeight()), new Point((int) pageSize.getWidth(), (int) pageSize.getHeight()));
            // Half the page size minus half the image size centers it. For a 420-wide image on an
            // A4 page, x is about 297.6 - 210 = 87.6 points.
            contentStream.drawImage(image, (pageSize.getWidth() / 2) - point.x / 2, pageSize.getHeight() / 2 - point.y / 2.0F, point.x, point.y);
            // Closing the stream writes the page content; this must happen before the next page is
            // added or the document is saved.
            contentStream.close();
        }
    }

    /**
     * Exceptions are caught here and end the stream with onComplete alone, so the observer's
     * onError is not reached from this method. onComplete has to tell success from failure through
     * outputFile and fileExists. "Done" is emitted even when createPdfFile failed inside its own
     * catch.
     */
    private void generatePdf(ObservableEmitter<String> emitter) throws Exception {
        try {
            outputFile = createPdfFile(fileName);
            emitter.onNext("Done");
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onComplete();
        }
    }

    /**
     * Returns a File for the target path whether the PDF was written, failed or already existed. A
     * caller must check exists() and fileExists, not null, to learn whether a new PDF was written.
     */
    private File createPdfFile(String fileName) {
        File root = new File(AppConfig.IMAGES_TO_PDF_DIR);
        // mkdirs also creates missing parent folders. Its result is not checked; if the folder is
        // missing, document.save fails and the catch below handles it.
        if (!root.exists()) {
            root.mkdirs();
        }
        // The path is IMAGES_TO_PDF_DIR, a separator, the name as given and ".pdf", so "report"
        // gives IMAGES_TO_PDF_DIR/report.pdf.
        String pdfPath = AppConfig.IMAGES_TO_PDF_DIR.concat(File.separator).concat(fileName).concat(".pdf");
        File destinationPdfFile = new File(pdfPath);
        boolean isPDFExist = destinationPdfFile.exists();
        // An existing file of the same name is left untouched and only flagged.
        if (!isPDFExist) {
            // try-with-resources closes the document on success and on failure.
            try (PDDocument document = new PDDocument()) {
                writePages(document, PDRectangle.A4);
                document.save(pdfPath);
                return new File(pdfPath);
            } catch (Exception e) {
                e.printStackTrace();
                // No part-written file is left to be opened.
                destinationPdfFile.delete();
            }
        } else {
            fileExists = true;
        }
        return new File(pdfPath);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupScreen() {
        initAds();
        tvToolbarTitle.setText(R.string.file_option);
        readIntentExtras();
        disposables = new CompositeDisposable();
        schedulerProvider = new AppSchedulerProvider();

    }

    /**
     * Each list or string keeps its default when its key is absent, so a missing image list leaves
     * an empty list and a document with no pages.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra(CommonUtils.imagesList)) {
            images = getIntent().getParcelableArrayListExtra(CommonUtils.imagesList);
        }
        if (getIntent().hasExtra(CommonUtils.strTitle)) {
            title = getIntent().getStringExtra(CommonUtils.strTitle);
        }
        if (getIntent().hasExtra(CommonUtils.strSubTitle)) {
            subTitle = getIntent().getStringExtra(CommonUtils.strSubTitle);
        }
        if (getIntent().hasExtra(CommonUtils.strAuthor)) {
            author = getIntent().getStringExtra(CommonUtils.strAuthor);
        }
        if (getIntent().hasExtra(CommonUtils.coverImagesList)) {
            coverImages = getIntent().getParcelableArrayListExtra(CommonUtils.coverImagesList);
        }
        if (getIntent().hasExtra(CommonUtils.imagesLogoList)) {
            logoImages = getIntent().getParcelableArrayListExtra(CommonUtils.imagesLogoList);
        }
        if (getIntent().hasExtra("sampleText")) {
            sampleTexts = getIntent().getStringArrayListExtra("sampleText");
        }
        if (getIntent().hasExtra(CommonUtils.imagesHeaderLogoList)) {
            headerLogoImages = getIntent().getParcelableArrayListExtra(CommonUtils.imagesHeaderLogoList);
        }
    }

    private Disposable startPdfCreation() {
        // PDF writing runs on a new thread. Callbacks arrive on the ui scheduler, where the dialog
        // is dismissed and the viewer started.
        return Observable
                .create(createPdfObservable())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.log(TAG, "onError");
                    }

                    @Override
                    public void onComplete() {
                        // On success the dialog was already dismissed in onNext. This call covers
                        // the path where generatePdf caught an exception and emitted no value.
                        if (progressDialog != null) progressDialog.dismiss();
                        try {
                            // fileExists stops the viewer from opening the older file that has the
                            // same name.
                            if (!fileExists) {
                                if (outputFile != null) {
                                    // A failed build was deleted in createPdfFile, so exists() is
                                    // false here and the failure message shows.
                                    if (outputFile.exists() && outputFile.getPath() != null) {
                                        Intent intent = new Intent(ImageTOPdfCreateActivity.this, DocumentActivity.class);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.putExtra("path", outputFile.getPath());
                                        intent.putExtra("app", true);
                                        intent.setData(Uri.fromFile(outputFile));
                                        // The viewer gets both the path extra and a file URI; its
                                        // return under 1234 is handled in onActivityResult.
                                        startActivityForResult(intent, 1234);
                                        AppPref.getInstance(ImageTOPdfCreateActivity.this).getValue("REMOVE_ADS_KEY", false);
                                        // the interstitial is never shown from here
                                        if (false)
                                            AdsUtils.showInterstitialAd(ImageTOPdfCreateActivity.this);
                                    } else {
                                        showMessage("The PDF could not be created");
                                    }
                                }
                            } else {
                                showMessage("File name already exist");
                                fileExists = false;
                            }
                        } catch (Exception e) {
                            showMessage("Error >> " + e.getMessage());
                        }
                        Logger.log(TAG, "onComplete");
                    }

                    @Override
                    public void onNext(String value) {
                        // Receives the single "Done" emitted before completion.
                        dismissProgressDialog(value);
                    }

                    public void dismissProgressDialog(String value) {
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                });

    }

    /**
     * The source calls generatePdf once per subscription, so every save click builds afresh.
     */
    private ObservableOnSubscribe<String> createPdfObservable() {
        return emitter -> generatePdf(emitter);
    }

    /**
     * Null, empty and whitespace-only text are rejected. For example "  " fails while " a "
     * passes, and the name is later used as typed, spaces included.
     */
    private boolean isFileNameValid() {
        if (tiEdtFileNameLast.getText() == null) {
            return false;
        } else if (tiEdtFileNameLast.getText().toString().isEmpty()) {
            return false;
        } else if (!tiEdtFileNameLast.getText().toString().trim().isEmpty()) {
            return true;
        }
        return false;
    }


    private void initAds() {
        AdsUtils.loadInterstitialAd(this);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_image_to_pdf_create;
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    public void refreshAds() {
        // The banner shows only once the consent key is set; the interstitial loads either way.
        boolean isConsentSet = AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false);
        if (isConsentSet) {
            AdsUtils.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        AdsUtils.loadInterstitialAd(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return under 1234, whatever its resultCode, moves on to MainActivity.
        if (requestCode == 1234) {
            Intent intent = new Intent(this, MainActivity.class);
            openActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.ivBack, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: {
                onBackPressed();
            }
            break;
            case R.id.btnSave: {
                // A valid name stores the text, shows the dialog and starts a build whose
                // subscription joins disposables. A further tap during a build starts another
                // build and replaces progressDialog.
                if (isFileNameValid()) {
                    fileName = tiEdtFileNameLast.getText().toString();
                    progressDialog = DialogUtils.showFileCreationDialog(this);
                    disposables.add(startPdfCreation());
                } else if (!isFileNameValid()) {
                    // An invalid name marks the field with the error text and focuses it; nothing
                    // is built.
                    tiEdtFileNameLast.setError(getString(R.string.file_name_error_msg));
                    tiEdtFileNameLast.requestFocus();
                }
            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    @Override
    protected void onDestroy() {
        // A PDF still being made when the screen goes no longer opens the viewer.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Same consent rule as refreshAds, applied before super.onResume. There is no interstitial
        // load here, because initAds does that in onCreate.
        boolean isConsentSet = AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false);
        if (isConsentSet) {
            AdsUtils.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
