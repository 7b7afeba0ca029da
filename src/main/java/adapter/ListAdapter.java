package adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import model.MyListItem;

import widget.my.MyTextView;

/**
 * Rows of MyListItem: icon on the right, title beside it, meta text on the left. The style fields
 * are read when a row is bound, so they may be set after the adapter is attached. Sizes and
 * margins are dimen resource ids; -1 (or an unset field) keeps the default.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {
    public ArrayList<MyListItem> items;

    // left, top, right, bottom of the row
    public int[] padding;
    public int itemPadding = -1;
    public int[] itemMargins;
    public int itemHeight = -1;
    public int backgroundRes = -1;
    public boolean showBorder = false;
    public float borderWidth = 1f;
    public int borderColor = 0xFFDDDDDD;

    // margins of the title beside the icon
    public int[] contentMargins;
    public int gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    public int textColor = 0xFF555555;
    public int textSizeRes = -1;
    public float textScale = 1f;
    public int valueTextSize = -1;

    public int iconSize = -1;
    public int iconEndMargin = -1;
    public int iconTint = 0;

    public ListAdapter(List<MyListItem> items) {
        this.items = items == null ? new ArrayList<MyListItem>() : new ArrayList<>(items);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final LinearLayout row;
        public final ImageView iconView;
        public final MyTextView titleView;
        public final MyTextView metaView;

        public ItemHolder(LinearLayout row, ImageView iconView, MyTextView titleView, MyTextView metaView) {
            super(row);
            this.row = row;
            this.iconView = iconView;
            this.titleView = titleView;
            this.metaView = metaView;
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Left to right: meta text, title, icon.
        MyTextView metaView = new MyTextView(parent.getContext());
        row.addView(metaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MyTextView titleView = new MyTextView(parent.getContext());
        row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView iconView = new ImageView(parent.getContext());
        row.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(row, iconView, titleView, metaView);
    }

    private static int px(Resources res, int dimenRes, int fallback) {
        return dimenRes == -1 ? fallback : dimenRes == 0 ? 0 : res.getDimensionPixelSize(dimenRes);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MyListItem item = items.get(position);
        Resources res = holder.row.getResources();
        float density = res.getDisplayMetrics().density;

        // Row box
        int all = px(res, itemPadding, (int) (8 * density));
        int[] p = padding != null ? padding : new int[]{-1, -1, -1, -1};
        holder.row.setPadding(px(res, p[0], all), px(res, p[1], all), px(res, p[2], all), px(res, p[3], all));
        holder.row.setMinimumHeight(px(res, itemHeight, 0));
        RecyclerView.LayoutParams rowParams = (RecyclerView.LayoutParams) holder.row.getLayoutParams();
        int[] m = itemMargins != null ? itemMargins : new int[]{-1, -1, -1, -1};
        rowParams.setMargins(px(res, m[0], 0), px(res, m[1], 0), px(res, m[2], 0), px(res, m[3], 0));
        holder.row.setLayoutParams(rowParams);
        if (showBorder) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(Math.max(1, (int) (borderWidth * density)), borderColor);
            border.setCornerRadius(4 * density);
            holder.row.setBackground(border);
        } else if (backgroundRes != -1) {
            holder.row.setBackgroundResource(backgroundRes);
        } else {
            holder.row.setBackground(null);
        }

        // Title
        holder.titleView.setText(item.title);
        holder.titleView.setTextColor(textColor);
        holder.titleView.setGravity(gravity);
        float textPx = textSizeRes != -1 ? res.getDimension(textSizeRes)
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, res.getDisplayMetrics());
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx * textScale);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
        int[] c = contentMargins != null ? contentMargins : new int[]{-1, -1, -1, -1};
        titleParams.setMargins(px(res, c[0], 0), px(res, c[1], 0), px(res, c[2], 0), px(res, c[3], 0));
        holder.titleView.setLayoutParams(titleParams);

        // Meta text
        boolean hasMeta = item.metaText != null && item.metaText.length() > 0;
        holder.metaView.setVisibility(hasMeta ? View.VISIBLE : View.GONE);
        holder.metaView.setText(hasMeta ? item.metaText : "");
        holder.metaView.setTextColor(textColor);
        float valuePx = valueTextSize != -1 ? res.getDimension(valueTextSize) : textPx;
        holder.metaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valuePx * textScale);

        // Icon
        if (item.icon != 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(item.icon);
            if (iconTint != 0)
                holder.iconView.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
            else
                holder.iconView.clearColorFilter();
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.iconView.getLayoutParams();
            int size = px(res, iconSize, (int) (24 * density));
            iconParams.width = size;
            iconParams.height = size;
            iconParams.leftMargin = px(res, iconEndMargin, (int) (8 * density));
            holder.iconView.setLayoutParams(iconParams);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
