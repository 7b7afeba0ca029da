package app.payment2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed delete removes nothing: the request manager's listeners are not called.
 */
public final class ConnectionErrorListener implements Response.ErrorListener {
    public RequestManager requestManager;

    public ConnectionErrorListener(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        requestManager.notifyRequests(-1, true);
    }
}
