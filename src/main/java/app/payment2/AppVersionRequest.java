package app.payment2;

import android.support.v4.util.ArrayMap;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON request that carries the app version.
 */
public final class AppVersionRequest extends JsonObjectRequest {
    /**
     * Create an instance
     *
     * @param requestManager owning request manager (not used)
     * @param url url
     * @param jsonRequest JSON body of the request
     * @param listener      success listener
     * @param errorListener error listener
     */
    public AppVersionRequest(RequestManager requestManager, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        // POST goes to the superclass together with the URL, the JSON body and both
        // listeners.
        super(Request.Method.POST, url, jsonRequest, listener, errorListener);
    }

    /**
     * The same request sent through the card-to-card client (the client is not used either).
     */
    public AppVersionRequest(CardApiClient cardApiClient, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Every instance returns the fixed pair appVersion = "1.7", whatever build is installed.
        final ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appVersion", "1.7");
        return params;
    }
}
