package app.main;

import android.content.DialogInterface;

import core.GBase;

/**
 * Rate or exit sheet on exit: closing it with back leaves the app.
 */
public class FinishActivityListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        GBase.currentActivity.finish();
    }
}
