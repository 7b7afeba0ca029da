/*
 * Callback for the rating screen's message dialog. The positive button closes the activity's
 * current messageDialog and cancels the pending ApiRequest, while the negative and neutral buttons
 * do nothing.
 */
package app.action;

import activity.RateToAppActivity;

import app.payment3.MessageDialog;
import app.ui.ApiRequest;

public class RateAppDialogListener implements MessageDialog.DialogCallback {
    public final RateToAppActivity activity;
    public final ApiRequest handler;

    public RateAppDialogListener(RateToAppActivity rateToAppActivity, ApiRequest apiRequest) {
        this.activity = rateToAppActivity;
        this.handler = apiRequest;
    }

    @Override // app.payment3.MessageDialog.DialogCallback
    public void onPositiveClick() {
        // messageDialog is read at click time, so this closes whichever dialog the activity holds
        // at that moment.
        this.activity.messageDialog.dismiss();
        this.handler.cancel();
    }

    @Override // app.payment3.MessageDialog.DialogCallback
    public void onNegativeClick() {
    }

    @Override // app.payment3.MessageDialog.DialogCallback
    public void onNeutralClick() {
    }
}
