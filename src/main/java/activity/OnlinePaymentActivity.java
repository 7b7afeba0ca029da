/*
 * Shows a bank payment page in a WebView and hands the page's outcome back to the caller as an
 * activity result. onCreate inflates the payment layout into the base stub, builds the view
 * holder, reads a JavaScript handler from the app's data directory and loads the payment URL taken
 * from the launching intent. After each page finishes loading, the input bar either shows the
 * gateway address with a lock icon or, on any other page, the handler script is run together with
 * a call to passResultData(). Page scripts can call back through the bridge registered as
 * JsInterface, whose processOnlinePaymentResult returns the result under PAY_RESULT and closes the
 * screen.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.action.MainActivity;

import core.GBase;

import app.util.AppUtils;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.resources.ViewIds;

import widget.my.MyEditText;

/**
 * نمایش صفحه بانکی
 */
public class OnlinePaymentActivity extends MainActivity {

    /**
     * Created in onCreate only after the layout stub is inflated, so it is null before that point.
     */
    public PaymentPageHolder pageHolder;

    /**
     * کلاس حاوی View های فرم
     */
    public class PaymentPageHolder {
        public WebView webView;

        /**
         * Finds the WebView through MainActivity.findBaseView, so it must be constructed only
         * after the payment layout has been inflated, as onCreate does.
         */
        private PaymentPageHolder() {
            super();
            this.webView = (WebView) MainActivity.findBaseView(R.id.wvPayPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!app.util.AppUtils.isSuspiciousEnvironment()) {
            AppUtils.scheduleRateReminder();
        }

        // مقدار دهی اولیه به متغیر ها و بازخوانی و مقدار دهی View ها
        final int layoutId = R.layout.activity_online_payment;
        // The base layout provides a ViewStub that is replaced by the payment layout; this
        // inflation has to happen before the holder is built below.
        ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(layoutId);
        stub.inflate();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pageHolder = new PaymentPageHolder();

        // اگر آدرس صفحه بانکی وارد نشده باشد
        final String defAddress = "http://developer.example/not-found";
        // When the intent carries no PAYMENT_URL extra, the default address is used, so loadUrl
        // always receives some URL.
        final String payUrl = AppUtils.getStringExtra("PAYMENT_URL", defAddress);


        // در حال اتصال به درگاه ...
        actionBar.titleLayout.setVisibility(View.GONE);
        actionBar.inputBarLayout.setVisibility(View.VISIBLE);
        actionBar.contentLayout.setGravity(Gravity.LEFT);

        // Until the first page finishes, the input bar acts as an address bar showing a connecting
        // message.
        final MyEditText edtInputBar = actionBar.getEdtInputBar();
        edtInputBar.setGravity(Gravity.LEFT);
        edtInputBar.setValue("در حال اتصال...");
        edtInputBar.setTextMode(3);

        edtInputBar.editText.setTypeface(GBase.getTypeface("lato"));


        // بارگزاری فایل جاوا اسکریپ
        // بستری برای ارسال اطلاعات به اندروید ذخیره شده است
        final String og_js_file_path = GBase.getContext().getFilesDir().getParent() + "/";
        // Stays empty if reading fails, in which case only the passResultData() call is evaluated
        // on later pages.
        String og_js_handler = "";
        try {
            File og_handler_file = new File(og_js_file_path, "files/og.handler.js");
            StringBuilder handler_code = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(og_handler_file));
            String line;

            // Every line gets a trailing newline and the substring below drops the last one, so a
            // file with lines a and b becomes "a\nb".
            while ((line = br.readLine()) != null)
                handler_code.append(line).append('\n');
            br.close();
            og_js_handler = handler_code.substring(0, handler_code.length() - 1);
        } catch (IOException e) {
            // A read error such as a missing file is only printed; loading the payment page goes
            // ahead with an empty handler.
            e.printStackTrace();
        }
        final String jsFileBody = og_js_handler.toString();

        // JavaScript is needed both by the bank pages and by the injected handler.
        pageHolder.webView.getSettings().setJavaScriptEnabled(true);
        pageHolder.webView.getSettings().setDomStorageEnabled(true);

        pageHolder.webView.setWebViewClient(new WebViewClient() {

            // Runs after every page load, so the handler is evaluated again on each page that is
            // not the gateway.
            @Override
            public void onPageFinished(WebView view, String url) {
                // اگر در حال نمایش صفحه درگاه پرداخت باشد
                if (url.contains(".shaparak.ir")) {
                    final MyEditText edtInputBar = actionBar.getEdtInputBar();
                    // The start icon becomes the current icon before the lock is set, so the other
                    // branch hides this same icon later.
                    edtInputBar.currentIcon = edtInputBar.startIcon;
                    edtInputBar.setIcon(R.drawable.ic_green_56dp_lock);
                    edtInputBar.currentIcon.setVisibility(View.VISIBLE);
                    edtInputBar.setValue(url);
                    edtInputBar.setTextMode(2);
                } else {
                    // نمایش صفحه اتصال موفق
                    final MyEditText edtInputBar = actionBar.getEdtInputBar();
                    // Any page outside the gateway is treated as the return page: the icon is
                    // hidden, a wait message shown, and the handler text followed by
                    // passResultData() is evaluated, so that function has to be defined by the
                    // handler file.
                    edtInputBar.currentIcon.setVisibility(View.GONE);
                    edtInputBar.setValue("لطفا اندکی صبر کنید...");
                    edtInputBar.setTextMode(3);

                    // اجرای فایل جاوا اسکریپت در صفحه
                    view.evaluateJavascript("javascript:" + jsFileBody + " passResultData(); " , null);
                }
            }
        });

        // اتصال به درگاه پرداخت
        pageHolder.webView.loadUrl(payUrl);

        // تعریف واسط ارتباط جاوا اسکریپت و اندروید
        pageHolder.webView.addJavascriptInterface(new OnlinePaymentJsBridge(this), "JsInterface");
    }

    public class OnlinePaymentJsBridge {

        public OnlinePaymentJsBridge(Context context) {
            super();
        }

        @JavascriptInterface
        public void iLog(String message) {
        }

        @JavascriptInterface
        public void eLog(String message) {
        }

        /**
         * Called from JavaScript on a WebView worker thread, not the UI thread, hence the switch
         * through runOnUiThread before setting the result and finishing.
         */
        @JavascriptInterface
        public void processOnlinePaymentResult(final String result) {
            OnlinePaymentActivity.this.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The raw result string is passed on unparsed with RESULT_OK, and the
                            // activity closes so the caller receives it in its result callback.
                            final Intent resultIntent = new Intent();
                            resultIntent.putExtra("PAY_RESULT", result);
                            OnlinePaymentActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                            OnlinePaymentActivity.this.finish();
                        }
                    }
            );
        }
    }

}
