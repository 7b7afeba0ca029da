package app.payment2;

import app.card.ui.CardToCardDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Source-card twin of BillErrorListener: a failed delete goes to the dialog with its error code.
 */
public final class StatusErrorListener implements Response.ErrorListener {
    public CardToCardDialog listener;

    public StatusErrorListener(CardApiClient cardApiClient, CardToCardDialog cardToCardDialog) {
        listener = cardToCardDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        listener.removeSourceCard(BillErrorListener.errorType(requestError), -1);
    }
}
