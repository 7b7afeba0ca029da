/*
 * Shows the MessageDialog it was built with each time the attached view is clicked.
 */
package app.ui;

import android.view.View;

import app.payment3.MessageDialog;

public class DialogOpenClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public DialogOpenClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.show();
    }
}
