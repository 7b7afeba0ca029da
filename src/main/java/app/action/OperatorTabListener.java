/*
 * Handles taps on the operator tabs of the recharge screen. Tab index 0, 1 or 2 stores operator
 * code 1, 2 or 3 in lastOperatorType, recolours the screen and resets the charge-type group to its
 * first item. It also decides whether the second charge-type button is shown and what it says;
 * indexes outside 0 to 2 only reveal the controls.
 */
package app.action;

import activity.ReChargeActivity;

import android.view.View;

import widget.my.MyButtonGroup;

public class OperatorTabListener implements MyButtonGroup.OnTagSelectedListener
{
    public final ReChargeActivity activity;

    public OperatorTabListener(ReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int i)
    {
        // Any tab reveals the charge-type controls, which stay hidden until an operator is picked.
        activity.views.simOrChargeTypeText.setVisibility(View.VISIBLE);
        activity.views.chargeTypeGroup.setVisibility(View.VISIBLE);

        switch (i)
        {
            case 0:
                activity.lastOperatorType = 1;
                // lastOperatorType is set before this call because its new value is what
                // applyOperatorColor receives.
                ReChargeActivity.applyOperatorColor(activity, activity.lastOperatorType);
                activity.views.chargeTypeGroup.selectItem(0);

                MyButtonGroup buttonGroup = activity.views.chargeTypeGroup;
                // Operator 1 has no second charge type, so its button (tag 1) and the separator
                // next to it are hidden.
                buttonGroup.container.findViewWithTag(1).setVisibility(View.GONE);
                if (buttonGroup.showSeparators)
                    buttonGroup.separators.get(0).setVisibility(View.GONE);
                break;

            case 1:
                activity.lastOperatorType = 2;
                ReChargeActivity.applyOperatorColor(activity, activity.lastOperatorType);
                activity.views.chargeTypeGroup.selectItem(0);
                // showItem undoes the hiding done when operator 1 was selected before.
                activity.views.chargeTypeGroup.showItem(1);
                activity.views.chargeTypeGroup.setItemText(1, "شگفت انگیز");
                break;

            case 2:
                activity.lastOperatorType = 3;
                ReChargeActivity.applyOperatorColor(activity, activity.lastOperatorType);
                activity.views.chargeTypeGroup.selectItem(0);
                activity.views.chargeTypeGroup.showItem(1);
                activity.views.chargeTypeGroup.setItemText(1, "شور انگیز");
                break;
        }
    }
}
