package app.main;

import app.payment3.MessageDialog;

/**
 * Tells the user why a permission they refused is needed.
 */
public class PermissionDialogHelper {

    public static void showPermissionMessage(String message) {
        MessageDialog dialog = new MessageDialog();
        dialog.title = "نیاز به مجوز";
        dialog.addMessageLine(message);
        dialog.positiveText = "باشه";
        dialog.show();
    }
}
