package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.List;

import model.App;

/**
 * Rows of the apps catalogue: icon, title and short description. AppsActivity appends later pages
 * to items.
 */
public class AppAdapter extends RecyclerView.Adapter {

    public List<App> items;

    public AppAdapter(List<App> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppHolder row = (AppHolder) holder;
        App app = items.get(position);
        row.titleView.setText(app.getTitle());
        row.descriptionView.setText(app.getShortDescription());
        Picasso.get().load(app.getIconUrl()).placeholder(R.drawable.ic_gray_56dp_sand_clock).into(row.iconView);
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView, descriptionView;

        public AppHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.imgIcon);
            titleView = (TextView) itemView.findViewById(R.id.txtTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.txtDesc);
        }
    }
}
