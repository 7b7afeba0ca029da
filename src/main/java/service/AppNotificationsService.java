/*
 * Polls a backend for a single notification whenever the "GET_NOTIFICATION" expiry has lapsed,
 * shows it, and remembers its ID so the next poll reports it back as lastViewedId. onStartCommand
 * builds an ApiRequest with headers, and its success handler sets a new expiry, parses the
 * "notification" object into a NotificationModel with Gson, passes it to showNotification and then
 * saves its ID. showNotification copies the model's fields onto a NotificationHelper and, for
 * three target kinds, attaches a view intent before showing it.
 */
package service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.IBinder;

import core.GBase;

import app.util.AppUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.main.AppConfig;
import app.main.NotificationHelper;

import app.ui.ApiRequest;

import model.NotificationModel;

import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class AppNotificationsService extends Service
{
    public static final int defaultCode = 0;

    //region Life Cycle
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind; the service only works through start requests.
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

        //  --- Notification
        if (AppUtils.isExpired("GET_NOTIFICATION"))
        {
            ApiRequest request = new ApiRequest("get_notification");
            request.url = "https://backend.example/notification/read";

            request.addHeader("is-dev-mode", AppConfig.isDevMode() + "");
            request.addHeader("secret-key", "YOUR_SECRET_KEY");
            request.addHeader("api-version", "2");

            // Defaults to 0 when no notification has been saved yet, so the first poll sends "0".
            int lastViewedID = AppUtils.getIntPref("RC_LAST_SEEN_NOTIFICATION", 0);
            request.addHeader("lastViewedId", lastViewedID + "");

            // The package name header tells the backend which app is asking.
            PackageInfo packageInfo = AppUtils.getPackageInfo2();
            request.addHeader("packageName", packageInfo.packageName);

            request.listener = new ApiRequest.ResponseHandler()
            {
                @Override
                public void onSuccess(JSONObject responseData)
                {

                    // Set expire time
                    AppUtils.setExpiry("GET_NOTIFICATION", 75600L);

                    try
                    {
                        // getString throws if "status" is missing; the catch below absorbs it, so
                        // nothing is shown and no ID is saved, though the expiry is already
                        // renewed.
                        if (responseData.getString("status").equals("success"))
                        {
                            // Parse the notification model
                            JSONObject notificationJsonObject =
                                    responseData.getJSONObject("notification");

                            // The TypeToken yields the plain NotificationModel type here, since
                            // the model is not generic.
                            NotificationModel notificationModal = new Gson().fromJson(
                                    notificationJsonObject.toString(),
                                    new TypeToken<NotificationModel>() {}.getType()
                            );

                            // The notification is shown before its ID is saved, so if
                            // showNotification throws, the ID stays unsaved and the same
                            // notification can be fetched again after the next expiry.
                            showNotification(AppNotificationsService.this, notificationModal);

                            // Last seen notification ID
                            AppUtils.saveIntPref("RC_LAST_SEEN_NOTIFICATION",
                                    notificationModal.getId());
                        }
                        else
                        {
                            String message = responseData.getString("message");
                        }
                    }
                    catch (Exception e)
                    {
                        e.getMessage();
                    }
                }

                @Override
                public void onError(VolleyError requestError)
                {
                    requestError.getMessage();
                }
            };

            request.execute();
        }

        // START_STICKY asks Android to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }
    //endregion

    //region Helper Methods
    public static void showNotification(AppNotificationsService context, NotificationModel message)
    {
        // Offsetting by 100 gives each model its own notification ID, e.g. model ID 7 gives 107.
        // The same number is used as the PendingIntent request code below.
        int notificationID = message.getId() + 100;

        NotificationHelper notificationHelper = new NotificationHelper(
                notificationID,
                "Yes, It's True."
        );

        notificationHelper.title = message.getTitle();
        notificationHelper.text = message.getDescription();
        notificationHelper.icon = notificationHelper.messageIconRes;

        // Heads-up visibility follows the vibrate flag, so only vibrating notifications get it.
        notificationHelper.headsUpContentVisibility = message.isVibrate();
        notificationHelper.autoCancel = true;

        // A notification that is not removable is made ongoing, so the user cannot swipe it away.
        if (!message.isRemovable())
        {
            notificationHelper.ongoing = true;
        }

        if (message.isVibrate())
        {
            // In Android's vibration pattern, the values alternate: wait 0 ms, vibrate 280 ms,
            // pause 160 ms, vibrate 260 ms.
            notificationHelper.vibratePattern = new long[]{ 0, 280, 160, 260 };
        }

        // Any other target leaves contentIntent unset. A null target throws a NullPointerException
        // here.
        if (
                message.getTarget().equals("app-in-bazaar") ||
                        message.getTarget().equals("app-in-google-play") ||
                        message.getTarget().equals("open-link"))
        {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);

            if (message.getTarget().equals("app-in-bazaar"))
            {
                // If the store app with this package is installed, its own scheme is used and the
                // intent is pinned to it. Otherwise a web URL is used, so that a browser can
                // handle it.
                boolean isBazaarInstalled = AppUtils.isPackageInstalled(
                        "com.farsitel.bazaar"
                );

                if (isBazaarInstalled)
                {
                    // Bazaar app is installed
                    myIntent.setData(Uri.parse("bazaar://details?id=" + message.getTargetUri()));
                    myIntent.setPackage("com.farsitel.bazaar");
                }
                else
                {
                    String bazaarUri = "http://cafebazaar.ir/app/?id=" + message.getTargetUri();
                    myIntent.setData(Uri.parse(bazaarUri));
                }
            }
            else if (message.getTarget().equals("app-in-google-play"))
            {
                // market://details?id=
                String googlePlayUri = "market://details?id=" + message.getTargetUri();
                // No package is set, so any app that handles market: links can open it.
                myIntent.setData(Uri.parse(googlePlayUri));
            }
            else if (message.getTarget().equals("open-link"))
            {
                // Other Link like website
                myIntent.setData(Uri.parse(message.getTargetUri()));
            }

            // The request code equals notificationID, so notifications with different IDs keep
            // separate intents. FLAG_CANCEL_CURRENT replaces an earlier intent with the same code,
            // so the new URI is used. Recent Android versions require an explicit mutability flag,
            // which FLAG_IMMUTABLE supplies.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    GBase.getContext(),
                    notificationID,
                    myIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            notificationHelper.contentIntent = pendingIntent;
        }

        // Called last, so that every field set above is in place when the notification is built.
        notificationHelper.show();
    }
    //endregion
}
