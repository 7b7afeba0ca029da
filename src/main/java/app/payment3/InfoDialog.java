package app.payment3;

import android.view.Gravity;

/**
 * An InfoSheet shown in the middle of the screen.
 */
public class InfoDialog extends InfoSheet {

    public InfoDialog() {
        super();
        gravity = Gravity.CENTER;
    }
}
