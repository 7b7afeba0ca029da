package app.payment3;

import android.view.Gravity;
import android.view.View;

/**
 * An InfoSheet shown in the middle of the screen, whose message may carry formatting (Spanned).
 */
public class InfoDialog extends InfoSheet {

    public InfoDialog() {
        super();
        gravity = Gravity.CENTER;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }
}
