/*
 * Click handler for the recharge amount field. It refuses amount selection with an error toast
 * until an operator has been chosen, and otherwise opens the activity's amount dialog.
 */
package app.action;

import activity.ReChargeActivity;

import android.view.View;

import app.payment3.ToastHelper;

public class AmountListClickListener implements View.OnClickListener
{
    public final ReChargeActivity activity;

    public AmountListClickListener(ReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // lastOperatorType 0 means no operator tab has been selected yet. OperatorTabListener only
        // sets 1 to 3.
        if (activity.lastOperatorType == ReChargeActivity.NO_OPERATOR) {
            ToastHelper.showError(
                    "اپراتور موبایل انتخاب نشده!"
            );
        } else {
            // This dialog carries the option list that TypeTabListener fills for the chosen charge
            // type.
            activity.messageDialog.show();
        }
    }
}
