/*
 * Handles the payment-verification reply after dismissing the dialog. A "Success" status passes
 * the whole JSON object to ServiceConfig.errorListener.onSuccessCallBack. Any other status shows
 * the server's errorMessage. A missing key shows a fixed invalid-data message. Network failures
 * show desc exactly as given.
 */
package app.payment;

import android.app.Dialog;

import app.net.request.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponseCallback extends ResponseCallback {

    public final Dialog dialog;

    public PaymentResponseCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject jo, String json) {
        dialog.dismiss();
        try {
            // getString throws JSONException when status or errorMessage is missing, which lands
            // in the catch below.
            String status = jo.getString("status");
            if (status.equals("Success")) {
                if (ServiceConfig.errorListener != null) {
                    ServiceConfig.errorListener.onSuccessCallBack(jo);
                }
            } else {
                String errorMessage = jo.getString("errorMessage");
                if (ServiceConfig.errorListener != null) {
                    ServiceConfig.errorListener.showError(errorMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (ServiceConfig.errorListener != null) {
                ServiceConfig.errorListener.showError("اطلاعات دریافت شده معتبر نیست." + "تایید پرداخت: ");
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        dialog.dismiss();
        if (ServiceConfig.errorListener != null) {
            ServiceConfig.errorListener.showError(desc);
        }
    }
}
