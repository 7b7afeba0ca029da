package app.action;

import activity.ReChargeActivity;

import android.view.View;

import app.ui.data.JsonCache;
import app.util.operator.OperatorUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import widget.my.MyButtonGroup;

/**
 * Maps group tags 0, 1, 2 to lastOperatorType 1, 2, 3, then rebuilds the sim-type buttons from
 * that operator's cached JSON entry.
 */
public class PackOperatorSelectListener implements MyButtonGroup.OnTagSelectedListener {

    private final ReChargeActivity activity;

    public PackOperatorSelectListener(ReChargeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSelected(int tag) {
        activity.views.simOrChargeTypeText.setVisibility(View.VISIBLE);
        activity.views.simcardTypeGroup.setVisibility(View.VISIBLE);

        activity.views.packGroup.setVisibility(View.GONE);
        activity.views.noteText.setVisibility(View.GONE);
        // Clears the previous sim type and pack type so they are not carried into a different
        // operator.
        activity.selectedSimType = null;
        activity.selectedPackType = null;

        // A tag outside 0..2 leaves lastOperatorType as it was, so the previous operator's list is
        // rebuilt.
        int selectedOperatorType = 0;
        try {
            switch (tag) {
                case 0:
                    selectedOperatorType = 1;
                    activity.lastOperatorType = selectedOperatorType;
                    ReChargeActivity.applyOperatorColor(activity, selectedOperatorType);
                    break;
                case 1:
                    selectedOperatorType = 2;
                    activity.lastOperatorType = selectedOperatorType;
                    ReChargeActivity.applyOperatorColor(activity, selectedOperatorType);
                    break;
                case 2:
                    selectedOperatorType = 3;
                    activity.lastOperatorType = selectedOperatorType;
                    ReChargeActivity.applyOperatorColor(activity, selectedOperatorType);
                    break;
            }
            // The lowercased operator name is the key into the cached data. names() gives that
            // entry's sim-type keys.
            activity.selectedOperator = OperatorUtils.operatorName(activity.lastOperatorType).toLowerCase();
            JsonCache cache = activity.packCatalog;
            JSONArray simTypes = null;
            try {
                simTypes = cache.data.getJSONObject(activity.selectedOperator).names();
            } catch (JSONException e) {
                // a missing operator entry leaves the list empty
            }
            // If the lookup failed, simTypeList is null and length() below throws. The outer
            // catch then leaves the group cleared without build().
            activity.simTypeList = simTypes;
            MyButtonGroup group = activity.views.simcardTypeGroup;
            // All four lists are reset with the views so items, separators and icons stay
            // index-aligned.
            group.container.removeAllViews();
            group.items = new ArrayList<>();
            group.separators = new ArrayList<>();
            group.itemIcons = new ArrayList<>();
            group.selectedIcons = new ArrayList<>();
            for (int i = 0; i < activity.simTypeList.length(); i++) {
                String title = ReChargeActivity.normalizeSimType(activity, activity.simTypeList.getString(i));
                activity.views.simcardTypeGroup.addTextItem(title);
            }
            activity.views.simcardTypeGroup.build();
        }
        catch(Exception e){
            // selection errors are ignored
        }
    }
}
