package app.action;

import activity.ReChargeActivity;

import adapter.ListAdapter;

import android.view.View;

import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.payment3.RecyclerInfoView;
import app.ui.MobileNumberStore;
import app.ui.RecyclerTouchListener;

import com.google.gson.Gson;

import core.GBase;

import java.util.ArrayList;

import model.MyListItem;
import model.NewInternetPack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "انتخاب بسته": checks number, operator and SIM type, then lists the packs of the chosen pack type
 * (all types for "همه" or no chip) in a sheet; a tapped pack goes to PackClickListener.
 */
public class NextStepClickListener implements View.OnClickListener {

    private final ReChargeActivity activity;

    public NextStepClickListener(ReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageDialog problemsDialog = new MessageDialog();
        int problems = 0;
        // PackClickListener reads the mobile number from mobileNumber.
        activity.mobileNumber = activity.views.mobileNumberInput.getText();
        if (activity.mobileNumber.isEmpty()) {
            problemsDialog.addMessageLine("شماره موبایل وارد نشده.");
            activity.views.mobileNumberInput.showError();
            problems++;
        } else if (activity.mobileNumber.length() != 11 || !activity.mobileNumber.startsWith("09")) {
            problemsDialog.addMessageLine("شماره موبایل صحیح نیست.");
            activity.views.mobileNumberInput.showError();
            problems++;
        }
        if (activity.lastOperatorType == ReChargeActivity.NO_OPERATOR) {
            problemsDialog.addMessageLine("اپراتور موبایل انتخاب نشده.");
            problems++;
        } else if (activity.selectedSimType == null) {
            problemsDialog.addMessageLine("نوع سیمکارت انتخاب نشده.");
            problems++;
        }
        if (problems > 0) {
            problemsDialog.title = "موارد زیر را بررسی کنید";
            problemsDialog.positiveText = "باشه";
            problemsDialog.show();
            return;
        }

        ArrayList<NewInternetPack> packs = new ArrayList<>();
        ArrayList<MyListItem> items = new ArrayList<>();
        try {
            JSONObject types = activity.packCatalog.data
                    .getJSONObject(activity.selectedOperator).getJSONObject(activity.selectedSimType);
            Gson gson = new Gson();
            for (int i = 0; i < activity.packList.length(); i++) {
                String type = activity.packList.getString(i);
                if (activity.selectedPackType != null && !activity.selectedPackType.equals("همه")
                        && !activity.selectedPackType.equals(type)) continue;
                JSONArray list = types.getJSONArray(type);
                for (int j = 0; j < list.length(); j++) {
                    NewInternetPack pack = gson.fromJson(list.getJSONObject(j).toString(), NewInternetPack.class);
                    packs.add(pack);
                    MyListItem item = new MyListItem();
                    item.setTitle(pack.name);
                    item.setMetaText(GBase.formatNumber(Long.parseLong(pack.price)) + " تومان");
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RecyclerInfoView listView = new RecyclerInfoView();
        listView.recyclerView.setAdapter(new ListAdapter(items));
        listView.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(listView.recyclerView, true,
                new PackClickListener(activity, packs)));
        InfoSheet sheet = new InfoSheet();
        sheet.setContent(listView);
        sheet.show();
        MobileNumberStore.addRecentMobileNumber(activity.mobileNumber);
    }
}
