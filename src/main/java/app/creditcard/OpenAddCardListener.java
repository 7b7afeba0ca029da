package app.creditcard;

import activity.credit_card.AddCreditCardActivity;
import activity.credit_card.CreditCardsActivity;

import android.content.Intent;
import android.view.View;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener that starts the add-card screen with no extras. Unlike the edit option in
 * CardOptionsListener, it passes no CURRENT_CARD_ID.
 */
public class OpenAddCardListener implements View.OnClickListener
{
    public OpenAddCardListener(CreditCardsActivity activity)
    {
    }

    @Override
    public void onClick(View v)
    {
        List<String> extras = new ArrayList<String>();
        Intent intent = new Intent(GBase.currentActivity, AddCreditCardActivity.class);
        // Extras would be key:is:value strings, but the list here stays empty.
        for (int i=0 ; i<extras.size() ; i++) {
            String extra = extras.get(i);
            String[] keyValue = extra.split(":is:");
            intent.putExtra(keyValue[0], keyValue[1]);
        }
        GBase.currentActivity.startActivity(intent);
    }
}
