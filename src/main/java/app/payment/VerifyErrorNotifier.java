package app.payment;

public class VerifyErrorNotifier implements Runnable {

    @Override
    public void run() {
        // Display an error message if verification error occurs
        if (ServiceConfig.errorListener != null) {
            // Fixed text; no detail about the failure is passed on.
            ServiceConfig.errorListener.showError("در هنگام تایید پرداخت مشکلی به وجود آمده است.");
        }
    }
}
