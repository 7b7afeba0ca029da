package app.main;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.payment3.OptionListView;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;

import widget.my.MyTextView;

/**
 * The right-hand drawer of the home screen (layout activity_base_main of GBase.currentActivity):
 * a header with icon, title and subtitle, a separator, and the menu list whose items each run
 * their listener.
 */
public class DrawerMenu {

    /** Runs when its drawer item is chosen. */
    public interface MenuItemListener {
        void onSelected();
    }

    public DrawerLayout drawerLayout;
    public LinearLayout header;
    public ImageView iconView;
    public MyTextView titleView;
    public MyTextView subtitleView;
    public View separator;
    public LinearLayout body;
    public OptionListView menuList;
    /** The listeners in the order of the menu items. */
    public ArrayList<MenuItemListener> listeners = new ArrayList<>();

    public DrawerMenu() {
        Activity activity = GBase.currentActivity;
        drawerLayout = activity.findViewById(R.id.drawerLayout);
        header = activity.findViewById(R.id.llDrawerHeader);
        iconView = activity.findViewById(R.id.imgDrawerIcon);
        titleView = activity.findViewById(R.id.txtDrawerTitle);
        subtitleView = activity.findViewById(R.id.txtDrawerSubtitle);
        separator = activity.findViewById(R.id.flDrawerSeparator);
        body = activity.findViewById(R.id.llDrawerBody);
        menuList = new OptionListView();
        body.addView(menuList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setSeparatorHeight(int dp) {
        ViewGroup.LayoutParams params = separator.getLayoutParams();
        params.height = GBase.dpToPx(dp);
        separator.setLayoutParams(params);
    }

    /** meta is the small text at the item's end, or null for none. */
    public void addItem(int iconRes, String title, String meta, MenuItemListener listener) {
        menuList.addOption(iconRes, title, meta == null ? "" : meta);
        listeners.add(listener);
    }

    public void setItemMeta(int index, String meta) {
        menuList.getOptions().get(index).setMetaText(meta);
        menuList.getListAdapter().notifyItemChanged(index);
    }
}
