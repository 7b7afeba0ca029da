/*
 * Receives either a finished result's message, title and code, or a cancellation type.
 */
package app.payment.listener;

public interface CancelCallback {

    void onFinished(String message, String title, int code);

    void onCancel(int type);

}
