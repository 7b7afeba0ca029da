/*
 * Sends a dial code as a phone call. showDialDialog() asks the user to confirm, and its positive
 * button calls dial(), which obtains the CALL_PHONE permission before starting the call. The
 * dialog most recently built is kept in the static currentDialog field.
 */
package app.ui;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.main.PermissionDialogHelper;
import app.payment3.MessageDialog;
import app.util.StringUtil;
import core.GBase;

public class DialCodeSender extends Application {
    public static MessageDialog currentDialog;

    public static void dial(String code) {
        // The "#" is URI-encoded because a raw "#" in a tel: URI would begin a fragment and be cut
        // from the number.
        String normalizedCode = StringUtil.concat(code, Uri.encode("#"));
        final Intent dialIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + normalizedCode));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The CALL action needs CALL_PHONE, so the intent is started only once that permission is
        // granted. Denial shows an explanatory message instead.
        new PermissionRequester().requestPermission(GBase.currentActivity, "android.permission.CALL_PHONE", new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                GBase.currentActivity.startActivity(dialIntent);
            }

            @Override
            public void onDenied() {
                PermissionDialogHelper.showPermissionMessage("ارسال کد دستوری نیاز به مجوز شماره\u200cگیری (تلفن) دارد.");
            }
        });
    }

    public static void showDialDialog(final String code, String message) {
        currentDialog = new MessageDialog();
        currentDialog.title = "ارسال کد دستوری";
        currentDialog.addMessageLine(message);
        currentDialog.positiveText = "ارسال";
        currentDialog.negativeText = "انصراف";
        // Only the positive button does anything; both other buttons are no-ops.
        currentDialog.callback = new MessageDialog.DialogCallback() {
            @Override
            public void onPositiveClick() {
                dial(code);
            }

            @Override
            public void onNeutralClick() {
            }

            @Override
            public void onNegativeClick() {
            }
        };
        currentDialog.show();
    }
}
