/*
 * Turns a gateway JSON reply into the next payment step. On status "Success" it stores the order
 * hash on the activity. It then opens the returned URL in a browser or, when the URL is empty,
 * launches PaymentInitiator with the gateway authority as token. Other statuses and parse errors
 * are reported through ServiceConfig.errorCallback.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telnono.lib.mpl.view.PaymentInitiator;

import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

public class PaymentActivity extends Activity {
    private static final String TOKEN = "Token";
    private static final String ORDER_ID = "OrderID";
    private static final String PAYMENT_TYPE = "Type";
    public String orderHash;

    /**
     * The from label is appended only to the PaymentInitiator launch error; a non-success reply
     * passes the server's errorMessage unchanged.
     */
    public static void processResponse(PaymentActivity activity, String json, String from) {
        Objects.requireNonNull(activity);
        try {
            String statusGate;
            JSONObject jsonObject = new JSONObject(json);
            // A missing status becomes empty and falls to the error branch. There, getString
            // throws if errorMessage is also missing, and the outer catch reports a generic bank
            // error.
            if (jsonObject.has("status")) {
                statusGate = jsonObject.getString("status");
            } else {
                statusGate = "";
            }
            if (statusGate.equals("Success")) {
                JSONObject paymentInfo = jsonObject.getJSONObject("paymentInfo");
                String pgUrl = paymentInfo.optString("url");

                activity.orderHash = jsonObject.optString("orderHash");
                Uri webpage = Uri.parse(pgUrl);
                String authority = paymentInfo.getJSONObject("paymentGateway").optString("authority");

                if (pgUrl.equals(""))
                    try {
                        // nextInt(80001) yields 0 to 80000, so orderId falls in 10000 to 90000
                        // inclusive.
                        int orderId = new Random().nextInt((90000 - 10000) + 1) + 10000;
                        Intent intent = new Intent(ServiceConfig.activity, PaymentInitiator.class);
                        intent.putExtra(PAYMENT_TYPE, "1");
                        intent.putExtra(TOKEN, authority);
                        intent.putExtra(ORDER_ID, orderId);
                        // Both launches go through ServiceConfig.activity, not the activity
                        // argument, which only receives orderHash.
                        ServiceConfig.activity.startActivityForResult(intent, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (ServiceConfig.errorCallback != null) {
                            ServiceConfig.errorCallback.onError("اطلاعات دریافت شده معتبر نیست." + from);
                        }
                    }
                else {
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    // NEW_TASK lets the browser start outside the caller's task stack.
                    urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ServiceConfig.activity.startActivity(urlIntent);
                }
            } else {
                String errorMessage = jsonObject.getString("errorMessage");
                if (ServiceConfig.errorCallback != null) {
                    ServiceConfig.errorCallback.onError(errorMessage);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            if (ServiceConfig.errorCallback != null) {
                ServiceConfig.errorCallback.onError("در ارتباط با بانک مشکلی به وجود آمده است.");
            }
        }
    }
}
