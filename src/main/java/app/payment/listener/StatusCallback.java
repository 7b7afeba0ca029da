package app.payment.listener;

/**
 * In onStatusUpdate, requestType is a boxed Integer, so it may be null.
 */
public interface StatusCallback {

    void onStatusUpdate(int errCode, Integer requestType);

    void onDataReceived(String data, String message, int status);

}
