package app.action;

import activity.GetRemainingActivity;

import android.view.View;

import app.payment3.InfoSheet;

/**
 * Opens an info sheet with notes on getting the balance by dial code. A new sheet is built on every
 * click.
 */
public class InfoClickListener implements View.OnClickListener {
    public InfoClickListener(GetRemainingActivity activity) {
    }

    @Override
    public void onClick(View v) {
        InfoSheet sheet = new InfoSheet();
        sheet.setTitleText("نکات دریافت مانده");
        sheet.addLine("- ابتدا اپراتور و نوع مانده را انتخاب کنید.");
        sheet.addLine("- کد دستوری از طریق سیمکارت همان اپراتور شماره\u200cگیری می\u200cشود و پاسخ آن به صورت پیام نمایش داده می\u200cشود.");
        sheet.addLine("- برای ارسال کد دستوری، برنامه به مجوز شماره\u200cگیری (تلفن) نیاز دارد.");
        sheet.setPositiveText("متوجه شدم");
        sheet.show();
    }
}
