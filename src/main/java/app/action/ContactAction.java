package app.action;

import activity.ContactActivity;

import android.content.Intent;

import core.GBase;

import app.main.DrawerMenu;

import java.util.ArrayList;
import java.util.List;

public class ContactAction implements DrawerMenu.MenuItemListener {

	/**
	 * The host is ignored. The activity is started from GBase.currentActivity.
	 */
	public ContactAction(HomeActivity homeActivity)
	{
	}

    @Override
    public void onSelected() {
        List extraPairs = new ArrayList();

        Intent intent = new Intent(GBase.currentActivity, ContactActivity.class);
        // each entry is a "key:is:value" pair passed on as an intent extra
        for (int i = 0; i < extraPairs.size(); i++) {
            // An entry without ":is:" yields one element, and tmp[1] then throws.
            String[] tmp = ((String) extraPairs.get(i)).split(":is:");
            intent.putExtra(tmp[0], tmp[1]);
        }
        GBase.currentActivity.startActivity(intent);
    }
}
