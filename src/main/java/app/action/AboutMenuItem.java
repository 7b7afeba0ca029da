/*
 * Opens AboutActivity from the drawer menu. onSelected builds an explicit Intent from
 * GBase.currentActivity, copies each "name:is:value" entry of its argument list into a string
 * extra, and starts the activity from that same current activity.
 */
package app.action;

import activity.AboutActivity;

import android.content.Intent;

import app.main.DrawerMenu;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class AboutMenuItem implements DrawerMenu.MenuItemListener
{
    public AboutMenuItem(HomeActivity activity) { }

    @Override
    public void onSelected()
    {
        Intent intent;
        List<String> _args = new ArrayList<>();
        intent = new Intent(GBase.currentActivity, AboutActivity.class);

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
