package app.payment.listener;

import app.payment.model.DataField;

/**
 * In onStatusChanged, requestType is a boxed Integer, so it may be null.
 */
public interface PinCallback {

    void onPinRequested(DataField dataField, int status);

    void onStatusChanged(int errCode, Integer requestType);

}
