package app.creditcard;

import activity.credit_card.AddCreditCardActivity;

import app.payment3.MessageDialog;

/**
 * Dialog callback for the add-card screen. Only the negative button acts, and it closes the
 * activity; positive and neutral clicks do nothing.
 */
public class AddCardDialogListener implements MessageDialog.DialogCallback {

    public final AddCreditCardActivity activity;

    public AddCardDialogListener(AddCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {

    }

    @Override
    public void onNeutralClick() {

    }

    @Override
    public void onNegativeClick() {
        // close activity
        activity.finish();
    }
}
