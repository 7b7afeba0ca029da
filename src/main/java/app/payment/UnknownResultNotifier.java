package app.payment;

import app.net.error.ErrorListener;

// A class for notifying the user about an unknown result from the bank
public class UnknownResultNotifier implements Runnable {

    /**
     * Shows an error message to the user, indicating that an unknown result was received from the bank.
     */
    @Override
    public void run() {
        // Read once into a local so the null check and the call use the same listener.
        ErrorListener errorListener = ServiceConfig.errorListener;
        if (errorListener != null) {
            errorListener.showError("نتیجه نامشخص از بانک دریافت شده است!");
        }
    }
}
