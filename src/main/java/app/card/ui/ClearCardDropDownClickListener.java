package app.card.ui;

import android.view.View;

/**
 * Tap on the source card field: a picked saved card is cleared, then the saved cards drop down.
 */
public final class ClearCardDropDownClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public ClearCardDropDownClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        if (host.cardSelected) {
            host.sourceCardInput.setText("");
            host.cardSelected = false;
            host.cardOwnerName = "";
            host.cardOwnerTitle = "";
        }
        host.sourceCardInput.showDropDown();
    }
}
