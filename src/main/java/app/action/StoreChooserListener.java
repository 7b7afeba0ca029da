/*
 * Handles a choice in the store-picker list. It dismisses the dialog, looks up the chosen entry in
 * stores, and either opens the app's package page in the matching store or starts a direct
 * download.
 */
package app.action;

import activity.AppViewActivity;

import app.payment3.MessageDialog;
import app.payment3.OptionListView;

import app.util.AppUtils;

import java.util.List;

public class StoreChooserListener implements OptionListView.OptionSelectListener {
    public final AppViewActivity activity;
    public final MessageDialog dialog;
    public final List stores;

    public StoreChooserListener(AppViewActivity activity, MessageDialog dialog, List stores) {
        this.activity = activity;
        this.dialog = dialog;
        this.stores = stores;
    }

    @Override
    public void onOptionSelected(int option) {
        dialog.dismiss();

        // The option index is used directly as the index into stores, so stores must list its keys
        // in the same order as the options shown. An entry that matches none of the four branches
        // does nothing.
        Object store = stores.get(option);
        if (store == "bazaar") AppUtils.openInBazaar(activity.app.getPackageName());
        else if (store == "myket") AppUtils.openInMyket(activity.app.getPackageName());
        else if (store == "google") AppUtils.openInGooglePlay(activity.app.getPackageName());
        else if (store == "direct") activity.downloadDirectly();
    }
}
