package app.card.ui;

import android.view.View;

/**
 * Pay button of the PIN page: locks the keypad and the button and shows the progress until
 * CardToCardDialog.onPaymentResult brings the answer. The transfer request itself (its address,
 * fields and answer) is not part of this code.
 */
public final class SubmitPinClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public SubmitPinClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        host.keyboard.setEnabled(false);
        host.payButton.setEnabled(false);
        host.progressBar.setVisibility(View.VISIBLE);
    }
}
