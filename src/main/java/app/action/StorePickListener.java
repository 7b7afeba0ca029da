/*
 * Option listener for the store picker. It closes the dialog, then opens packageName in the store
 * whose key sits at the picked index of stores.
 */
package app.action;

import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import app.util.AppUtils;

import java.util.List;

public class StorePickListener implements OptionListView.OptionSelectListener
{
    public final MessageDialog dialog;
    public final List stores;
    public final String packageName;

    public StorePickListener(HomeActivity activity, MessageDialog dialog, List stores, String packageName) {
        this.dialog = dialog;
        this.stores = stores;
        this.packageName = packageName;
    }

    @Override
    public void onOptionSelected(int i)
    {
        dialog.dismiss();
        // stores must be in option order; a key other than the three checked here only closes the
        // dialog.
        if (stores.get(i).equals("bazaar")) {
            AppUtils.openInBazaar(packageName);
        } else if (stores.get(i).equals("myket")) {
            AppUtils.openInMyket(packageName);
        } else if (stores.get(i).equals("google")) {
            AppUtils.openInGooglePlay(packageName);
        }
    }
}
