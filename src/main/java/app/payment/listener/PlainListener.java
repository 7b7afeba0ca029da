package app.payment.listener;

/**
 * Gets the message and status code of an answered or failed request.
 */
public interface PlainListener
{
    void onFailure(String message, int statusCode);
}
