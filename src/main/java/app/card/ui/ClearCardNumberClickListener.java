package app.card.ui;

import android.view.View;

/**
 * Clear icon of the source card field (source twin of CardToCardDialog.onClick).
 */
public final class ClearCardNumberClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public ClearCardNumberClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        host.sourceCardInput.setText("");
        host.cardSelected = false;
    }
}
