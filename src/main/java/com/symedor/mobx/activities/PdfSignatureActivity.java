/*
 * Lets the user draw a signature, drag it onto a preview of the PDF named by the launching intent,
 * and stamp it into a new copy of that file. Next checks the drawing and any typed page list, then
 * on a new thread renders the first page and adds the signature as a draggable sticker. When that
 * stream completes, the screen switches to positioning mode and positionSet is set. Save then,
 * again on a new thread, writes the sticker layer as a PNG, draws it onto every page or only the
 * chosen pages, and saves a new PDF that is opened in a viewer; when the viewer returns,
 * MainActivity is opened and this screen finishes. The back key steps from positioning back to
 * drawing, and from drawing asks before leaving.
 */
package com.symedor.mobx.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.artifex.mupdf.mini.DocumentActivity;
import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.symedor.mobx.R;
import com.symedor.mobx.adapter.ColorListAdapter;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.LogUtils;
import com.symedor.mobx.utils.rx.AppSchedulerProvider;
import com.symedor.mobx.utils.rx.SchedulerProvider;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Pen color, page choice and the two steps (draw, then position and save) are kept in the fields
 * below; progressDialog and disposables are shared by the preview and save streams.
 */
public class PdfSignatureActivity extends BaseActivity implements BaseView {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvFilePath)
    AppCompatTextView tvFilePath;
    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;
    @BindView(R.id.rvColorList)
    CustomRecyclerView rvColorList;
    @BindView(R.id.rbAllPage)
    AppCompatRadioButton rbAllPage;
    @BindView(R.id.rbSpecificPage)
    AppCompatRadioButton rbSpecificPage;
    @BindView(R.id.rgPage)
    RadioGroup rgPage;
    @BindView(R.id.tvPageNumber)
    AppCompatTextView tvPageNumber;
    @BindView(R.id.edtPageNumber)
    AppCompatEditText edtPageNumber;
    @BindView(R.id.tvHint)
    AppCompatTextView tvHint;
    @BindView(R.id.clSign)
    ConstraintLayout clSign;
    @BindView(R.id.ivBitmap)
    AppCompatImageView ivBitmap;
    @BindView(R.id.svDrawImage)
    StickerView svDrawImage;
    @BindView(R.id.clSignSave)
    ConstraintLayout clSignSave;
    @BindView(R.id.clSignView)
    RelativeLayout clSignView;
    @BindView(R.id.tvSave)
    AppCompatTextView tvSave;
    @BindView(R.id.tvMessage)
    AppCompatTextView tvMessage;
    @BindView(R.id.tvNextSign)
    AppCompatTextView tvNextSign;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.svMain)
    ScrollView svMain;

    private String TAG = "PdfSignatureActivity";

    /**
     * Color int last applied to the pad; selectedColorIndex is its position in
     * AppConfig.colorPalette and stays 0 until a color is tapped.
     */
    private int penColor;
    private int selectedColorIndex;
    /**
     * Last toast shown, kept so showToast can cancel it before showing the next one.
     */
    private Toast toast;
    /**
     * Set by the discard dialog's confirm action; when true, the next onBackPressed leaves the
     * screen instead of asking again.
     */
    private boolean exitRequested;
    private boolean discardConfirmed;
    /**
     * Opened on the UI thread before a stream starts and dismissed from that stream's callbacks;
     * the preview and the save both store their dialog here.
     */
    private Dialog progressDialog;
    /**
     * Source PDF from the intent's FILE_PATH extra; it is only read, and the signed result goes to
     * signedPdfFile.
     */
    private File pdfFile;
    /**
     * Assigned on the worker thread in embedSignature and read on the UI thread in saveSignedPdf's
     * onComplete to open the viewer.
     */
    private File signedPdfFile;
    /**
     * PNG of the positioned signature written by saveSignatureImage and read back by PDFBox as the
     * image to stamp.
     */
    private File signatureImageFile;
    /**
     * Holds the preview and save subscriptions; created in initView and disposed when the screen
     * is left with back.
     */
    private CompositeDisposable disposables;
    private SchedulerProvider schedulerProvider;
    /**
     * True while the positioning layout is shown, from a completed preview until a back press
     * returns to drawing.
     */
    private boolean positionSet;

    /*
     * This method is to return the layout resource file
     * to populate content in this Activity
     */
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_pdf_signature;
    }

    /*
     * Returns this activity as its own view
     * */
    @Override
    protected BaseView getPresenter() {
        return this;
    }

    /*
     * This method is to refresh Ads
     */
    @Override
    public void refreshAds() {
        setupAds();
    }

    /*
     * Callback method for result from the document viewer
     * opened after the signed PDF is saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code used to start the viewer after saving; any result code,
        // including a cancel, leads to MainActivity and closes this screen.
        if (requestCode == 1234) {
            openActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    /*
     * onBackPressed() method to intercept user action
     */
    @Override
    public void onBackPressed() {
        // Three states: in positioning mode back asks to return to drawing; after a confirmed
        // discard it leaves; otherwise it asks before leaving.
        if (positionSet) {
            // Confirming only restores the drawing layout and the Next button; the strokes on the
            // pad are kept.
            DialogUtils.showDiscardDialog(PdfSignatureActivity.this, "Are you sure want to discard your signature position ?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positionSet = false;
                    clSign.setVisibility(View.VISIBLE);
                    clSignSave.setVisibility(View.GONE);
                    tvNextSign.setVisibility(View.VISIBLE);
                    tvSave.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.GONE);
                    clSignSave.setVisibility(View.GONE);
                }
            });
        } else if (exitRequested) {
            // Disposing stops any running preview or save from delivering its result to this
            // activity after it is gone.
            if (disposables != null && !disposables.isDisposed()) {
                disposables.dispose();
            }
            if (!discardConfirmed) {
                AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
                if (1 == 0) {
                    AdsUtils.showInterstitialAd(this);
                }
            }
            super.onBackPressed();
        } else {
            // Confirming sets both flags and calls onBackPressed again, which then takes the
            // exitRequested branch and leaves.
            DialogUtils.showDiscardDialog(PdfSignatureActivity.this, "Are you sure want to discard your signature ?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitRequested = true;
                    discardConfirmed = true;
                    onBackPressed();
                }
            });
        }
    }

    /*
     * This method is to set up action
     * when any color in color box is selected
     */
    private void applyPenColor(int parameter) {
        // parameter indexes AppConfig.colorPalette, which holds color resource ids; ContextCompat
        // turns the id into a color int. For example, index 2 sets the third palette entry as the
        // pen color.
        penColor = ContextCompat.getColor(this, AppConfig.colorPalette[parameter]);
        signaturePad.setPenColor(penColor);
        selectedColorIndex = parameter;
    }

    /*
     * This method is to show toast of given message
     */
    private void showToast(String message) {
        // Cancelling the previous toast keeps repeated validation messages from queuing one after
        // another.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /*
     * This method is triggered by butter knife
     * to listen touch event from the view
     */
    @OnClick({R.id.ivBack, R.id.ivClear, R.id.tvSave, R.id.tvNextSign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivClear:
                // Clear only empties the pad; the page choice and any sticker already placed are
                // left as they are.
                signaturePad.clear();
                break;
            case R.id.tvSave: {
                // Save is visible only in positioning mode, after the sticker has been placed; the
                // dialog is shown before the background work starts and is closed by the stream's
                // callbacks.
                progressDialog = DialogUtils.showFileCreationDialog(this);
                disposables.add(saveSignedPdf());
                break;
            }

            case R.id.tvNextSign: {
                // Next needs at least one stroke on the pad.
                if (signaturePad.isEmpty()) {
                    showToast("Please, Draw your signature");
                    return;
                }

                // The page list is checked only for Specific Page; with All Page checked, Next
                // goes straight to the preview.
                if (rbSpecificPage.isChecked()) {
                    String pageString = edtPageNumber.getText().toString().trim();

                    // The text is trimmed first, so input of only spaces counts as empty and is
                    // rejected.
                    if (pageString.equalsIgnoreCase("")) {
                        showToast("Please, Enter valid page number");
                        return;
                    } else {
                        // Entries are comma separated and each is trimmed before parsing, so "1,
                        // 3,5" gives 1, 3 and 5. "1,,3" or "1,a" fails to parse and is rejected.
                        // split drops trailing empties, so "1,3," is read as 1 and 3, and ","
                        // alone gives no entries, leaving nothing to check.
                        String[] pageArr = pageString.split(",");
                        int[] pageNumber = new int[0];
                        if (pageArr.length > 0) {
                            pageNumber = new int[pageArr.length];
                        }
                        if (pageArr.length > 0) {
                            try {
                                for (int i = 0; i < pageArr.length; i++) {
                                    pageNumber[i] = Integer.parseInt(pageArr[i].trim());
                                }
                            } catch (NumberFormatException ex) {
                                showToast("Please, Enter valid page number");
                                return;
                            }
                        }
                        // The file is opened here only to read its page count, and
                        // try-with-resources closes it again.
                        try (PDDocument document = PDDocument.load(pdfFile)) {
                            // Pages count from 1, so a 5-page file accepts 1 to 5 and rejects 0 and
                            // 6. If the file cannot be opened here, the count check is skipped and
                            // the preview still starts.
                            int pdfPageCount = document.getPages().getCount();
                            for (int pg : pageNumber) {
                                if (pg > pdfPageCount || pg < 1) {
                                    showToast("Please, Enter valid page number");
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
                // Reached for All Page or for a page list that passed the checks; the preview runs
                // on a new thread, and its subscription goes into disposables.
                progressDialog = DialogUtils.showFileCreationDialog(this);
                disposables.add(showSignedPreview());
            }
            break;
        }
    }

    /*
     * Setting up banner and interstitial Ads
     * on the content view
     */
    private void setupAds() {
        AdsUtils.loadBannerAd(rlAds, this);
        AdsUtils.loadInterstitialAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /*
     * This method is to set up Basic Views
     * and call other set-up methods
     */
    private void initView() {
        setupAds();
        setupToolbar();
        setupColorList();
        AppUtils.createAppDirs(this);
        // Choosing Specific Page shows the page field and hint, and choosing All Page hides them.
        // Typed text stays in the field but is ignored under All Page, because both readers check
        // rbSpecificPage first.
        rgPage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbSpecificPage.isChecked()) {
                    tvPageNumber.setVisibility(View.VISIBLE);
                    edtPageNumber.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                    // The scroll is posted so that it runs after the newly shown fields are laid
                    // out, which brings them into view.
                    svMain.post(new Runnable() {
                        @Override
                        public void run() {
                            svMain.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                if (rbAllPage.isChecked()) {
                    tvPageNumber.setVisibility(View.GONE);
                    edtPageNumber.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                }
            }
        });
        // Both are created before any click can reach onClick, which needs them to start a stream.
        disposables = new CompositeDisposable();
        schedulerProvider = new AppSchedulerProvider();
    }

    /*
     * Setting up content on the content view
     */
    private void setupToolbar() {
        tvToolbarTitle.setText("PDF SIGNATURE");
        setupStatusBar();
        // The toolbar is padded by the status bar height so that its content sits below the status
        // bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        if (getIntent() != null) {
            // The launching intent must carry FILE_PATH; that path is shown as given and is the
            // file every later step reads.
            pdfFile = new File(getIntent().getStringExtra("FILE_PATH"));
            tvFilePath.setText(pdfFile.getAbsolutePath());
        }

    }

    /*
     * Setting up the list of pen colors
     * with the currently selected color
     */
    private void setupColorList() {
        // The adapter passes back the tapped index, and applyPenColor resolves it. On creation the
        // selection mark uses selectedColorIndex, which is still 0, while the pad keeps its own
        // pen color until a color is tapped.
        ColorListAdapter colorAdapter = new ColorListAdapter(this, true,
                parameter -> applyPenColor(parameter));
        rvColorList.setAdapter(colorAdapter);
        colorAdapter.setColors(AppConfig.colorPalette);
        colorAdapter.setSelectedPosition(selectedColorIndex);
    }

    /*
     * This method is to insert signature
     * on the selected page of the PDF File
     * after user determined position of signature on the page
     */
    private void embedSignature(File documentFile) {
        // For example, source report.pdf gives signature_<millis>_report.pdf in
        // AppConfig.SIGNATURE_DIR, so each save makes a new file and the source file is not
        // changed.
        signedPdfFile = new File(AppConfig.SIGNATURE_DIR + "/" + "signature_" + System.currentTimeMillis() + "_" + documentFile.getName());
        String[] pageArr = null;
        // The page list is parsed again from the field; it was checked when Next was tapped, and a
        // parse error here would reach signDocument as a failure.
        if (rbSpecificPage.isChecked()) {
            pageArr = edtPageNumber.getText().toString().split(",");
        }
        int[] pageNumber = new int[0];
        if (pageArr != null) {
            pageNumber = new int[pageArr.length];
        }
        if (pageArr != null) {
            for (int i = 0; i < pageArr.length; i++) {
                pageNumber[i] = Integer.parseInt(pageArr[i].trim());
            }
        }
        // The sticker layer is written to PNG before the PDF is opened, because that image file is
        // what PDFBox reads below.
        saveSignatureImage();
        try (PDDocument doc = PDDocument.load(documentFile)) {
            if (rbSpecificPage.isChecked()) {
                // count is the 1-based number of the page being visited. A page is signed when any
                // entered number equals it, so "2,2" stamps page 2 once, and a number past the
                // last page matches no page.
                int count = 1;
                Iterator<PDPage> pages = doc.getPages().iterator();
                while (pages.hasNext()) {
                    boolean signThis = false;
                    PDPage page = pages.next();
                    for (int aPageNumber : pageNumber) {
                        if (aPageNumber == count) {
                            signThis = true;
                        }
                    }
                    count++;
                    if (signThis) {
                        // Append mode keeps the page's existing content and draws on top of it;
                        // the last flag resets the graphics state, so earlier transforms on the
                        // page do not move or scale the image.
                        PDPageContentStream signatureProperties = new PDPageContentStream(doc, page, true, true, true);

                        // The PNG covers the whole sticker view, so the sticker's place inside it
                        // decides where the signature lands. PDFBox draws the image with its
                        // lower-left corner at the page origin, using its pixel width and height
                        // as the size in points.
                        signatureProperties.drawImage(PDImageXObject.createFromFileByExtension(signatureImageFile, doc), 0.0F, 0.0F);
                        signatureProperties.close();
                    }
                }
            } else {
                // All Page: the same image is drawn on each page in turn.
                for (PDPage page : doc.getPages()) {

                    PDPageContentStream signatureProperties = new PDPageContentStream(doc, page, true, true, true);

                    signatureProperties.drawImage(PDImageXObject.createFromFileByExtension(signatureImageFile, doc), 0.0F, 0.0F);
                    signatureProperties.close();
                }
            }
            // The result is saved to the new file before the document is closed. A failure in
            // this block goes on to signDocument, which reports it instead of opening the file.
            doc.save(signedPdfFile);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /*
     * This method is to add signature on the content view
     * so user can drag the signature to place it on the desired position
     */
    private void previewSignature(ObservableEmitter<String> emitter) throws Exception {
        // Only the first page (index 0) is rendered, whatever pages were chosen. With no scale
        // given, PDFBox renders at 72 dpi, so the bitmap's pixel size equals the page size in
        // points.
        try (PDDocument document = PDDocument.load(pdfFile)) {
            PDFRenderer renderer = new PDFRenderer(document);
            Bitmap bitmap = renderer.renderImage(0);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), signaturePad.getTransparentSignatureBitmap(true));
            // The views are changed on the UI thread. Old stickers are cleared so that tapping
            // Next again leaves only one signature to drag.
            runOnUiThread(() -> {
                ivBitmap.setImageBitmap(bitmap);
                svDrawImage.removeAllStickers();
                svDrawImage.addSticker(new DrawableSticker(drawable));
            });
            emitter.onNext("Done");
            emitter.onComplete();
        } catch (Exception e) {
            // A failure is only printed and the stream still completes, so onComplete switches to
            // positioning mode even when no page was rendered.
            e.printStackTrace();
            emitter.onComplete();
        }
    }

    /*
     * This method is to handle action
     * when user determines the position of signature
     * on the page and confirm for next step
     */
    private Disposable showSignedPreview() {
        // createPreviewSource runs previewSignature on a new thread for each subscription, while
        // the callbacks come back on the UI scheduler, where the views may be changed.
        return Observable.create(createPreviewSource())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onComplete() {
                        // This swaps the drawing layout for the positioning layout and replaces
                        // Next with Save; back then returns to drawing.
                        if (progressDialog != null) progressDialog.dismiss();
                        positionSet = true;
                        clSign.setVisibility(View.GONE);
                        clSignSave.setVisibility(View.VISIBLE);
                        tvNextSign.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                        tvMessage.setVisibility(View.VISIBLE);
                        clSignSave.setVisibility(View.VISIBLE);
                        LogUtils.log(TAG, "onComplete");
                    }

                    public void dismissProgress(String obj) {
                        if (progressDialog != null) progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(TAG, "onError");
                    }

                    @Override
                    public void onNext(String obj) {
                        // onNext closes the progress dialog as soon as the first page is shown,
                        // and onComplete dismisses it again.
                        dismissProgress(obj);
                    }
                });
    }

    /*
     * This method is to handle action
     * when user finally confirms to save the document
     * with the signature
     */
    private Disposable saveSignedPdf() {
        // Same threading as showSignedPreview, with signDocument as the work done on the new
        // thread.
        return Observable.create(createSaveSource())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) progressDialog.dismiss();
                        // Sets the static finishRequested flag on SelectDocumentActivity before
                        // the viewer is started.
                        SelectDocumentActivity.finishRequested = true;
                        Intent intent = new Intent(PdfSignatureActivity.this, DocumentActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        // The viewer receives the new file twice, as the path extra and as a file
                        // Uri in the data, under ACTION_VIEW; 1234 is the request code that
                        // onActivityResult waits for.
                        intent.putExtra("path", signedPdfFile.getPath());
                        intent.putExtra("app", true);
                        intent.setData(Uri.fromFile(signedPdfFile));
                        startActivityForResult(intent, 1234);
                        LogUtils.log(TAG, "onComplete");
                        AppPref.getInstance(PdfSignatureActivity.this).getValue("REMOVE_ADS_KEY", true);
                        if (1 == 0) {
                            AdsUtils.showInterstitialAd(PdfSignatureActivity.this);
                        }
                        // This activity finishes when the viewer returns, in onActivityResult, so
                        // the signing screen is not left on the back stack.
                    }

                    public void dismissProgress(String obj) {
                        if (progressDialog != null) progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(TAG, "onError");
                        // The dialog is closed on failure too, so it does not stay on screen when
                        // embedding fails.
                        if (progressDialog != null) progressDialog.dismiss();
                        showToast("The signed PDF could not be saved");
                    }

                    @Override
                    public void onNext(String obj) {
                        dismissProgress(obj);
                    }
                });
    }

    /*
     * This method is to embed the signature into the PDF
     * and report completion to the emitter
     */
    private void signDocument(ObservableEmitter<String> emitter) throws Exception {
        try {
            // "Done" is emitted only when the signed file was written; a failure reaches onError.
            embedSignature(pdfFile);
            emitter.onNext("Done");
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            // The caught exception is passed on unchanged, usually the RuntimeException that
            // embedSignature wraps around the PDFBox error.
            emitter.onError(e);
        }
    }

    /*
     * Source of Create or Modify document for next step(Preview)
     */
    private ObservableOnSubscribe<String> createPreviewSource() {
        // Each subscription makes a new previewSignature call on the thread chosen by subscribeOn.
        return emitter -> previewSignature(emitter);
    }

    /*
     * Source of Create or Modify document for final save
     */
    private ObservableOnSubscribe<String> createSaveSource() {
        // Each subscription makes a new signDocument call, so every Save tap embeds again and
        // writes a new file.
        return emitter -> signDocument(emitter);
    }

    /*
     * Writes the positioned signature as a PNG image
     * into the signature directory
     */
    private void saveSignatureImage() {
        // Nothing is written when the pad is empty, and signatureImageFile then keeps whatever
        // value it already had.
        if (!signaturePad.isEmpty()) {
            // ROOT_FOLDER is made before signatureDirPath because mkdir does not create missing
            // parent folders.
            File dir = new File(AppConfig.ROOT_FOLDER);
            if (!dir.exists()) dir.mkdir();
            dir = new File(AppConfig.signatureDirPath);
            if (!dir.exists()) dir.mkdir();
            // A millisecond timestamp gives each saved PNG its own name.
            signatureImageFile = new File(AppConfig.signatureDirPath, "sign_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(signatureImageFile)) {
                // The bitmap comes from the sticker view, not the pad, so it keeps the position
                // the user dragged to. PNG is lossless, so the quality argument of 100 has no
                // effect.
                Bitmap b = svDrawImage.createBitmap();
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (Exception e) {
                // A write failure is only printed, and embedding then goes on with the image file
                // as it is.
                e.printStackTrace();
            }
        }
    }
}
