/*
 * Shows a set of file-format tiles. A tap stores the chosen format in fileType and, once both
 * storage permissions are held, starts SelectDocumentActivity with that format and the mode
 * "FileFormatScreen". If the permissions are missing, the request goes out under code 11. A
 * refusal brings up an explanation dialog whose button either asks again or opens app settings,
 * both under code 10. onRequestPermissionsResult and onActivityResult then call openSelectDocument
 * again with the stored fileType. Banner and interstitial ads are reloaded on every onResume and
 * from refreshAds.
 */
package com.symedor.mobx.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.symedor.mobx.utils.PermissionDialogs;

import java.util.ArrayList;
import java.util.List;

public class FormatFileActivity extends BaseActivity implements BaseView {

    /**
     * Static, so one flag is shared by every instance of this screen; initScreen sets it to false
     * on each onCreate, and onBackPressed reads it.
     */
    public static boolean interstitialShown;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    /**
     * Time of the last accepted tile tap, in elapsedRealtime milliseconds. Starting at zero lets
     * the first tap through as long as the device has been up for more than 1.5 seconds.
     */
    private long lastClickTime = 0;
    /**
     * Format of the last accepted tap, kept so the permission callbacks can reopen the selector
     * for the same format; null until a tile is tapped.
     */
    private String fileType;

    /**
     * Calls dismissDialog before showing a new dialog. The positive button hands the same
     * permissions and request code to retryPermission.
     */
    private void showPermissionDialog(int requestCode, String permissionTitle, String permissionMsg, String[] permissions) {
        PermissionDialogs.dismissDialog();
        PermissionDialogs.showPermissionDialog(this, permissionTitle, permissionMsg, v -> retryPermission(permissions, requestCode, v), FormatFileActivity::onDialogCancel);
    }

    /**
     * Does nothing, so after a cancel no request is made and the screen waits for another tile
     * tap.
     */
    private static void onDialogCancel(View view) {
        // No action on cancel
    }

    /**
     * When shouldShowRationale returns false, a repeated request is not sent; the app settings
     * screen opens under requestCode instead, and onActivityResult handles the return. Otherwise
     * the permissions are asked for again under the same code.
     */
    private void retryPermission(String[] permissions, int requestCode, View view) {
        if (!PermissionDialogs.shouldShowRationale(this, permissions)) {
            AppUtils.openAppSettings(this, requestCode);
        } else {
            PermissionDialogs.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Checked and requested together; the selector opens only when hasPermissions accepts this
     * whole array.
     */
    private String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Without the permissions, the request goes out under code 11, and onRequestPermissionsResult
     * calls back into this method once both are granted. That retry passes the field fileType, so
     * the field must already hold the format.
     */
    private void openSelectDocument(String fileType) {
        if (PermissionDialogs.hasPermissions(this, storagePermissions)) {
            Intent intent = new Intent(this, SelectDocumentActivity.class);
            intent.putExtra(AppConfig.EXTRA_FILE_FORMAT, fileType);
            intent.putExtra(AppConfig.EXTRA_MODE, "FileFormatScreen");
            openActivity(intent);
            AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
            // the interstitial is never shown from here
            if (false) AdsUtils.showInterstitialAd(this);

        } else {
            PermissionDialogs.requestPermissions(this, storagePermissions, 11);
        }
    }

    /**
     * Runs after super.onCreate; setupViews uses tbMain and tvToolbarTitle, which must be bound by
     * then.
     */
    private void initScreen() {
        setupViews();
        interstitialShown = false;
    }

    private void loadAds() {
        AdsUtils.loadBannerAd(rlAds, this);
        AdsUtils.loadInterstitialAd(this);
    }

    private void setupViews() {
        setupStatusBar();
        // Pads the toolbar top by the status bar height so its contents sit below the status bar.
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);
        tvToolbarTitle.setText("FORMAT FILES");
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_format_file;
    }

    @Override
    protected BaseView getPresenter() {
        return this;
    }

    /**
     * Does the same loads as loadAds, with no consent check, unlike ImageTOPdfCreateActivity.
     */
    @Override
    public void refreshAds() {
        AdsUtils.loadBannerAd(rlAds, this);
        AdsUtils.loadInterstitialAd(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the one used on the dialog and settings path. Settings answers without a
        // result, so the selector is retried once both permissions are held.
        if (PermissionDialogs.hasPermissions(this, storagePermissions)) {
            if (requestCode == 10) {
                openSelectDocument(fileType);
            }
        }
    }

    /**
     * True for a click within 1500 ms of elapsedRealtime after the last recorded one, which the
     * caller then ignores. elapsedRealtime is monotonic, so wall-clock changes do not affect it.
     */
    private boolean throttleClick() {
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1500L) {
            return true;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The ad step is tried only while the static flag is false; the back navigation itself
        // happens either way.
        if (!interstitialShown) {
            AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
            // the interstitial is never shown from here
            if (false) AdsUtils.showInterstitialAd(this);
        }
        super.onBackPressed();
    }

    /**
     * Each tile stores its format in fileType before calling openSelectDocument, so a permission
     * round trip can reuse it. Tiles accept one tap per 1500 ms: taps at 0 ms and 900 ms open the
     * selector once, and a tap at 1600 ms opens it again. Back is not throttled.
     */
    @OnClick({R.id.clPdfFile, R.id.clTextFile, R.id.clXmlFile, R.id.clPptFile, R.id.clDocFile,
            R.id.clHtmlFile, R.id.clJsonFile, R.id.clXlsFile, R.id.clCsvFile, R.id.clOdsFile,
            R.id.clSqlFile, R.id.clRtfFile, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clPdfFile: {
                if (throttleClick()) return;
                fileType = "pdf";
                openSelectDocument("pdf");
            }
            break;
            case R.id.clTextFile: {
                if (throttleClick()) return;
                fileType = "txt";
                openSelectDocument("txt");
            }
            break;
            case R.id.clXmlFile: {
                if (throttleClick()) return;
                fileType = "xml";
                openSelectDocument("xml");
            }
            break;
            case R.id.clPptFile: {
                if (throttleClick()) return;
                fileType = "ppt";
                openSelectDocument("ppt");
            }
            break;
            case R.id.clDocFile: {
                if (throttleClick()) return;
                fileType = "doc";
                openSelectDocument("doc");
            }
            break;
            case R.id.clHtmlFile: {
                if (throttleClick()) return;
                fileType = "html";
                openSelectDocument("html");
            }
            break;
            case R.id.clJsonFile: {
                if (throttleClick()) return;
                fileType = "json";
                openSelectDocument("json");
            }
            break;
            case R.id.clXlsFile: {
                if (throttleClick()) return;
                fileType = "xls";
                openSelectDocument("xls");
            }
            break;
            case R.id.clCsvFile: {
                if (throttleClick()) return;
                fileType = "csv";
                openSelectDocument("csv");
            }
            break;
            case R.id.clOdsFile: {
                if (throttleClick()) return;
                fileType = "ods";
                openSelectDocument("ods");
            }
            break;
            case R.id.clSqlFile: {
                if (throttleClick()) return;
                fileType = "sql";
                openSelectDocument("sql");
            }
            break;
            case R.id.clRtfFile: {
                if (throttleClick()) return;
                fileType = "rtf";
                openSelectDocument("rtf");
            }
            break;
            case R.id.ivBack: {
                onBackPressed();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
    }

    /**
     * If every result is granted and there is at least one, the selector opens when hasPermissions
     * also agrees; otherwise the request is repeated under code 10. Any denial, even one of two,
     * shows the explanation dialog. An empty grantResults array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 11 is the first request and 10 the retry from the explanation dialog; results under
        // any other code fall through the switch.
        switch (requestCode) {
            case 10:
            case 11: {
                // Granted names are collected only so their count can be compared with
                // grantResults.length.
                List<String> allowedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allowedPermissions.add(permissions[i]);
                    }
                }
                if (allowedPermissions.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        if (PermissionDialogs.hasPermissions(this, storagePermissions)) {
                            openSelectDocument(fileType);
                        } else {
                            PermissionDialogs.requestPermissions(this, storagePermissions, 10);
                        }
                    }
                } else {
                    showPermissionDialog(10, "Storage Permission", getString(R.string.storage_file_permission_msg), storagePermissions);
                }
            }
            break;
        }
    }

    /**
     * Ads are reloaded each time the screen comes back to the front, not only when it is created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }
}
