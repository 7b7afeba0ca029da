package app.payment;

import android.app.Dialog;

import app.net.request.ResponseCallback;

import org.json.JSONObject;

/**
 * Closes the loading dialog of a purchase request, then hands the answer to the charge callback.
 */
public class RequestCallback extends ResponseCallback {
    public final ResponseCallback target;
    public final Dialog dialog;

    public RequestCallback(ResponseCallback target, Dialog dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject jo, String raw) {
        dialog.dismiss();
        target.onSuccess(jo, raw);
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        dialog.dismiss();
        target.onFailure(errorCode, desc);
    }
}
