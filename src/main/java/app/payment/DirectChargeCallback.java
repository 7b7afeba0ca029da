/*
 * Handles the reply to a direct-charge request. Both paths dismiss the dialog first. Success hands
 * the raw JSON to PaymentActivity.processResponse with a direct-charge label. Failure sends a
 * fixed message to ServiceConfig.errorCallback, when one has been set.
 */
package app.payment;

import android.app.Dialog;

import app.net.error.ErrorCallback;
import app.net.request.ResponseCallback;

import org.json.JSONObject;

public class DirectChargeCallback extends ResponseCallback {
        public final Dialog dialog;
        public final PaymentActivity activity;

        public DirectChargeCallback(PaymentActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(JSONObject jo, String json) {
            // Dismissed first, so the dialog closes before any browser or gateway screen is
            // launched.
            dialog.dismiss();
            PaymentActivity.processResponse(activity, json, "شارژ مستقیم: ");
        }

        @Override
        public void onFailure(int errorCode, String desc) {
            dialog.dismiss();
            ErrorCallback errorCallback = ServiceConfig.errorCallback;
            if (errorCallback != null) {
                // Neither errorCode nor desc reaches the user; only the fixed text with the
                // direct-charge label does.
                errorCallback.onError("در هنگام ارسال درخواست خطایی به وجود آمده است." + "شارژ مستقیم: ");
            }
        }
    }
