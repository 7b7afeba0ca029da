package purchase;

import app.ui.DialCodeSender;

/**
 * A USSD payment of the top-up service: code is dialled after the service's prefix.
 */
public class UssdRequest {
    public static final String SERVICE_PREFIX = "*724*";

    public String code;

    public void send() {
        DialCodeSender.dial(SERVICE_PREFIX + code);
    }
}
