package app.payment.listener;

/**
 * Has a single method that receives the response code to retry on.
 */
public interface RetryCallback {

    void onRetry(int responseCode);

}
