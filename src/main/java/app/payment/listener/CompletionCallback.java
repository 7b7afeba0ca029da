package app.payment.listener;

import app.payment.model.KeyValue;

import java.util.ArrayList;

/**
 * Unlike PaymentCallback, this passes dataField as a String, not a DataField.
 */
public interface CompletionCallback {

    void onComplete(String dataField, String portId, int inviteCode, ArrayList<KeyValue> currency, boolean clientConnected, int controllerMode);

    void onCompletionFailure(int rqCode);

}
