package app.otp.dialog.callback;

/**
 * Called when the user confirms the dynamic-password request.
 */
public interface SubmitCallback {
    void onSubmit();
}
