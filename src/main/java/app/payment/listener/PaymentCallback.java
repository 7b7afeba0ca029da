/*
 * Reports success with a DataField, a name, an operation number, a key-value list, a changed flag
 * and an int, or failure with one int code.
 */
package app.payment.listener;

import app.payment.model.DataField;
import app.payment.model.KeyValue;

import java.util.ArrayList;

public interface PaymentCallback {

    void onSuccess(DataField dataField, String commName, int operationNumber, ArrayList<KeyValue> keyValues, boolean changed, int release);

    void onFailure(int rqCode);

}
