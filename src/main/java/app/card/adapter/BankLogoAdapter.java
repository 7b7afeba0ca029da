/*
 * Binds a list of drawable resource ids to a RecyclerView, one logo image per row.
 * onCreateViewHolder inflates ctc_banklist_item and wraps it in a BankLogoHolder that looks up the
 * bankImg ImageView once. onBindViewHolder casts the holder back and sets the id at that position
 * as the image.
 */
package app.card.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;

public final class BankLogoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference with no copy, so edits the caller makes to this list change what
     * getItemCount and binding see.
     */
    public ArrayList<Integer> items;

    public BankLogoAdapter(ArrayList<Integer> items){
     this.items =  items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BankLogoHolder instances.
        BankLogoAdapter.BankLogoHolder logoHolder = (BankLogoAdapter.BankLogoHolder) holder;
        Integer item = items.get(position);

        logoHolder.logoView.setImageResource(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.ctc_banklist_item, parent, false);

        return new BankLogoHolder(view);

    }

    public final class BankLogoHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;

        public BankLogoHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.bankImg);
        }
    }
}
