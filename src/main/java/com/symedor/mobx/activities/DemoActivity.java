/*
 * Shows a promotion stored as JSON and lets the user follow it or skip it. populateViews runs from
 * onCreate after super.onCreate. It parses the stored text with Gson into adResponse and fills the
 * logo, description and labels from its ChangeStatus. The click handler reads that same
 * adResponse: tvNavigate opens the Play Store URL, and tvSkip moves on to MainActivity.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.symedor.mobx.R;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.PdfFileUtils;
import com.google.gson.Gson;

public class DemoActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView  tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView  tvDescription;
    /**
     * Set by populateViews and read again on each tvNavigate click, so clicks rely on
     * populateViews having run first.
     */
    AdDataResponse     adResponse;
    @BindView(R.id.tvNavigate)
    AppCompatTextView  tvNavigate;

    //region Methods
    private void populateViews() {
        String data = PdfFileUtils.readStoredData(this);
        adResponse = new Gson().fromJson(data, AdDataResponse.class);
        ChangeStatus changeStatus = adResponse.getChangeStatus();
        // A failed logo load is caught here so the text views below are still filled.
        try {
            Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        tvDescription.setText(changeStatus.getDescription());
        // The button text may hold two labels joined by "##". "Free##Install" splits into {"Free",
        // "Install"}: the first goes to tvName and the second to the button. "Install" (one part)
        // or "a##b##c" (three parts) puts the whole raw text on the button and leaves tvName
        // unchanged.
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] localAndTVNames = changeStatus.getButtonText().split("##");
            tvName.setText(localAndTVNames[0]);
            tvNavigate.setText(localAndTVNames[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    /**
     * An empty or null url does nothing. Any failure to start the view intent, such as no app that
     * can handle it, is swallowed.
     */
    private void openUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                final Intent intentToWoRedirect = new Intent(Intent.ACTION_VIEW);
                intentToWoRedirect.setData(Uri.parse(url));
                startActivity(intentToWoRedirect);
            }
        } catch (Exception ex) {
            // ignored
        }
    }

    private void openMainActivity() {
        // The comeFromDemo flag tells MainActivity where it came from. finish() removes this
        // screen, so back from MainActivity does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and all activities below it in the task, so back
        // leaves the app.
        finishAffinity();
    }
    //endregion

    //region Overriden Methods

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected BaseView getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateViews();
    }

    /**
     * The binding calls this no-argument overload before the View overload on each tvNavigate tap.
     * It does nothing.
     */
    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }
    //endregion

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSkip:
                openMainActivity();
                break;
            case R.id.tvNavigate:
                // The URL comes from the adResponse parsed in populateViews.
                openUrl(adResponse.getChangeStatus().getPlayStoreUrl());
                break;
        }
    }
}
