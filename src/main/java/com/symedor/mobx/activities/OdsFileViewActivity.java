/*
 * Shows the file whose path comes in the "file" extra: its name becomes the toolbar title, and the
 * inherited WebView loads a bundled HTML viewer with the encoded path as its query.
 */
package com.symedor.mobx.activities;

import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class OdsFileViewActivity extends WebViewBaseActivity{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String file = getIntent().getStringExtra("file");
        tvToolbarTitle.setText(new File(file).getName());
        try {
            // Only the characters of "UTF-8" are left as they are, so ':' and '/' become %3A and
            // %2F and the whole URL stays one query value.
            file = Uri.encode("file://" + file, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl("file:///android_asset/docviewer/index.html?file=" + file);
    }

}
