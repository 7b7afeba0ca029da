package app.card.ui;

import android.view.View;

import app.payment2.CardApiClient;

/**
 * Cancel on the first page: stops the logo scrolling and any request, closes the dialog and ends
 * the card-to-card start activity.
 */
public final class CancelTimeoutClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public CancelTimeoutClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        host.handler.removeCallbacks(host.scrollRunnable);
        CardApiClient.getInstance(host.context).cancelPendingRequests();
        host.dismiss();
        host.initiator.finish();
    }
}
