package activity;

import static activity.RechargeKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.credit_card.CreditCardsActivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.action.SplashInfoActivity;
import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.resources.ViewIds;
import app.ui.MobileNumberStore;
import app.util.AppUtils;

import backend.BackendStub;

import core.GBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import widget.my.MySpringBorad2x3;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartTest {

    /** S1: the splash shows its texts, a tap adds 35, and at 100 it gives way to the home screen. */
    @Test
    public void splashRunsToTheHomeScreen() {
        MtnSplashActivity splash = Robolectric.buildActivity(MtnSplashActivity.class).setup().get();
        assertEquals("بسته اینترنت ایرانسل", splash.sloganText.getText().toString());
        assertEquals("نسخه 1.0", splash.versionText.getText().toString());
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
        int progress = splash.progress;
        splash.splashLayout.performClick();
        assertEquals(progress + 35, splash.progress);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertEquals(MtnMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // its base splash runs to the end the same way
        SplashInfoActivity base = Robolectric.buildActivity(SplashInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(base.isFinishing());
    }

    /** S2: the logo shows its toast and each tile starts its screen with the extras it writes. */
    @Test
    public void tilesStartTheirScreens() {
        MtnMainActivity home = startHome();
        home.actionBar.logoImageView.performClick();
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(ViewIds.txtTitle);
        assertEquals("آسانترین روش خرید بسته اینترنت", toastText.getText().toString());

        MySpringBorad2x3 board = home.views.springBoard;
        assertEquals(FaqActivity.class.getName(), click(home, board.firstItem).getComponent().getClassName());
        Intent packs = click(home, board.secondItem);
        assertEquals(ReChargeActivity.class.getName(), packs.getComponent().getClassName());
        assertEquals("InternetPack", packs.getStringExtra("BUY_TYPE"));
        assertEquals("mtn", packs.getStringExtra("DEFAULT_OPERATOR"));
        Intent charge = click(home, board.thirdItem);
        assertEquals("Charge", charge.getStringExtra("BUY_TYPE"));
        assertEquals("mtn", charge.getStringExtra("DEFAULT_OPERATOR"));
        assertEquals(SaleSupportActivity.class.getName(), click(home, board.fourthItem).getComponent().getClassName());
        Intent balance = click(home, board.fifthItem);
        assertEquals(GetRemainingActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("optional", balance.getStringExtra("REMAINING_TYPE"));
        assertEquals("mtn", balance.getStringExtra("DEFAULT_OPERATOR"));
        Intent history = click(home, board.sixthItem);
        assertEquals(TransactionsActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("گزارش خریدها", history.getStringExtra("CLEAN_TITLE"));
    }

    /** S3: the menu button opens the drawer; each item (share and apps under the stand-in's config flag) opens its screen. */
    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        AppUtils.saveStringPref("ConfigValues", GBase.randomString(2) + GBase.encode(BackendStub.lines("config.json").get(0)));
        AppUtils.saveIntPref("UNREAD_NEWS_COUNT", 3);
        MtnMainActivity home = startHome();
        home.actionBar.leftArrowButton.performClick();
        frames(home, 600);
        assertTrue(home.drawerController.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        assertEquals("بسته اینترنت ایرانسل", home.drawerController.titleView.getText().toString());
        assertEquals("3", home.drawerController.menuList.getOptions().get(2).metaText);

        Class<?>[] screens = {SetMobileNumberActivity.class, CreditCardsActivity.class, NewsActivity.class,
                ContactActivity.class, WebPageActivity.class, null, AppsActivity.class, AboutActivity.class};
        RecyclerView list = home.drawerController.menuList.recyclerView;
        assertEquals(screens.length, list.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            tap(list, i);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (screens[i] == null) {
                assertNull(started);
                assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
            if (screens[i] == WebPageActivity.class) {
                assertEquals("تنظیمات اینترنت ایرانسل", started.getStringExtra("TITLE"));
                assertEquals("file/irancell-internet-setting-help.html", started.getStringExtra("ASSET_FILE"));
            }
        }
        frames(home, 600);
        assertFalse(home.drawerController.drawerLayout.isDrawerOpen(Gravity.RIGHT));
    }

    /** S4: back closes an open drawer; otherwise the exit sheet stays until "exit" is chosen. */
    @Test
    public void backKeyClosesTheDrawerOrAsksBeforeLeaving() {
        MtnMainActivity home = startHome();
        home.drawerController.drawerLayout.openDrawer(Gravity.RIGHT);
        frames(home, 600);
        Dialog welcome = ShadowDialog.getLatestDialog();
        pressBack(home);
        frames(home, 600);
        assertFalse(home.drawerController.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        assertSame(welcome, ShadowDialog.getLatestDialog());

        pressBack(home);
        InfoSheet sheet = (InfoSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("خروج از برنامه ؟", sheet.titleView.getText().toString());
        assertFalse(home.isFinishing());
        sheet.positiveButton.performClick();
        assertTrue(home.isFinishing());
    }

    /** S5: with no saved primary number the number screen opens over the home screen. */
    @Test
    public void firstRunAsksForThePrimaryNumber() {
        MtnMainActivity home = Robolectric.buildActivity(MtnMainActivity.class).setup().get();
        assertEquals(SetPrimaryMobileNumberActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        MobileNumberStore.saveDemoNumber("09351234567", 1);
        MtnMainActivity again = Robolectric.buildActivity(MtnMainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** S6: change log after an upgrade, the stored important message (the stand-in's) and its link, the news badge and the alarms. */
    @Test
    public void homeStartUpWork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 5;
        info.setLongVersionCode(5);
        AppUtils.saveIntPref("RC_SEEN_NF_VC", 4);
        AppUtils.saveIntPref("UNREAD_NEWS_COUNT", 2);
        AppUtils.saveStringPref("ImportantMessage", GBase.randomString(2) + GBase.encode(BackendStub.lines("important.json").get(0)));

        MtnMainActivity home = startHome();
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View title = dialog instanceof InfoSheet ? ((InfoSheet) dialog).titleView : ((MessageDialog) dialog).titleView;
            titles.add(((TextView) title).getText().toString());
            if (titles.get(titles.size() - 1).equals("اطلاعیه")) {
                assertEquals("مشاهده", ((InfoSheet) dialog).positiveButton.getText().toString());
                assertEquals("https://developer.example/", click(home, ((InfoSheet) dialog).positiveButton).getDataString());
            }
        }
        assertTrue(titles.toString(), titles.contains("تغییرات این نسخه"));
        assertTrue(titles.toString(), titles.contains("اطلاعیه"));
        assertEquals(1, AppUtils.getIntPref("LAST_IMPMSG_VIEWED", 0));
        assertEquals(5, AppUtils.getIntPref("RC_SEEN_NF_VC", 0));

        View badge = home.actionBar.buttonsLayout.findViewWithTag("UNREAD_NEWS_COUNT");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(NewsActivity.class.getName(), click(home, badge).getComponent().getClassName());

        List<String> alarms = new ArrayList<>();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName() + " " + alarm.interval / 1000);
        }
        alarms.sort(null);
        assertEquals("[service.AppNotificationsService 5400, service.AppSyncDataService 3600, "
                + "service.DownloadAttachmentsService 4500, service.SyncProductsDataService 28800]", alarms.toString());
    }

    /** The home screen as the splash starts it, once a primary number is saved. */
    static MtnMainActivity startHome() {
        MobileNumberStore.saveDemoNumber("09351234567", 1);
        return Robolectric.buildActivity(MtnMainActivity.class).setup().get();
    }

    static Intent click(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** DrawerLayout settles only while drawn: draws the window every 16 ms of clock. */
    static void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
