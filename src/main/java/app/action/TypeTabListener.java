/*
 * Handles taps on the charge-type tabs of the recharge screen. It reveals and clears the amount
 * field, records chargeType and its label, picks the amount table for the current operator, and
 * rebuilds the amount dialog's option list from it. The options follow the table's order, which
 * AmountSelectListener relies on when it maps an index back to an amount.
 */
package app.action;

import activity.ReChargeActivity;

import android.view.Gravity;
import android.view.View;

import adapter.ListAdapter;
import app.util.operator.OperatorUtils;
import app.payment3.OptionListView;
import app.ui.SimNames;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;

import widget.my.MyButtonGroup;
import widget.my.MyEditText;

public class TypeTabListener implements MyButtonGroup.OnTagSelectedListener
{
    public final ReChargeActivity activity;

    public TypeTabListener(ReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int i)
    {
        // Clearing the value and turning off typing on every tap drops any amount left from the
        // previous type; only regular charge on operator 2 turns typing back on.
        activity.views.priceTitleText.setVisibility(View.VISIBLE);
        activity.views.priceInput.setVisibility(View.VISIBLE);
        MyEditText amountInput = activity.views.priceInput;
        amountInput.setValue("");
        amountInput.editText.setHint("انتخاب مبلغ شارژ");
        amountInput.setTypingEnabled(false);
        activity.views.tarabordCheckBox.setVisibility(View.VISIBLE);

        switch (i)
        {
            case 0:
                // chargeType is always i + 1 (1, 2 or 3).
                activity.chargeType = 1;
                activity.chargeTypeLabel = "شارژ مستقیم، عادی";
                if (activity.lastOperatorType == 2)
                {
                    activity.views.priceInput.editText.setHint("ورود یا انتخاب مبلغ شارژ");
                    activity.views.priceInput.setTypingEnabled(true);
                }

                // The amount tables are indexed by operator through
                // OperatorUtils.getOperatorIndex(lastOperatorType).
                activity.chargeAmounts = SimNames.chargeAmounts[OperatorUtils.getOperatorIndex(activity.lastOperatorType)];
                activity.views.noteText.setVisibility(View.VISIBLE);
                break;

            case 1:
                activity.chargeType = 2;
                activity.chargeTypeLabel = "شارژ مستقیم، شگفت انگیز";

                // Operator 3 uses a different label for the second type, matching the text
                // OperatorTabListener gives its button.
                if (activity.lastOperatorType == 3) {
                    activity.chargeTypeLabel = "شارژ مستقیم، شور انگیز";
                }

                activity.chargeAmounts = SimNames.smallChargeAmounts[OperatorUtils.getOperatorIndex(activity.lastOperatorType)];
                activity.views.noteText.setVisibility(View.VISIBLE);
                break;

            case 2:
                activity.chargeType = 3;
                activity.chargeTypeLabel = "کد شارژ";
                activity.chargeAmounts = SimNames.bundleAmounts[OperatorUtils.getOperatorIndex(activity.lastOperatorType)];
                // Code purchases hide the tarabord checkbox that the other two types show.
                activity.views.tarabordCheckBox.setVisibility(View.GONE);
                break;
        }

        OptionListView optionListView = activity.messageDialog.optionList;

        // A fresh list replaces the old options, so entries from the previous type do not remain.
        optionListView.options = new ArrayList<>();
        for (String str : activity.chargeAmounts)
        {
            // Each amount must parse as a long. Values of 10000 or more go through
            // GBase.formatNumber, so "20000" is formatted while "500" stays "500".
            long num = Long.parseLong(str);
            String val = "";
            if (num >= 10_000) {
                val += GBase.formatNumber(num);
            } else {
                val += num;
            }
            optionListView.addSimpleOption(val + " تومان");
        }

        optionListView.populate();
        ListAdapter adapter = optionListView.getListAdapter();
        adapter.gravity = Gravity.CENTER;
        adapter.textSizeRes = R.dimen._12ssp;
    }
}
