/*
 * The app's base screen. When useDrawer is set, it links the action bar to a right-side drawer,
 * records install and usage preferences, schedules three repeating background services, and shows
 * a what's-new dialog after an upgrade. The back key first closes an open drawer, then shows an
 * exit sheet. After a stored deadline that sheet becomes a rating prompt, and it may carry a
 * rotating shop-ad row. Each resume registers the activity in GBase.currentActivity, may show a
 * dev-mode toast, shows a remote important message at most once per message version, and shows or
 * hides an unread-news badge. Permission results are rebroadcast as an Intent.
 */
package app.action;

import activity.NewsActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.main.AppConfig;
import app.main.DrawerMenu;
import app.main.ExitLinkClickListener;
import app.main.ExitRateListener;
import app.main.FinishActivityListener;
import app.main.FinishActivityNoopListener;
import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.resources.ArrayRes;
import app.resources.BoolRes;
import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;
import app.util.AppUtils;
import app.util.BaseActivity;

import core.ActionBar;
import core.GBase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import model.ImportantMessage;

import org.json.JSONObject;

import service.AppNotificationsService;
import service.AppSyncDataService;
import service.DownloadAttachmentsService;

import widget.external.rounded_imageview.RoundedImageView;
import widget.my.MyBottomInfo;
import widget.my.MyTextView;

public class MainActivity extends BaseActivity {

    /**
     * Looks the id up in whichever activity GBase.currentActivity holds and casts the view to the
     * type the caller expects. The cast is unchecked, so a wrong T fails with ClassCastException
     * where the caller assigns the result. The lookup only finds this screen's views after
     * onCreate or onResume has registered it.
     */
    public static <T extends View> T findBaseView(int id) {
        return (T) GBase.currentActivity.findViewById(id);
    }

    /**
     * Picks the layout and decides whether any of the drawer, preference, service, exit-sheet,
     * message and badge logic runs. onCreate reads it for the layout, so it has to hold its value
     * before onCreate runs.
     */
    public boolean useDrawer;

    public ActionBar actionBar;
    /**
     * Created only in onCreate when useDrawer is set. onKeyDown reads it only inside its useDrawer
     * check.
     */
    public DrawerMenu drawerController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById below, or the action bar lookup has no
        // layout to search.
        setContentView(useDrawer ? LayoutRes.activity_base_main : LayoutRes.activity_base);
        // Registered here and again in onResume, so findBaseView and the news badge click resolve
        // to this activity.
        GBase.currentActivity = this;
        actionBar = (ActionBar) findViewById(ViewIds.actionbar);
        // The left arrow checks the action bar's drawer mode at click time: it toggles the right
        // drawer in drawer mode and acts as back otherwise.
        actionBar.leftArrowButton.setOnClickListener(new DrawerClickListener(this));
        actionBar.setOverflowMenuButtonOnClickListener(new MenuClickListener(this));
        if (useDrawer) actionBar.setDrawerMode(true);

        if (useDrawer) {

            // Written only while the stored value is 0, so the time in seconds of the first drawer
            // launch is kept on later launches.
            if (AppUtils.getLongPref("RC_APPINTT", 0) == 0) { //App Install TimeStamp
                AppUtils.saveLongPref("RC_APPINTT", AppUtils.currentTimeSeconds());
            }

            if (AppUtils.getLongPref("RC_EXP_APPECT", 0) == 0) {
                // 60 * 12 = 720 seconds, so this stamp is 12 minutes after the first launch, and
                // it is set only once.
                AppUtils.saveLongPref("RC_EXP_APPECT", AppUtils.currentTimeSeconds() + 60 * 12);
            }

            if (AppUtils.getLongPref("RC_EXP_SHOW_RATE_ON_EXIT_V2", 0) == 0) {
                // 60 * 60 * 24 * 10 = 864000 seconds, which is ten days. onKeyDown switches to the
                // rating variant only after this moment has passed.
                AppUtils.saveLongPref("RC_EXP_SHOW_RATE_ON_EXIT_V2", AppUtils.currentTimeSeconds() + 60 * 60 * 24 * 10);
            }

            // Increases on every onCreate in drawer mode, so each re-creation of the activity
            // counts as one more use.
            AppUtils.saveIntPref("RC_APP_UT", AppUtils.getIntPref("RC_APP_UT", 0) + 1); //App Usage Times

            // Intervals are given in seconds: 3600 here, then 5400 and 4500 for the next two
            // services.
            AppUtils.scheduleRepeatingService(GBase.getAppContext(), 741010 /*Sync data service id*/,
                    60 * 60, /*hourly*/
                    AppSyncDataService.class);

            AppUtils.scheduleRepeatingService(GBase.getAppContext(), 830171 /*Notification service id*/,
                    60 * 60 + 60 * 30, /*every 90 minutes*/
                    AppNotificationsService.class);

            AppUtils.scheduleRepeatingService(GBase.getAppContext(), 630526 /*Download attachments service id*/,
                    60 * 75, /*every 75 minutes*/
                    DownloadAttachmentsService.class);

            drawerController = new DrawerMenu();

            int currentAppCode = AppUtils.getPackageInfo2().versionCode;
            int lastSeenFeatureCode = AppUtils.getIntPref("RC_SEEN_NF_VC", 0);
            // Example: last seen 41 with current 42 shows the dialog. A stored 0 means no earlier
            // launch recorded a code, so a fresh install skips it, and equal codes skip it too.
            if (lastSeenFeatureCode < currentAppCode && lastSeenFeatureCode != 0 /*mean not fresh installed version of app!*/) {
                String[] strings = GBase.getAppContext().getResources().getStringArray(ArrayRes.app_new_features);
                // An empty feature array shows no dialog, but the current code is still saved
                // below.
                if (strings.length > 0) {
                    MessageDialog messageDialog = new MessageDialog();
                    messageDialog.title = "تغییرات این نسخه";
                    for (String featureTitle : strings) {
                        messageDialog.addMessageLine(featureTitle);
                    }
                    messageDialog.positiveText = "باشه";
                    messageDialog.show();
                }
            }
            // Saved on every drawer launch, so the dialog appears only on the first launch after
            // each upgrade.
            AppUtils.saveIntPref("RC_SEEN_NF_VC", currentAppCode);

            String resultNewestAppData = "Newest AppData: " + AppConfig.getNewestAppData();
            String resultConfigValues = "ConfigValues: " + AppConfig.getConfig();
            String resultImportantMessage = "ImportantMessage: " + AppConfig.getImportantMessage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key in drawer mode is handled here; every other key, and back without the
        // drawer, falls through to the base class at the end.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && useDrawer) {

            //Check If Drawer Open?
            DrawerLayout drawerLayout = drawerController.drawerLayout;
            // An open drawer is closed first and the key is consumed, so back dismisses the drawer
            // before any exit prompt appears.
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerController.drawerLayout.closeDrawers();
                return true;
            } else {
                //APPLICATION EXIT CONFIRMATION
                InfoSheet infoSheet = new InfoSheet();
                InfoSheet.DialogCallback exitCallback = null;

                // The rating variant needs both the remote flag and the ten-day stamp from
                // onCreate to have passed. A missing stamp reads as 0, which any current time
                // exceeds.
                if (AppConfig.shouldShowRateDialog() && AppUtils.currentTimeSeconds() > AppUtils.getLongPref("RC_EXP_SHOW_RATE_ON_EXIT_V2", 0)) {
                    //SHOW RATE DIALOG
                    infoSheet.setTitleText("امتیاز به برنامه");
                    infoSheet.messageView.setText("با ثبت نظر و امتیاز خود، به بهتر شدن برنامه کمک کنید. اگر از برنامه راضی هستید می\u200cتوانید با 5 ستاره از ما حمایت کنید.");
                    infoSheet.messageView.setVisibility(View.VISIBLE);
                    infoSheet.setPositiveText("امتیاز می\u200cدهم");
                    infoSheet.setNegativeText("خروج");
                    // In both variants closing the sheet finishes the activity; the exit variant
                    // below pairs it with other buttons.
                    infoSheet.closeListener = new FinishActivityListener();
                    exitCallback = new ExitRateListener(infoSheet);
                } else {
                    //SHOW EXIT CONFIRMATION DIALOG
                    infoSheet.setTitleText("خروج از برنامه ؟");
                    infoSheet.messageView.setText("برای بیرون رفتن از برنامه، دکمه بازگشت یا خروج را بزنید.");
                    infoSheet.messageView.setVisibility(View.VISIBLE);
                    infoSheet.setPositiveText("خروج");
                    infoSheet.setNegativeText("فعلا نه");
                    infoSheet.closeListener = new FinishActivityListener();
                    exitCallback = new FinishActivityNoopListener();
                }
                // Assigned after the branch, so exactly one of the two callbacks is attached to
                // the sheet.
                infoSheet.callback = exitCallback;

                // The ad row needs both the boolean resource and the same remote flag that gates
                // the rating prompt.
                if (GBase.getAppContext().getResources().getBoolean(BoolRes.showDkAd) && AppConfig.shouldShowRateDialog()) {
                    //SHOP ADS
                    String[][] shopAds = new String[][]{
                            {"computer-devices", "20", " قطعات کامپیوتر"},
                            {"digital-camera", "20", "دوربین دیجیتال"},
                            {"data-storage", "15", "هارد و فلش"},
                            {"laptop", "10", "لپتاپ"},
                            {"network", "22", "مودم و تجهیزات شبکه"},
                            {"hiking-and-camping", "35", "لوازم کوهنوردی و کمپینگ"},
                            {"home-and-kitchen", "30", "لوازم آشپزخانه"},
                            {"game-console", "25", "کنسول بازی"},
                            {"office-supplies", "28", "لوازم اداری"},
                            {"non-electrical-tools", "30", "ابزار غیر برقی"},
                            {"power-tools", "20", "ابزار برقی"},
                            {"women-shoes", "25", "کفش زنانه"},
                            {"men-shoes", "25", "لباس و کفش مردانه"},
                            {"women-jewelry", "30", "زیورآلات زنانه"},
                            {"multimedia-accessories", "15", "لوازم صوتی تصویری"},
                            {"food-beverage", "30", "محصولات سوپر مارکتی"},
                            {"wearable-gadget", "15", "ساعت هوشمند"},
                            {"clocks", "20", "ساعت کلاسیک"},
                            {"car-charger", "30", "شارژر موبایل و تبلت"},
                            {"power-bank", "20", "پاور بانک"},
                            {"home-appliance", "20", "لوازم خانگی برقی"},
                            {"multimedia-accessories", "25", "لوازم جانبی صوتی تصویری"},
                            {"mobile-accessories", "25", "لوازم جانبی موبایل"},
                            {"perfume-all", "30", "عطر و ادکلن"},
                            {"beauty", "30", "لوازم آرایشی"},
                            {"car-accessory-parts", "25", "لوازم خودرو"},
                            {"mobile-phone", "15", "گوشی موبایل"},
                            {"refrigerator-freezer", "15", "یخچال و فریزر"},
                            {"in-car-accessorie", "18", "لوازم تزیینی خودرو"},
                            {"gardening-tools", "20", "لوازم باغبانی"},
                            {"decoration-and-architecture", "35", "دکوراسیون و معماری"}
                    };
                    // DK_LAST_AD indexes the rows of shopAds, 0 through 30, and advances by one each
                    // time an ad row is built.
                    int adIndex = AppUtils.getIntPref("DK_LAST_AD", 0);
                    // Only phrasing values 1 and 2 have a text; any other value leaves the title
                    // empty.
                    int phrasing = GBase.randomInt(1, 2);
                    //short product names get the extra word ("آنلاین")
                    boolean addOnlineWord = shopAds[adIndex][2].length() < 15;
                    // Column 0 is the link slug given to ExitLinkClickListener, column 1 is the
                    // discount percent as text, and column 2 is the display name.
                    String link = shopAds[adIndex][0];
                    String text;

                    // Example with the laptop row (percent 10): phrasing 1 puts the percent first
                    // and the name last, while phrasing 2 puts the name first and the percent
                    // last.
                    if (phrasing == 1) {
                        text = "تا " + shopAds[adIndex][1] + "% تخفیف خرید ";
                        if (addOnlineWord) text = text + "آنلاین ";
                        text = text + shopAds[adIndex][2];
                    } else if (phrasing == 2) {
                        String space = "";
                        if (addOnlineWord) space = "آنلاین ";
                        text = ("خرید " + space + shopAds[adIndex][2] + " تا " + shopAds[adIndex][1] + "% تخفیف");
                    } else {
                        text = "";
                    }

                    // Wraps after the last row: adIndex = 29 saves 30, and adIndex = 30 saves 0. The 30
                    // must stay equal to shopAds.length - 1 when rows change.
                    if (adIndex + 1 <= 30) AppUtils.saveIntPref("DK_LAST_AD", adIndex + 1);
                    else AppUtils.saveIntPref("DK_LAST_AD", 0);

                    // Built from the application context, not from this activity.
                    MyBottomInfo mInfo = new MyBottomInfo(GBase.getAppContext());
                    mInfo.topShadow.setVisibility(View.GONE);
                    // parseColor reads #AARRGGBB, so the 0x17 alpha gives a faint black line and
                    // separator.
                    mInfo.topLine.setBackgroundColor(Color.parseColor("#17000000"));
                    mInfo.separator.setBackgroundColor(Color.parseColor("#17000000"));

                    mInfo.setTitleText(text);
                    mInfo.titleView.setTextSizeFromDimen(DimenIds._10ssp);
                    mInfo.titleView.setTextColor(Color.parseColor("#555555"));

                    mInfo.setInfoText("مشاهده");
                    mInfo.infoView.setTextSizeFromDimen(DimenIds._10ssp);
                    mInfo.infoView.setTextColor(Color.parseColor("#555555"));

                    mInfo.rootLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    mInfo.setIconResource(DrawableRes.ic_mc_56dp_dk);
                    // The row's slug and display name go to the click listener together.
                    mInfo.setOnClickListener(new ExitLinkClickListener(link, shopAds[adIndex][2]));
                    infoSheet.addCustomView(mInfo);
                }


                //SHOW INFO SHEET .....
                infoSheet.show();
                // Consumed, so the sheet stays until the user chooses.
                return true;
            }

        }
        // Used for every key other than back in drawer mode.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on each resume because another instance may have replaced
        // GBase.currentActivity while this one was in the background.
        GBase.currentActivity = this;

        if (useDrawer) {
            if (AppConfig.isDevMode()) {
                Log.e("RC:", "APP DEVELOPING MODE");
                LayoutInflater inflater = GBase.inflater;
                // Inflated with no parent, because the Toast receives the view through setView
                // below.
                View layout = inflater.inflate(LayoutRes.widget_my_toast, null);

                LinearLayout toastLayout = (LinearLayout) layout.findViewById(ViewIds.llRoot);
                LinearLayout contentLayout = (LinearLayout) layout.findViewById(ViewIds.llContent);
                MyTextView textView = (MyTextView) layout.findViewById(ViewIds.txtTitle);
                MyTextView textTuto = (MyTextView) layout.findViewById(ViewIds.txtSecond);
                RoundedImageView imageView = (RoundedImageView) layout.findViewById(ViewIds.imgIcon);

                String message = "APP DEVELOPING MODE";
                textView.setText(message);
                textView.setTextColor("#f9f9f9");
                textTuto.setTextColor("#f1f1f1");//Second text color
                textView.setTextColor("#636363");
                textTuto.setTextColor("#999999");
                int newBackground = DrawableRes.dr_box_white;

                contentLayout.setBackgroundResource(newBackground);
                // The _60sdp dimension is converted to pixels and used as the vertical offset from
                // the top.
                int yOffset = GBase.getAppContext().getResources().getDimensionPixelSize(DimenIds._60sdp);
                Toast t = new Toast(GBase.getAppContext());
                //Toast position on screen: top, full width
                t.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, yOffset);
                t.setDuration(Toast.LENGTH_LONG);
                t.setView(layout);
                t.show();
            }

            // Example: density 2.625 falls into xhdpi, because only values of 3.0 or more reach
            // xxhdpi, which gives "xhdpi (2.625)".
            float densityRate = GBase.getAppContext().getResources().getDisplayMetrics().density;
            String sizeName = "";
            if (densityRate >= 4.0) {
                sizeName = "xxxhdpi (";
            } else if (densityRate >= 3.0) {
                sizeName = "xxhdpi (";
            } else if (densityRate >= 2.0) {
                sizeName = "xhdpi (";
            } else if (densityRate >= 1.5) {
                sizeName = "hdpi (";
            } else if (densityRate >= 1.0) {
                sizeName = "mdpi (";
            } else {
                sizeName = "ldpi (";
            }
            sizeName = sizeName + densityRate + ")";

            // A null message skips the whole block.
            JSONObject impMessage = AppConfig.getImportantMessage();
            if (impMessage != null) {

                // The JSON text is parsed again by Gson into the model, using the Type that
                // ImportantMessageItem supplies.
                ImportantMessage importantMessage = new Gson().fromJson(impMessage.toString(), new ImportantMessageItem(this).getType());
                int seenVersion = AppUtils.getIntPref("LAST_IMPMSG_VIEWED", 0);
                // The stored version defaults to 0, so a message with version 1 or higher shows on
                // first sight, and the same version never shows twice.
                boolean neededReview = importantMessage.getVersion() > seenVersion;
                if (neededReview) {
                    long versionCode = AppUtils.getVersionCode();
                    // Both ranges are inclusive: with min 10 and max 20, codes 10 and 20 pass and
                    // 21 fails. The same holds for the SDK range.
                    boolean versionCodeOK = versionCode >= importantMessage.getMinAppVersionCode() && versionCode <= importantMessage.getMaxAppVersionCode();
                    boolean apiVersionOK = Build.VERSION.SDK_INT >= importantMessage.getMinSdkVersion() && Build.VERSION.SDK_INT <= importantMessage.getMaxSdkVersion();

                    if (versionCodeOK && apiVersionOK) {
                        //IT'S FOR YOU!
                        final InfoSheet infoSheet = new InfoSheet();
                        // "standard" takes its title, message, action label, optional banner and
                        // cancelability from the message. "banner" sets only the banner, and its
                        // click goes to MessageClickListener.
                        if (importantMessage.getType().equals("standard")) {
                            infoSheet.setTitleText(importantMessage.getTitle());
                            infoSheet.setMessageText(importantMessage.getMessage());
                            infoSheet.setPositiveText(importantMessage.getActionButtonTitle());
                            infoSheet.setNegativeText("بستن");
                            infoSheet.callback = new MessageActionListener(this, importantMessage, infoSheet);
                            // The banner is set only for a non-empty URL; getBannerUrl has to
                            // return a string here, or isEmpty throws.
                            if (importantMessage.getBannerUrl().isEmpty() ==
                                    false) {
                                infoSheet.setBanner(importantMessage.getBannerUrl(), null);
                            }
                            infoSheet.setCancelable(importantMessage.isCancelable());
                        } else if (importantMessage.getType().equals("banner")) {
                            if (importantMessage.getBannerUrl().isEmpty() == false) {
                                infoSheet.setBanner(importantMessage.getBannerUrl(), new MessageClickListener(this, infoSheet, importantMessage));
                            }
                        }
                        infoSheet.show();
                        // Saved right after show, so the next resume skips this version whether or
                        // not the user acted on it.
                        AppUtils.saveIntPref("LAST_IMPMSG_VIEWED", importantMessage.getVersion());
                    }
                }
            }

            //Unread news badge on the action bar
            int unreadNewsCount = AppConfig.getUnreadNewsCount();
            try {
                // A positive count trades the overflow button for the badge; zero or below
                // restores the overflow button.
                if (unreadNewsCount > 0) {
                    actionBar.setOverflowButtonVisible(false);
                    boolean hasBadge = true;
                    try {
                        // The tag lookup keeps a single badge: the button is added only when none
                        // exists yet, and an error during the lookup counts as no badge.
                        if (actionBar.buttonsLayout.findViewWithTag("UNREAD_NEWS_COUNT") == null) {
                            hasBadge = false;
                        }
                    } catch (Exception e) {
                        hasBadge = false;
                    }
                    if (!hasBadge) {
                        // Passes the count as it is when the badge is first added.
                        actionBar.addBadgeButton("UNREAD_NEWS_COUNT", DrawableRes.ic_white_56dp_news, unreadNewsCount, 0, null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //Extras as "key:is:value"
                                        List<String> extras = new ArrayList<>();
                                        // Uses GBase.currentActivity, read at click time, as the
                                        // context for the Intent.
                                        Intent intent = new Intent(GBase.currentActivity, NewsActivity.class);
                                        for (int i = 0; i < extras.size(); i++) {
                                            // Each entry is split on ":is:"; for example "id:is:5"
                                            // adds the extra id with the value "5".
                                            String[] pair = extras.get(i).split(":is:");
                                            intent.putExtra(pair[0], pair[1]);
                                        }
                                        GBase.currentActivity.startActivity(intent);
                                    }
                                });
                    }
                    actionBar.buttonsLayout.findViewWithTag("UNREAD_NEWS_COUNT").setVisibility(View.VISIBLE);
                } else {
                    actionBar.setOverflowButtonVisible(true);
                    // If no badge was ever added, findViewWithTag returns null here, and the
                    // resulting exception is swallowed by the outer catch after the overflow
                    // button has already been made visible.
                    actionBar.buttonsLayout.findViewWithTag("UNREAD_NEWS_COUNT").setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are rebroadcast under the action "PERMISSION_RECEIVER" with the extras
        // requestCode, permissions and grantResults, so registered receivers can read them.
        Intent intent = new Intent("PERMISSION_RECEIVER");
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        this.sendBroadcast(intent);
    }
}
