/*
 * Click handler that shows a sheet of charge-purchase notes on the recharge screen: a title, three
 * note lines and a confirm button label, with InfoCallback receiving the button presses.
 */
package app.action;

import activity.ReChargeActivity;

import android.view.View;

import app.payment3.InfoSheet;

public class BuyInfoClickListener implements View.OnClickListener
{
    public final ReChargeActivity activity;

    public BuyInfoClickListener(ReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A new sheet is built on every click, and the activity keeps no reference to it.
        InfoSheet sheet = new InfoSheet();
        sheet.setTitleText("نکات خرید شارژ");
        sheet.addLine("- پس از خرید منتظر دریافت پیامک تایید باشید.");
        sheet.addLine("- شارژ عادی، شگفت انگیز و شور انگیز صورت مستقیم و برای شماره وارد شده انجام می\u200cشود.");
        sheet.addLine("- در صورت وجود مشکل یا خطا به قسمت سوالات متداول مراجعه کنید و یا با پشتیبانی تماس بگیرید.");
        sheet.setPositiveText("متوجه شدم");
        // Button presses on the sheet are handled by InfoCallback.
        sheet.callback = new InfoCallback(activity);
        sheet.show();
    }
}
