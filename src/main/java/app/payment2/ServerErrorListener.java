package app.payment2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.payment.listener.PlainListener;

/**
 * A failed dynamic-password request goes to the listener with its error code (BillErrorListener.errorType).
 */
public final class ServerErrorListener implements Response.ErrorListener {
    public PlainListener listener;

    public ServerErrorListener(RequestManager requestManager, PlainListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        listener.onFailure("مشکلی پیش آمده است", BillErrorListener.errorType(requestError));
    }
}
