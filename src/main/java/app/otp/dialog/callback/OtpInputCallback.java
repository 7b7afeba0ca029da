package app.otp.dialog.callback;

/**
 * Receives the answer to a dynamic-password request: the server's message and its status code.
 */
public interface OtpInputCallback {
    void onInput(String message, int code);
}
