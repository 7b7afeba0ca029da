/*
 * Turns a failed Volley request into an integer error code and passes it to a card dialog.
 * onErrorResponse sorts the error with errorType and calls removeDestinationCard on the stored
 * callback with -1 as the second argument.
 */
package app.payment2;

import app.card.ui.CardToCardDialog;
import app.payment.listener.NoopCallback;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public final class BillErrorListener implements Response.ErrorListener {
    public NoopCallback listener;


    /**
     * The CardApiClient argument is not kept, and the callback must be a CardToCardDialog or the
     * cast in onErrorResponse fails.
     */
    public BillErrorListener(CardApiClient cardApiClient, NoopCallback noopCallback) {
        listener = noopCallback;
    }

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        ((CardToCardDialog) listener).removeDestinationCard(errorType(requestError), -1);
    }

    // The library's code for a Volley error.
    static int errorType(VolleyError requestError) {
        int errorType = -1;
        if (requestError instanceof TimeoutError) {
            errorType = 2;
        } else if (requestError instanceof NoConnectionError) {
            // In Volley, NoConnectionError extends NetworkError, so it is tested first; otherwise
            // it would get 1002.
            errorType = 1000;
        } else if (requestError instanceof ServerError) {
            errorType = 1001;
        } else if (requestError instanceof NetworkError) {
            errorType = 1002;
        }
        return errorType;
    }
}
