package activity;

import static activity.RechargeKit.await;
import static activity.RechargeKit.idle;
import static activity.RechargeKit.tap;
import static activity.RechargeKit.texts;
import static activity.ScreensTest.byText;
import static activity.ScreensTest.latestDialog;
import static activity.ScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.resources.ViewIds;
import app.ui.FileDownloadTask;
import app.util.AppUtils;

import backend.BackendStub;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** Area 3 screens against the backend stand-in (stubs/): news, apps, app details, contact and rate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScreensNetworkTest {

    HttpServer server;
    String base;

    @Before
    public void startBackend() throws Exception {
        server = BackendStub.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("backend.url", base);
        BackendStub.MESSAGES.clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopBackend() {
        server.stop(0);
        System.clearProperty("backend.url");
        if (GBase.instance.requestQueue != null) GBase.instance.requestQueue.stop();
    }

    /** N1: get-news is listed; the unread count is reset and the series seen stored. */
    @Test
    public void newsAreFetchedAndListed() throws Exception {
        AppUtils.saveIntPref("UNREAD_NEWS_COUNT", 1);
        NewsActivity news = start(NewsActivity.class, new Intent());
        await(() -> news.newsAdapter != null);
        List<String> lines = BackendStub.lines("news.jsonl");
        assertEquals(lines.size(), news.newsAdapter.getItemCount());
        assertEquals(View.VISIBLE, news.views.newsList.getVisibility());
        assertEquals(BackendStub.field(lines.get(0), "title"), ScreensTest.text(ScreensTest.row(news.views.newsList, 0), R.id.txtTitle));
        assertEquals(0, AppUtils.getIntPref("UNREAD_NEWS_COUNT", -1));
        assertEquals(lines.size(), AppUtils.getIntPref("LATEST_NEWS_SERIES_VIEWED", 0));
    }

    /** N1: unreachable server shows the offline box; its retry lists the news, kept for the next opening. */
    @Test
    public void newsOfflineBoxRetries() throws Exception {
        int port = server.getAddress().getPort();
        server.stop(0);
        NewsActivity news = start(NewsActivity.class, new Intent());
        await(() -> texts(news.views.infoBox).contains("عدم دسترسی به سرور"));
        assertEquals(View.GONE, news.views.newsList.getVisibility());
        server = BackendStub.start(port);
        byText(news.views.infoBox, "تلاش مجدد").performClick();
        await(() -> news.newsAdapter != null);
        assertEquals(View.VISIBLE, news.views.newsList.getVisibility());
        server.stop(0);
        NewsActivity cached = start(NewsActivity.class, new Intent());
        assertEquals(news.newsAdapter.getItemCount(), cached.newsAdapter.getItemCount());
    }

    /** N2: the first page is listed, reaching its end appends page 2 (not page 1 again) up to "ended"; a tap opens the app. */
    @Test
    public void appsArePagedAndOpen() throws Exception {
        AppsActivity apps = start(AppsActivity.class, new Intent().putExtra("TITLE", "اپلیکیشن‌ها"));
        assertEquals("اپلیکیشن‌ها", apps.actionBar.titleView.getText().toString());
        await(() -> apps.adapter != null);
        RecyclerView list = apps.views.list;
        ScreensTest.row(list, 0);
        list.scrollBy(0, 100000);
        await(() -> apps.endReached);
        List<String> all = BackendStub.lines("apps.jsonl");
        assertEquals(all.size(), apps.adapter.getItemCount());
        for (int i = 0; i < all.size(); i++) {
            assertEquals(BackendStub.field(all.get(i), "packageName"), apps.adapter.items.get(i).getPackageName());
        }

        list.scrollToPosition(0);
        tap(list, 0);
        Intent open = shadowOf(apps).getNextStartedActivity();
        assertEquals(AppViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(BackendStub.field(all.get(0), "packageName"), new Gson().fromJson(open.getStringExtra("data"), App.class).getPackageName());
    }

    /** N3: the details, the direct download through the browser, a store when one is installed, and the screenshots. */
    @Test
    public void appDetailsInstallAndScreenshots() throws Exception {
        String json = BackendStub.lines("apps.jsonl").get(0).replace("{base}", base);
        AppViewActivity view = start(AppViewActivity.class, new Intent().putExtra("data", json));
        assertEquals("هواشناسی", view.views.info.titleView.getText().toString());
        assertEquals("0.1 مگابایت", view.views.fileSizeView.getText().toString());
        assertEquals("+53,300", view.views.installsView.getText().toString());
        assertEquals("پیش‌بینی هفت روزه\nهشدار هوای ناسالم", view.views.description.getText().toString());
        assertEquals("دریافت برنامه", view.views.installButton.getText().toString());

        view.views.installButton.performClick();
        InfoSheet sheet = (InfoSheet) ShadowDialog.getLatestDialog();
        assertEquals("تایید دریافت مستقیم", sheet.titleView.getText().toString());
        sheet.positiveButton.performClick();
        Intent browser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "/app/download/example.apps.weather", browser.getData().toString());

        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bazaar);
        view.views.installButton.performClick();
        MessageDialog chooser = latestDialog();
        assertEquals("انتخاب روش دریافت", chooser.title);
        tap(((app.payment3.OptionListView) chooser.customView).recyclerView, 0);
        assertEquals("com.farsitel.bazaar", shadowOf(view).getNextStartedActivity().getPackage());

        view.views.screenshotsLayout.getChildAt(0).performClick();
        Intent gallery = shadowOf(view).getNextStartedActivity();
        assertEquals(base + "/files/shot-big.jpg,", gallery.getStringExtra("SCREENSHOTS_URL"));
        AppScreenshotsActivity shots = start(AppScreenshotsActivity.class, gallery);
        assertEquals("1/1", shots.holder.txtInfo.getText().toString());
        assertEquals(1, shots.adapter.getCount());
    }

    /** N3 below Android 8: the APK comes from the stand-in under a progress notification, then the installer opens. */
    @Test
    public void appDetailsDownloadsApkBelow26() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String json = BackendStub.lines("apps.jsonl").get(0).replace("{base}", base);
            AppViewActivity view = start(AppViewActivity.class, new Intent().putExtra("data", json));
            ShadowNotificationManager notifications = shadowOf((NotificationManager) view.getSystemService(Context.NOTIFICATION_SERVICE));
            view.views.installButton.performClick();
            Notification progress = notifications.getAllNotifications().get(0);
            assertEquals("در حال دریافت اپلیکیشن هواشناسی", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            await(() -> view.state == 4);
            assertEquals(0, notifications.size());
            assertEquals(120 * 1024, view.apkFile.length());
            Intent install = shadowOf(view).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(view.apkFile.getPath(), install.getData().getPath());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** N3: with no size given the APK download task reports 100 only once the file is complete. */
    @Test
    public void downloadTaskSavesTheApk() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Download");
        List<Integer> progress = java.util.Collections.synchronizedList(new ArrayList<>());
        FileDownloadTask task = new FileDownloadTask();
        task.url = "https://developer.example/app/download/example.apps.quran";
        task.directory = dir.getPath();
        task.fileName = "quran.apk";
        task.expectedSize = 0;
        task.listener = progress::add;
        task.execute();
        await(() -> progress.contains(100) || progress.contains(0));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertTrue(progress.toString(), progress.subList(0, progress.size() - 1).stream().allMatch(p -> p < 100));
    }

    /** R1: bad fields are listed and marked; a valid message reaches the stand-in, the answer is shown and the form cleared. */
    @Test
    public void contactMessageIsSent() throws Exception {
        ContactActivity contact = start(ContactActivity.class, new Intent());
        contact.views.emailField.setValue("ali@");
        contact.views.messageField.setValue("کوتاه");
        contact.views.sendButton.performClick();
        assertEquals("- نام خود را وارد کنید.\n- آدرس ایمیل معتبر نیست.\n- متن پیام کوتاه است.", latestDialog().messageView.getText().toString());
        assertEquals(View.VISIBLE, contact.views.nameField.errorView.getVisibility());

        contact.views.nameField.setValue("علی");
        contact.views.emailField.setValue("ali@mail.example");
        contact.views.messageField.setValue("برنامه خوبی است، ممنون.");
        contact.views.sendButton.performClick();
        MessageDialog sending = latestDialog();
        assertTrue(sending.isShowing());
        await(() -> !sending.isShowing());
        Map<String, String> sent = BackendStub.MESSAGES.get(0);
        assertEquals("contact", sent.get("kind"));
        assertEquals("ali@mail.example", sent.get("email"));
        assertEquals("APP:ir.rayacoder.apps.baste_3g_irancell", sent.get("channel"));
        assertTrue(sent.get("extra"), sent.get("extra").startsWith("AppVc:1, Sdk:35, Screen:"));
        assertEquals("با سپاس، پیام شما با موفقیت ارسال شد", ((TextView) ScreensTest.byId(contact, ViewIds.txtMessage)).getText().toString());
        assertEquals("", contact.views.messageField.getText());
    }

    /** R1: cancel in the sending dialog drops the request; with the server gone the error dialog shows. */
    @Test
    public void contactCancelAndFailure() throws Exception {
        ContactActivity contact = start(ContactActivity.class, new Intent());
        contact.views.nameField.setValue("علی");
        contact.views.emailField.setValue("ali@mail.example");
        contact.views.messageField.setValue("برنامه خوبی است، ممنون.");
        contact.views.sendButton.performClick();
        latestDialog().positiveButton.performClick();
        assertFalse(contact.dialog.isShowing());
        SystemClock.sleep(300);
        idle();
        assertEquals("برنامه خوبی است، ممنون.", contact.views.messageField.getText());

        server.stop(0);
        contact.views.sendButton.performClick();
        await(() -> "خطا در ارسال".equals(latestDialog().title));
    }

    /** R2: the star picker, then "Rate: n" reaches the stand-in and the form, rating included, is cleared. */
    @Test
    public void rateIsSent() throws Exception {
        RateToAppActivity rate = start(RateToAppActivity.class, new Intent());
        rate.formViews.sendButton.performClick();
        assertTrue(latestDialog().messageView.getText().toString().contains("- امتیاز انتخاب نشده."));

        rate.formViews.rateInput.editText.performClick();
        assertTrue(rate.ratingDialog.isShowing());
        tap(rate.ratingDialog.optionList.recyclerView, 4);
        assertEquals("5 ستاره", rate.formViews.rateInput.getText());
        rate.formViews.nameInput.setValue("علی");
        rate.formViews.messageInput.setValue("خیلی کاربردی است.");
        rate.formViews.sendButton.performClick();
        await(() -> !BackendStub.MESSAGES.isEmpty() && !rate.messageDialog.isShowing());
        Map<String, String> sent = BackendStub.MESSAGES.get(0);
        assertEquals("rate", sent.get("kind"));
        assertEquals("خیلی کاربردی است.<br><br>Rate: 5", sent.get("message"));
        assertEquals("", rate.formViews.rateInput.getText());
        assertEquals("", rate.formViews.messageInput.getText());

        // the cleared form needs a new rating before the next message goes out
        rate.formViews.messageInput.setValue("پیام دوم بدون امتیاز.");
        rate.formViews.sendButton.performClick();
        assertTrue(latestDialog().messageView.getText().toString().contains("- امتیاز انتخاب نشده."));
        assertEquals(1, BackendStub.MESSAGES.size());
    }
}
