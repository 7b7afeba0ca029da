package activity;

import static activity.RechargeKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.resources.ViewIds;
import app.ui.MobileNumberStore;
import app.util.AppUtils;

import database.DatabaseHelper;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.io.InputStream;
import java.util.Scanner;

import model.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 3 screens that need no backend: H1-H5, R3 and the internet-settings guide (N4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScreensTest {

    final Context app = RuntimeEnvironment.getApplication();

    /** H1: purchases are listed newest first with their codes decrypted; a code tap copies it. */
    @Test
    public void purchaseHistoryListsRowsAndCopiesCodes() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.saveTransaction(transaction("شارژ ایرانسل 10,000 تومانی", "CC-Irancell-10000", "1111111111", null, "1234567890123456", null));
        db.saveTransaction(transaction("بسته اینترنت هفتگی", "IN-MTN-W3", "2222222222", "09351234567", null, null));

        TransactionsActivity history = start(TransactionsActivity.class, new Intent().putExtra("CLEAN_TITLE", "گزارش خریدها"));
        assertEquals("گزارش خریدها", history.actionBar.titleView.getText().toString());
        RecyclerView list = history.views.recyclerView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, history.views.infoBox.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = row(list, 0), older = row(list, 1);
        assertEquals("بسته اینترنت هفتگی", text(newest, R.id.txtName));
        assertEquals("شماره پیگیری: 2222222222", text(newest, R.id.txtRefId));
        assertEquals("شماره: 09351234567", text(newest, R.id.txtDetails));
        assertEquals("10,000 تومان", text(older, R.id.txtPrice));

        older.findViewById(R.id.txtCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1234567890123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("کد شارژ کپی شد.", toastText());
    }

    /** H1: with no purchase the help box shows, and its button opens the help. */
    @Test
    public void emptyPurchaseHistoryShowsTheHelpBox() {
        TransactionsActivity history = start(TransactionsActivity.class, new Intent().putExtra("CLEAN_TITLE", "گزارش خریدها"));
        assertEquals(View.GONE, history.views.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, history.views.infoBox.getVisibility());
        assertTrue(texts(history.views.infoBox).contains("شما تا کنون تراکنشی انجام نداده\u200cاید"));
        byText(history.views.infoBox, "اطلاعات بیشتر").performClick();
        assertEquals("راهنما", latestDialog().title);
    }

    /** H2: the home tile's operator (mtn) is preselected; the dial dialog sends its code once CALL_PHONE is granted. */
    @Test
    public void balanceDialsTheOperatorCode() {
        GetRemainingActivity balance = start(GetRemainingActivity.class,
                new Intent().putExtra("REMAINING_TYPE", "optional").putExtra("DEFAULT_OPERATOR", "mtn"));
        assertEquals("مانده و اعتبار", balance.actionBar.titleView.getText().toString());
        ((View) balance.views.remainingTypeGroup.items.get(1).getParent()).performClick();
        assertEquals("دریافت مانده اینترنت", balance.views.runButton.getText().toString());
        balance.views.runButton.performClick();
        MessageDialog dial = latestDialog();
        assertEquals("ارسال کد دستوری", dial.title);
        assertTrue(dial.message, dial.message.contains("ایرانسل"));

        dial.positiveButton.performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(balance).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(balance).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        balance.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(balance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*555*1*4*1%23", call.getData().toString());
    }

    /** H2: operator icons 24 dp wide; without an operator the run button only warns; the info icon opens the help sheet. */
    @Test
    public void balanceWithoutOperatorWarns() {
        GetRemainingActivity balance = start(GetRemainingActivity.class, new Intent());
        assertEquals(balance.getResources().getDimensionPixelSize(R.dimen._24sdp), balance.views.operatorGroup.items.get(0).getLayoutParams().width);
        balance.views.runButton.performClick();
        assertEquals("اپراتور انتخاب نشده", toastText());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        balance.actionBar.buttonsLayout.getChildAt(balance.actionBar.buttonsLayout.getChildCount() - 1).performClick();
        assertEquals("نکات دریافت مانده", ((InfoSheet) ShadowDialog.getLatestDialog()).titleView.getText().toString());
    }

    /** H3: the FAQ button, the support phone (dialler) and the email box. */
    @Test
    public void saleSupportOpensFaqAndDialler() {
        SaleSupportActivity support = start(SaleSupportActivity.class, new Intent());
        View content = support.contentHolder.contentRoot;
        assertTrue(texts(content).contains("support@company.example"));
        byText(content, "سوالات متداول").performClick();
        Intent faq = shadowOf(support).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), faq.getComponent().getClassName());
        assertNull(faq.getExtras());
        byText(content, "تماس با شماره").performClick();
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02155500100", dial.getData().toString());
    }

    /** H4: the FAQ screen shows the page shipped for its TYPE (terms from the first-run screen, pay-faq, none). */
    @Test
    public void faqShowsThePageOfItsType() throws Exception {
        String[][] cases = {{"terms", "قوانین و شرایط استفاده", "faq/terms.html"},
                {"pay-faq", "راهنمای پرداخت", "faq/pay-faq.html"}, {null, "سوالات متداول", "faq/faq.html"}};
        for (String[] c : cases) {
            FaqActivity faq = start(FaqActivity.class, c[0] == null ? new Intent() : new Intent().putExtra("TYPE", c[0]));
            assertEquals(c[1], faq.actionBar.titleView.getText().toString());
            assertEquals("file:///android_asset/" + c[2], shadowOf(faq.webView).getLastLoadedUrl());
            assertTrue(asset(c[2]).contains("<h3>" + c[1] + "</h3>"));
        }
    }

    /** H5: the first-run screen keeps the user until a valid number is saved; the settings screen edits both numbers. */
    @Test
    public void mobileNumbersAreCheckedSavedAndReadBack() {
        SetPrimaryMobileNumberActivity first = start(SetPrimaryMobileNumberActivity.class, new Intent());
        byId(first, ViewIds.txtAction).performClick();
        assertEquals("terms", shadowOf(first).getNextStartedActivity().getStringExtra("TYPE"));
        first.views.mobileNumberInput.setValue("0935123");
        first.views.saveButton.performClick();
        assertEquals("شماره موبایل باید 11 رقمی باشد معتبر نیست.", latestDialog().messageView.getText().toString());
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        first.actionBar.backButton.performClick();
        assertFalse(first.isFinishing());
        assertNull(MobileNumberStore.loadDemoNumber(1));
        first.views.mobileNumberInput.setValue("09351234567");
        first.views.saveButton.performClick();
        assertTrue(first.isFinishing());
        assertEquals("09351234567", MobileNumberStore.loadDemoNumber(1));

        SetMobileNumberActivity settings = start(SetMobileNumberActivity.class, new Intent());
        assertEquals("09351234567", settings.form.primaryMobileInput.getText());
        settings.form.secondaryMobileInput.setValue("0912");
        settings.form.saveButton.performClick();
        assertEquals("شماره موبایل دوم معتبر نیست.", latestDialog().messageView.getText().toString());
        assertNull(MobileNumberStore.loadDemoNumber(2));
        settings.form.primaryMobileInput.setValue("09121112233");
        settings.form.secondaryMobileInput.setValue("09359998877");
        settings.form.saveButton.performClick();
        assertEquals("شماره موبایل با موفقیت ذخیره شد.", toastText());
        assertEquals("09121112233", MobileNumberStore.loadDemoNumber(1));
        assertEquals("09359998877", MobileNumberStore.loadDemoNumber(2));
    }

    /** R3: version header, site and social links open the browser, the rate button opens the rate form. */
    @Test
    public void aboutShowsVersionLinksAndRate() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        assertEquals("درباره برنامه", about.actionBar.titleView.getText().toString());
        View content = about.holder.contentRoot;
        assertTrue(texts(content).contains("بسته اینترنت ایرانسل - نسخه 1.0"));
        byText(content, "developer.example").performClick();
        assertEquals("https://developer.example", shadowOf(about).getNextStartedActivity().getData().toString());
        ViewGroup social = (ViewGroup) byText(content, "شبکه\u200cهای اجتماعی").getParent();
        for (String url : new String[] {"http://telegram.me/", "http://instagram.com/", "http://aparat.com/", "http://twitter.com/"}) {
            assertTrue(url, clickables(social, url, about));
        }
        byText(content, "دادن امتیاز به برنامه").performClick();
        assertEquals(RateToAppActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** N4: the drawer's internet-settings guide opens the shipped page, which ends with its source link; its info icon shows INFO_TEXT. */
    @Test
    public void internetSettingsGuideOpensTheShippedPage() throws Exception {
        String file = "file/irancell-internet-setting-help.html";
        WebPageActivity guide = start(WebPageActivity.class, new Intent().putExtra("CLEAN_TITLE", "true")
                .putExtra("TITLE", "تنظیمات اینترنت ایرانسل").putExtra("INFO_TEXT", "نسخه آفلاین").putExtra("ASSET_FILE", file));
        assertEquals("file:///android_asset/" + file, shadowOf(guide.views.webView).getLastLoadedUrl());
        assertTrue(asset(file).contains("mtnirancell"));
        assertTrue(asset(file).matches("(?s).*<p>منبع: <a href=\"https://[^\"]+\">[^<]+</a></p>\\s*</body>\\s*</html>\\s*"));
        guide.actionBar.buttonsLayout.getChildAt(guide.actionBar.buttonsLayout.getChildCount() - 1).performClick();
        assertEquals("نسخه آفلاین", latestDialog().messageView.getText().toString());
    }

    // ----- helpers -----

    static Transaction transaction(String name, String type, String refId, String phone, String pin, String serial) {
        Transaction t = new Transaction();
        t.setProductName(name);
        t.setProductType(type);
        t.setRefId(refId);
        t.setDate("1403/01/01 10:00");
        t.setCellPhone(phone);
        t.setPin(pin);
        t.setSerialNumber(serial);
        t.setPrice(10000);
        return t;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View byId(Activity activity, int id) {
        return activity.getWindow().getDecorView().getRootView().findViewById(id);
    }

    static MessageDialog latestDialog() {
        return (MessageDialog) ShadowDialog.getLatestDialog();
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.txtTitle)).getText().toString();
    }

    static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The first visible view showing exactly this text. */
    static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Whether some clickable view under root opens a browser on a URL starting with prefix. */
    static boolean clickables(View root, String prefix, Activity activity) {
        if (root.hasOnClickListeners()) {
            root.performClick();
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getData() != null && i.getData().toString().startsWith(prefix)) return true;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (clickables(((ViewGroup) root).getChildAt(i), prefix, activity)) return true;
        return false;
    }
}
