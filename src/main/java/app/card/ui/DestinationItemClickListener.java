package app.card.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import app.card.payment.sdk.BankDrawables;
import app.payment.model.ReceiptItem;

/**
 * Pick of a saved destination card (destination twin of CardToCardDialog.onItemClick): shows its
 * number and bank logo and keeps its token in destinationToken.
 */
public final class DestinationItemClickListener implements AdapterView.OnItemClickListener {
    public CardToCardDialog host;

    public DestinationItemClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ReceiptItem card = host.transferData.destinationCards.get(i);
        host.destinationCardInput.setText(card.formattedCardNo);
        host.secondBankLogo.setVisibility(View.VISIBLE);
        try {
            host.secondBankLogo.setImageResource(host.bankLogos.get(card.cardNum.substring(0, 6)));
        } catch (Exception e) {
            host.secondBankLogo.setImageResource(BankDrawables.default_bank_pec);
        }
        host.destinationSelected = true;
        host.destinationToken = card.cardToken;
        host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
