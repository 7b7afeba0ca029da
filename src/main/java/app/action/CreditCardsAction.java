/*
 * Drawer-menu handler that opens the credit card list screen on top of whichever activity
 * GBase.currentActivity currently holds.
 */
package app.action;

import activity.credit_card.CreditCardsActivity;

import android.content.Intent;

import app.main.DrawerMenu;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class CreditCardsAction implements DrawerMenu.MenuItemListener
{
    public final HomeActivity session;

    public CreditCardsAction(HomeActivity homeActivity)
    {
        session = homeActivity;
    }

    @Override
    public void onSelected()
    {
		List<String> extras = new ArrayList<String>();
		Intent intent = new Intent(GBase.currentActivity, CreditCardsActivity.class);
		// Each entry is split on :is: into an extra key and value; the list is created empty just
		// above, so the intent leaves with no extras.
		for (int i=0 ; i<extras.size() ; i++) {
			String extra = extras.get(i);
			String[] token0 = extra.split(":is:");
			intent.putExtra(token0[0], token0[1]);
		}
		GBase.currentActivity.startActivity(intent);

    }
}
