/*
 * Single-method callback that receives a result's title, message and int type.
 */
package app.payment.listener;

public interface ResultCallback {

    void onResult(String title, String message, int type);

}
