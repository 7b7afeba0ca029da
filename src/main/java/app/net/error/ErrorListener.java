package app.net.error;

import org.json.JSONObject;

/**
 * Receives the outcome of a payment verification (ServiceConfig.errorListener).
 */
public interface ErrorListener {
    void showError(String message);

    void onSuccessCallBack(JSONObject result);
}
