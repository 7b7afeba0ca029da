/*
 * Drawer-menu handler that passes the FAQ item to the HomeActivity it was built with, which opens
 * the FAQ.
 */
package app.action;

import app.main.DrawerMenu;

public class OpenFaqAction implements DrawerMenu.MenuItemListener
{
    public final HomeActivity session;

    public OpenFaqAction(HomeActivity homeActivity)
    {
        session = homeActivity;
    }

    @Override
    public void onSelected()
    {
		session.openFaq();
    }
}
