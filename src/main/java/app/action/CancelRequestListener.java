package app.action;

import activity.ContactActivity;

import app.payment3.MessageDialog;
import app.ui.ApiRequest;

/**
 * Callback for the dialog shown while a contact message is being sent: its button closes the
 * dialog and cancels the request.
 */
public class CancelRequestListener implements MessageDialog.DialogCallback {
    public final ContactActivity activity;
    public final ApiRequest request;

    public CancelRequestListener(ContactActivity contactActivity, ApiRequest apiRequest) {
        this.activity = contactActivity;
        this.request = apiRequest;
    }

    @Override // app.payment3.MessageDialog.DialogCallback
    public void onPositiveClick() {
        this.activity.dialog.dismiss();
        this.request.cancel();
    }

    @Override // app.payment3.MessageDialog.DialogCallback
    public void onNegativeClick() {
    }

    @Override // app.payment3.MessageDialog.DialogCallback
    public void onNeutralClick() {
    }
}
