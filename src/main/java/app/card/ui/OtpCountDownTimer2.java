package app.card.ui;

import android.os.CountDownTimer;

/**
 * Card-to-card twin of OtpCountDownTimer: two minutes counted down on the keypad's
 * dynamic-password button, which is enabled again at the end.
 */
public final class OtpCountDownTimer2 extends CountDownTimer {
    public CardToCardDialog host;

    public OtpCountDownTimer2(CardToCardDialog cardToCardDialog) {
        super(120000, 1000);
        this.host = cardToCardDialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;

        String timeTxt = "0" + minutes + " : ";
        if (seconds < 10)
            timeTxt += "0";
        timeTxt += seconds;

        host.keyboard.hbtLabel.setText(timeTxt);
    }

    @Override
    public final void onFinish() {
        host.keyboard.hbtLabel.setText("رمز پویا");
        host.keyboard.harimButton.setEnabled(true);
    }
}
