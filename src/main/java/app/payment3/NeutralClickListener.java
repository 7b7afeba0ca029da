/*
 * Handles a tap on the dialog's neutral button: runs the callback's onNeutralClick, then dismisses
 * the dialog when dismissOnClick is true.
 */
package app.payment3;

import android.view.View;

public class NeutralClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public NeutralClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.callback.onNeutralClick();
        if (dialog.dismissOnClick) dialog.dismiss();
    }
}
