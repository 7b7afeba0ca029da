package app.gateway.mpg;

import android.app.Dialog;

import app.net.error.ErrorCallback;
import app.net.request.HttpRequester;
import app.payment.CardChargeCallback;
import app.payment.DirectChargeCallback;
import app.payment.InternetPackageCallback;
import app.payment.PaymentActivity;
import app.payment.ServiceConfig;

import java.util.HashMap;

/**
 * Sends the in-app (MPG) purchase requests of one order; its callbacks hand the answer to
 * PaymentActivity.processResponse for the same order holder.
 */
public class PaymentSender {
    public final PaymentActivity activity;
    public final CardChargeCallback chargeCallback;
    public final InternetPackageCallback callback;

    public PaymentSender(PaymentActivity activity) {
        this.activity = activity;
        // Requests show their own loading dialog; this one is only dismissed, never shown.
        Dialog dialog = ServiceConfig.createLoadingDialog();
        this.chargeCallback = new CardChargeCallback(activity, dialog);
        this.callback = new InternetPackageCallback(activity, dialog);
    }

    /**
     * Direct top-up: chargeType is the operator name, with "!" for the special charge. As in
     * purchase.ChargeRequest, topUp and its type/amount fields are not given by the code.
     */
    public void send(String chargeType, String amount, String cellphone, String operatingCellphone, String email, String isTarabord) {
        if (ServiceConfig.webserviceId.equals("")) {
            ErrorCallback errorCallback = ServiceConfig.errorCallback;
            if (errorCallback != null) {
                errorCallback.onError("شناسه وبسرویس (webserviceId) خالی است!");
            }
        } else if (ServiceConfig.isConnected()) {
            Dialog dialog = ServiceConfig.createLoadingDialog();
            dialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("type", chargeType);
            params.put("amount", amount);
            params.put("cellphone", ServiceConfig.formatCellphone(cellphone));
            params.put("webserviceId", ServiceConfig.webserviceId);
            params.put("email", email);
            params.put("redirectUrl", "abcv");
            params.put("operatingCellphone", operatingCellphone);
            params.put("issuer", "PecMplNew");
            params.put("isTarabord", isTarabord);
            params.put("firstOutputType", "json");
            params.put("secondOutputType", "json");
            params.put("redirectToPage", "True");
            params.put("paymentDetails", "True");
            params.put("scriptVersion", "purchaseLib-1.0");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-REQUESTED-WITH", "XMLHttpRequest");
            HttpRequester requester = new HttpRequester(ServiceConfig.context);
            requester.url = ServiceConfig.getScheme() + "://chr724.ir/services/v3/EasyCharge/topUp";
            requester.timeout = 20000;
            requester.retryCount = 1;
            requester.params = params;
            requester.headers = headers;
            requester.send(new DirectChargeCallback(activity, dialog));
        }
    }
}
