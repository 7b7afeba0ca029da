package app.main;

import android.content.DialogInterface;

import core.GBase;

/**
 * Exit sheet: closing it with back leaves the app.
 */
public class FinishActivityOnCloseListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        GBase.currentActivity.finish();
    }
}
