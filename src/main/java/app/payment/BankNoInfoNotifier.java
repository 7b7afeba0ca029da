package app.payment;

import app.net.error.ErrorListener;

// A Runnable class for notifying the user about no information from the bank
public class BankNoInfoNotifier implements Runnable {
    /**
     * Holds no state; when no listener is registered the notice is dropped without any trace.
     */
    @Override
    public void run() {
        // Get the error listener from the ServiceConfig object
        ErrorListener errorListener = ServiceConfig.errorListener;

        // Check if the error listener is not null
        if (errorListener != null) {
            // Show an error message to the user using the error listener
            errorListener.showError("از طرف بانک اطلاعاتی برگشت داده نشده است!");
        }
    }
}
