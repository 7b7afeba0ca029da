/*
 * Receives a progress state as an int, or a notification of three values.
 */
package app.payment.listener;

public interface ProgressCallback {

    void onProgress(int state);

    void onNotify(String dataField, String portId, int responseCode);

}
