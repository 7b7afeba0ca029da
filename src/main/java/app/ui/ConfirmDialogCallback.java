/*
 * Routes the buttons of a confirmation MessageDialog back to a ConfirmationFlow: confirming marks
 * the flow confirmed and continues it, declining dismisses its dialog, and the neutral button does
 * nothing.
 */
package app.ui;

import app.payment3.MessageDialog;

public class ConfirmDialogCallback implements MessageDialog.DialogCallback {
    public final ConfirmationFlow host;

    public ConfirmDialogCallback(ConfirmationFlow host) {
        this.host = host;
    }

    @Override
    public void onPositiveClick() {
        host.confirmed = true;
        host.proceed();
    }

    @Override
    public void onNeutralClick() {
    }

    @Override
    public void onNegativeClick() {
        host.dialog.dismiss();
    }
}
