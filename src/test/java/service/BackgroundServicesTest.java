package service;

import static activity.RechargeKit.await;
import static activity.RechargeKit.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.AppViewActivity;
import activity.MtnMainActivity;
import activity.NewsActivity;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import app.main.AppConfig;
import app.ui.data.JsonCache;
import app.util.AppUtils;

import backend.BackendStub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import core.GBase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import model.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Issue 11: the services the home screen schedules, each started by its alarm's service intent,
 * against the backend stand-in (stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BackgroundServicesTest {

    HttpServer server;
    String base;
    Context app = RuntimeEnvironment.getApplication();
    NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = BackendStub.start(0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("backend.url", base);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildActivity(MtnMainActivity.class).setup();
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("backend.url");
        if (GBase.instance.requestQueue != null) GBase.instance.requestQueue.stop();
    }

    /** V1: sync stores appData, configValues and importantMessage as AppConfig reads them; update and news notifications. */
    @Test
    public void syncStoresDataAndNotifies() throws Exception {
        // a stored message without "version" counts as version 0 instead of failing every sync
        AppUtils.saveStringPref("ImportantMessage", "xx" + GBase.encode("{\"title\":\"old\"}"));
        AppUtils.saveIntPref("RC_APP_UT", 5);
        fire(AppSyncDataService.class);
        await(() -> AppConfig.getNewestApp() != null);

        assertEquals(2, AppConfig.getNewestApp().getVersionCode());
        assertEquals(3, AppConfig.getConfig().getInt("version"));
        assertTrue(AppConfig.shouldShowRateDialog());
        assertEquals(1, AppConfig.getImportantMessage().getInt("version"));
        assertEquals(0, AppUtils.getIntPref("RC_APP_UT", -1));
        assertEquals(2, AppUtils.getIntPref("APP_LAST_VERSION", 0));
        assertEquals(3, AppUtils.getIntPref("LATEST_NEWS_SERIES_VIEWED", 0));
        assertEquals(1, AppConfig.getUnreadNewsCount());
        assertFalse(AppUtils.isExpired("APP_SYNC_TIME"));

        Notification update = shadowOf(notifications).getNotification(3719211);
        assertEquals("نسخه 2.0 برنامه (بسته اینترنت ایرانسل) آماده است.", update.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(update.contentIntent).getSavedIntent();
        assertEquals(AppViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2.0", new Gson().fromJson(open.getStringExtra("data"), App.class).getVersionName());

        Notification news = shadowOf(notifications).getNotification(4478181);
        assertEquals("بسته‌های جدید ایرانسل", news.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NewsActivity.class.getName(), shadowOf(news.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** V2: each run shows the next notification after the last id seen, with its tap action. */
    @Test
    public void notificationsAreShownInTurn() throws Exception {
        fire(AppNotificationsService.class);
        await(() -> AppUtils.getIntPref("RC_LAST_SEEN_NOTIFICATION", 0) == 1);
        Notification first = shadowOf(notifications).getNotification(101);
        assertEquals("بسته جدید", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(base + "/files/icon.png", shadowOf(first.contentIntent).getSavedIntent().getDataString());

        AppUtils.saveLongPref("RC_EXP_GET_NOTIFICATION", 0); // 21 hours later
        fire(AppNotificationsService.class);
        await(() -> AppUtils.getIntPref("RC_LAST_SEEN_NOTIFICATION", 0) == 2);
        Notification second = shadowOf(notifications).getNotification(102);
        assertEquals("http://cafebazaar.ir/app/?id=example.apps.weather", shadowOf(second.contentIntent).getSavedIntent().getDataString());
        assertArrayEquals(new long[] {0, 280, 160, 260}, second.vibrate);
    }

    /** V3: newer attachments are downloaded, copied or unzipped into the app's folder, and their versions stored. */
    @Test
    public void attachmentsAreDownloaded() throws Exception {
        fire(DownloadAttachmentsService.class);
        await(() -> AppUtils.getLongPref("NET_GUIDE_FILE_VERSION", 0) == 2
                && AppUtils.getLongPref("OG_HANDLER_FILE_VERSION", 0) == 139811301L);
        String dir = app.getFilesDir().getParent();
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/files/og.handler.js"))),
                new String(Files.readAllBytes(Paths.get(dir, "files/og.handler.js"))));
        assertTrue(new File(dir, "files/net-guide/index.html").exists());
        Notification changed = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("تغییر در راهنمای اینترنت", changed.extras.getString(Notification.EXTRA_TITLE));
    }

    /** V4: the pack catalogue is kept for the purchase screen, and fetched again only once expired. */
    @Test
    public void productsAreSyncedWhenExpired() throws Exception {
        fire(SyncProductsDataService.class);
        await(() -> JsonCache.file().exists());
        JsonCache.file().delete();
        assertTrue(shadowOf(fire(SyncProductsDataService.class)).isStoppedBySelf());
        AppUtils.saveLongPref("RC_EXP_SYNC_PRODUCTS", 0); // 7 hours later
        fire(SyncProductsDataService.class);
        await(() -> JsonCache.file().exists());
    }

    /** Starts the service with the intent of the alarm the home screen set for it. */
    <T extends Service> T fire(Class<T> type) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            PendingIntent operation = alarm.operation;
            Intent intent = shadowOf(operation).getSavedIntent();
            if (shadowOf(operation).isService() && intent.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError("no alarm for " + type.getName());
    }
}
