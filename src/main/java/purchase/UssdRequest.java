package purchase;

import app.ui.DialCodeSender;

/**
 * A USSD payment of the top-up service: code is dialled after the service's prefix.
 */
public class UssdRequest {
    // Not given by the code: guessed from the service's name chr724.
    public static final String SERVICE_PREFIX = "*724*";

    public String code;

    public void send() {
        DialCodeSender.dial(SERVICE_PREFIX + code);
    }
}
