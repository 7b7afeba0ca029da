package app.payment2;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import app.payment.listener.PlainListener;

/**
 * A failed dynamic-password request goes to the listener with its error code, as in
 * BillErrorListener.
 */
public final class ServerErrorListener implements Response.ErrorListener {
    public PlainListener listener;

    public ServerErrorListener(RequestManager requestManager, PlainListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        listener.onFailure("مشکلی پیش آمده است", errorType(requestError));
    }

    // The library's code for a Volley error, as BillErrorListener gives it.
    static int errorType(VolleyError requestError) {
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
        return errorType;
    }
}
