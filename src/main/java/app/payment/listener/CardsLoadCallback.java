package app.payment.listener;

import app.payment.model.DataField;
import app.payment.model.KeyValue;

import java.util.ArrayList;

/**
 * onCardsLoaded has the same parameter shape as PaymentCallback.onSuccess, with ip and port.
 */
public interface CardsLoadCallback {

    void onCancel(int state);

    void onCardsLoaded(DataField dataField, String ip, int port, ArrayList<KeyValue> keyValues, boolean changed, int release);

}
