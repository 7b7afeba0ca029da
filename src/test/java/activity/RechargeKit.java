package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.payment3.PaymentFactorView;
import app.util.AppUtils;

import backend.BackendStub;

import com.sun.net.httpserver.HttpServer;
import com.telnono.lib.mpl.view.PaymentInitiator;

import core.GBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import model.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import widget.my.MyButtonGroup;

/**
 * The purchase screen as the home tile opens it, the backend stand-in (stubs/) behind it, and the
 * bank's side of a payment, which only a test can play. The purchase tests extend it: each test
 * runs against a fresh stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public abstract class RechargeKit {

    static HttpServer server;
    static ActivityController<ReChargeActivity> screen;

    static void startBackend() throws IOException {
        server = BackendStub.start(0);
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    static void stopBackend() {
        server.stop(0);
        System.clearProperty("backend.url");
    }

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    @After
    public void tearDown() {
        stopBackend();
    }

    /** The remote config as the sync service keeps it. */
    static void config(String json) {
        AppUtils.saveStringPref("ConfigValues", "xx" + GBase.encode(json));
    }

    /** As the home tiles "شارژ سیمکارت" (Charge) and "بسته اینترنت" (InternetPack) build it. */
    static ReChargeActivity open(String buyType, String operator) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReChargeActivity.class);
        intent.putExtra("DEFAULT_OPERATOR", operator);
        intent.putExtra("BUY_TYPE", buyType);
        screen = Robolectric.buildActivity(ReChargeActivity.class, intent).setup();
        idle();
        return screen.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley answers and AsyncTask results arrive only while the main looper runs. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lays the list out first if it has no rows yet. */
    static void tap(RecyclerView list, int position) {
        idle();
        if (list.getChildCount() == 0) ScreensTest.row(list, 0);
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void select(MyButtonGroup group, int tag) {
        group.container.findViewWithTag(tag).performClick();
    }

    /** Types digit by digit, as the dash formatter expects. */
    static void typeCard(PaymentFactorView invoice, String digits) {
        for (char c : digits.toCharArray()) {
            invoice.cardNumberEdit.editText.append(String.valueOf(c));
        }
    }

    /** Every shown text under view, one per line. */
    static String texts(View view) {
        if (!view.isShown()) return "";
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Chooses the gateway at tag in the invoice and pays; returns what the screen started for a result. */
    static IntentForResult pay(ReChargeActivity a, int gatewayTag) throws InterruptedException {
        select(a.paymentView.gateWayButtons, gatewayTag);
        a.paymentView.payButton.performClick();
        await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The bank page in OnlinePaymentActivity (paid or not by the test): og.handler.js hands the page's JSON text to the bridge. */
    static void bankPage(ReChargeActivity a, IntentForResult started, boolean paid) throws IOException {
        assertEquals(12002, started.requestCode);
        String url = started.intent.getStringExtra("PAYMENT_URL");
        if (paid) BackendStub.markPaid(url.substring(url.lastIndexOf('/') + 1));
        screen.pause();
        OnlinePaymentActivity page = Robolectric.buildActivity(OnlinePaymentActivity.class, started.intent).setup().get();
        WebView webView = page.pageHolder.webView;
        String text;
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        ((OnlinePaymentActivity.OnlinePaymentJsBridge) shadowOf(webView).getJavascriptInterface("JsInterface"))
                .processOnlinePaymentResult(text);
        back(a, started, page);
    }

    /** The bank's in-app payment screen (a stand-in: unpaid unless the test pays). */
    static void bankLibrary(ReChargeActivity a, IntentForResult started, boolean paid) {
        assertEquals(100, started.requestCode);
        if (paid) {
            BackendStub.markPaid(a.presenter.host.activity.orderHash);
            PaymentInitiator.answerPaidOnce();
        }
        screen.pause();
        back(a, started, Robolectric.buildActivity(PaymentInitiator.class, started.intent).setup().get());
    }

    private static void back(ReChargeActivity a, IntentForResult started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        screen.resume();
    }

    /** The newest purchase, as the purchase history reads it back. */
    static Transaction lastSaved() {
        TransactionsActivity history = Robolectric.buildActivity(TransactionsActivity.class).setup().get();
        return history.transactions.get(0);
    }
}
