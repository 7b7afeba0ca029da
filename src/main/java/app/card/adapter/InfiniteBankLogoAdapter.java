/*
 * Works like a plain logo adapter, but it reports Integer.MAX_VALUE items and wraps every position
 * onto the logo list, so a RecyclerView can scroll the logos as an endlessly repeating strip.
 * Holders cache the bankImg ImageView of the inflated ctc_banklist_item row.
 */
package app.card.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;

public final class InfiniteBankLogoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference. It must be non-empty before any row is bound.
     */
    public ArrayList<Integer> items;

    public InfiniteBankLogoAdapter(ArrayList<Integer> items){
     this.items =  items;
    }

    //effectively endless list; positions wrap around the logos
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfiniteBankLogoAdapter.InfiniteBankLogoHolder infiniteHolder = (InfiniteBankLogoAdapter.InfiniteBankLogoHolder) holder;
        // The modulo maps any position back into the list: with 5 logos, position 12 shows item 2.
        // An empty list makes this an ArithmeticException from division by zero.
        position = position % items.size();
        Integer item = items.get(position);
        infiniteHolder.logoView.setImageResource(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.ctc_banklist_item, parent, false);

        return new InfiniteBankLogoHolder(view);

    }

    public final class InfiniteBankLogoHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;

        public InfiniteBankLogoHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.bankImg);
        }
    }
}
