/*
 * Shows a bundled asset or a remote URL in a WebView, with an info box as the loading and error
 * placeholder. With FULL_SCREEN set, the layout becomes the whole content view, and the title,
 * info button and rate reminder are skipped. A non-empty ASSET_FILE is loaded from android_asset;
 * otherwise the URL extra is loaded. When online, a 60-second timer shows an error with a retry
 * button unless onPageFinished cancels it first. timedOut is shared by the timer and the page
 * client so that a page finishing late cannot hide the error. Retry relaunches the same intent,
 * and onDestroy cancels any pending timer.
 */
package activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.action.MainActivity;

import core.GBase;

import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;

import app.util.StringUtil;

import app.payment3.MessageDialog;

import app.util.AppUtils;

import widget.my.MyInfoBox;

public class WebPageActivity extends MainActivity {

    public WebViews views;

    /**
     * Created only in the online URL branch, so it stays null for assets and offline loads.
     */
    public Handler timeoutHandler;

    public Runnable timeoutRunnable;

    /**
     * Set only by the timeout runnable. Once set, onPageFinished leaves the error box visible.
     */
    public boolean timedOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(AppUtils.getBooleanExtra("FULL_SCREEN", false)) {
            setContentView(LayoutRes.activity_web_page);
        } else {
            int layout = LayoutRes.activity_web_page;

            if(!AppUtils.isSuspiciousEnvironment()) {
                AppUtils.scheduleRateReminder();
            }

            final ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
            stub.setLayoutResource(layout);
            stub.inflate();

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            final String title = AppUtils.getStringExtra("TITLE", "مشاهده");
            // A missing or empty INFO_TEXT adds no info button.
            final boolean hasInfoText = !AppUtils.getStringExtra("INFO_TEXT", "").equals("");

            actionBar.setTitle(title);

            if(hasInfoText) {
                // The icon comes from INFO_ICON and falls back to the info2 drawable.
                actionBar.addActionButton(AppUtils.getIntExtra("INFO_ICON", DrawableRes.ic_white_56dp_info2),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MessageDialog dialog = new MessageDialog();
                                dialog.addMessageLine(AppUtils.getStringExtra("INFO_TEXT", ""));
                                dialog.positiveText = "باشه";
                                dialog.show();
                            }
                        });
            }
        }

        // Both layout paths must contain the infoBox and wv ids, because WebViews looks them up in
        // either case.
        views = new WebViews();
        views.infoBox.apply();

        views.webView.getSettings().setJavaScriptEnabled(true);
        views.webView.getSettings().setDomStorageEnabled(true);

        // ASSET_FILE takes priority over URL. Its value is appended to the android_asset prefix,
        // and no timeout is armed for it.
        if (AppUtils.getStringExtra("ASSET_FILE", "").length() > 0) {

            views.infoBox.showProgress();
            views.infoBox.messageView.setText("در حال آماده سازی...");
            views.infoBox.messageView.setVisibility(View.VISIBLE);

            views.webView.loadUrl(StringUtil.builderOf("file:///android_asset/").append(AppUtils.getStringExtra("ASSET_FILE", "")).toString());
            views.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    views.infoBox.setVisibility(View.GONE);
                    views.webView.setVisibility(View.VISIBLE);
                }
            });
        } else {

            views.infoBox.showProgress();
            views.infoBox.addText("در حال دریافت...")
                    .setTextSizeFromDimen(DimenIds._12ssp);

            // The load is started before the online check, so it is attempted even while the
            // offline message is shown.
            views.webView.loadUrl(AppUtils.getStringExtra("URL", "http://developer.example"));

            // internet access is available
            if(GBase.isOnline()) {
                views.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if(!timedOut) {
                            views.infoBox.setVisibility(View.GONE);
                            views.webView.setVisibility(View.VISIBLE);

                            // Cancels the pending timeout once the page has finished in time.
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                        }
                    }
                });

                // A Handler created here in onCreate posts to the main thread, so the runnable can
                // change views directly.
                timeoutHandler = new Handler();
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        timedOut = true;
                        views.webView.setVisibility(View.GONE);
                        views.infoBox.setVisibility(View.VISIBLE);
                        views.infoBox.clear();
                        views.infoBox.setIcon(DrawableRes.ic_gray_56dp_no_internet);
                        views.infoBox.addText("خطا در اتصال")
                                .setTextSizeFromDimen(DimenIds._12ssp);
                        views.infoBox.addText("مشکلی در اتصال به سرور و یا اینترنت وجود دارد")
                                .setTextSizeFromDimen(DimenIds._10ssp);
                        views.infoBox.addButton("تلاش دوباره", 2, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // finish() followed by startActivity(getIntent()) relaunches the
                                // page with the same extras and fresh state.
                                finish();
                                startActivity(getIntent());
                            }
                        });
                    }
                };

                // The timer is 60000 ms, which is 60 seconds from the start of loading.
                timeoutHandler.postDelayed(timeoutRunnable, 60000);

                // internet access is not available
            } else {
                // No timer is armed in this branch, so timeoutHandler stays null and onDestroy
                // skips it.
                views.infoBox.clear();
                views.infoBox.setIcon(DrawableRes.ic_gray_56dp_no_internet);
                views.infoBox.addText("عدم اتصال به اینترنت")
                        .setTextSizeFromDimen(DimenIds._12ssp);
                views.infoBox.addText("برای مشاهده این بخش اتصال به اینترنت لازم است")
                        .setTextSizeFromDimen(DimenIds._10ssp);
                views.infoBox.addButton("تلاش دوباره", 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        startActivity(getIntent());
                    }
                });
            }
        }

    }

    @Override
    public void onDestroy() {
        // A page left before it finishes loading drops its pending timeout.
        if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    /**
     * Uses the static MainActivity.findBaseView, so it must be created after either layout path
     * has set up the views.
     */
    public class WebViews {

        public MyInfoBox infoBox;

        public WebView webView;

        public WebViews() {
            infoBox = (MyInfoBox) MainActivity.findBaseView(ViewIds.infoBox);
            webView = (WebView) MainActivity.findBaseView(ViewIds.wv);
        }
    }
}
