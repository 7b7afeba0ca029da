package app.action;

import activity.ReChargeActivity;

import app.payment3.OptionListView;

import core.GBase;

import widget.my.MyEditText;

/**
 * Puts the amount picked from the bottom sheet into the amount field.
 */
public class AmountSelectListener implements OptionListView.OptionSelectListener
{
    public final ReChargeActivity activity;

    public AmountSelectListener(ReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int i)
    {
        activity.messageDialog.dismiss();
        MyEditText editText = activity.views.priceInput;
        // i indexes the chargeAmounts array that TypeTabListener set. Each entry must parse as a
        // long.
        editText.setValue("" + GBase.formatNumber(
                Long.parseLong(activity.chargeAmounts[i])
        ));
    }
}
