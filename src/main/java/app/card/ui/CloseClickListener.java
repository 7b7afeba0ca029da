package app.card.ui;

import android.view.View;

/**
 * Cancel on the PIN page: closes the dialog and ends the card-to-card start activity.
 */
public final class CloseClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public CloseClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        host.dismiss();
        host.initiator.finish();
    }
}
