package app.action;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

/**
 * Click handler for the action bar's left arrow. In drawer mode it toggles the right-hand drawer;
 * otherwise it acts as back.
 */
public class DrawerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    @Override
    public void onClick(View view) {
        if (activity.actionBar.drawerMode) {
            DrawerLayout drawerLayout = activity.drawerController.drawerLayout;
            View drawerView = drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
            //Check If Drawer Open?
            if (drawerView != null && drawerLayout.isDrawerOpen(drawerView))
                activity.drawerController.drawerLayout.closeDrawers(false);
            else {
                DrawerLayout openLayout = activity.drawerController.drawerLayout;
                View drawerToOpen = openLayout.findDrawerWithGravity(Gravity.RIGHT);
                // Opening needs a drawer with RIGHT gravity; without one this throws rather than
                // doing nothing.
                if (drawerToOpen == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity "
                            + DrawerLayout.gravityToString(Gravity.RIGHT));
                }
                openLayout.openDrawer(drawerToOpen, true);
            }

        }else{ //Back
            activity.onBackPressed();
        }
    }

    public DrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
