/*
 * Shows a splash screen that displays the version, may load an interstitial ad, waits on a
 * countdown, then checks the required permissions before opening the next screen. Three paths can
 * lead to checkPermissionsAndContinue: the timer finishing, the ad loading, or the ad failing and
 * then waiting 3 seconds. The permissionRequested and navigated flags let only one of those paths
 * request permissions or navigate. exitAllowed decides whether leaving the screen ends the whole
 * process: a back press or stop before navigation closes the app.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.module.storage.AppPref;
import com.symedor.mobx.R;
import com.symedor.mobx.interfaces.BaseView;
import com.symedor.mobx.utils.AppUtils;
import com.symedor.mobx.utils.PermissionDialogs;
import com.symedor.mobx.utils.LogUtils.Logger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements BaseView {
  /**
   * Guards navigateNext so the next screen opens at most once.
   */
  boolean navigated = false;
  @BindView(R.id.tvAppVersion)
  TextView tvAppVersion;
  InterstitialAd interstitialAd;
  /**
   * Set by computeDelay just before the countdown is created.
   */
  int delayMillis;
  CountDownTimer countDownTimer;
  // flag to allow exit from activity
  boolean exitAllowed = false;
  /**
   * Once set, later calls to checkPermissionsAndContinue return at once; the flow resumes through
   * the permission or settings callbacks.
   */
  boolean permissionRequested = false;

  @Override
  protected Integer getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected BaseView getPresenter() {
    return this;
  }

  @Override
  public void refreshAds() {
    // Restarts the splash flow from the countdown.
    startSplashTimer();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Code 1210 comes back here from the app settings screen, and the permission is checked again.
    if (requestCode == 1210) {
      if (PermissionDialogs.hasPermissions(SplashActivity.this, requiredPermissions)) {
        continueAfterPermission();
      } else {
        showPermissionRationale(requestCode,
                getString(R.string.contact_permission_msg),
                getString(R.string.allow_read_phone_state_permission_text_2));
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Before navigation, back press ends the process through exitApp.
    if (!exitAllowed) {
      exitApp();
    }
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //ads
    boolean removeAds = true;
    AppPref.getInstance(SplashActivity.this).getValue("REMOVE_ADS_KEY", true);
    if (removeAds || AppPref.getInstance(SplashActivity.this).getValue("IS_PURCHASE_PENDING", true)) {
      checkPurchases();
    }
    // The stored install source is read later by computeDelay, loadAdRequest and navigateNext.
    AppPref.getInstance(SplashActivity.this).setValue("IS_FROM_PLAY_STORE",
            AppUtils.isInstalledFromPlayStore(SplashActivity.this));
    //splash session
    if (!AppUtils.isNetworkAvailable(SplashActivity.this)) {
      // When offline, the ad consent check is skipped and the countdown starts directly.
      startSplashTimer();
    } else {
      boolean consentSet = AppPref.getInstance(SplashActivity.this).getValue("ADS_CONSENT_SET_KEY", true);
      if (!consentSet) {
        AppPref.getInstance(SplashActivity.this).getValue("REMOVE_ADS_KEY", true);
        if (!removeAds) {
          return;
        }
      }
      startSplashTimer();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 1210) {
      List<String> grantedPermissionList = new ArrayList<>();
      // Collects the granted names. All granted with a non-empty result continues; for example, 1
      // of 2 granted gives 1 != 2 and shows the rationale. An empty result (request cancelled)
      // gives 0 == 0 but does nothing.
      for (int i = 0; i < grantResults.length; i++) {
        int grantResult = grantResults[i];
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
          grantedPermissionList.add(permissions[i]);
        }
      }
      if (grantedPermissionList.size() == grantResults.length) {
        if (grantResults.length > 0) {
          continueAfterPermission();
        }
      } else {
        showPermissionRationale(requestCode,
                getString(R.string.contact_permission_msg),
                getString(R.string.allow_read_phone_state_permission_text_2));
      }
    }
  }

  @Override
  protected void onStop() {
    // Stopping before navigation, for example by going home, also exits the app.
    if (!exitAllowed) {
      exitApp();
    }
    super.onStop();
  }

  /**
   * Shows the app version, prepares the interstitial ad and starts the splash countdown.
   * When the countdown finishes, the permission check runs and then the next screen opens.
   * Does nothing if {@link #tvAppVersion} is not bound.
   */
  private void startSplashTimer() {
    if (tvAppVersion != null) {
      showVersion();
      loadInterstitial();
      loadAdRequest();
      computeDelay();
      // The tick interval is 1 second, but only onFinish acts.
      countDownTimer = new CountDownTimer(delayMillis, 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
          checkPermissionsAndContinue();
        }
      }.start();
    }
  }

  private void computeDelay() {
    // Picks the wait: 3 s in the first branch, otherwise 15 s. Being offline or installed outside
    // the Play Store always forces 3 s.
    boolean removeAds = true;
    AppPref.getInstance(SplashActivity.this).getValue("REMOVE_ADS_KEY", true);
    if (removeAds) {
      delayMillis = 3_000;
    } else {
      delayMillis = 15_000;
    }
    if (!AppUtils.isNetworkAvailable(SplashActivity.this)) {
      delayMillis = 3_000;
    }
    if (!AppPref.getInstance(SplashActivity.this).getValue("IS_FROM_PLAY_STORE", true)) {
      delayMillis = 3_000;
    }
  }

  private void loadInterstitial() {
    // The interstitial is created only when the consent flag is set (default false); otherwise
    // interstitialAd stays null, and later ad steps skip.
    boolean isConsentSet = AppPref.getInstance(SplashActivity.this).getValue("ADS_CONSENT_SET_KEY", false);
    if (isConsentSet) {
      interstitialAd = new InterstitialAd(SplashActivity.this);
      interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
      interstitialAd.setAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
          // On failure the countdown stops, and the flow continues 3 seconds later through
          // onAdDone.
          cancelTimer();
          new Handler().postDelayed(() -> onAdDone(), 3_000);
        }

        @Override
        public void onAdLoaded() {
          // A loaded ad stops the countdown and continues at once, without waiting for the full
          // delay.
          cancelTimer();
          checkPermissionsAndContinue();
        }

        private void onAdDone() {
          cancelTimer();
          checkPermissionsAndContinue();
        }
      });

    }
  }

  private void navigateNext() {
    if (!navigated) {
      navigated = true;
      // DemoActivity opens only when offline and isStatusChanged is set (default false); otherwise
      // the main screen opens.
      if (!AppUtils.isNetworkAvailable(SplashActivity.this) && AppPref.getInstance(SplashActivity.this).getValue("isStatusChanged", false)) {
        startActivity(new Intent(SplashActivity.this, DemoActivity.class));
        finish();
      } else {
        openActivity(new Intent(SplashActivity.this, MainActivity.class));
      }
      //ad show
      if (AppPref.getInstance(SplashActivity.this).getValue("IS_FROM_PLAY_STORE", false)) {
        if (interstitialAd != null) {
          if (interstitialAd.isLoaded()) {
            interstitialAd.show();
          }
        }
      }
      // Set before finish so the onStop that follows does not end the process.
      exitAllowed = true;
      finish();
    }
  }

  private void cancelTimer() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      // Nulling the timer makes repeated calls no-ops.
      countDownTimer = null;
    }
  }

  private void showVersion() {
    tvAppVersion.setText(getString(R.string.version) + "1.0.0");
  }

  private void loadAdRequest() {
    // An ad is requested only for Play Store installs with an interstitial created.
    if (AppPref.getInstance(SplashActivity.this).getValue("IS_FROM_PLAY_STORE", false)) {
      if (interstitialAd != null) {
        AdRequest adRequest;
        boolean shouldShowNonPersonalizeAds =
                AppPref.getInstance(SplashActivity.this).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false);
        if (shouldShowNonPersonalizeAds) {
          Bundle extras = new Bundle();
          // With AdMob, the npa extra set to "1" asks for non-personalized ads.
          extras.putString("npa", "1");
          adRequest =
                  new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
          Logger.printLog("Non personalize", "Non personalize");
        } else {
          adRequest = new AdRequest.Builder().build();
        }
        interstitialAd.loadAd(adRequest);
      }
    }
  }

  private void checkPermissionsAndContinue() {
    if (permissionRequested) return;
    // With no required permissions, navigation goes ahead directly.
    if (requiredPermissions.length > 0) {
      if (PermissionDialogs.hasPermissions(SplashActivity.this, requiredPermissions)) {
        navigateNext();
      } else {
        permissionRequested = true;
        PermissionDialogs.dismissDialog();
        PermissionDialogs.requestPermissions(SplashActivity.this, requiredPermissions, 1210);
      }
    } else {
      navigateNext();
    }
  }

  private void continueAfterPermission() {
    navigateNext();
  }

  private void requestPermissionOrContinue(int requestCode, View view) {
    // When no rationale is to be shown, the user is sent to app settings, and the result returns
    // to onActivityResult under the same code.
    if (!PermissionDialogs.shouldShowRationale(SplashActivity.this, requiredPermissions)) {

      // No rationale to show: let the user grant it in the app settings
      AppUtils.openAppSettings(SplashActivity.this, requestCode);

      // Allows the stop caused by opening settings without killing the process.
      exitAllowed = true;

    } else {

      PermissionDialogs.requestPermissions(SplashActivity.this, requiredPermissions, requestCode);
    }
  }

  private void showPermissionRationale(
          int requestCode, String title, String message) {
    PermissionDialogs.dismissDialog();
    PermissionDialogs.showPermissionDialog(
            SplashActivity.this,
            title,
            message,
            view -> requestPermissionOrContinue(requestCode, view),
            view -> onRationaleDismissed(view));
  }

  private void onRationaleDismissed(View view) {
    // Dismissing the rationale still goes on to the next screen without the permission.
    continueAfterPermission();
  }

  private void exitApp() {

    // Moves the task to the back, finishes, and then ends the process.
    moveTaskToBack(true);

    finish();

    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(0);
  }
}
