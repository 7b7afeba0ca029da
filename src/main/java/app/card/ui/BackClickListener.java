package app.card.ui;

import android.view.View;

/**
 * Back on the confirm page: returns to the first page, as the dialog's back arrow does.
 */
public final class BackClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public BackClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        host.viewPager.setCurrentItem(0);
        host.backButton.setVisibility(View.INVISIBLE);
    }
}
