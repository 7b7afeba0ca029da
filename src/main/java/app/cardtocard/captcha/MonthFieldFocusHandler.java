package app.cardtocard.captcha;

import android.view.View;

import com.telnono.lib.mpl.view.customView.KeyboardView;

import app.card.ui.Config;

/**
 * Month field of the keypad (mode 4), on focus or on a tap, like the other field handlers. Their
 * highlight colours are hidden strings and are not set here.
 */
public final class MonthFieldFocusHandler implements View.OnFocusChangeListener, View.OnClickListener, Runnable {

    public KeyboardView keyboard;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        keyboard.keyboardTable.setVisibility(View.VISIBLE);
        keyboard.inputMode = 4;

        if (keyboard.enabled) {
            Config.scrollView.post(this);
        }

        keyboard.monthField.setEnabled(false);
        keyboard.cvv2Field.setEnabled(true);
        keyboard.passwordField.setEnabled(true);
        keyboard.yearField.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        onFocusChange(view, true);
    }

    @Override
    public void run() {
        Config.scrollView.scrollTo(0, (Config.scrollView.getBottom()));
    }

    public MonthFieldFocusHandler(KeyboardView keyboard) {
        this.keyboard = keyboard;
    }
}
