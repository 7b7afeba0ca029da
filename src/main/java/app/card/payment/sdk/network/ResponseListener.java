package app.card.payment.sdk.network;

import com.android.volley.Response;

import org.json.JSONObject;

import app.payment.listener.PlainListener;
import app.payment2.RequestManager;

/**
 * Answer to a dynamic-password request: the server's Message and Status go to the listener.
 */
public final class ResponseListener implements Response.Listener<JSONObject> {
    public PlainListener listener;

    public ResponseListener(RequestManager requestManager, PlainListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(JSONObject response) {
        listener.onFailure(response.optString("Message"), response.optInt("Status", -1));
    }
}
