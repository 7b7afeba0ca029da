/*
 * Positive-button callback of a prompt to install a package. It checks which of three store apps
 * are installed. With one, it opens the package there directly. With several, it offers a picker
 * dialog. With none, it opens a web download page. The negative button only shows a reminder
 * toast.
 */
package app.action;

import core.GBase;

import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import app.payment3.ToastHelper;
import app.util.AppUtils;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;
import java.util.List;

public class StoreInstallCallback implements InfoSheet.DialogCallback
{
    public final HomeActivity activity;
    public final String packageName;

    public StoreInstallCallback(HomeActivity activity, String packageName)
    {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onPositive()
    {
        HomeActivity activity = this.activity;
        final String packageName = this.packageName;
        // stores and the option list are filled in the same order, so option i in the picker maps
        // to stores.get(i) in StorePickListener.
        List<String> stores = new ArrayList<>();

        OptionListView optionListView = new OptionListView();

        if (AppUtils.isPackageInstalled("com.android.vending")) {
            stores.add("google");
            optionListView.addOption(R.drawable.ic_mc_56dp_play_store, "گوگل پلی استور", "");
        }

        if (AppUtils.isPackageInstalled("com.farsitel.bazaar")) {
            stores.add("bazaar");
            optionListView.addOption(R.drawable.ic_mc_56dp_bazaar, "کافه بازار", "");
        }

        if (AppUtils.isPackageInstalled("ir.mservices.market")) {
            stores.add("myket");
            optionListView.addOption(R.drawable.ic_mc_56dp_myket, "مایکت", "");
        }

        // With no store app installed, the package name is appended to the download page URL.
        if (stores.size() == 0)
        {
            GBase.openUrl("https://appmaker.example/app/download/" + packageName);
        }
        else if (stores.size() == 1)
        {
            // A single store is opened directly, without showing a dialog.
            if (stores.get(0).equals("bazaar")) {
                AppUtils.openInBazaar(packageName);
            } else if (stores.get(0).equals("myket")) {
                AppUtils.openInMyket(packageName);
            } else if (stores.get(0).equals("google")) {
                AppUtils.openInGooglePlay(packageName);
            }
        }
        else
        {
            MessageDialog dialog = new MessageDialog();
            // The listener gets the dialog so it can dismiss it once a store is picked.
            optionListView.selectListener = new StorePickListener(activity, dialog, stores, packageName);
            optionListView.populate();

            dialog.title = "انتخاب روش دریافت";
            dialog.widthPercent = 80;
            dialog.customView = optionListView;
            dialog.show();
        }
    }

    @Override
    public void onNegative()
    {
        // Declining only shows a reminder toast; nothing is opened.
        ToastHelper.showMessage(
                "سعی کنید هر چه زودتر پکیج جدید را نصب کنید."
        );
    }
}
