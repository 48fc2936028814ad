/*
 * Builds, sizes and shows the app's modal dialogs, and reports what the user chose back to the
 * caller through listeners. Each public method creates a new Dialog, inflates its layout, then
 * sets the window to a transparent background and a width of nine tenths of AppConfig.screenWidth.
 * It then looks up the layout's views, wires their clicks to the private handlers further down,
 * and calls show(). The handlers check the input, call the caller's listener, and dismiss or
 * cancel the dialog. The class holds no state of its own; every dialog lives only in the lambdas
 * that capture it.
 */
package com.symedor.mobx.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.symedor.mobx.R;
import com.symedor.mobx.interfaces.OnPdfSetListener;
import com.symedor.mobx.interfaces.OnRenameListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

/**
 * All members are static and no fields are kept, so each call builds an independent Dialog;
 * calling a method twice stacks two dialogs rather than reusing one.
 */
public class DialogUtils {

    /**
     * Asks for a file name and, if the checkbox is ticked, a password entered twice. The result
     * goes to listener.onSet only after validateAndSubmitMerge accepts the input.
     */
    public static void showMergeNameDialog(Activity activity, final OnPdfSetListener listener) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pdf_name_password);
        // Back presses do not close this dialog, so tvCancel or a successful submit are the only
        // exits.
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // If the dialog has no window, the sizing is skipped and the dialog shows at the theme's
        // default size.
        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This overwrites the MATCH_PARENT width set just above. It uses integer division, so
            // a screenWidth of 1080 gives 1080 - 108 = 972 px and 1085 gives 1085 - 108 = 977 px.
            // The result depends on AppConfig.screenWidth having been set before the call.
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }

        final AppCompatTextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final TextInputEditText tiEdtFileNameMerge = dialog.findViewById(R.id.tiEdtFileNameMerge);
        final TextInputEditText tiEdtPassword = dialog.findViewById(R.id.tiEdtPassword);
        final TextInputEditText tiEdtConfirmPassword = dialog.findViewById(R.id.tiEdtConfirmPassword);
        final AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final AppCompatTextView tvMerge = dialog.findViewById(R.id.tvMerge);
        final AppCompatCheckBox cbEncryptPdf = dialog.findViewById(R.id.cbEncryptPdf);

        final TextInputLayout tvLayout = dialog.findViewById(R.id.tvLayout);
        final TextInputLayout tvLayout2 = dialog.findViewById(R.id.tvLayout2);
        // Both password layouts start hidden and only appear once the checkbox fires
        // toggleEncryptionFields with isChecked true.
        tvLayout.setVisibility(View.GONE);
        tvLayout2.setVisibility(View.GONE);

        cbEncryptPdf.setOnCheckedChangeListener((buttonView, isChecked) -> toggleEncryptionFields(tiEdtPassword, tvLayout, tvLayout2, tiEdtConfirmPassword, buttonView, isChecked));

        tvTitle.setText(R.string.enter_pdf_file_name);
        tvMerge.setText(R.string.ok);

        // On any failed check the handler sets an error on a field and returns, so the dialog
        // stays open for another try.
        tvMerge.setOnClickListener(v ->
                validateAndSubmitMerge(tiEdtFileNameMerge, activity, cbEncryptPdf, tiEdtPassword, tiEdtConfirmPassword, listener, dialog, v));
        tvCancel.setOnClickListener(v -> closeDialog(dialog, v));
        dialog.show();
    }

    /**
     * Single-field password prompt whose result goes to listener.onRename. The same dialog serves
     * as unlock or remove-password depending on isUnlock.
     */
    public static void showPasswordDialog(Activity activity, final OnRenameListener listener, boolean isUnlock) {

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_pdf_password);
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }

        final AppCompatTextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final TextInputEditText tiEdtPassword = dialog.findViewById(R.id.tiEdtPassword);
        final TextInputEditText tiEdtConfirmPassword = dialog.findViewById(R.id.tiEdtConfirmPassword);
        final TextInputLayout tvLayout = dialog.findViewById(R.id.tvLayout);
        final TextInputLayout tvLayout2 = dialog.findViewById(R.id.tvLayout2);
        final AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final AppCompatTextView tvSplit = dialog.findViewById(R.id.tvSplit);

        // With isUnlock true the title and button keep the text from the layout; only the
        // remove-password case replaces them.
        if (!isUnlock) {
            tvTitle.setText(R.string.remove_password);
            tvSplit.setText(R.string.unprotect);
        }
        tiEdtPassword.setVisibility(View.VISIBLE);
        // The confirm field and its layout are hidden, so only one password is typed here, unlike
        // the merge dialog.
        tiEdtConfirmPassword.setVisibility(View.GONE);
        tvLayout2.setVisibility(View.GONE);

        // The keyboard's Done action and the tvSplit button run the same empty check, so either
        // one submits.
        tiEdtPassword.setOnEditorActionListener((textView, id, keyEvent) -> onRenameEditorAction(tiEdtPassword, activity, listener, dialog, textView, id, keyEvent));
        tvCancel.setOnClickListener(v -> dismissAfterHidingKeyboard(activity, tiEdtPassword, dialog, v));
        tvSplit.setOnClickListener(v -> submitRename(tiEdtPassword, activity, listener, dialog, v));
        // Asks for the soft keyboard to be visible as soon as the dialog opens, so the user can
        // type the password at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

    }

    /**
     * Informational dialog with no callback. It stays cancelable, so back, an outside tap or
     * ivClose all close it.
     */
    public static void showInternetConnectionDialog(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }
        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirms removal of files. The caller's listener runs only when tvDelete is pressed;
     * cancelling never calls it.
     */
    public static void showDeleteConfirmDialog(final Context context, final View.OnClickListener listener, final boolean isMerge) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_alert);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }

        final AppCompatTextView tvTitle = dialog.findViewById(R.id.tvDeleteConfirmTitle);
        final AppCompatTextView tvDeleteMsg = dialog.findViewById(R.id.tvDeleteMsg);
        final AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final AppCompatTextView tvDelete = dialog.findViewById(R.id.tvDelete);

        tvTitle.setText(R.string.remove_file);

        // isMerge picks the message and button label: true shows the merge-removal text with
        // "remove", false shows the clear-list text with "clear".
        if (isMerge) {
            tvDeleteMsg.setText(R.string.delete_files_msg_for_merge);
            tvDelete.setText(R.string.remove);

        } else {
            tvDeleteMsg.setText(R.string.clear_list);
            tvDelete.setText(R.string.clear);

        }

        tvCancel.setOnClickListener(v -> dismissDialogOnClick(dialog, v));
        // The caller's listener receives the clicked tvDelete view and runs before the dialog is
        // dismissed.
        tvDelete.setOnClickListener(v -> confirmAndDismiss(listener, dialog, v));

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Non-cancelable notice whose only exit is tvBuy, and that button just dismisses it.
     */
    public static void showBuyAdFreePendingDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }
        dialog.setCancelable(false);
        final AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);
        tvBuy.setOnClickListener(v -> dismissBuyDialog(dialog, v));
        dialog.show();
    }

    /**
     * Update prompt: tvUpdateNow opens the store page and then cancels the dialog; tvLater only
     * cancels. Tapping outside is disabled, but back still cancels.
     */
    public static void showUpdateCheckDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }

        TextView tvUpdate = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);

        tvUpdate.setOnClickListener(v -> dismissAfterOpeningStore(context, dialog, v));

        tvLater.setOnClickListener(v -> cancelDialogOnLater(dialog, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * fileType is passed straight to setImageResource, so it must be a drawable resource id, not a
     * type code. The texts come from the File's name, path, last-modified time and size.
     */
    public static void showFileInfoDialog(Context context, int fileType, File file) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_info);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }

        final AppCompatImageView ivDocType = dialog.findViewById(R.id.ivDocType);
        final AppCompatTextView tvName = dialog.findViewById(R.id.tvName);
        final AppCompatTextView tvPath = dialog.findViewById(R.id.tvPath);
        final AppCompatTextView tvDate = dialog.findViewById(R.id.tvDate);
        final AppCompatTextView tvSize = dialog.findViewById(R.id.tvSize);

        ivDocType.setImageResource(fileType);
        tvName.setText(file.getName());
        tvPath.setText(file.getPath());
        // lastModified() returns 0 for a file that does not exist, so such a file shows whatever
        // DateUtils formats for time 0.
        tvDate.setText(DateUtils.formatDateTime(file.lastModified()));
        tvSize.setText(AppUtils.formatFileSize(file));

        dialog.show();
    }

    /**
     * Shows an available version and hands the update button to the caller's listener. That path
     * does not close the dialog here, so the listener must dismiss it if needed; tvLater cancels
     * it.
     */
    public static void showAppUpdateDialog(Context context, String version, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }

        TextView tvAppVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView tvUpdate = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        // The version is appended directly after the new_version string with no separator; any
        // spacing must come from that string resource.
        String availableVersion = context.getResources().getString(R.string.new_version).concat(version);
        tvAppVersion.setText(availableVersion);
        tvUpdate.setOnClickListener(onClickListener);

        tvLater.setOnClickListener(v -> cancelDialog(dialog, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reuses the delete layout's ids tvDeleteMsg and tvDelete for the message and the discard
     * button. The listener runs only on discard.
     */
    public static void showDiscardDialog(Context context, String discardMsg, final View.OnClickListener listener) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_discard);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }

        final AppCompatTextView tvDiscardMsg = dialog.findViewById(R.id.tvDeleteMsg);
        final AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final AppCompatTextView tvDiscard = dialog.findViewById(R.id.tvDelete);

        tvDiscardMsg.setText(discardMsg);

        tvCancel.setOnClickListener(v -> dismissDialogSilently(dialog, v));
        // The listener runs first and the dialog is dismissed after it returns.
        tvDiscard.setOnClickListener(v -> runAndDismiss(listener, dialog, v));

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Generic confirmation with caller-supplied title, message and positive label. It is
     * non-cancelable, so tvNo or tvYes are the only exits.
     */
    public static void showYesNoDialog(Context context, String discardMsg, String title, String buttonText, final View.OnClickListener listener) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        dialog.setCancelable(false);

        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }

        final AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);
        final AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);
        final AppCompatTextView tvDiscardMsg = dialog.findViewById(R.id.tvDeleteMsg);
        final AppCompatTextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);

        tvDialogTitle.setText(title);
        tvDiscardMsg.setText(discardMsg);
        tvYes.setText(buttonText);

        tvNo.setOnClickListener(v -> dismissDialog(dialog, v));
        // Unlike the delete and discard dialogs, this path dismisses before calling the listener.
        tvYes.setOnClickListener(v -> dismissAndInvoke(dialog, listener, tvYes, v));

        dialog.show();
    }

    /**
     * Shows a non-cancelable dialog with no wired buttons and returns it. The caller owns it and
     * must dismiss it when its work ends, since the user cannot close it.
     */
    public static Dialog showFileCreationDialog(Context context) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_file_creation);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = AppConfig.screenWidth - (AppConfig.screenWidth / 10);
            window.setAttributes(params);
        }
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Checks run in a fixed order and stop at the first failure. The order is: non-empty trimmed
     * name, no existing PDF with that name, then, only if encryption is ticked, password validity,
     * length and confirmation. Each failure puts an error on the offending field and focuses it.
     */
    private static void validateAndSubmitMerge(TextInputEditText tiEdtFileNameMerge, Activity activity, AppCompatCheckBox cbEncryptPdf, TextInputEditText tiEdtPassword, TextInputEditText tiEdtConfirmPassword, OnPdfSetListener listener, Dialog dialog, View v) {
        if (tiEdtFileNameMerge.getText() != null) {
            String fileName = tiEdtFileNameMerge.getText().toString().trim();

            if (fileName.trim().length() > 0) {

                // The existence check uses the trimmed name, which is also the name passed to
                // onSet, so the checked and the reported name match.
                if (!PdfFileUtils.pdfExists(activity, fileName)) {
                    if (cbEncryptPdf.isChecked()) {
                        if (tiEdtPassword.getText() != null) {
                            String password = tiEdtPassword.getText().toString().trim();
                            // The password must pass AppUtils.isValidFileName, the same test used
                            // for names, before its length is looked at.
                            if (AppUtils.isValidFileName(password)) {
                                // The limits are inclusive on the trimmed password: "abc" (3) and
                                // "abcdefghij" (10) pass, "ab" (2) and an 11-character password
                                // fail.
                                if (password.length() <= 10 && password.length() >= 3) {
                                    // The confirmation is compared through AppUtils.isTrimmedEqual
                                    // against the raw confirm text; the password itself was
                                    // already trimmed above.
                                    if (AppUtils.isTrimmedEqual(password, tiEdtConfirmPassword.getText().toString())) {
                                        AppUtils.hideKeyboard(activity, tiEdtConfirmPassword);

                                        listener.onSet(fileName, password);
                                        dialog.dismiss();
                                    } else {

                                        // On a mismatch only the confirm field is cleared, so the
                                        // user keeps the first password and retypes the second.
                                        tiEdtConfirmPassword.setText("");
                                        tiEdtConfirmPassword.setError(activity.getString(R.string.password_does_not_match), null);
                                        tiEdtConfirmPassword.requestFocus();
                                    }
                                } else {
                                    tiEdtPassword.setError(activity.getString(R.string.error_password_msg), null);
                                    tiEdtPassword.requestFocus();
                                }
                            } else {
                                tiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                                tiEdtPassword.requestFocus();
                            }
                        } else {
                            tiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                            tiEdtPassword.requestFocus();
                        }

                    } else {
                        // Without encryption the listener gets a null password, which is how the
                        // caller tells a plain merge from an encrypted one.
                        listener.onSet(fileName, null);
                        dialog.dismiss();
                    }
                } else {
                    tiEdtFileNameMerge.setError(activity.getString(R.string.file_already_exists));
                    tiEdtFileNameMerge.requestFocus();
                }
            } else {
                tiEdtFileNameMerge.setError(activity.getString(R.string.enter_valid_name));
                tiEdtFileNameMerge.requestFocus();
            }
        } else {
            tiEdtFileNameMerge.setError(activity.getString(R.string.enter_valid_name));
            tiEdtFileNameMerge.requestFocus();
        }
    }

    /**
     * Shows or hides both password inputs and their layouts together, so the four views never
     * differ in visibility. Typed text is kept while they are hidden.
     */
    private static void toggleEncryptionFields(TextInputEditText tiEdtPassword, TextInputLayout tvLayout, TextInputLayout tvLayout2, TextInputEditText tiEdtConfirmPassword, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tiEdtPassword.setVisibility(View.VISIBLE);
            tvLayout.setVisibility(View.VISIBLE);
            tvLayout2.setVisibility(View.VISIBLE);
            tiEdtConfirmPassword.setVisibility(View.VISIBLE);
        } else {
            tiEdtPassword.setVisibility(View.GONE);
            tvLayout.setVisibility(View.GONE);
            tvLayout2.setVisibility(View.GONE);
            tiEdtConfirmPassword.setVisibility(View.GONE);
        }
    }

    private static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissBuyDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * cancel() runs any cancel listener set on the dialog before dismissing it, unlike the
     * dismiss() used by the other handlers.
     */
    private static void dismissAfterOpeningStore(Context context, Dialog dialog, View v) {
        AppUtils.openInPlayStore(context);
        dialog.cancel();
    }

    private static void cancelDialog(Dialog dialog, View v) {
        dialog.cancel();
    }

    private static void cancelDialogOnLater(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * The listener runs before the dismissal, so it still sees the dialog open.
     */
    private static void confirmAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    private static void runAndDismiss(View.OnClickListener listener, Dialog dialog, View v) {
        listener.onClick(v);
        dialog.dismiss();
    }

    /**
     * Hides the keyboard tied to the password field before dismissing, so it does not stay up over
     * the activity.
     */
    private static void dismissAfterHidingKeyboard(Activity activity, TextInputEditText tiEdtPassword, Dialog dialog, View v) {
        AppUtils.hideKeyboard(activity, tiEdtPassword);
        dialog.dismiss();
    }

    /**
     * Handles IME actions from the password field. Only Done submits, and it uses the same empty
     * check and trimming as submitRename; the second onRename argument is always false here.
     */
    private static boolean onRenameEditorAction(TextInputEditText tiEdtPassword, Activity activity, OnRenameListener listener, Dialog dialog, TextView textView, int id, KeyEvent keyEvent) {
        // Masking with IME_MASK_ACTION drops the flag bits in the action id, so Done is still
        // recognised when flags are set alongside it.
        int type = id & EditorInfo.IME_MASK_ACTION;
        if (type == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(tiEdtPassword.getText().toString())) {
                AppUtils.hideKeyboard(activity, tiEdtPassword);
                listener.onRename(tiEdtPassword.getText().toString().trim(), false);
                dialog.dismiss();
            } else {
                tiEdtPassword.setText("");
                tiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                tiEdtPassword.requestFocus();
            }
        }
        // Returns true for every action, Done or not, so the event is always reported as handled.
        return true;
    }

    /**
     * The emptiness check uses the untrimmed text, while the listener receives the trimmed text.
     * On success the keyboard is hidden before the dialog closes.
     */
    private static void submitRename(TextInputEditText tiEdtPassword, Activity activity, OnRenameListener listener, Dialog dialog, View v) {
        if (!TextUtils.isEmpty(tiEdtPassword.getText().toString())) {
            AppUtils.hideKeyboard(activity, tiEdtPassword);
            listener.onRename(tiEdtPassword.getText().toString().trim(), false);
            dialog.dismiss();
        } else {
            // The field is cleared before the error is set, so the user starts over from an empty
            // field.
            tiEdtPassword.setText("");
            tiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
            tiEdtPassword.requestFocus();
        }
    }

    private static void dismissDialogOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissDialogSilently(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Dismisses first, then calls the listener with tvYes itself, which is the same view the click
     * was registered on.
     */
    private static void dismissAndInvoke(Dialog dialog, View.OnClickListener listener, AppCompatTextView tvYes, View v) {
        dialog.dismiss();
        listener.onClick(tvYes);
    }
}
