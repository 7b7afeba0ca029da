/*
 * Drawer-menu handler that hands the sale-support item to openSaleSupport on the HomeActivity
 * given at construction.
 */
package app.action;

import app.main.DrawerMenu;

public class OpenSaleSupportAction implements DrawerMenu.MenuItemListener
{
    public final HomeActivity session;

    public OpenSaleSupportAction(HomeActivity homeActivity)
    {
        session = homeActivity;
    }

    @Override
    public void onSelected()
    {
		session.openSaleSupport();
    }
}
