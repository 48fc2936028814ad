/*
 * Loads ads under one ad unit id and skips all loading once the stored REMOVE_ADS_KEY flag is
 * true. The banner goes into a given layout that its listener shows or hides. The interstitial
 * lives in a static field shared by every caller and is requested again each time it closes, so
 * showInterstitialAd can find a loaded one next time.
 */
package com.symedor.mobx.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.module.storage.AppPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Banner and interstitial ads. The ad slot stays hidden until a banner loads, and for good once
 * the ads were removed.
 */
public class AdsUtils {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static InterstitialAd interstitialAd;

    public static void loadBannerAd(RelativeLayout adLayout, Activity activity) {
        // Hidden first, so the slot shows only after this call's banner loads and stays hidden
        // when ads are removed.
        adLayout.setVisibility(View.GONE);
        if (AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false)) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AD_UNIT_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLayout.setVisibility(View.GONE);
            }
        });
        // Cleared before adding, so repeated calls keep a single AdView in the slot.
        adLayout.removeAllViews();
        adLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(Activity activity) {
        if (AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false)) {
            return;
        }
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial when one has loaded; otherwise nothing happens. */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
