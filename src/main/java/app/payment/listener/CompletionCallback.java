package app.payment.listener;

import app.payment.model.KeyValue;

import java.util.ArrayList;

/**
 * Unlike PaymentCallback, this passes data as a String, not a DataField.
 */
public interface CompletionCallback {

    void onComplete(String data, String message, int status, ArrayList<KeyValue> items, boolean failed, int errorCode);

    void onCompletionFailure(int errorCode);

}
