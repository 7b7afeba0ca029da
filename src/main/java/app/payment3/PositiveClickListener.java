/*
 * Handles a tap on the dialog's positive button: runs the callback's onPositiveClick, then
 * dismisses the dialog when dismissOnClick is true.
 */
package app.payment3;

import android.view.View;

public class PositiveClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public PositiveClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.callback.onPositiveClick();
        if (dialog.dismissOnClick) dialog.dismiss();
    }
}
