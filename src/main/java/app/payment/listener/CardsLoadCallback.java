package app.payment.listener;

import app.payment.model.DataField;
import app.payment.model.KeyValue;

import java.util.ArrayList;

/**
 * onCardsLoaded has the same parameter shape as PaymentCallback.onSuccess, with message and status.
 */
public interface CardsLoadCallback {

    void onCancel(int errorCode);

    void onCardsLoaded(DataField dataField, String message, int status, ArrayList<KeyValue> items, boolean failed, int errorCode);

}
