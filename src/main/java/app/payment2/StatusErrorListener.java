package app.payment2;

import app.card.ui.CardToCardDialog;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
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
        int errorType = -1;
        if (requestError instanceof TimeoutError) {
            errorType = 2;
        } else if (requestError instanceof NoConnectionError) {
            errorType = 1000;
        } else if (requestError instanceof ServerError) {
            errorType = 1001;
        } else if (requestError instanceof NetworkError) {
            errorType = 1002;
        }
        listener.removeSourceCard(errorType, -1);
    }
}
