package app.payment;

import java.util.Objects;

// Notify the user of any networking error that occurs during payment processing
public class NetworkErrorNotifier implements Runnable {

    // Reference to the PaymentActivity instance
    public final PaymentActivity activity;

    // The error code to report
    public final int errorCode;

    /**
     * Constructor to initialize the PaymentActivity and error code references.
     *
     * @param activity  Reference to the PaymentActivity instance
     * @param errorCode The error code to report
     */
    public NetworkErrorNotifier(PaymentActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    /**
     * The listener is read when run executes, not when this notifier was built.
     */
    @Override
    public void run() {
        // If there is no error listener registered, do nothing
        if (ServiceConfig.errorListener == null) {
            return;
        }
        // Checked only after the listener test, so a null activity throws only when a listener is
        // registered.
        Objects.requireNonNull(activity);

        // Determine the error message based on the error code
        String error;
        // Only these six codes have their own text; any other value, including negatives, gets the
        // default message.
        switch (errorCode) {
            case 2:
                error = "زمان پاسخگویی طولانی شده است.";
                break;
            case 201:
                error = "دیالوگ بسته شد.";
                break;
            case 1001:
                error = "خطا در برقراری ارتباط با سرور";
                break;
            case 1000:
                error = "دستگاه به اینترنت متصل نیست.";
                break;
            case 2334:
                error = "دستگاه روت است، امکان سرویس دهی به این دستگاه ها وجود ندارد.";
                break;
            case 1002:
                error = "خطا در ارتباط با شبکه";
                break;
            default:
                error = "خطای نامشخص رخ داده است.";
                break;
        }

        // Notify the user of the error message
        ServiceConfig.errorListener.showError(error);
    }
}
