/*
 * Runs a data sync when the "APP_SYNC_TIME" expiry has lapsed. It sends the client's state as
 * request headers: whether the 24-hour connection period expired, the version of a stored
 * important message, the effective config version, the use count, the app version code and the SDK
 * level. The response goes to an AppSyncCallback that holds this service and the 24-hour flag.
 * Stored JSON prefs are read by dropping their first two characters and passing the rest through
 * GBase.decode. Two static helpers build the update and news notifications, each using one fixed
 * number as both its notification ID and its PendingIntent request code.
 */
package service;

import activity.AppViewActivity;
import activity.NewsActivity;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import core.GBase;

import app.util.AppUtils;

import com.google.gson.Gson;

import app.main.AppConfig;
import app.main.NotificationHelper;

import app.ui.ApiRequest;

import app.sync.AppSyncCallback;

import app.resources.StringRes;

import model.App;

import org.json.JSONObject;

public class AppSyncDataService extends Service
{
    /**
     * Holds the service itself; the static helpers reach the Context through the instance they
     * receive.
     */
    public Context context = this;
    /**
     * This is evaluated when the class is loaded, so AppUtils.getPackageInfo2 must already work at
     * that point. The URL ends with the package name and a slash.
     */
    public static String syncDataUrl = "https://backend.example/app/sync-data/" + AppUtils.getPackageInfo2().packageName + "/";
    public static App currentApp;

    //region Life Cycle
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.

        try
        {
            //  --- Sync Data
            if (AppUtils.isExpired("APP_SYNC_TIME"))
            {
                // Check whether the 24h connection period has expired
                boolean is24hExpired = AppUtils.isExpired("APP_24H_CONNECTED_TIME");

                String app24hConnected = "no";
                if (is24hExpired) app24hConnected = "yes";

                // Important Version
                String importantMessage = AppUtils.getStringPref("ImportantMessage", "");
                JSONObject importantMessageJsonObject = null;
                // An empty pref means no message is stored, and the version stays 0.
                if (!importantMessage.isEmpty())
                {
                    // The first two characters are dropped before decoding. A stored value shorter
                    // than two characters would throw, and the catch below rethrows that.
                    importantMessage = importantMessage.substring(2, importantMessage.length());
                    importantMessage = GBase.decode(importantMessage);

                    importantMessageJsonObject = new JSONObject(importantMessage);
                }

                int importantMessageVersion = 0;
                if (importantMessageJsonObject != null)
                {
                    // optInt gives 0 when "version" is missing or not numeric.
                    importantMessageVersion = importantMessageJsonObject.optInt("version");
                }

                // -------------------------

                // Config Version
                String config = GBase.getContext().getResources().getString(StringRes.configValues).toString();
                // The bundled config must have an integer "version"; getInt throws otherwise.
                JSONObject resourceConfigValuesJsonObject = new JSONObject(config);
                JSONObject finalConfigValues = resourceConfigValuesJsonObject;

                String savedValue = AppUtils.getStringPref("ConfigValues", "");
                if (!savedValue.isEmpty())
                {
                    savedValue = savedValue.substring(2, savedValue.length());
                    savedValue = GBase.decode(savedValue);

                    JSONObject savedConfigValuesJsonObject = null;
                    savedConfigValuesJsonObject = new JSONObject(savedValue);

                    // A saved config wins only if its version is strictly higher: saved 5 against
                    // resource 3 uses the saved one, while 3 against 3 keeps the resource. A saved
                    // config without a version reads as 0 and so loses.
                    int savedVersion = savedConfigValuesJsonObject.optInt("version");
                    int resourceVersion = resourceConfigValuesJsonObject.getInt("version");

                    if (savedVersion > resourceVersion)
                    {
                        // Use saved config values
                        finalConfigValues = savedConfigValuesJsonObject;
                    }
                }

                // This is the version of whichever config won above, and it becomes the
                // config-values-version header.
                int dataConfigVersion = finalConfigValues.getInt("version");
                // -------------------------

                // App Use Times
                int appUseTimes = AppUtils.getIntPref("RC_APP_UT", 0);

                // App Version Code
                long packageVersionCode = AppUtils.getVersionCode();

                // Phone Android Version
                long phoneAndroidVersion = Build.VERSION.SDK_INT;

                ApiRequest apiRequest = new ApiRequest("app_sync_data");

                apiRequest.url = AppSyncDataService.syncDataUrl;
                apiRequest.addHeader("is-dev-mode", AppConfig.isDevMode() + "");
                apiRequest.addHeader("secret-key", "YOUR_SECRET_KEY");
                apiRequest.addHeader("api-version", "4");
                apiRequest.addHeader("app-24h-connected", app24hConnected);
                apiRequest.addHeader("important-message-version", importantMessageVersion + "");
                apiRequest.addHeader("config-values-version", dataConfigVersion + "");
                apiRequest.addHeader("app-use-times", appUseTimes + "");
                apiRequest.addHeader("app-version-code", packageVersionCode + "");
                apiRequest.addHeader("sdk-version", phoneAndroidVersion + "");

                apiRequest.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

                // The callback receives this service and the same is24hExpired value that was sent
                // as app-24h-connected.
                apiRequest.listener = new AppSyncCallback(this, is24hExpired);

                apiRequest.execute();
            }

            // Returned both when the request is sent and when the expiry has not yet lapsed.
            return START_STICKY;
        }
        catch (Throwable throwable)
        {
            // Writing "throw" lets the compiler see that this branch ends; sneakyThrow itself
            // never returns normally.
            throw sneakyThrow(throwable);
        }
    }
    //endregion

    //region Helper Methods
    public static void showUpdateNotification(AppSyncDataService context, App app)
    {
        String appName = context.context.getString(StringRes.app_name_persian);

        // The App is serialized with Gson and passed to AppViewActivity as the "data" extra.
        String appInfoStr = new Gson().toJson(app).toString();

        Intent myIntent = new Intent(context.context, AppViewActivity.class);
        myIntent.putExtra("data", appInfoStr);

        // Because of FLAG_CANCEL_CURRENT, the extras of an older intent with code 3719211 are
        // replaced, so the latest App JSON is delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context.context,
                3719211,
                myIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationHelper notificationHelper = new NotificationHelper(
                3719211,
                "Yes, Update app."
        );

        // The title puts the version name and the app name between fixed text pieces.
        notificationHelper.title =
                "\u0646\u0633\u062e\u0647 " + app.getVersionName() + " \u0628\u0631\u0646\u0627\u0645\u0647 (" + appName + ") \u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u062a.";

        notificationHelper.text = "\u2b50 \u0647\u0645 \u0627\u06a9\u0646\u0648\u0646 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0646\u06cc\u062f.";

        notificationHelper.icon = notificationHelper.appIconRes;
        notificationHelper.contentIntent = pendingIntent;
        notificationHelper.show();
    }

    public static void showNewsNotification(AppSyncDataService context, String newsTitle, String newsTextOld)
    {
        // This intent carries no extras; it just opens NewsActivity.
        Intent myIntent = new Intent(context.context, NewsActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context.context,
                4478181,
                myIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationHelper notificationHelper = new NotificationHelper(
                4478181,
                "Yes, Read app news."
        );

        String newsText = newsTextOld;
        // Text longer than 280 characters is cut: a 300-character text keeps characters 0 to 279,
        // and text of 280 characters or fewer is left unchanged.
        if (newsText.length() > 280)
        {
            newsText = newsText.substring(0, 280);
        }

        notificationHelper.title = newsTitle;
        notificationHelper.text = newsText;
        notificationHelper.icon = notificationHelper.appIconRes;
        notificationHelper.contentIntent = pendingIntent;
        notificationHelper.show();
    }

    // Rethrows any exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is unchecked and erased at runtime, so the original throwable is thrown as-is,
        // even when it is a checked exception.
        throw (T) thrown;
    }
    //endregion
}
