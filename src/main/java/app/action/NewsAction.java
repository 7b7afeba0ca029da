/*
 * Drawer-menu handler that starts the news screen from GBase.currentActivity; the HomeActivity
 * constructor argument is not kept.
 */
package app.action;

import activity.NewsActivity;

import android.content.Intent;

import app.main.DrawerMenu;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class NewsAction implements DrawerMenu.MenuItemListener
{
	public NewsAction(HomeActivity homeActivity) {
	}

	@Override
	public void onSelected()
	{
		List<String> extras = new ArrayList<String>();
		Intent intent = new Intent(GBase.currentActivity, NewsActivity.class);
		// Extras use the key:is:value form, but the list here starts empty, so no extra is added.
		for (int i = 0; i < extras.size(); i++) {
			String extra = extras.get(i);
			String[] token0 = extra.split(":is:");
			intent.putExtra(token0[0], token0[1]);
		}
		GBase.currentActivity.startActivity(intent);
	}

}
