package presenter;

import app.gateway.mpg.PaymentSender;
import app.payment.PaymentActivity;
import app.payment.ServiceConfig;

import core.GBase;

/**
 * One in-app (MPG) purchase: the order holder (host.activity keeps its orderHash) and the sender
 * whose callbacks fill it. The purchase screen becomes the library's activity, so the bank's
 * result (request 100) comes back to it.
 */
public class PaymentPresenter {

    public static class Host {
        public final PaymentActivity activity = new PaymentActivity();
    }

    public final Host host = new Host();
    public final PaymentSender sender;

    public PaymentPresenter() {
        ServiceConfig.activity = GBase.currentActivity;
        ServiceConfig.context = GBase.getAppContext();
        sender = new PaymentSender(host.activity);
    }
}
