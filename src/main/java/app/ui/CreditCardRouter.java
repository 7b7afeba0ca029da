/*
 * Maps a MessageDialog's buttons to credit-card screens started from GBase.currentActivity:
 * neutral opens the card list, positive opens the add-card screen, negative does nothing.
 */
package app.ui;

import activity.credit_card.AddCreditCardActivity;
import activity.credit_card.CreditCardsActivity;

import android.content.Intent;

import app.payment3.MessageDialog;
import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class CreditCardRouter implements MessageDialog.DialogCallback {
    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onNeutralClick() {
        List<String> extras = new ArrayList<>();
        Intent intent = new Intent(GBase.currentActivity, CreditCardsActivity.class);
        // The list is created empty, so no extras are put. Each entry would be split on ":is:"
        // into an extra name and value.
        for (int i = 0; i < extras.size(); i++) {
            String[] kv = extras.get(i).split(":is:");
            intent.putExtra(kv[0], kv[1]);
        }
        GBase.currentActivity.startActivity(intent);
    }
    
    @Override
    public void onPositiveClick() {
        List<String> extras = new ArrayList<>();
        Intent intent = new Intent(GBase.currentActivity, AddCreditCardActivity.class);
        for (int i = 0; i < extras.size(); i++) {
            String[] kv = extras.get(i).split(":is:");
            intent.putExtra(kv[0], kv[1]);
        }
        GBase.currentActivity.startActivity(intent);
    }
}
