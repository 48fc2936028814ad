/*
 * Shows an exit-confirmation screen: "No" and the back key close only this screen, while "Yes"
 * calls finishAffinity to close this activity and those below it in the task. It can also show up
 * to four app promotions, which it reads as cached JSON from a file, parses with Gson and hands to
 * displayAds. displayAds draws distinct random indices into the parsed list and loads each chosen
 * logo and name into a slot. The click handlers reuse those stored indices to open a confirmation
 * dialog and then the entry's store URL. initView and the animation loading in onCreate must both
 * run before displayAds, which uses the views and the four Animation objects.
 */
package com.module.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtils;
import com.common.module.utils.FileUtils;
import com.google.gson.Gson;
import com.module.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExitActivity extends AppCompatActivity {

    AppCompatTextView tvNo, tvYes;
    RelativeLayout rlContent, rlExitActivityRoot;
    LinearLayout llAds1, llAds2, llAds3, llAds4;
    ImageView ivAds1, ivAds2, ivAds3, ivAds4;
    TextView tvAds1, tvAds2, tvAds3, tvAds4;

    Animation zoomAnimationIvAdd1, zoomAnimationIvAdd2, zoomAnimationIvAdd3, zoomAnimationIvAdd4;
    AdDataResponse adDataResponse;
    /**
     * Starts empty rather than null, so the size checks in the click handlers and displayAds work
     * before any data is parsed.
     */
    List<AdsOfThisCategory> lstAdsThisCategory = new ArrayList<>();
    /**
     * Indices into lstAdsThisCategory set by displayAds; a slot that displayAds does not fill
     * keeps its previous value, 0 by default.
     */
    int positionForAds1, positionForAds2, positionForAds3, positionForAds4;
    LinearLayout llHorizontal1, llHorizontal2;
    RelativeLayout rlPolicy;

    RelativeLayout rlAdLayout;


    /**
     * With a non-empty file, only the first data entry's ad list is used, and adDataResponse is
     * kept for the privacy link; with an empty file the list stays empty and displayAds hides the
     * ad area.
     */
    private void getServerData() {
        String ads = FileUtils.readDataFromFile(this);
        if (!TextUtils.isEmpty(ads)) {
            adDataResponse = new Gson().fromJson(ads, AdDataResponse.class);
            lstAdsThisCategory = adDataResponse.getData().get(0).getAdsOfThisCategory();
        }
        displayAds();
    }

    private void initView() {
        tvYes = findViewById(R.id.tvYes);
        tvNo = findViewById(R.id.tvNo);
        rlContent = findViewById(R.id.rlContent);
        rlExitActivityRoot = findViewById(R.id.rlExitActivityRoot);
        rlPolicy = findViewById(R.id.rlPolicy);
        ivAds1 = findViewById(R.id.ivAds1);
        tvAds1 = findViewById(R.id.tvAds1);
        llAds1 = findViewById(R.id.llAds1);
        ivAds2 = findViewById(R.id.ivAds2);
        tvAds2 = findViewById(R.id.tvAds2);
        llAds2 = findViewById(R.id.llAds2);
        ivAds3 = findViewById(R.id.ivAds3);
        tvAds3 = findViewById(R.id.tvAds3);
        llAds3 = findViewById(R.id.llAds3);
        ivAds4 = findViewById(R.id.ivAds4);
        tvAds4 = findViewById(R.id.tvAds4);
        llAds4 = findViewById(R.id.llAds4);
        llHorizontal2 = findViewById(R.id.llHorizontal2);
        rlAdLayout = findViewById(R.id.rlAdLayout);

        llHorizontal1 = findViewById(R.id.llHorizontal1);
        llHorizontal2 = findViewById(R.id.llHorizontal2);

        // finish closes only this screen, while finishAffinity also closes the activities beneath
        // it that share its task affinity.
        tvNo.setOnClickListener(view -> ExitActivity.this.finish());

        tvYes.setOnClickListener(view -> ExitActivity.this.finishAffinity());

        llAds1.setOnClickListener(view -> {
            // Positions exist only after displayAds has filled the list. With an empty list a tap
            // does nothing.
            if (lstAdsThisCategory.size() > 0) {
                openPlayStore(lstAdsThisCategory.get(positionForAds1));
            }
        });

        llAds2.setOnClickListener(view -> {
            if (lstAdsThisCategory.size() > 0) {
                openPlayStore(lstAdsThisCategory.get(positionForAds2));
            }
        });

        llAds3.setOnClickListener(view -> {
            if (lstAdsThisCategory.size() > 0) {
                openPlayStore(lstAdsThisCategory.get(positionForAds3));
            }
        });

        llAds4.setOnClickListener(view -> {
            if (lstAdsThisCategory.size() > 0) {
                openPlayStore(lstAdsThisCategory.get(positionForAds4));
            }
        });

        rlPolicy.setOnClickListener(view -> sendIntentToWebView());
    }

    /**
     * The store link is opened only from the listener passed to the dialog helper; an empty URL
     * does nothing, and any exception from starting the view intent is caught and ignored.
     */
    private void openPlayStore(AdsOfThisCategory adsOfThisCategory) {
        CommonUtils.showNavigateToPlaystoreDialog(this, adsOfThisCategory, v -> {
            if (!TextUtils.isEmpty(adsOfThisCategory.getPlayStoreUrl())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adsOfThisCategory.getPlayStoreUrl()));
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }

    private void sendIntentToWebView() {
        // Until server data has been parsed there is no privacy URL to pass, so the tap is
        // ignored.
        if (adDataResponse == null)
            return;

        Intent intent = new Intent(ExitActivity.this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adDataResponse.getPrivacyUrl());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this line
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        initView();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each ImageView gets its own Animation instance rather than sharing one.
        zoomAnimationIvAdd1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimationIvAdd2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimationIvAdd3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnimationIvAdd4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
    }

    @Override
    protected void onResume() {
        // the stored flag is read, but loading the ads is switched off
        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        if (1 == 0) {
            getServerData();
        }
        super.onResume();
    }

    /**
     * Slots 1 and 2 are filled for 2 or more entries, slots 3 and 4 for 4 or more. For example,
     * with 3 entries slots 1 and 2 get images, but the visibility branch below hides rlAdLayout.
     */
    public void displayAds() {
        rlAdLayout.setVisibility(View.VISIBLE);
        if (lstAdsThisCategory.size() >= 2) {
            positionForAds1 = getRandom();
            FileUtils.loadImageFromPath(ivAds1, lstAdsThisCategory.get(positionForAds1).getAppLogo(), lstAdsThisCategory.get(positionForAds1).getAppName(), tvAds1, this);

            positionForAds2 = getRandom();
            // Draws again until the index differs; with at least 2 entries a distinct index
            // exists. For example, with 5 entries and slot 1 at 2, a second draw of 2 is repeated.
            while (positionForAds1 == positionForAds2) {
                positionForAds2 = getRandom();
            }
            FileUtils.loadImageFromPath(ivAds2, lstAdsThisCategory.get(positionForAds2).getAppLogo(), lstAdsThisCategory.get(positionForAds2).getAppName(),
                    tvAds2, this);
        }

        if (lstAdsThisCategory.size() > 3) {
            positionForAds3 = getRandom();
            while ((positionForAds1 == positionForAds3) || (positionForAds2 == positionForAds3)) {
                positionForAds3 = getRandom();
            }
            FileUtils.loadImageFromPath(ivAds3, lstAdsThisCategory.get(positionForAds3).getAppLogo(), lstAdsThisCategory.get(positionForAds3).getAppName(), tvAds3, this);

            positionForAds4 = getRandom();
            while ((positionForAds1 == positionForAds4) || (positionForAds2 == positionForAds4) || (positionForAds3 == positionForAds4)) {
                positionForAds4 = getRandom();
            }
            FileUtils.loadImageFromPath(ivAds4, lstAdsThisCategory.get(positionForAds4).getAppLogo(), lstAdsThisCategory.get(positionForAds4).getAppName(), tvAds4, this);

        }

        // Exactly 2 entries show only the first row; 0, 1 or 3 entries fall to the last branch,
        // which hides the whole ad layout.
        if (lstAdsThisCategory.size() > 3) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.VISIBLE);
        } else if (lstAdsThisCategory.size() == 2) {
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        } else {
            rlAdLayout.setVisibility(View.GONE);
            llHorizontal1.setVisibility(View.VISIBLE);
            llHorizontal2.setVisibility(View.GONE);
        }
        // All four images are animated whether or not their slot was filled.
        ivAds1.startAnimation(zoomAnimationIvAdd1);
        ivAds4.startAnimation(zoomAnimationIvAdd4);
        ivAds2.startAnimation(zoomAnimationIvAdd2);
        ivAds3.startAnimation(zoomAnimationIvAdd3);
    }


    /**
     * Returns a uniform index from 0 to size − 1; for example, size 4 gives nextInt(4), which is 0
     * to 3. An empty list would make nextInt(0) throw, but displayAds calls this only when the
     * list holds at least 2 entries.
     */
    public int getRandom() {
        int min = 0;
        int max = lstAdsThisCategory.size() - 1;
        return new Random().nextInt((max - min) + 1) + min;
    }
}
