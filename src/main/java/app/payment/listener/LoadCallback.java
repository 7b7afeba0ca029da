package app.payment.listener;

import app.payment.model.DataField;
import app.payment.model.KeyValue;

import java.util.ArrayList;

/**
 * onLoaded takes the same parameter shape as PaymentCallback.onSuccess, plus progress updates.
 */
public interface LoadCallback {

    void onLoaded(DataField dataField, String portId, int responseCode, ArrayList<KeyValue> history, boolean cardFoundLayoutVisibo, int cursor);

    void onProgress(int state);

}
