package app.net.error;

/**
 * Receives the error text of a failed purchase request (ServiceConfig.errorCallback).
 */
public interface ErrorCallback {
    void onError(String message);
}
