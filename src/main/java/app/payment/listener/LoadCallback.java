/*
 * Receives loaded data as a DataField with message, status, key-value items, a failed flag and an
 * error code; onProgress takes one int.
 */
package app.payment.listener;

import app.payment.model.DataField;
import app.payment.model.KeyValue;

import java.util.ArrayList;

public interface LoadCallback {

    void onLoaded(DataField dataField, String message, int status, ArrayList<KeyValue> items, boolean failed, int errorCode);

    void onProgress(int errorCode);

}
