package app.main;

import app.payment3.OptionListView;

/**
 * Drawer list clicks: runs the chosen item's listener and closes the drawer.
 */
public class DrawerMenuClickListener implements OptionListView.OptionSelectListener {
    public final DrawerMenu drawerMenu;

    public DrawerMenuClickListener(DrawerMenu drawerMenu) {
        this.drawerMenu = drawerMenu;
    }

    @Override
    public void onOptionSelected(int position) {
        drawerMenu.listeners.get(position).onSelected();
        drawerMenu.drawerLayout.closeDrawers();
    }
}
