/*
 * Drawer-menu handler that starts the mobile-number screen from GBase.currentActivity; the
 * HomeActivity passed in is ignored.
 */
package app.action;

import activity.SetMobileNumberActivity;

import android.content.Intent;

import app.main.DrawerMenu;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class SetMobileNumberAction implements DrawerMenu.MenuItemListener
{
	public SetMobileNumberAction(HomeActivity homeActivity) {
	}

	@Override
	public void onSelected()
	{
		List<String> extras = new ArrayList<String>();
		Intent intent = new Intent(GBase.currentActivity, SetMobileNumberActivity.class);
		// Entries are split on :is: into key and value extras; because the list starts empty, the
		// intent carries no extras.
		for (int i = 0; i < extras.size(); i++) {
			String extra = extras.get(i);
			String[] token0 = extra.split(":is:");
			intent.putExtra(token0[0], token0[1]);
		}
		GBase.currentActivity.startActivity(intent);
	}

}
