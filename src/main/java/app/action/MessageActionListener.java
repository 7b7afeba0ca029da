/*
 * Answers the two buttons of an InfoSheet that shows an ImportantMessage. The positive button runs
 * the message's action by opening a URL, a Bazaar page or a Google Play page. The negative button
 * closes the sheet. The message and the sheet are both fixed at construction.
 */
package app.action;

import app.payment3.InfoSheet;
import app.util.AppUtils;

import core.GBase;

import model.ImportantMessage;

public class MessageActionListener implements InfoSheet.DialogCallback {
    public final ImportantMessage message;
    public final InfoSheet dialog;

    public MessageActionListener(MainActivity mainActivity, ImportantMessage importantMessage, InfoSheet infoSheet) {
        this.message = importantMessage;
        this.dialog = infoSheet;
    }

    @Override // app.payment3.InfoSheet.DialogCallback
    public void onPositive() {
        // Action names must match exactly. An unknown action does nothing, and a null action
        // throws NullPointerException.
        String action = this.message.getAction();
        if (action.equals("open-link")) {
            GBase.openUrl(this.message.getActionUrl());
        } else if (action.equals("app-in-bazaar")) {
            AppUtils.openInBazaar(this.message.getActionPackageName());
        } else if (action.equals("app-in-google-play")) {
            AppUtils.openInGooglePlay(this.message.getActionPackageName());
        }
    }

    @Override // app.payment3.InfoSheet.DialogCallback
    public void onNegative() {
        // Only this negative path dismisses the sheet; onPositive leaves it open after launching
        // the action.
        this.dialog.dismiss();
    }
}
