/*
 * Records which pack-type filter is chosen in the recharge screen's chip group by writing a
 * pack-type string into the activity's selectedPackType.
 */
package app.action;

import activity.ReChargeActivity;

import org.json.JSONException;

import widget.my.MyChipGroup;

/**
 * Stores the chosen chip as selectedPackType.
 */
public class ChipSelectListener implements MyChipGroup.OnChipSelectedListener {
    public final ReChargeActivity activity;

    public ChipSelectListener(ReChargeActivity reChargeActivity) {
        this.activity = reChargeActivity;
    }

    @Override // widget.my.MyChipGroup.OnChipSelectedListener
    public void onChipSelected(int i) {
        // Chip 0 is the extra label placed ahead of the pack types, so chip i reads packList entry
        // i - 1; for example, chip 3 stores entry 2.
        if (i == 0) {
            this.activity.selectedPackType = "همه";
            return;
        }
        try {
            this.activity.selectedPackType = this.activity.packList.getString(i - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
