package app.main;

import activity.RateToAppActivity;

import android.content.Intent;

import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import app.util.AppUtils;

import core.GBase;

import java.util.ArrayList;

/**
 * Rate-dialog choice: opens the chosen store's page of the app, or ("app") the rate screen.
 * storeIds follows the order of the dialog's options.
 */
public class StoreSelectListener implements OptionListView.OptionSelectListener {
    public final MessageDialog dialog;
    public final ArrayList<String> storeIds;
    public final String packageName;

    public StoreSelectListener(MessageDialog dialog, ArrayList<String> storeIds, String packageName) {
        this.dialog = dialog;
        this.storeIds = storeIds;
        this.packageName = packageName;
    }

    @Override
    public void onOptionSelected(int position) {
        dialog.dismiss();
        String id = storeIds.get(position);
        if (id.equals("google")) {
            AppUtils.openInGooglePlay(packageName);
        } else if (id.equals("bazaar")) {
            AppUtils.openInBazaar(packageName);
        } else if (id.equals("myket")) {
            AppUtils.openInMyket(packageName);
        } else if (id.equals("app")) {
            GBase.currentActivity.startActivity(new Intent(GBase.currentActivity, RateToAppActivity.class));
        }
    }
}
