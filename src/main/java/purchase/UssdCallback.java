package purchase;

import activity.FaqActivity;

import android.content.Intent;

import app.payment3.MessageDialog;
import app.ui.DialCodeSender;

import core.GBase;

/**
 * Buttons of the Rayanmehr USSD dialog: pay dials the code, help opens the payment FAQ.
 */
public class UssdCallback implements MessageDialog.DialogCallback {
    public final String ussd;

    public UssdCallback(UssdCodeBuilder builder, String ussd) {
        this.ussd = ussd;
    }

    @Override
    public void onPositiveClick() {
        DialCodeSender.dial(ussd);
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onNeutralClick() {
        Intent it = new Intent(GBase.currentActivity, FaqActivity.class);
        it.putExtra("TYPE", "pay-faq");
        GBase.currentActivity.startActivity(it);
    }
}
