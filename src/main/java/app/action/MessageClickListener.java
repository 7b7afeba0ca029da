/*
 * Click handler that closes an InfoSheet and then runs an ImportantMessage's action, opening a
 * link, a Bazaar page or a Google Play page picked by exact action name; an unknown action only
 * closes the sheet.
 */
package app.action;

import android.view.View;

import app.payment3.InfoSheet;
import app.util.AppUtils;

import core.GBase;

import model.ImportantMessage;

public class MessageClickListener implements View.OnClickListener {
    public final InfoSheet dialog;
    public final ImportantMessage message;

    public MessageClickListener(MainActivity mainActivity, InfoSheet infoSheet, ImportantMessage importantMessage) {
        this.dialog = infoSheet;
        this.message = importantMessage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The sheet is dismissed before the action launches and again after it; a null action
        // throws NullPointerException after the first dismiss.
        this.dialog.dismiss();
        String action = this.message.getAction();
        if (action.equals("open-link")) {
            GBase.openUrl(this.message.getActionUrl());
        } else if (action.equals("app-in-bazaar")) {
            AppUtils.openInBazaar(this.message.getActionPackageName());
        } else if (action.equals("app-in-google-play")) {
            AppUtils.openInGooglePlay(this.message.getActionPackageName());
        }
        this.dialog.dismiss();
    }
}
