package app.card.ui;

import android.app.Activity;
import android.widget.ScrollView;

import com.telnono.lib.mpl.view.customView.KeyboardView;

import app.payment.listener.RetryCallback;

/**
 * State of the library's card payment screen (the screen itself is not part of this code): the
 * saved card chosen for the payment, the server's AutoConfirm flag, the scroll container of the
 * keypad fields and the keypad whose dynamic-password button OtpCountDownTimer drives. Listed in
 * RequestManager.pendingRequests to hear about a deleted saved card.
 */
public class Config extends Activity implements RetryCallback {
    public static boolean useCardToken;
    public static String cardToken;
    public static boolean autoConfirm;
    public static ScrollView scrollView;

    public KeyboardView keyboard;

    @Override
    public void onRetry(int position) {
        // the screen's card list is not part of this code
    }
}
