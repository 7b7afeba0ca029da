package app.creditcard;

import activity.credit_card.CreditCardsActivity;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import adapter.CreditCardAdapter;
import app.payment3.MessageDialog;

import model.CreditCard;

/**
 * Confirmation callback for removing a card. On the positive button it deletes the selected card's
 * row from credit_cards_v2 by id. It then removes the item at the stored position from the adapter
 * and shows the info box once the list is empty. Neutral and negative clicks do nothing.
 */
public class DeleteCardDialogListener implements MessageDialog.DialogCallback {

    public final CreditCardsActivity activity;
    /**
     * Adapter index of the row to drop; it has to point at activity.selectedCard, or the list and
     * the database lose step.
     */
    public final int position;

    public DeleteCardDialogListener(CreditCardsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPositiveClick() {
        // get current card object
        CreditCard currentCard = activity.selectedCard;
        // delete card from sqlite
        SQLiteOpenHelper dbHelper = activity.dbHelper;
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // The card id is bound as a string argument for the ? placeholder, so only rows with that
        // id are deleted.
        sqLiteDatabase.delete(
                "credit_cards_v2",
                "id = ?",
                new String[]{"" + currentCard.getId()});
        sqLiteDatabase.close();

        // remove card from the list and notify the adapter
        CreditCardAdapter adapter = activity.adapter;
        adapter.items.remove(position);
        // A one-item range removal lets the RecyclerView animate just that row instead of
        // rebinding the whole list.
        adapter.notifyItemRangeRemoved(position, 1);

        // show the empty state when no card is left
        if (activity.adapter.getItemCount() <= 0) {
            activity.views.infoBox.setVisibility(View.VISIBLE);
            activity.views.recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNeutralClick() {

    }

    @Override
    public void onNegativeClick() {

    }
}
