/*
 * Shows a menu of PDF tools and sends each tap to the screen that does the work. Taps reach
 * onClick, pass a shared 1.5-second guard on lastClickTime, and then one of the open methods
 * builds an Intent. Most of them target SelectDocumentActivity with a file-format extra and a mode
 * extra, which tell it which files to list and where to send the chosen one. Merge opens
 * MergePdfActivity directly. The static fromSubScreen flag is shared with SelectDocumentActivity,
 * which sets it before opening the split or image screens, and this screen resets it when it is
 * created.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.symedor.mobx.R;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.AppConfig;
import com.symedor.mobx.utils.AppUtils;

public class PdfToolsActivity extends BaseActivity implements BaseView {
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Static so SelectDocumentActivity can set it without a reference to this screen; it becomes
     * true when a split is started from the picker and is read in onBackPressed. Its value
     * outlives any one instance until setupView resets it.
     */
    public static boolean fromSubScreen = false;
    /**
     * Time of the last accepted tool tap, in SystemClock.elapsedRealtime milliseconds. Starting at
     * 0 lets the first tap through once the device has been up for more than 1.5 seconds.
     */
    private long lastClickTime = 0L;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_pdf_tools;
    }

    private void setupView() {
        setupToolbar();
        // Reset on each creation so a true value left by an earlier visit does not carry into this
        // instance.
        fromSubScreen = false;
    }

    private void setupToolbar() {
        tvToolbarTitle.setText("PDF TOOLS");
        setupStatusBar();
        // Top padding equal to the status bar height keeps the toolbar title from being drawn
        // under the status bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);

        // Runs on each creation of this screen, before any tool can be opened from it.
        AppUtils.clearCacheDir();
        AppUtils.createAppDirs(this);
    }

    private void openSplitPdf() {
        Intent intent = new Intent(this, SelectDocumentActivity.class);
        intent.putExtra(AppConfig.EXTRA_FILE_FORMAT, "pdf");
        // The picker then lists only names ending in .pdf, and its onFileClick matches "splitPdf"
        // to open SplitPdfActivity with the chosen path.
        intent.putExtra(AppConfig.EXTRA_MODE, "splitPdf");
        openActivity(intent);

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        // interstitial display is disabled, this branch never runs
        if (1 == 0) {
            AdsUtils.showInterstitialAd(this);
        }
    }

    private void openMergePdf() {
        // Merge skips the picker, so no format or mode extras are passed.
        openActivity(new Intent(this, MergePdfActivity.class));

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        // interstitial display is disabled, this branch never runs
        if (1 == 0) {
            AdsUtils.showInterstitialAd(this);
        }
    }

    private void openTextToPdf() {
        Intent intent = new Intent(this, SelectDocumentActivity.class);
        intent.putExtra(AppConfig.EXTRA_FILE_FORMAT, "txt");
        // With format "txt" the picker lists .txt files, and mode "text" makes it convert the
        // chosen file with PdfFileUtils and open the resulting PDF in DocumentActivity. If the
        // conversion throws, the exception message is shown instead.
        intent.putExtra(AppConfig.EXTRA_MODE, "text");
        openActivity(intent);
    }

    private void openPdfToImage() {
        Intent intent = new Intent(this, SelectDocumentActivity.class);
        intent.putExtra(AppConfig.EXTRA_FILE_FORMAT, "pdf");
        // Mode "pdfImage" leads to ExtractedImagesActivity; the picker sets fromSubScreen to false
        // before opening it.
        intent.putExtra(AppConfig.EXTRA_MODE, "pdfImage");
        openActivity(intent);

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        // interstitial display is disabled, this branch never runs
        if (1 == 0) {
            AdsUtils.showInterstitialAd(this);
        }
    }

    private void openSignature() {
        Intent intent = new Intent(this, SelectDocumentActivity.class);
        intent.putExtra(AppConfig.EXTRA_FILE_FORMAT, "pdf");
        // Mode "signature" makes the picker open PdfSignatureActivity with the chosen file path
        // under "FILE_PATH".
        intent.putExtra(AppConfig.EXTRA_MODE, "signature");
        openActivity(intent);

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        // interstitial display is disabled, this branch never runs
        if (1 == 0) {
            AdsUtils.showInterstitialAd(this);
        }
    }

    private void openWatermark() {
        Intent intent = new Intent(this, SelectDocumentActivity.class);
        intent.putExtra(AppConfig.EXTRA_FILE_FORMAT, "pdf");
        // Mode "watermark" makes the picker open WatermarkActivity with the chosen file path under
        // "FILE_PATH".
        intent.putExtra(AppConfig.EXTRA_MODE, "watermark");
        openActivity(intent);

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        // interstitial display is disabled, this branch never runs
        if (1 == 0) {
            AdsUtils.showInterstitialAd(this);
        }
    }

    @Override
    protected BaseView getPresenter() {
        // The activity implements BaseView itself, so it returns itself as its presenter.
        return this;
    }

    @Override
    public void refreshAds() {
        // Same ad work as onResume. A banner loads only when ADS_CONSENT_SET_KEY is stored as
        // true, and the default is false, so with no stored value the banner area is hidden. An
        // interstitial is loaded in either case.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdsUtils.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }

        AdsUtils.loadInterstitialAd(this);
    }

    @Override
    public void onBackPressed() {
        if (!fromSubScreen) {
            AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
            // interstitial display is disabled, this branch never runs
            if (1 == 0) {
                AdsUtils.showInterstitialAd(this);
            }
        }

        super.onBackPressed();
    }

    @OnClick({R.id.ivBack, R.id.clMergePdf, R.id.clPdfToImage, R.id.clSignature, R.id.clSplitPdf, R.id.clTextToPdf, R.id.clWatermark})
    public void onClick(View view) {
        // All six tool cards share one lastClickTime, so a tap on any card within 1500 ms of the
        // last accepted tap is dropped; the back button has no such check. Example: taps at 10000
        // and 11200 give 1200 < 1500, so the second is ignored and lastClickTime stays 10000. A
        // tap at 11600 gives 1600 and passes.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.clWatermark:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                // Recorded before the next screen opens, so a quick second tap is rejected even
                // while that screen is still starting.
                lastClickTime = SystemClock.elapsedRealtime();
                openWatermark();
                break;
            case R.id.clSignature:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openSignature();
                break;
            case R.id.clPdfToImage:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openPdfToImage();
                break;
            case R.id.clTextToPdf:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openTextToPdf();
                break;
            case R.id.clMergePdf:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openMergePdf();
                break;
            case R.id.clSplitPdf:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openSplitPdf();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    @Override
    protected void onResume() {
        // A banner is requested on every resume while consent is stored, so coming back from a
        // tool screen loads a new one.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdsUtils.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }

        AdsUtils.loadInterstitialAd(this);
        super.onResume();
    }
}
