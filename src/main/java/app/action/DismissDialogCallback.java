/*
 * InfoSheet callback whose positive button just closes the sheet given to the constructor; the
 * negative button does nothing.
 */
package app.action;

import app.payment3.InfoSheet;

public class DismissDialogCallback implements InfoSheet.DialogCallback
{
    public final InfoSheet dialog;

    public DismissDialogCallback(HomeActivity activity, InfoSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositive()
    {
        dialog.dismiss();
    }

    @Override
    public void onNegative() { }
}
