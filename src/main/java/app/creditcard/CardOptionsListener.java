package app.creditcard;

import activity.credit_card.AddCreditCardActivity;
import activity.credit_card.CreditCardsActivity;

import android.content.Intent;

import app.payment3.OptionListView;

import app.ui.BankTable;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the card options popup on the credit cards screen. It always dismisses the popup first,
 * then acts on the option index. Option 0 shares the selected card's owner, the bank table entry
 * and the card number as text. Option 1 opens the add-card screen with the card id. Option 2 shows
 * the delete confirmation dialog. Any other index only dismisses the popup.
 */
public class CardOptionsListener implements OptionListView.OptionSelectListener {

    public final CreditCardsActivity activity;

    public CardOptionsListener(CreditCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int option) {
        // dismiss popup
        activity.optionsDialog.dismiss();

        if (option == 0) /* send to friend */ {
            StringBuilder builder = new StringBuilder()
                    .append(activity.selectedCard.getOwner())
                    .append("\n شماره کارت بانک ");
            BankTable bankTable = activity.bankTable;
            int bank = activity.selectedCard.getBank();
            // an unknown bank index leaves the info array empty
            String[] bankInfo = new String[0];
            try {
                // The card's bank number picks the row, and column 1 of that row is appended after
                // the label.
                bankInfo = bankTable.bankTable[bank];
            } catch (Exception e) {
            }
            // The composed text is also stored in activity.title, so it stays on the activity
            // after this call.
            activity.title = builder.append(bankInfo[1]).append("\n").append(activity.selectedCard.getNumber()).toString();
            
            GBase.shareText(activity.title, "ارسال شماره کارت");

        } else if (option == 1) /* edit card info */ {
            List<String> extras = new ArrayList<String>();
            String currentCardId = activity.selectedCard.getId() + "";
            // The id travels as a string extra under CURRENT_CARD_ID, in the key:is:value form
            // that the loop below splits.
            extras.add("CURRENT_CARD_ID:is:" + currentCardId);

            Intent intent = new Intent(GBase.currentActivity, AddCreditCardActivity.class);
            for (int i=0 ; i<extras.size() ; i++) {
                String extra = extras.get(i);
                String[] keyValue = extra.split(":is:");
                intent.putExtra(keyValue[0], keyValue[1]);
            }
            GBase.currentActivity.startActivity(intent);

        } else if (option == 2) /* remove card */ {
            // show confirm dialog
            activity.deleteConfirmDialog.show();
        }

    }
}
