/*
 * Fills the screen with a WebView built in code and loads into it whatever address the launching
 * intent carries; nothing else is read or kept.
 */
package com.common.module.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page given in the extra "url".
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient makes followed links load in this view rather than open another
        // app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // With no extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
