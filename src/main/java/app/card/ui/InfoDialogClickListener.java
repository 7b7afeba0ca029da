package app.card.ui;

import android.view.View;

import app.cardtocard.captcha.ResultDialog;

/**
 * Help link of the dynamic password: opens a message dialog (its text is not part of this code).
 */
public final class InfoDialogClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public InfoDialogClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        new ResultDialog(host.context, "").show();
    }
}
