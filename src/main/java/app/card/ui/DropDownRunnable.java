/*
 * When run, opens the suggestion list of the given dialog's source-card input.
 */
package app.card.ui;

public final class DropDownRunnable implements Runnable {
    public CardToCardDialog cardForm;

    public DropDownRunnable(CardToCardDialog cardForm) {
        this.cardForm = cardForm;
    }

    @Override
    public final void run() {

        cardForm.sourceCardInput.showDropDown();

    }
}
