/*
 * Shows a sheet of purchase notes when clicked: a title, two warning lines and a confirm button.
 * Each click builds a new InfoSheet, whose callback holds the recharge activity.
 */
package app.action;

import activity.ReChargeActivity;

import android.view.View;

import app.payment3.InfoSheet;

public class PurchaseInfoClickListener implements View.OnClickListener {

    private final ReChargeActivity activity;

    public PurchaseInfoClickListener(ReChargeActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        InfoSheet infoButtonNote = new InfoSheet();
        infoButtonNote.setTitleText("نکته‌های خرید بسته");
        infoButtonNote.addLine("- در وارد کردن شماره دقت کنید، زیرا پس از پرداخت، امکان لغو خرید وجود ندارد.");
        infoButtonNote.addLine("- در صورت وجود مشکل یا خطا به قسمت سوالات متداول مراجعه کنید و یا با پشتیبانی تماس بگیرید.");
        infoButtonNote.setPositiveText("متوجه شدم");
        // The callback gets the activity passed to the constructor, so the sheet's button can act
        // on that screen.
        infoButtonNote.callback = new InfoCallback(activity);
        infoButtonNote.show();
    }
}
