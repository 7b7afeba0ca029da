package purchase;

import activity.OnlinePaymentActivity;

import app.action.PurchaseActivity;
import app.ui.ApiRequest;
import app.ui.IntentBuilder;

import com.android.volley.VolleyError;

import core.GBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to an online purchase request: opens the bank page of the order for result 12002, or
 * shows the service's error in the invoice.
 */
public class ChargeResponseCallback implements ApiRequest.ResponseHandler {
    public ChargeResponseCallback(ChargeRequest request, boolean topUp) {
        this(request);
    }

    public ChargeResponseCallback(ChargeRequest request) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getString("status").equals("Success")) {
                IntentBuilder builder = new IntentBuilder(OnlinePaymentActivity.class);
                builder.putStringExtra("PAYMENT_URL", response.getJSONObject("paymentInfo").getString("url"));
                builder.requestCode = 12002;
                builder.start();
            } else {
                showError(response.getString("errorMessage"));
            }
        } catch (JSONException e) {
            showError("در ارتباط با بانک مشکلی به وجود آمده است.");
        }
    }

    @Override
    public void onError(VolleyError error) {
        showError("خطا در برقراری ارتباط با سرور");
    }

    private static void showError(String message) {
        ((PurchaseActivity) GBase.currentActivity).paymentView.showFailure(message);
    }
}
