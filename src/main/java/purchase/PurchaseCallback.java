package purchase;

import app.action.PurchaseActivity;
import app.net.error.ErrorCallback;
import app.payment.ServiceConfig;

import presenter.PaymentPresenter;

/**
 * Shows the error of an in-app purchase request in the invoice of the purchase screen.
 */
public class PurchaseCallback implements ErrorCallback {
    public PurchaseCallback(PaymentPresenter presenter) {
    }

    @Override
    public void onError(String message) {
        ((PurchaseActivity) ServiceConfig.activity).paymentView.showFailure(message);
    }
}
