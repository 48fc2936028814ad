/*
 * Shows a custom dialog that explains a permission, and wraps the runtime permission checks and
 * requests. The dialog is kept in a static field shared by showPermissionDialog, the Allow handler
 * and dismissDialog, so a later call replaces the reference, and from then on Allow and
 * dismissDialog act on the newest dialog. The permission helpers keep no state: hasPermissions and
 * shouldShowRationale query the current grants, and requestPermissions hands the request to the
 * platform, which delivers the result to the activity's permission callback.
 */
package com.symedor.mobx.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.symedor.mobx.R;
import com.symedor.mobx.utils.LogUtils.Logger;

public class PermissionDialogs {

    /**
     * Only one dialog is tracked at a time, and dismissDialog resets this field to null.
     */
    private static Dialog dialog;
    public static void showPermissionDialog(

            Activity activity, String title, String msg,

            View.OnClickListener allowOnClickListener, View.OnClickListener onSkipOnClickListener

    ) {

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_external_permisions_custom);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
            // The FILL_PARENT width is replaced here, so the dialog fills the height but is four
            // fifths of AppConfig.screenWidth wide; for example, 1080 gives 864.
            layoutParams.width = AppConfig.screenWidth-(AppConfig.screenWidth/5);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            window.setAttributes(layoutParams);

        }
        CardView cvMain = dialog.findViewById(R.id.cvMain);
        TextView tvAllow = dialog.findViewById(R.id.tvAllow);
        TextView tvSkip = dialog.findViewById(R.id.tvSkip);
        TextView tvPermissionTitle = dialog.findViewById(R.id.tvPermissionTitle);
        TextView tvPermissionMessage = dialog.findViewById(R.id.tvPermissionMessage);
        tvPermissionTitle.setText(title);
        tvPermissionMessage.setText(msg);
       cvMain.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.slide_out_bottom_coustom));

        // Back presses and taps outside do not close it, so only Allow, Skip or dismissDialog end
        // it.
        dialog.setCancelable(false);
        // Allow dismisses whatever dialog the static field holds at the moment of the tap, then
        // calls the listener.
        tvAllow.setOnClickListener(v -> dismissAndNotify(allowOnClickListener, v));

        // Skip plays a fade-out animation and dismisses this dialog once it has finished.
        Dialog shownDialog = dialog;
        tvSkip.setOnClickListener(v -> {
            cvMain.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out_transit));
            // The 206 ms delay lets the fade-out play before dismissal. The skip callback runs at
            // once, not after the delay, and may dismiss this dialog or show another meanwhile.
            new Handler().postDelayed(() -> dismissCurrentDialog(shownDialog), 206);
            onSkipOnClickListener.onClick(v);
        });
        dialog.show();
    }

    private static void dismissAndNotify(View.OnClickListener allowListener, View view) {
        dialog.dismiss();
        allowListener.onClick(view);
    }

    /**
     * Dismisses the dialog whose Skip was tapped, not whichever one the static field holds by then.
     */
    private static void dismissCurrentDialog(Dialog shownDialog) {
        shownDialog.dismiss();

    }

    /**
     * When the field is null or the dialog is already hidden, no window is touched. The field is
     * set to null either way, and any exception is only printed.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

            }
            Logger.log("hideDialogWhenDeniedPermission", "dismiss");
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {

        // Before Android M, permissions are granted at install time, so this always returns false
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first permission not yet granted is asked about. An empty result means
            // every permission is granted, which gives false.
            String permission = findDeniedPermission(activity, permissions);
            return !TextUtils.isEmpty(permission) && activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    private static String findDeniedPermission(Context context, String[] permissions) {
        // Returns the first ungranted permission in array order, or "" when all are granted or the
        // array is empty.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array counts as all granted and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
