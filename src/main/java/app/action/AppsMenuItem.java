/*
 * Opens AppsActivity from the drawer menu and passes a TITLE string extra. Each "name:is:value"
 * entry is split on the separator and added as an extra before the activity is started from
 * GBase.currentActivity.
 */
package app.action;

import activity.AppsActivity;

import android.content.Intent;

import app.main.DrawerMenu;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class AppsMenuItem implements DrawerMenu.MenuItemListener
{
    public AppsMenuItem(HomeActivity activity) { }

    @Override
    public void onSelected()
    {
        Intent intent;
        List<String> _args = new ArrayList<>();
        // Splitting on ":is:" gives the key TITLE and the title text as the value.
        String args = ("TITLE:is:اپلیکیشن\u200cها");
        _args.add(args);

        intent = new Intent(GBase.currentActivity, AppsActivity.class);

        for (int i = 0; i < _args.size(); i++) {
            String item = _args.get(i);
            String[] split = item.split(":is:");
            String param = split[0];
            String value = split[1];
            intent.putExtra(param, value);
        }

        GBase.currentActivity.startActivity(intent);
    }
}
