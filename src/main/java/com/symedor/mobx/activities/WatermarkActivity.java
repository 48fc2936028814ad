/*
 * Lets the user style a text watermark, preview it as a sticker over the first page of a PDF, and
 * then stamp it onto all pages or chosen pages of a new copy that is opened in a viewer. The
 * styling controls change edWaterMarkMessage directly and mirror their state into fields
 * (textColor, fontIndex, bold, italic and the three shadow values). Those fields are read again
 * when the preview sticker is built. The "next" button validates the page input and runs
 * renderPreview on a new thread. "Save" runs applyWatermark, which turns the sticker view into a
 * PNG, draws it on the chosen pages, writes outputFile and opens it. The previewed and
 * discardConfirmed flags decide what the back button does.
 */
package com.symedor.mobx.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.symedor.mobx.adapter.FontTypeListAdapter;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.DialogUtils;
import com.symedor.mobx.utils.LogUtils.Logger;
import com.symedor.mobx.utils.rx.AppSchedulerProvider;
import com.symedor.mobx.utils.rx.SchedulerProvider;
import com.symedor.mobx.utils.view.TextSticker;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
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
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as its own BaseView presenter, since getPresenter returns this, so refreshAds calls back
 * into loadAds.
 */
public class WatermarkActivity extends BaseActivity implements BaseView {
    private String logTag = "WatermarkActivity";
    /**
     * A resolved color int, not a resource id, used for the text, its shadow and the preview
     * sticker's fill.
     */
    private int textColor;
    /**
     * Position in AppConfig.COLOR_LIST, highlighted in the color list at start and replaced by
     * applyTextColor.
     */
    private int colorIndex = 4;
    /**
     * Index into AppUtils.listFontFiles; starts at 0 and changes only in applyTypeface, so the
     * bold and italic toggles and the preview sticker reuse the last picked font.
     */
    private int fontIndex;
    /**
     * The three shadow values mirror their seek bars and are always passed together to
     * setShadowLayer, so moving one bar keeps the other two values.
     */
    private int shadowRadius;
    private int shadowPositionX;
    private int shadowPositionY;
    private int defaultColor;
    private boolean bold;
    private boolean italic;
    /**
     * Taken from the FILE_PATH extra in setupToolbar; both the preview and the save load the PDF
     * from it.
     */
    private File sourceFile;
    /**
     * Set by applyWatermark on the background thread and read by the save observer's onComplete to
     * open the viewer.
     */
    private File outputFile;
    /**
     * PNG of the sticker view written by saveWatermarkImage; applyWatermark draws this file onto
     * the pages.
     */
    private File watermarkFile;
    /**
     * Kept so that showToast can cancel the message still on screen.
     */
    private Toast toast;
    private Dialog progressDialog;
    private SchedulerProvider schedulerProvider;
    /**
     * Holds the preview and save pipelines so that a confirmed back press can cancel both.
     */
    private CompositeDisposable disposables;
    /**
     * True after a preview completes; the save layout is then showing, and back returns to editing
     * instead of leaving.
     */
    private boolean previewed;
    /**
     * Set by the discard dialog so that the next onBackPressed call takes the leaving branch.
     */
    private boolean discardConfirmed;
    private boolean skipAds;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    /**
     * Shows the rendered first page underneath the sticker.
     */
    @BindView(R.id.ivBitmap)
    AppCompatImageView ivBitmap;
    /**
     * Holds the one watermark sticker; saveWatermarkImage stamps the bitmap this view creates.
     */
    @BindView(R.id.svDrawImage)
    StickerView svDrawImage;
    @BindView(R.id.tvSave)
    AppCompatTextView tvSave;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.spinnerFontSize)
    Spinner spinnerFontSize;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.edWaterMarkMessage)
    AppCompatEditText edWaterMarkMessage;
    @BindView(R.id.sbShadowPositionY)
    SeekBar sbShadowPositionY;
    @BindView(R.id.sbShadowPositionX)
    SeekBar sbShadowPositionX;
    @BindView(R.id.sbShadow)
    SeekBar sbShadow;
    @BindView(R.id.cbItalic)
    AppCompatCheckBox cbItalic;
    @BindView(R.id.cbBold)
    AppCompatCheckBox cbBold;
    @BindView(R.id.rvColorList)
    CustomRecyclerView rvColorList;
    @BindView(R.id.rvFontType)
    CustomRecyclerView rvFontType;
    @BindView(R.id.tvPageNumber)
    AppCompatTextView tvPageNumber;
    @BindView(R.id.edtPageNumber)
    AppCompatEditText edtPageNumber;
    @BindView(R.id.tvHint)
    AppCompatTextView tvHint;
    @BindView(R.id.rgPage)
    RadioGroup rgPage;
    @BindView(R.id.rbAllPage)
    AppCompatRadioButton rbAllPage;
    @BindView(R.id.rbSpecificPage)
    AppCompatRadioButton rbSpecificPage;
    @BindView(R.id.clWatermark)
    ConstraintLayout clWatermark;
    @BindView(R.id.clWaterSave)
    ConstraintLayout clWaterSave;
    @BindView(R.id.tvFilePath)
    AppCompatTextView tvFilePath;
    @BindView(R.id.tvNextWaterMark)
    AppCompatTextView tvNextWaterMark;
    @BindView(R.id.tvMessage)
    AppCompatTextView tvMessage;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_watermark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view and listener setup happens in initialize, after the base activity has been
        // created.
        initialize();
    }

    /**
     * Pads the toolbar by the status bar height so the title sits below it, and stores the path of
     * the file to watermark.
     */
    private void setupToolbar() {
        tvToolbarTitle.setText("PDF WATERMARK");
        setupStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        if (getIntent() != null) {
            sourceFile = new File(getIntent().getStringExtra("FILE_PATH"));
            tvFilePath.setText(sourceFile.getAbsolutePath());
        }
    }

    /**
     * setupToolbar runs first so sourceFile is set. The disposables and the scheduler provider are
     * created before any click can start a pipeline.
     */
    private void initialize() {
        setupToolbar();
        setupPageSelection();
        AppUtils.createAppDirs(this);
        setupFontSizeSpinner();
        setupColorList();
        setupFontList();
        loadAds();
        // The message starts in R.color.color_5, set here apart from the colorIndex highlight.
        defaultColor = getResources().getColor(R.color.color_5);
        textColor = defaultColor;
        edWaterMarkMessage.setTextColor(textColor);
        cbBold.setOnCheckedChangeListener(this::onBoldToggled);
        cbItalic.setOnCheckedChangeListener(this::onItalicToggled);
        setupShadowControls();
        disposables = new CompositeDisposable();
        schedulerProvider = new AppSchedulerProvider();
    }

    /**
     * Shows the page-number input and its hint only while "specific page" is checked; the two
     * separate checks handle each radio button in turn.
     */
    private void setupPageSelection() {
        rgPage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbSpecificPage.isChecked()) {
                    tvPageNumber.setVisibility(View.VISIBLE);
                    edtPageNumber.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                }
                if (rbAllPage.isChecked()) {
                    tvPageNumber.setVisibility(View.GONE);
                    edtPageNumber.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each listener stores its own value and then reapplies the whole shadow layer with the text
     * color. For example, radius 5, X 3 and Y 0 give setShadowLayer(5, 3, 0, textColor).
     */
    private void setupShadowControls() {
        sbShadowPositionY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowPositionY = progress;
                edWaterMarkMessage.setShadowLayer(shadowRadius, shadowPositionX, shadowPositionY, textColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbShadowPositionX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowPositionX = progress;
                edWaterMarkMessage.setShadowLayer(shadowRadius, shadowPositionX, shadowPositionY, textColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowRadius = progress;
                edWaterMarkMessage.setShadowLayer(shadowRadius, shadowPositionX, shadowPositionY, textColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Fills the spinner with twelve fixed sizes and changes the message size live on each pick.
     */
    private void setupFontSizeSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.color_array, R.layout.item_spinner);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        ArrayList<Integer> fontSizeList = new ArrayList<Integer>();
        int[] fontSizeArray = {6, 8, 9, 10, 11, 12, 14, 18, 24, 30, 36, 48};
        for (int size : fontSizeArray) {
            fontSizeList.add(size);
        }
        ArrayAdapter<Integer> fontSizeAdapter = new ArrayAdapter<Integer>(this, R.layout.item_spinner, fontSizeList);
        fontSizeAdapter.setDropDownViewResource(R.layout.item_spinner);
        spinnerFontSize.setAdapter(fontSizeAdapter);
        spinnerFontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (edWaterMarkMessage != null) {
                    // The selected item is an Integer, read back through its string;
                    // TextView.setTextSize with one argument uses sp units.
                    edWaterMarkMessage.setTextSize(Integer.valueOf(spinnerFontSize.getSelectedItem().toString()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position 7 of fontSizeArray is 18.
        spinnerFontSize.setSelection(7);
        if (edWaterMarkMessage != null) {
            edWaterMarkMessage.setTextSize(24);
        }
    }

    /**
     * A click on a color passes its position to applyTextColor.
     */
    private void setupColorList() {
        ColorListAdapter colorListAdapter = new ColorListAdapter(this, false, position -> {
            applyTextColor(position);
        });
        rvColorList.setAdapter(colorListAdapter);
        colorListAdapter.setColors(AppConfig.COLOR_LIST);
        colorListAdapter.setSelectedPosition(colorIndex);
    }

    /**
     * The adapter shows names from AppUtils.listFontFiles, and applyTypeface indexes the same list
     * again, so a clicked position picks the font shown there.
     */
    private void setupFontList() {
        AssetManager am = getAssets();
        FontTypeListAdapter fontTypeListAdapter = new FontTypeListAdapter(this, am, position -> applyFont(am, position));
        rvFontType.setHasFixedSize(false);
        rvFontType.setAdapter(fontTypeListAdapter);
        fontTypeListAdapter.setFontNames(AppUtils.listFontFiles(am));
    }

    private void applyFont(AssetManager assetManager, int index) {
        applyTypeface(index, edWaterMarkMessage, assetManager);
    }

    /**
     * Cancelling the previous toast stops quick messages from queuing; each message appears
     * centered.
     */
    private void showToast(String text) {
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Loads the banner into rlAds and preloads an interstitial.
     */
    private void loadAds() {
        AdsUtils.loadBannerAd(rlAds, this);
        AdsUtils.loadInterstitialAd(this);
    }

    /**
     * Stores the index first, then loads "fonts/regular/<name>" from the assets and picks the
     * style from both flags: both set gives BOLD_ITALIC, one set gives BOLD or ITALIC, neither
     * gives NORMAL. Each call lists the fonts and creates the typeface again.
     */
    public void applyTypeface(Integer index, EditText editText, AssetManager am) {
        fontIndex = index;
        if (bold && italic) {
            editText.setTypeface(Typeface.createFromAsset(am,
                    "fonts/regular" + File.separator + AppUtils.listFontFiles(am)[index]), Typeface.BOLD_ITALIC);
        } else if (bold) {
            editText.setTypeface(Typeface.createFromAsset(am,
                    "fonts/regular" + File.separator + AppUtils.listFontFiles(am)[index]), Typeface.BOLD);
        } else if (italic) {
            editText.setTypeface(Typeface.createFromAsset(am,
                    "fonts/regular" + File.separator + AppUtils.listFontFiles(am)[index]), Typeface.ITALIC);
        } else {
            editText.setTypeface(Typeface.createFromAsset(am,
                    "fonts/regular" + File.separator + AppUtils.listFontFiles(am)[index]), Typeface.NORMAL);
        }
    }

    /**
     * Uses the same path and style mapping as applyTypeface, but for the preview sticker, and
     * leaves fontIndex unchanged.
     */
    public void applyStickerTypeface(Integer index, TextSticker sticker, AssetManager am) {
        if (bold && italic) {
            sticker.setTypeface(Typeface.createFromAsset(am,
                    "fonts/regular" + File.separator + AppUtils.listFontFiles(am)[index]), Typeface.BOLD_ITALIC);
        } else if (bold) {
            sticker.setTypeface(Typeface.createFromAsset(am,
                    "fonts/regular" + File.separator + AppUtils.listFontFiles(am)[index]), Typeface.BOLD);
        } else if (italic) {
            sticker.setTypeface(Typeface.createFromAsset(am,
                    "fonts/regular" + File.separator + AppUtils.listFontFiles(am)[index]), Typeface.ITALIC);
        } else {
            sticker.setTypeface(Typeface.createFromAsset(am,
                    "fonts/regular" + File.separator + AppUtils.listFontFiles(am)[index]), Typeface.NORMAL);
        }
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    public void refreshAds() {
        loadAds();
    }

    /**
     * Stores the flag, then reapplies the current font so the new style combination shows at once.
     */
    private void onBoldToggled(CompoundButton compoundButton, boolean b) {
        bold = b;
        applyTypeface(fontIndex, edWaterMarkMessage, getAssets());
    }

    private void onItalicToggled(CompoundButton compoundButton, boolean b) {
        italic = b;
        applyTypeface(fontIndex, edWaterMarkMessage, getAssets());
    }

    /**
     * Turns the color resource at the given position into a color int before applying it, and
     * records the position.
     */
    private void applyTextColor(int position) {
        textColor = ContextCompat.getColor(this, AppConfig.COLOR_LIST[position]);
        edWaterMarkMessage.setTextColor(textColor);
        colorIndex = position;
    }

    /**
     * The render runs on a new thread, and the observer callbacks run on the UI scheduler.
     * renderPreview signals onComplete after success and after an exception alike, so the switch
     * to the save layout happens in onComplete here.
     */
    private Disposable previewWatermark() {
        return Observable.create(createPreviewSubscriber())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {
                    public void dismissDialog(String value) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        dismissDialog(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(logTag, "onError");
                    }

                    // Hides the editing controls and "next", and shows the save panel, the save
                    // button and the message.
                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        previewed = true;
                        clWatermark.setVisibility(View.GONE);
                        clWaterSave.setVisibility(View.VISIBLE);
                        tvNextWaterMark.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                        tvMessage.setVisibility(View.VISIBLE);
                        Logger.log(logTag, "onComplete");
                    }
                });
    }

    /**
     * Runs applyWatermarkAsync on a new thread. A failure reaches onError, which dismisses the
     * dialog and shows a toast; success opens the saved file in the viewer.
     */
    private Disposable saveAndOpenDocument() {
        return Observable.create(createApplySubscriber())
                .observeOn(schedulerProvider.ui())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<String>() {
                    public void dismissDialog(String value) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(String value) {
                        dismissDialog(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(logTag, "onError");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        showToast("The watermarked PDF could not be saved");
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        SelectDocumentActivity.finishRequested = true;
                        Intent intent = new Intent(WatermarkActivity.this, DocumentActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        // The output path goes both as the "path" extra and as a file URI in the
                        // intent data.
                        intent.putExtra("path", outputFile.getPath());
                        intent.putExtra("app", true);
                        intent.setData(Uri.fromFile(outputFile));
                        // Request code 1234 is matched in onActivityResult, which leaves this
                        // screen once the viewer returns.
                        startActivityForResult(intent, 1234);
                        Logger.log(logTag, "onComplete");

                        AppPref.getInstance(WatermarkActivity.this).getValue("REMOVE_ADS_KEY", true);
                        // Interstitial ads are never shown here
                        if (false) {
                            AdsUtils.showInterstitialAd(WatermarkActivity.this);
                        }
                        // This screen finishes when the viewer returns, in onActivityResult.
                    }
                });
    }

    @OnClick({R.id.ivBack, R.id.tvNextWaterMark, R.id.tvSave})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvNextWaterMark:
                if (rbSpecificPage.isChecked()) {
                    // Pages are entered as comma-separated numbers, e.g. "1, 3" gives {1, 3}. A
                    // part that is not a number stops here with a toast.
                    String[] pages = edtPageNumber.getText().toString().split(",");
                    int[] pageNumbers = new int[0];
                    if (pages.length > 0) {
                        pageNumbers = new int[pages.length];
                    }
                    if (pages.length > 0) {
                        try {
                            for (int i = 0; i < pages.length; i++) {
                                pageNumbers[i] = Integer.parseInt(pages[i].trim());
                            }
                        } catch (NumberFormatException e) {
                            showToast("Please, Enter valid page number");
                            return;
                        }
                    }
                    // Loads the source only to count its pages. With 5 pages, an entry of "0, 6"
                    // is rejected on 0.
                    try (PDDocument countedDocument = PDDocument.load(sourceFile)) {
                        int pageCount = countedDocument.getPages().getCount();
                        for (int page : pageNumbers) {
                            // A number outside 1 to the page count stops here with a toast, before
                            // any preview starts.
                            if (page > pageCount || page < 1) {
                                showToast("Please, Enter valid page number");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // After trimming, a message of only spaces counts as empty and is rejected.
                if (edWaterMarkMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    showToast("Please, Enter valid watermark message");
                } else {
                    // The dialog is shown before subscribing; the pipeline's observer dismisses
                    // it.
                    progressDialog = DialogUtils.showFileCreationDialog(this);
                    disposables.add(previewWatermark());
                }
                break;
            case R.id.tvSave:
                // Save parses the page numbers again inside applyWatermark rather than here.
                progressDialog = DialogUtils.showFileCreationDialog(this);
                disposables.add(saveAndOpenDocument());
                break;
        }
    }

    /**
     * Wraps renderPreview as the subscribe action of the preview Observable.
     */
    private ObservableOnSubscribe<String> createPreviewSubscriber() {
        return observableEmitter -> renderPreview(observableEmitter);
    }

    /**
     * Runs on the background thread. It renders page index 0 whatever pages are selected, and
     * builds a TextSticker styled from the same fields as the edit field: text, size, font, color
     * and shadow.
     */
    private void renderPreview(ObservableEmitter<String> observableEmitter) {
        try (PDDocument document = PDDocument.load(sourceFile)) {
            PDFRenderer renderer = new PDFRenderer(document);
            Bitmap pageImage = renderer.renderImage(0);
            TextSticker sticker = new TextSticker(this);
            sticker.setText(edWaterMarkMessage.getText().toString());
            sticker.setTextSize(Integer.valueOf(spinnerFontSize.getSelectedItem().toString()));
            applyStickerTypeface(fontIndex, sticker, getAssets());
            sticker.setTextColor(textColor, textColor);
            sticker.setShadowLayer(shadowRadius, shadowPositionX, shadowPositionY, textColor);
            // Called after text and size are set, so the sticker is sized for the final content.
            sticker.resizeText();
            // The views are changed on the UI thread. Clearing first keeps exactly one sticker on
            // the view across repeated previews.
            runOnUiThread(() -> {
                ivBitmap.setImageBitmap(pageImage);
                svDrawImage.removeAllStickers();
                svDrawImage.addSticker(sticker);
            });
            // "Done" reaches onNext, which dismisses the progress dialog.
            observableEmitter.onNext("Done");
            observableEmitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            observableEmitter.onComplete();
        }
    }

    /**
     * Wraps applyWatermarkAsync as the subscribe action of the save Observable.
     */
    private ObservableOnSubscribe<String> createApplySubscriber() {
        return observableEmitter -> applyWatermarkAsync(observableEmitter);
    }

    /**
     * "Done" is emitted only when the watermarked file was written; a failure reaches onError.
     */
    private void applyWatermarkAsync(ObservableEmitter<String> observableEmitter) {
        try {
            applyWatermark(sourceFile);
            observableEmitter.onNext("Done");
            observableEmitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            observableEmitter.onError(e);
        }
    }

    /**
     * Writes the sticker view's bitmap as a timestamped PNG under IMAGE_FOLDER. The root folder is
     * created first because mkdir creates only one level. If the message is empty, watermarkFile
     * keeps whatever value it had before.
     */
    private void saveWatermarkImage() {
        if (!edWaterMarkMessage.getText().toString().equalsIgnoreCase("")) {
            File file = new File(AppConfig.ROOT_FOLDER);
            if (!file.exists()) {
                file.mkdir();
            }
            File imageFolder = new File(AppConfig.IMAGE_FOLDER);
            if (!imageFolder.exists()) {
                imageFolder.mkdir();
            }
            watermarkFile = new File(AppConfig.IMAGE_FOLDER, "watermark_" + System.currentTimeMillis() + ".png");
            // The stream is closed by try-with-resources; PNG is lossless, so the quality value
            // 100 has no effect.
            try (OutputStream fileOutputStream = new FileOutputStream(watermarkFile)) {
                Bitmap bitmap = svDrawImage.createBitmap();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                Logger.log(logTag, ">>> >>>> >>>>> " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (previewed) {
            DialogUtils.showDiscardDialog(this, "Are you sure want to discard your watermark position ?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewed = false;
                    clWatermark.setVisibility(View.VISIBLE);
                    clWaterSave.setVisibility(View.GONE);
                    tvNextWaterMark.setVisibility(View.VISIBLE);
                    tvSave.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.GONE);
                }
            });
        } else if (discardConfirmed) {
            // Disposing cancels a pending preview or save so that its observer no longer touches
            // the views.
            if (disposables != null && !disposables.isDisposed()) {
                disposables.dispose();
            }
            if (!skipAds) {
                AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
                // Interstitial ads are never shown here
                if (false) {
                    AdsUtils.showInterstitialAd(this);
                }
            }
            super.onBackPressed();
        } else {
            DialogUtils.showDiscardDialog(this, "Are you sure want to discard your watermark ?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    discardConfirmed = true;
                    skipAds = true;
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            openActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Runs on the background thread. With a source named "report.pdf" and time t, the output is
     * WATERMARK_DIR/watermark_t_report.pdf.
     */
    private void applyWatermark(File file) {
        String[] pageText = null;
        outputFile = new File(AppConfig.WATERMARK_DIR + "/watermark_" + System.currentTimeMillis() + "_" + file.getName());
        if (rbSpecificPage.isChecked()) {
            pageText = edtPageNumber.getText().toString().split(",");
        }
        int[] pages = new int[0];
        if (pageText != null) {
            pages = new int[pageText.length];
        }
        if (pageText != null) {
            for (int i = 0; i < pageText.length; i++) {
                // A part that is not a number throws outside the try below; applyWatermarkAsync
                // catches it and calls onError.
                pages[i] = Integer.parseInt(pageText[i].trim());
            }
        }
        // The PNG must exist before any page draws it.
        saveWatermarkImage();
        try (PDDocument document = PDDocument.load(file)) {
            if (rbSpecificPage.isChecked()) {
                // Page numbers entered by the user start at 1
                int page = 1;
                Iterator<PDPage> it = document.getPages().iterator();
                while (it.hasNext()) {
                    PDPage pdPage = it.next();
                    boolean pageFound = false;
                    // For example, with {1, 3} on a 4-page document, only pages 1 and 3 are
                    // stamped.
                    for (int pageNumber : pages) {
                        if (pageNumber == page) {
                            pageFound = true;
                        }
                    }
                    // The counter goes up after the match check, so each page is compared with its
                    // own 1-based number.
                    page++;
                    if (pageFound) {
                        // The PDFBox arguments append to the existing content, compress the stream
                        // and reset the graphics state. The page keeps its content, and the image
                        // is not moved by earlier transforms.
                        PDPageContentStream contentStream = new PDPageContentStream(document, pdPage, true, true, true);
                        // The image is drawn at the lower-left origin of the page, and a new image
                        // object is read from the PNG for each page.
                        contentStream.drawImage(PDImageXObject.createFromFileByExtension(watermarkFile, document), 0, 0);
                        contentStream.close();
                    }
                }
            } else {
                Iterator<PDPage> it = document.getPages().iterator();
                while (it.hasNext()) {
                    PDPage pdPage = it.next();
                    PDPageContentStream contentStream = new PDPageContentStream(document, pdPage, true, true, true);
                    contentStream.drawImage(PDImageXObject.createFromFileByExtension(watermarkFile, document), 0, 0);
                    contentStream.close();
                }
            }
            // The new file is written only after every page has been processed; any failure is
            // wrapped and rethrown so that the save reaches onError.
            document.save(outputFile);
        } catch (Exception e) {
            Logger.log(logTag, "Error >>  " + e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
