package app.main;

import app.payment3.InfoSheet;
import app.util.AppUtils;

import core.GBase;

/**
 * Rate sheet on exit: "rate" closes the sheet and offers the places to rate the app, "exit" leaves
 * the app.
 */
public class ExitRateListener implements InfoSheet.DialogCallback {
    public final InfoSheet sheet;

    public ExitRateListener(InfoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onPositive() {
        sheet.dismiss();
        AppUtils.showRateDialog();
    }

    @Override
    public void onNegative() {
        GBase.currentActivity.finish();
    }
}
