package app.action;

import activity.ReChargeActivity;

import android.view.View;

import app.ui.data.JsonCache;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import widget.my.MyButtonGroup;
import widget.my.MyChipGroup;

/**
 * When a sim type is picked, rebuilds the chip group with the pack types stored under the
 * selected operator and that sim type.
 */
public class RechargeOptionSelectListener implements MyButtonGroup.OnTagSelectedListener {
    public final ReChargeActivity activity;

    public RechargeOptionSelectListener(ReChargeActivity reChargeActivity) {
        this.activity = reChargeActivity;
    }

    @Override // widget.my.MyButtonGroup.OnTagSelectedListener
    public void onSelected(int position) {
        this.activity.views.packGroup.setVisibility(View.VISIBLE);
        // Clears the earlier chip choice because the chip list is rebuilt for the new sim type.
        this.activity.selectedPackType = null;
        try {
            // position indexes simTypeList. A bad index throws JSONException, which skips the
            // chip rebuild, but the operator notice below still runs.
            this.activity.selectedSimType = this.activity.simTypeList.getString(position);
            ReChargeActivity activity = this.activity;
            JsonCache jsonCache = activity.packCatalog;
            String str = activity.selectedOperator;
            String str2 = activity.selectedSimType;
            Objects.requireNonNull(jsonCache);
            JSONArray jSONArray = null;
            try {
                // The cached data is nested as operator, then sim type, then pack type. names() lists
                // the pack-type keys.
                jSONArray = jsonCache.data.getJSONObject(str).getJSONObject(str2).names();
            } catch (JSONException unused) {
            }
            activity.packList = jSONArray;
            MyChipGroup myChipGroup = this.activity.views.packGroup;
            // Resetting labels, chips and the container first stops old chips from piling up after
            // repeated selections.
            myChipGroup.labels = null;
            myChipGroup.chips = new ArrayList<>();
            myChipGroup.chipsContainer.removeAllViews();
            MyChipGroup myChipGroup2 = this.activity.views.packGroup;
            if (myChipGroup2.labels == null) {
                myChipGroup2.labels = new ArrayList<>();
            }
            // "همه" is always label 0, so chip i maps to packList entry i - 1.
            myChipGroup2.labels.add("همه");
            for (int i = 0; i < this.activity.packList.length(); i++) {
                MyChipGroup myChipGroup3 = this.activity.views.packGroup;
                String string = this.activity.packList.getString(i);
                if (myChipGroup3.labels == null) {
                    myChipGroup3.labels = new ArrayList<>();
                }
                myChipGroup3.labels.add(string);
            }
            this.activity.views.packGroup.buildChips();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReChargeActivity activity2 = this.activity;
        // Operator type 1 always shows the notice. Type 2 shows it only when the sim type normalizes
        // to "TDLTE". Every other case hides chipsLayout.
        int operatorType = activity2.lastOperatorType;
        if (operatorType == 1) {
            ReChargeActivity.showError(activity2, "مهم: چنانچه حجم بسته همراه اول شما به پایان رسیده و یا منقضی شده، بسته جدید را خریداری کنید.");
        } else if (operatorType == 2 && ReChargeActivity.normalizeSimType(activity2, activity2.selectedSimType).equals("TDLTE")) {
            ReChargeActivity activity3 = this.activity;
            ReChargeActivity.showError(activity3, "مهم: چنانچه حجم بسته TDLTE شما به پایان رسیده و یا منقضی شده، بسته جدید را خریداری کنید.");
        } else {
            this.activity.views.noteText.setVisibility(View.GONE);
        }
    }
}
