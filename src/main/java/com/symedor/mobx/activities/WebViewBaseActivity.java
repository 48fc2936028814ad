/*
 * Screen with a toolbar, a WebView and a banner area: BaseActivity binds the views and calls
 * refreshAds, which asks AdsUtils for a banner in rlAds, and this onCreate then pads the toolbar
 * and configures the WebView. No page is loaded in this class. The toolbar click just runs the
 * back action.
 */
package com.symedor.mobx.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.symedor.mobx.R;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AdsUtils;

/**
 * A screen that shows a page in a WebView under the toolbar. The page may read local files, as
 * the document viewer pages do.
 */
public class WebViewBaseActivity extends BaseActivity implements BaseView {
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_web_view_base;
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    @Override
    public void refreshAds() {
        AdsUtils.loadBannerAd(rlAds, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // Pads the toolbar below the transparent status bar that setupStatusBar lets the layout
        // draw under.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        // A plain WebViewClient keeps link navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
    }

    public void onClick(View view) {
        // Any click routed here acts as back, whatever view was tapped.
        onBackPressed();
    }
}
