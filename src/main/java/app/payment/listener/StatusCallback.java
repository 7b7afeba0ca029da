package app.payment.listener;

/**
 * In onStatusUpdate, dtmfCode is a boxed Integer, so it may be null.
 */
public interface StatusCallback {

    void onStatusUpdate(int errCode, Integer dtmfCode);

    void onDataReceived(String dataField, String portId, int responseCode);

}
