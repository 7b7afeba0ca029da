package app.action;

import activity.ReChargeActivity;

import app.payment3.InfoSheet;

/**
 * Buttons of the charge and pack tips sheets; the sheet closes itself, nothing more to do.
 */
public class InfoCallback implements InfoSheet.DialogCallback {
    public InfoCallback(ReChargeActivity activity) {
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
    }
}
