package app.payment2;

import com.android.volley.Response;

import org.json.JSONObject;

import app.payment.model.Endpoint;

/**
 * Answer to deleting a saved card from every gateway: when Status is 0 the listeners of the
 * request manager hear the card's position.
 */
public final class TokenResponseListener implements Response.Listener<JSONObject> {
    public RequestManager requestManager;
    public Endpoint endpoint;

    public TokenResponseListener(RequestManager requestManager, Endpoint endpoint) {
        this.requestManager = requestManager;
        this.endpoint = endpoint;
    }

    @Override
    public final void onResponse(JSONObject response) {
        requestManager.notifyRequests(endpoint.position, response.optInt("Status", -1) != 0);
    }
}
