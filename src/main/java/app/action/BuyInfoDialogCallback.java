package app.action;

import activity.ReChargeActivity;

import app.payment3.InfoSheet;

/**
 * Buttons of the charge purchase tips sheet; the sheet closes itself, nothing more to do.
 */
public class BuyInfoDialogCallback implements InfoSheet.DialogCallback {
    public final ReChargeActivity activity;

    public BuyInfoDialogCallback(ReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
    }
}
