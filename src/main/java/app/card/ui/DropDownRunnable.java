package app.card.ui;

/**
 * Wraps showDropDown in a Runnable so it can be posted instead of called inline.
 */
public final class DropDownRunnable implements Runnable {
    public CardToCardDialog cardForm;

    public DropDownRunnable(CardToCardDialog h) {
        this.cardForm = h;
    }

    @Override
    public final void run() {

        cardForm.sourceCardInput.showDropDown();

    }
}
