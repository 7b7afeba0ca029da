/*
 * Shows a list of selectable options in a RecyclerView. Callers add items with addOption or
 * addSimpleOption, set layoutStyle and selectListener, and then call populate(). populate()
 * replaces this view's children with the recycler, hands the option list to the ListAdapter, and
 * applies one of two style presets. It also routes item taps to selectListener with the tapped
 * position. The adapter holds the same list object that getOptions returns.
 */
package app.payment3;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import adapter.ListAdapter;

import app.resources.DimenIds;
import app.resources.DrawableRes;

import app.ui.RecyclerTouchListener;

import core.GBase;

import helper.MyLinearLayoutManager;

import java.util.ArrayList;

import model.MyListItem;

public class OptionListView extends LinearLayout {


    public interface OptionSelectListener {
        void onOptionSelected(int position);
    }

    public ViewGroup container;
    public RecyclerView recyclerView;
    public ListAdapter adapter;
    /**
     * Filled by addOption; populate hands this same list object to the adapter.
     */
    public ArrayList<MyListItem> options;
    /**
     * Must be set before any item is tapped; it is read at tap time, so it can be assigned after
     * populate.
     */
    public OptionSelectListener selectListener;

    // Selects which of the two item styles populate() applies
    public int layoutStyle = 0;

    public OptionListView() {
        super(GBase.getContext());

        this.options = new ArrayList<>();
        // The view is its own container, so populate replaces this view's children.
        this.container = this;
        this.adapter = new ListAdapter(null);
        this.recyclerView = new RecyclerView(GBase.getContext(), null);
    }

    public OptionListView addOption(int iconRes, String text, String rightText){
        MyListItem item = new MyListItem();
        // An icon resource of 0 means no icon is set.
        if(iconRes != 0)
            item.setIcon(iconRes);
        item.setTitle(text);
        // An empty right text sets no meta text; addSimpleOption relies on this by passing "".
        if(!"".equals(rightText))
            item.setMetaText(rightText);
        options.add(item);
        return this;
    }

    public OptionListView populate(){
        // With no options, populate changes nothing and the view keeps its current children.
        if(options.size() > 0) {
            this.container.removeAllViews();
            this.container.addView(recyclerView);

            adapter.items = options;

            if(layoutStyle == 0){
                adapter.padding = new int[]{DimenIds._10sdp, DimenIds._8sdp, DimenIds._8sdp, DimenIds._8sdp};
                adapter.itemHeight = DimenIds._22sdp;
                adapter.textScale = 0.85f;
                adapter.textColor = Color.parseColor("#515151");
                adapter.contentMargins = new int[]{-1, -1, DimenIds._4sdp, -1};
                adapter.textSizeRes = DimenIds._11ssp;

            } else if(layoutStyle == 1){
                adapter.padding = new int[]{DimenIds._12sdp, -1, DimenIds._10sdp, -1};
                adapter.iconSize = DimenIds._36sdp;
                adapter.itemHeight = DimenIds._22sdp;
                adapter.textScale = 0.8f;
                adapter.textColor = Color.parseColor("#515151");
                adapter.contentMargins = new int[]{-1, -1, DimenIds._8sdp, -1};
                adapter.textSizeRes = DimenIds._11ssp;
                adapter.iconEndMargin = DimenIds._9sdp;
                adapter.backgroundRes = DrawableRes.dr_budget_light_2;
                adapter.iconTint = Color.parseColor("#737373");
            }

            // Turning off clip-to-padding lets items scroll into the padded area.
            recyclerView.setClipToPadding(false);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(GBase.getContext()));
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            recyclerView.isScrollbarFadingEnabled();
            recyclerView.setScrollBarFadeDuration(700);
            recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            recyclerView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(
                recyclerView,
                true,
                new RecyclerTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Passes the adapter position, which is the index into options.
                        selectListener.onOptionSelected(position);
                    }

                    @Override public void onItemLongClick(View view, int position) { return; }
                })
            );
        }
        return this;
    }

    public OptionListView addSimpleOption(String text){
        addOption(0, text, "");
        return this;
    }

    public ListAdapter getListAdapter(){
        return this.adapter;
    }

    public ArrayList<MyListItem> getOptions(){
        return options;
    }
}
