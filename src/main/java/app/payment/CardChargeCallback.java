/*
 * Handles the reply to a card-charge request. Either outcome first closes the progress dialog.
 * Success passes the raw JSON to PaymentActivity.processResponse with a card-charge label. Failure
 * reports a fixed message through the shared ServiceConfig.errorCallback, if one is set.
 */
package app.payment;

import android.app.Dialog;

import app.net.error.ErrorCallback;
import app.net.request.ResponseCallback;

import org.json.JSONObject;

public class CardChargeCallback extends ResponseCallback {
        public final Dialog dialog;
        public final PaymentActivity activity;

        public CardChargeCallback(PaymentActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(JSONObject jsonObject, String json) {
            // Closed before processing, so the dialog goes away whichever branch processResponse
            // takes.
            dialog.dismiss();
            PaymentActivity.processResponse(activity, json, "کارت شارژ: ");
        }

        @Override
        public void onFailure(int errorCode, String desc) {
            dialog.dismiss();
            ErrorCallback errorCallback = ServiceConfig.errorCallback;
            if (errorCallback != null) {
                // The error code and description are dropped, and the label is appended after the
                // fixed message.
                errorCallback.onError("در هنگام ارسال درخواست خطایی به وجود آمده است." + "کارت شارژ: ");
            }
        }
    }
