package app.main;

import app.payment3.InfoSheet;

import core.GBase;

/**
 * Exit sheet buttons: "exit" leaves the app, "not now" only closes the sheet.
 */
public class FinishActivityNoopListener implements InfoSheet.DialogCallback {

    @Override
    public void onPositive() {
        GBase.currentActivity.finish();
    }

    @Override
    public void onNegative() {
    }
}
