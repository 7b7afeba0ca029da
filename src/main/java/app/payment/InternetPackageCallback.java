/*
 * Handles the reply to an internet-package purchase request. Both outcomes dismiss the dialog
 * first. Success forwards the raw JSON to PaymentActivity.processResponse with an internet-package
 * label. Failure reports a fixed message through ServiceConfig.errorCallback, if one is set.
 */
package app.payment;

import android.app.Dialog;

import app.net.error.ErrorCallback;
import app.net.request.ResponseCallback;

import org.json.JSONObject;

public class InternetPackageCallback extends ResponseCallback {
        public final Dialog dialog;
        public final PaymentActivity activity;

        public InternetPackageCallback(PaymentActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(JSONObject jo, String json) {
            // The dialog closes before processing, so it never stays over the next screen.
            dialog.dismiss();
            PaymentActivity.processResponse(activity, json, "بسته اینترنت: ");
        }

        @Override
        public void onFailure(int errorCode, String desc) {
            dialog.dismiss();
            ErrorCallback errorCallback = ServiceConfig.errorCallback;
            if (errorCallback != null) {
                // The failure details are discarded, and the message ends with the
                // internet-package label.
                errorCallback.onError("در هنگام ارسال درخواست خطایی به وجود آمده است." + "بسته اینترنت: ");
            }
        }
    }
