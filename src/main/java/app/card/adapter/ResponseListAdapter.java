/*
 * Shows a list of key/value pairs, one row per KeyValue, writing the key and value into two text
 * views of the item_list_final_response layout.
 */
package app.card.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.card.payment.sdk.IdResources;
import app.card.payment.sdk.LayoutIds;
import app.payment.model.KeyValue;

import java.util.List;

public final class ResponseListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    public List<KeyValue> items;
    public Context context;

    public ResponseListAdapter(Activity activity, Context context, List<KeyValue> items) {

        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row only when no recycled view is passed. With a null root, the
        // layout's root params are not applied here.
        if (view == null)
            view = LayoutInflater.from(context).inflate(
                    LayoutIds.item_list_final_response, null);

        TextView keyText = view.findViewById(IdResources.ResponseKey);
        TextView valueText = view.findViewById(IdResources.ResponseValue);

        keyText.setText(items.get(i).key);
        valueText.setText(items.get(i).value);


        return view;
    }
}
