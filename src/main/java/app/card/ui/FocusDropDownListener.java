package app.card.ui;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

/**
 * Destination twin of CardToCardDialog.onFocusChange: on focus a picked destination is cleared
 * and the saved destinations drop down 100 ms later.
 */
public final class FocusDropDownListener implements View.OnFocusChangeListener, Runnable {
    public CardToCardDialog host;

    public FocusDropDownListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (host.destinationSelected) {
                host.destinationCardInput.setText("");
                host.destinationSelected = false;
            }
            host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            new Handler().postDelayed(this, 100);
        }
    }

    @Override
    public final void run() {
        host.destinationCardInput.showDropDown();
    }
}
