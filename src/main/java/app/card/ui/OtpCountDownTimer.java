/*
 * Counts down two minutes in one-second ticks, showing the time left on the keyboard's label, then
 * restores the label and enables a button.
 */
package app.card.ui;

import android.os.CountDownTimer;

import com.telnono.lib.mpl.view.customView.KeyboardView;

public final class OtpCountDownTimer extends CountDownTimer {
    public Config host;
    public KeyboardView keyboard;

    public OtpCountDownTimer(Config hostActivity) {
        this(hostActivity.keyboard);
        this.host = hostActivity;
    }

    // The card-to-card dialog's keypad, which has no Config host.
    public OtpCountDownTimer(KeyboardView keyboard) {
        super(120000, 1000);
        this.keyboard = keyboard;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // E.g. 95000 ms gives 95 s, that is 1 minute and 35 seconds, shown as "01 : 35".
        long seconds = millisUntilFinished / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;

        String timeTxt = "0" + minutes + " : ";
        if (seconds < 10)
            timeTxt += "0";
        timeTxt += seconds;

        keyboard.hbtLabel.setText(timeTxt);
    }

    @Override
    public final void onFinish() {

        // Puts the label's fixed text back in place of the countdown.
        keyboard.hbtLabel.setText("رمز پویا");
        keyboard.harimButton.setEnabled(true);
    }
}
