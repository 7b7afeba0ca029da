/*
 * Receives a message as three values, or an int error code alone.
 */
package app.payment.listener;

public interface MessageCallback {

    void onMessage(String dataField, String portId, int responseCode);

    void onError(int errCode);

}
