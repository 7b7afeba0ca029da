package app.action;

import app.main.DrawerMenu;
import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import app.util.AppUtils;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Drawer item that shares a download link of the app: the user picks the store the link points
 * to, and AppUtils.sendAppLink sends it.
 */
public class ShareAction implements DrawerMenu.MenuItemListener
{
    public ShareAction(HomeActivity homeActivity) {
    }

    @Override
    public void onSelected()
    {
        // Same order as the options below.
        final String[] storeIds = {"google", "bazaar", "myket", "rayacoder"};
        final MessageDialog dialog = new MessageDialog();
        dialog.title = "ارسال لینک برنامه";
        OptionListView optionList = dialog.addOptionList();
        optionList.addOption(R.drawable.ic_mc_56dp_play_store, "گوگل پلی استور", "");
        optionList.addOption(R.drawable.ic_mc_56dp_bazaar, "کافه بازار", "");
        optionList.addOption(R.drawable.ic_mc_56dp_myket, "مایکت", "");
        optionList.addOption(R.drawable.ic_mc_56dp_download, "لینک مستقیم", "");
        optionList.selectListener = new OptionListView.OptionSelectListener() {
            @Override
            public void onOptionSelected(int position) {
                dialog.dismiss();
                AppUtils.sendAppLink(storeIds[position]);
            }
        };
        optionList.populate();
        dialog.show();
    }
}
