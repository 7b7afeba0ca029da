/*
 * Handles focus and clicks on the keypad's year field. It shows the keypad table, sets the colours
 * of all four fields, sets inputMode to 3 and, only while the keypad is enabled, scrolls
 * Config.scrollView to its bottom. It then disables the year field and enables the cvv2, password
 * and month fields. A click calls the focus method with true, and hasFocus is ignored.
 */
package app.cardtocard.captcha;

import android.graphics.Color;
import android.view.View;

import com.telnono.lib.mpl.view.customView.KeyboardView;

import app.card.ui.Config;

public final class YearFieldFocusHandler implements View.OnFocusChangeListener, View.OnClickListener, Runnable {

    public KeyboardView keyboard;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        keyboard.keyboardTable.setVisibility(View.VISIBLE);
        keyboard.passwordField.setHintTextColor(Color.parseColor(""));
        keyboard.cvv2Field.setHintTextColor(Color.parseColor(""));
        keyboard.monthField.setHintTextColor(Color.parseColor(""));
        keyboard.passwordField.setTextColor(Color.parseColor(""));
        keyboard.cvv2Field.setTextColor(Color.parseColor(""));
        keyboard.monthField.setTextColor(Color.parseColor(""));
        // The year field's own hint and text colours are set last, after the other three fields.
        keyboard.yearField.setHintTextColor(Color.parseColor(""));
        keyboard.yearField.setTextColor(Color.parseColor(""));
        // 3 is the mode written for the year field, next to 1 for password and 2 for cvv2.
        keyboard.inputMode = 3;

        if (keyboard.enabled) {
            // The scroll is posted, so it runs after the keypad table shown above has had a layout
            // pass.
            Config.scrollView.post(this);
        }

        // The year field is the one disabled, while the password, cvv2 and month fields are all
        // enabled again.
        keyboard.yearField.setEnabled(false);
        keyboard.cvv2Field.setEnabled(true);
        keyboard.passwordField.setEnabled(true);
        keyboard.monthField.setEnabled(true);


    }

    @Override
    public void onClick(View view) {
        // Passes true, but the steps above run the same way for either value.
        onFocusChange(view, true);
    }

    @Override
    public void run() {
        // Scrolls to the scroll view's bottom edge, measured in its parent's coordinates.
        Config.scrollView.scrollTo(0, (Config.scrollView.getBottom()));
    }

    public YearFieldFocusHandler(KeyboardView keyboard) {
        this.keyboard = keyboard;
    }
}
