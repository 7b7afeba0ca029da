package app.payment.listener;

import app.payment.model.DataField;

/**
 * In onStatusChanged, dtmfCode is a boxed Integer, so it may be null.
 */
public interface PinCallback {

    void onPinRequested(DataField dataField, int responseCode);

    void onStatusChanged(int errCode, Integer dtmfCode);

}
