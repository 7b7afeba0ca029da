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
            //Check If Drawer Open?
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                activity.drawerController.drawerLayout.closeDrawers();
            else {
                DrawerLayout openLayout = activity.drawerController.drawerLayout;
                // Opening needs a drawer with RIGHT gravity; without one this throws
                // IllegalArgumentException rather than doing nothing.
                openLayout.openDrawer(Gravity.RIGHT);
            }

        }else{ //Back
            activity.onBackPressed();
        }
    }

    public DrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
