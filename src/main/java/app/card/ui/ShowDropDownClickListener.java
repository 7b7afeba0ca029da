package app.card.ui;

import android.view.View;

/**
 * Tap on the destination card field shows the saved destination cards.
 */
public final class ShowDropDownClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public ShowDropDownClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        host.destinationCardInput.showDropDown();
    }
}
