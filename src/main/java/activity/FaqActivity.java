package activity;

import android.os.Bundle;
import android.view.ViewStub;
import android.webkit.WebView;

import app.action.MainActivity;
import app.resources.ViewIds;
import app.util.AppUtils;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Shows the page shipped with the app for the TYPE extra: none for the frequently asked questions,
 * "terms" for the terms of use, "pay-faq" for the payment help.
 */
public class FaqActivity extends MainActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.isSuspiciousEnvironment())
            AppUtils.scheduleRateReminder();

        ViewStub stub = findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(R.layout.activity_faq);
        stub.inflate();

        webView = findBaseView(R.id.wv);

        String type = AppUtils.getStringExtra("TYPE", "faq");
        String page;
        if (type.equals("terms")) {
            actionBar.setTitle("قوانین و شرایط استفاده");
            page = "terms.html";
        } else if (type.equals("pay-faq")) {
            actionBar.setTitle("راهنمای پرداخت");
            page = "pay-faq.html";
        } else {
            actionBar.setTitle("سوالات متداول");
            page = "faq.html";
        }
        webView.loadUrl("file:///android_asset/faq/" + page);
    }
}
