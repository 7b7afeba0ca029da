package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.BankTable;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.List;

import model.CreditCard;

/**
 * Rows of the saved-cards list: owner, bank name (BankTable row of the card's bank) and number.
 */
public class CreditCardAdapter extends RecyclerView.Adapter {

    public List<CreditCard> items;
    public BankTable bankTable = new BankTable();

    public CreditCardAdapter(List<CreditCard> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardHolder cardHolder = (CardHolder) holder;
        CreditCard card = items.get(position);
        cardHolder.ownerView.setText(card.getOwner());
        cardHolder.numberView.setText(card.getNumber());
        cardHolder.bankView.setText(bankTable.bankTable[card.getBank()][1]);
    }

    public final class CardHolder extends RecyclerView.ViewHolder {

        public TextView ownerView;
        public TextView bankView;
        public TextView numberView;

        public CardHolder(View itemView) {
            super(itemView);
            ownerView = itemView.findViewById(R.id.txtOwner);
            bankView = itemView.findViewById(R.id.txtBank);
            numberView = itemView.findViewById(R.id.txtNumber);
        }
    }
}
