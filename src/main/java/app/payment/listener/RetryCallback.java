package app.payment.listener;

/**
 * Has a single method that receives the position of the card it concerns.
 */
public interface RetryCallback {

    void onRetry(int position);

}
