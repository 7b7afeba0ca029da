/*
 * Shows one app's detail screen, built from an App object passed as a JSON extra, and drives what
 * its install button does. onCreate fills the views and sets state from whether the app is
 * installed, whether a newer version exists and whether a complete APK is already in the downloads
 * folder. The button's click handler switches on that state to open the source chooser, launch the
 * app, report a running download or start installing. chooseDownloadWay and downloadDirectly move
 * state to 3 and then 4 as a direct download progresses. loadScreenshots builds the thumbnail
 * strip and the list of full-size URLs that the gallery screen receives.
 */
package activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.action.MainActivity;
import app.action.StoreChooserListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.AppUtils;

import core.GBase;

import app.main.ApkInstallCallback;
import app.main.NotificationHelper;
import app.main.PermissionDialogHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import model.App;

import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;

import app.ui.FileDownloadTask;
import app.ui.IntentBuilder;
import app.ui.PermissionRequester;

import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import app.payment3.ToastHelper;

import widget.my.MyButton;
import widget.my.MyListItemView;
import widget.my.MyTextView;

/**
 * Screen for a single app whose install button behaves according to the integer state field, which
 * the download and install paths update.
 */
public class AppViewActivity extends MainActivity {

    /**
     * Both 0 and 1 lead to the source chooser in the click handler, the same as state 5.
     */
    public static final int DEFAULT_STATE = 0;

    // 0/1: not decided yet, 2: installed and up to date, 3: downloading, 4: ready to install, 5: can be downloaded
    public int state = DEFAULT_STATE;
    /**
     * Set in onCreate when the device SDK level is at least the app's minimum SDK;
     * chooseDownloadWay only offers sources when it is true.
     */
    public boolean isCompatible = false;
    /**
     * Total installs rounded up to the next multiple of 100, e.g. 1234 gives (1234 + 99) / 100 *
     * 100 = 1300; an exact 1200 stays 1200.
     */
    public int roundedInstalls;

    /**
     * Comma-terminated list of full-size screenshot URLs, appended to by loadScreenshots and read
     * only when a thumbnail is tapped, by which time it is complete.
     */
    public String screenshotsBigUrls = "";

    /**
     * Parsed from the "data" extra in onCreate; every other method reads it, so they assume
     * parsing succeeded.
     */
    public App app;
    public ViewHolder views;
    /**
     * Where a finished direct download is expected; onCreate checks its existence and size to
     * decide whether state 4 applies.
     */
    public File apkFile;
    public FileDownloadTask downloader;
    public String apkFileName;
    /**
     * Evaluated once at construction; the trailing slash lets a bare file name be appended
     * directly.
     */
    public final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";

    /**
     * Holds the screen's views; its field initializers run findBaseView when it is constructed, so
     * it must be created only after the layout stub is inflated.
     */
    public class ViewHolder {

        public MyListItemView info = findBaseView(ViewIds.info);
        public MyTextView description = findBaseView(ViewIds.txtDesc);
        public MyButton commentsButton = findBaseView(ViewIds.btnComments);
        public MyButton installButton = findBaseView(ViewIds.btnInstall);
        public MyTextView messageView = findBaseView(ViewIds.txtMessage);
        public MyTextView fileSizeView = findBaseView(ViewIds.txtFileSize);
        public MyTextView installsView = findBaseView(ViewIds.txtTotalInstalls);
        public MyTextView versionView = findBaseView(ViewIds.txtVersion);
        public HorizontalScrollView screenshotsScroll = findBaseView(ViewIds.hsvImages);
        public LinearLayout screenshotsLayout = findBaseView(ViewIds.llImages);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The base class is initialised first; actionBar and findBaseView are used below and rely
        // on it.
        super.onCreate(savedInstanceState);

        int layout = LayoutRes.activity_app_view;

        // The rate reminder is scheduled only when AppUtils does not report a suspicious
        // environment.
        if (!(AppUtils.isSuspiciousEnvironment())) {
            AppUtils.scheduleRateReminder();
        }

        // The screen's own layout is inflated into the stub before the ViewHolder is built;
        // otherwise its lookups could not find these views.
        ViewStub stub = findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(layout);
        stub.inflate();

        views = new ViewHolder();

        actionBar.setTitle("مشاهده اپلیکیشن");
        // The help action opens the install guide at any time, the same page the install note
        // links to.
        actionBar.addActionButton(DrawableRes.ic_white_56dp_help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInstallHelp(AppViewActivity.this);
            }
        });

        // Any exception from parsing or filling the screen, such as missing JSON or a null field,
        // ends in the error toast, leaving the views partly filled and state possibly still 0.
        try {
            String json = AppUtils.getStringExtra("data",  "");
            app = new Gson().fromJson(json, new TypeToken<App>(){
            }.getType());

            roundedInstalls = (((app.getTotalInstalls() + 99) / 100) * 100);
            // Path separators in the name or version are replaced so the file stays directly
            // inside downloadDir, e.g. "A/B (1.0).apk" becomes "A_B (1.0).apk".
            apkFileName = (app.getAppName() + " (" + app.getVersionName()+ ")" + ".apk")
                    .replace(File.separatorChar, '_');

            downloader = new FileDownloadTask();
            apkFile = new File(downloadDir + apkFileName);

            views.info.setItemPadding(0, 0, 0, 0);
            views.info.reset();
            views.info.setIconUrl(app.getIconUrl());
            views.info.setImageSize(DimenIds._56sdp);
            views.info.setTitle(app.getTitle());
            views.info.titleView.setTextSizeFromDimen(DimenIds._11ssp);
            views.info.titleView.setTextStyle(Typeface.BOLD);
            views.info.titleView.setTextColor("#616161");
            views.info.setShortDescription(app.getShortDescription());
            views.info.descriptionView.setTextSizeFromDimen(DimenIds._9ssp);
            views.info.descriptionView.setTextColor("#888888");
            views.info.setRate(app.getRate());
            views.info.rateView.setTextSizeFromDimen(DimenIds._11ssp);
            views.info.rateView.setTextColor("#888888");
            views.info.setRateIcon(DrawableRes.ic_gray_56dp_star);
            views.info.setRateIconSize(DimenIds._12sdp);
            views.info.rateIconView.setAlpha(0.55f);

            // Line breaks are converted before tags are stripped; the non-greedy pattern then
            // drops each remaining tag on its own, so "<br/>", which the first replace misses, is
            // removed without adding a newline.
            String desc = app.getDescription()
                    .replaceAll("<br>", "\n")
                    .replaceAll("&nbsp;", " ")
                    .toString().replaceAll("\\<.*?>","");

            views.description.setText(desc);

            // Size in KB converted to MB with at most one decimal, e.g. 2560 gives "2.5" and 15360
            // gives "15".
            views.fileSizeView.setText(new DecimalFormat("##.#").format(app.getSizeKb() / 1024f) + " مگابایت");
            // Grouping uses the default locale's separator, e.g. 1300 becomes "+1,300".
            views.installsView.setText("+" + new DecimalFormat("#,###,###").format(roundedInstalls));
            views.versionView.setText(app.getVersionName());

            views.commentsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GBase.openUrl("https://appstore.example/app/" + app.getPackageName() + "#comments");
                }
            });

            views.installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // States 0, 1 and 5 all open the chooser; state 4 asks for storage permission
                    // and then hands the APK to ApkInstallCallback.
                    switch (state) {
                        case DEFAULT_STATE:
                        case 1:
                            chooseDownloadWay(AppViewActivity.this);
                            break;
                        case 2:
                            AppUtils.launchApp(app.getPackageName());
                            break;
                        case 3:
                            ToastHelper.showInfo("برنامه در حال دانلود است");
                            break;
                        case 4:
                            new PermissionRequester().requestPermission(GBase.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new ApkInstallCallback(apkFile));
                            break;
                        case 5:
                            chooseDownloadWay(AppViewActivity.this);
                            break;
                    }
                }
            });

            // Posted to run after layout so the scroll range exists; scrolling fully right shows
            // the thumbnail for index 0, which loadScreenshots places last.
            views.screenshotsScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    views.screenshotsScroll.fullScroll(View.FOCUS_RIGHT);
                }
            }, 0);

            // An app with a higher minimum SDK marks the screen incompatible; the red message
            // shown below is what chooseDownloadWay later bounces.
            if (Build.VERSION.SDK_INT >= app.getMinSdkVersion()) {
                isCompatible = true;
            }

            if (!isCompatible) {
                views.messageView.setTextColor("#DF0430");
                views.messageView.setText("این نسخه از برنامه ، با نسخه اندروید دستگاه شما سازگار نیست.");
                views.messageView.setVisibility(View.VISIBLE);
            }

            loadScreenshots();

            // Installed apps compare version codes; a higher code in the listing means an update
            // is offered, otherwise state 2 turns the button into a launch action.
            if (AppUtils.isPackageInstalled(app.getPackageName())) {

                PackageInfo info = null;
                PackageManager packageManager = GBase.getContext().getPackageManager();
                try {
                    info = packageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    e.getMessage();
                }
                int installedVersionCode = info.versionCode;

                if (app.getVersionCode() > installedVersionCode) {

                    // length() reads 0 for a missing file; e.g. a 2,100,000-byte file is 2050 KB,
                    // which meets an expected 2048 KB and counts as a complete download.
                    long fileSizeInKb = (apkFile.length() / 1024);
                    // On Android O and later a file already in downloads is never treated as
                    // ready, so the button falls back to state 5.
                    if (apkFile.exists() && fileSizeInKb >= app.getSizeKb() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        state = 4;
                        views.installButton.setText("نصب نسخه جدید");
                        showInstallNote();
                    } else {
                        state = 5;
                        views.installButton.setText("دریافت نسخه جدید");
                    }

                } else {
                    state = 2;
                    views.installButton.setText("اجرای برنامه");
                }
            } else {
                // Not installed defaults to downloadable; the check below upgrades this to ready
                // to install when a complete file exists on a pre-O device.
                state = 5;

                long fileSizeInKb = (apkFile.length() / 1024);
                if (apkFile.exists() && fileSizeInKb >= app.getSizeKb() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    state = 4;
                    views.installButton.setText("نصب برنامه");
                    showInstallNote();
                } else {
                    views.installButton.setText("دریافت برنامه");
                }

            }
        } catch (Exception e) {
            ToastHelper.showError("خطا! لحظاتی دیگر دوباره تلاش کنید");
        }
    }

    public static void showInstallHelp(AppViewActivity activity) {

        // Opens the web page screen with a local HTML guide from assets and a fixed title.
        IntentBuilder intentBuilder = new IntentBuilder(WebPageActivity.class)
                .putBooleanExtra("CLEAN_TITLE", true)
                .putStringExtra("TITLE", "راهنمای نصب برنامه")
                .putStringExtra("ASSET_FILE", "install-help.html");

        intentBuilder.start();
    }

    /**
     * Static, so everything is read through the given activity; it does nothing but animate the
     * warning when the app is incompatible.
     */
    public static void chooseDownloadWay(final AppViewActivity activity) {

        if (activity.isCompatible) {

            // downloadWays and optionListView are filled in the same order, so a position in the
            // list shown to the user matches the same position in downloadWays that
            // StoreChooserListener receives.
            final ArrayList<String> downloadWays = new ArrayList<>();
            final OptionListView optionListView = new OptionListView();

            // A store is offered only when the listing names it and that store's package is
            // installed on the device.
            if (activity.app.getDlWays().contains("google")
                    && AppUtils.isPackageInstalled("com.android.vending")) {

                downloadWays.add("google");
                optionListView.addOption(DrawableRes.ic_mc_56dp_play_store, "گوگل پلی استور", "");
            }
            if (activity.app.getDlWays().contains("bazaar")
                    && AppUtils.isPackageInstalled("com.farsitel.bazaar")) {


                downloadWays.add("bazaar");
                optionListView.addOption(DrawableRes.ic_mc_56dp_bazaar, "کافه بازار", "");
            }
            if (activity.app.getDlWays().contains("myket")
                    && AppUtils.isPackageInstalled("ir.mservices.market")) {

                downloadWays.add("myket");
                optionListView.addOption(DrawableRes.ic_mc_56dp_myket, "مایکت", "");
            }
            // Direct download needs no installed package, only the listing's permission.
            if (activity.app.getDlWays().contains("direct")) {
                downloadWays.add("direct");
                optionListView.addOption(DrawableRes.ic_mc_56dp_download, "دریافت مستقیم", "");
            }

            // With no usable source the app's web page is opened; with exactly one it is used at
            // once without a dialog.
            if (downloadWays.size() == 0) {
                GBase.openUrl("https://appstore.example/app/" + activity.app.getPackageName());
            } else if (downloadWays.size() == 1) {
                if (downloadWays.get(0).equals("bazaar")) {
                    AppUtils.openInBazaar(activity.app.getPackageName());
                } else if (downloadWays.get(0).equals("myket")) {
                    AppUtils.openInMyket(activity.app.getPackageName());
                } else if (downloadWays.get(0).equals("google")) {
                    AppUtils.openInGooglePlay(activity.app.getPackageName());
                } else if (downloadWays.get(0).equals("direct")) {
                    activity.downloadDirectly();
                }
            } else {
                // Two or more sources show a chooser dialog whose selection is handled by
                // StoreChooserListener.
                final MessageDialog dialog = new MessageDialog();
                optionListView.selectListener = new StoreChooserListener(activity, dialog, downloadWays);
                optionListView.populate();

                dialog.title = "انتخاب روش دریافت";
                dialog.widthPercent = 80;
                dialog.customView = optionListView;
                dialog.show();
            }
        } else {
            // Incompatible apps get a bounce on the message view, which onCreate made visible with
            // the incompatibility notice.
            YoYo.AnimationComposer bounce = YoYo.with(Techniques.Bounce);
            bounce.playOn(activity.views.messageView);
        }
    }

    public final void downloadDirectly() {

        // On O and later the download is handed to the browser after a confirmation sheet; this
        // method does not track that download or change state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            InfoSheet sheet = new InfoSheet();
            sheet.setTitleText("تایید دریافت مستقیم");
            sheet.setPositiveText("ادامه");
            sheet.setNegativeText("انصراف");
            sheet.messageView.setText("دانلود مستقیم فایل این برنامه از طریق مرورگر شما انجام می\u200cشود، پس از اتمام دریافت، فایل را باز و نصب کنید.\n\nفایل دریافتی شما معتبر و دقیقا همانند نسخه موجود در مارکت پلی استور گوگل است.");
            sheet.messageView.setVisibility(View.VISIBLE);
            sheet.show();
            sheet.callback = new InfoSheet.DialogCallback() {
                @Override
                public void onPositive() {
                    GBase.openUrl(app.getAppDirectLink());
                }

                @Override
                public void onNegative() {
                }
            };
        } else {

            // Older versions download the APK themselves into the public downloads folder, which
            // needs storage permission first.
            PermissionRequester requester = new PermissionRequester();
            requester.requestPermission(GBase.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionRequester.PermissionCallback() {

                        @Override
                        public void onGranted() {

                            if (GBase.isOnline()) {

                                // State 3 makes further button taps only show the
                                // download-in-progress toast.
                                state = 3;
                                views.installButton.setText("دریافت شده: 1%");

                                // A random id keeps this download's notification apart from
                                // others; it is used again when cancelling.
                                int notificationId  = GBase.randomInt(999, 99999);
                                final NotificationHelper notification = new NotificationHelper(notificationId, "Yes, True for downloading app.");
                                notification.text = "در حال دریافت اپلیکیشن " + app.getTitle();
                                notification.icon = android.R.drawable.stat_sys_download;
                                notification.max = 100;
                                notification.progress = 1;
                                notification.show();

                                FileDownloadTask task = new FileDownloadTask();
                                task.fileName = apkFileName;
                                task.url = app.getAppDirectLink();
                                task.directory = downloadDir;
                                // The expected size in KB is handed to the task together with the
                                // URL, file name and directory.
                                task.expectedSize = app.getSizeKb();
                                task.listener = new FileDownloadTask.ProgressListener() {
                                    @Override
                                    public void onProgress(final int progress) {

                                        // Progress callbacks may arrive off the main thread, so
                                        // view and notification updates are posted to it.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // The label shows progress + 1, so 0 shows 1 and 99
                                                // shows 100; only a report of 100 completes the
                                                // download.
                                                if (progress < 100) {
                                                    views.installButton.setText("دریافت شده: %" + (progress + 1));
                                                    notification.updateProgress(100, progress + 1);
                                                } else {

                                                    // Completion moves to state 4, picks an update or
                                                    // fresh-install label depending on whether the
                                                    // package is installed, clears the notification and
                                                    // starts installation of the same path the task
                                                    // wrote to.
                                                    state = 4;

                                                    if (AppUtils.isPackageInstalled(app.getPackageName())) {
                                                        views.installButton.setText("نصب نسخه جدید");
                                                    } else {
                                                        views.installButton.setText("نصب برنامه");
                                                    }

                                                    notification.updateProgress(100, 100);

                                                    notification.manager.cancel(notification.id);

                                                    File file = new File(downloadDir + apkFileName);
                                                    new PermissionRequester().requestPermission(GBase.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new ApkInstallCallback(file));
                                                }
                                            }
                                        });
                                    }
                                };
                                task.execute();
                            } else {
                                ToastHelper.showInfo("اتصال به اینترنت برقرار نیست");
                            }

                            // Called whether or not a download started, including when offline;
                            // showInstallNote itself limits how often the sheet appears.
                            showInstallNote();
                        }

                        @Override
                        public void onDenied() {

                            PermissionDialogHelper.showPermissionMessage("برای ذخیره فایل برنامه، دسترسی به حافظه و فایل\u200cها مورد نیاز است.");
                        }
                    }
            );
        }
    }

    public final void showInstallNote() {
        // The counter is raised before showing, so the note appears on at most three calls in
        // total, e.g. stored values 0, 1 and 2 each show it once and 3 stops it.
        if (AppUtils.getIntPref("INSTLL_NTE_VW_CNT", 0) < 3) {

            AppUtils.saveIntPref("INSTLL_NTE_VW_CNT", AppUtils.getIntPref("INSTLL_NTE_VW_CNT", 0) + 1);

            InfoSheet sheet = new InfoSheet();
            sheet.setTitleText("نکته مهم");
            sheet.messageView.setText("اگر در مورد نصب برنامه\u200cهایی که به صورت مستقیم دریافت کرده\u200cاید پرسش یا مشکلی دارید، می\u200cتوانید راهنمای نصب را مشاهده کنید.\n\nراهنمای نصب همیشه از طریق دکمه علامت سوال بالای صفحه قابل مشاهده است.");
            sheet.messageView.setVisibility(View.VISIBLE);
            sheet.setPositiveText("مشاهده");
            sheet.setNegativeText("انصراف");
            sheet.callback = new InfoSheet.DialogCallback() {
                @Override
                public void onPositive() {
                    // The positive button opens the same guide as the action bar help button.
                    showInstallHelp(AppViewActivity.this);
                }

                @Override
                public void onNegative() {
                }
            };
            sheet.show();
        }
    }

    public final void loadScreenshots() {

        // Screenshot names come as a comma-separated list and are combined with the base URL and
        // the "-small.jpg" or "-big.jpg" suffixes below.
        final String[] screenshots = app.getScreenshots().split(",");
        final int padding = GBase.dpToPx(1);
        final int spacing = getResources().getDimensionPixelSize(DimenIds._6sdp);
        String url = app.getScreenshotsUrl() + "/";
        int ll_width = getResources().getDimensionPixelSize(DimenIds._96sdp);
        int ll_height = getResources().getDimensionPixelSize(DimenIds._160sdp);
        int count = screenshots.length;

        // Thumbnails are added from the last name to the first, so index 0 ends up rightmost in
        // the strip.
        for (int i = count - 1; i >= 0; i--) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ll_width, ll_height);
            // Only the first view added has no left margin, so spacing appears only between
            // thumbnails.
            if (i + 1 < count) {
                params.setMargins(spacing, 0, 0, 0);
            }

            // The captured index is the position in the screenshots array, not the position of
            // this view in the layout.
            final int index = i;
            final ImageView screenshot = new ImageView(GBase.getContext());
            views.screenshotsLayout.addView(screenshot);
            screenshot.setLayoutParams(params);
            screenshot.setBackgroundColor(Color.parseColor("#dddddd"));
            // Centered scaling keeps the small placeholder unstretched; success switches to
            // FIT_XY, while an error leaves the placeholder centered.
            screenshot.setScaleType(ImageView.ScaleType.CENTER);
            screenshot.setPadding(padding, padding, padding, padding);
            screenshot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> extras = new ArrayList<>();
                    // Extras are encoded as "name:is:value" and split back into pairs just below
                    // before being put on the intent.
                    extras.add("SCREENSHOTS_URL" + ":is:" + screenshotsBigUrls);
                    extras.add("CURRENT_INDEX" + ":is:" + index);
                    Intent gallery = new Intent(GBase.currentActivity, AppScreenshotsActivity.class);
                    for (int j = 0; j < extras.size(); j++) {
                        String[] pair = extras.get(j).split(":is:");
                        gallery.putExtra(pair[0], pair[1]);
                    }
                    GBase.currentActivity.startActivity(gallery);
                }
            });

            String imageUrl = url + screenshots[i] + "-small.jpg";
            RequestCreator request = Picasso.get().load(imageUrl);
            request.placeholder(DrawableRes.ic_gray_56dp_sand_clock);
            request.fit();
            request.into(screenshot, new Callback() {

                @Override
                public void onSuccess() {
                    screenshot.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void onError(Exception e) {

                }
            });

            // Full-size URLs are appended in the same reverse loop order, each followed by a
            // comma, e.g. names "a,b" give ".../b-big.jpg,.../a-big.jpg,".
            screenshotsBigUrls += url + screenshots[i] + "-big.jpg,";
        }
    }
}
