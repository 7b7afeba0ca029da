package app.net.request;

import org.json.JSONObject;

/**
 * Result of an HttpRequester call, delivered on the main thread.
 */
public abstract class ResponseCallback {
    public abstract void onSuccess(JSONObject jo, String raw);

    public abstract void onFailure(int errorCode, String desc);
}
