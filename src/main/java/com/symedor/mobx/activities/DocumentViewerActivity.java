/*
 * Opens one local file named by the FILE_PATH extra. It shows the file as a zoomable image or in a
 * WebView, depending on its extension, with a banner and an interstitial ad loaded. onCreate calls
 * initViews, and the order there matters: readIntentExtras sets filePath and file, which showFile
 * then uses. The toolbar offers back and share. Share sends the file in an ACTION_SEND intent with
 * a MIME type guessed from its name. refreshAds reloads both ads.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.symedor.mobx.R;
import com.symedor.mobx.constants.FileTypes;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;
import com.symedor.mobx.utils.PdfFileUtils;
import com.symedor.mobx.utils.view.PinchImageView;

import java.io.File;

public class DocumentViewerActivity extends BaseActivity implements BaseView {

    @BindView(R.id.ivBack)
    AppCompatImageView  ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView   tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar             tbMain;
    @BindView(R.id.pinchIv)
    PinchImageView      pinchIv;
    @BindView(R.id.wbFiles)
    WebView             wbFiles;
    @BindView(R.id.rlAds)
    RelativeLayout      rlAds;
    /**
     * Both are set once in readIntentExtras and read later by showFile and the share click.
     */
    private String      filePath;
    private File        file;

    private void shareFile(File fileName) {
        String mimeType = null;
        Uri intentSharedUri;
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName.getName());
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        if (mimeType == null) {
            mimeType = "*/*";
        }

        intentSharedUri = PdfFileUtils.getFileUri(fileName, this);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, intentSharedUri);
        startActivity(shareIntent);
    }

    private void initViews() {
        readIntentExtras();
        setupStatusBar();
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        setupAds();
        showFile();
    }

    private void showFile() {
        String extension = FileTypes.getExtension(filePath);
        if (FileTypes.IMAGE_EXTENSIONS.contains(extension)) {
            pinchIv.setVisibility(View.VISIBLE);
            Uri path = PdfFileUtils.getFileUri(file, this);
            pinchIv.setImageURI(path);
        } else if (FileTypes.WEB_VIEW_EXTENSIONS.contains(extension)) {
            wbFiles.setVisibility(View.VISIBLE);
            // A plain WebViewClient keeps navigation inside this WebView instead of handing links
            // to another app.
            wbFiles.setWebViewClient(new WebViewClient());
            wbFiles.loadUrl("file:///" + filePath);
        }
    }

    private void readIntentExtras() {
        // The back icon changes to the arrow only when the "app" extra is present and true.
        if (getIntent().hasExtra("app")) {
            if (getIntent().getBooleanExtra("app", false)) {
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_arrow));
            }
        }
        // FILE_PATH must be present, because new File(null) throws NullPointerException.
        filePath = getIntent().getStringExtra("FILE_PATH");
        file = new File(filePath);
        tvToolbarTitle.setText(file.getName());
    }

    private void setupAds() {
        AdsUtils.loadBannerAd(rlAds, this);
        AdsUtils.loadInterstitialAd(this);
    }

    //region Overridden classes
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_document_viewer;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onBackPressed() {
        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        if (1 == 0) {
            AdsUtils.showInterstitialAd(this);
        }
        super.onBackPressed();
    }
    //endregion

    //region ButterKnife click events
    @OnClick({R.id.ivBack, R.id.ivShare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // The toolbar back icon goes through onBackPressed, so it follows the same path as
                // the system back key.
                onBackPressed();
                break;
            case R.id.ivShare:
                // A fresh File is built from the same filePath that readIntentExtras stored.
                shareFile(new File(filePath));
                break;
        }
    }
    //endregion
}
