package app.card.ui;

import android.view.View;

/**
 * Confirm on the second page: opens the PIN page with the source card and its bank logo; a saved
 * card needs no "save card" option.
 */
public final class NextPageClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public NextPageClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        host.sourceCardField.setText(host.sourceCardInput.getText());
        host.logoImage.setImageDrawable(host.bankLogo.getDrawable());
        host.saveCardLayout.setVisibility(host.cardSelected ? View.GONE : View.VISIBLE);
        host.viewPager.setCurrentItem(host.viewPager.getCurrentItem() + 1);
    }
}
