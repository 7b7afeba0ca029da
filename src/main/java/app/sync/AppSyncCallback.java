/*
 * Handles the JSON response of the sync request made for AppSyncDataService. onSuccess first
 * delays the next sync by 28800 seconds. Then, only when status is "success", it refreshes the
 * connection expiry, zeroes RC_APP_UT and saves three payloads as string prefs. Each payload is
 * stored as two random characters followed by GBase.encode of its JSON text. Once appData is
 * saved, it reloads AppSyncDataService.currentApp, which drives the update and news notifications.
 */
package app.sync;

import app.ui.ApiRequest;

import app.util.AppUtils;

import app.main.AppConfig;

import core.GBase;

import com.android.volley.VolleyError;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import service.AppSyncDataService;

/**
 * Xử lý đồng bộ dữ liệu chung - AppSyncDataService
 */
public class AppSyncCallback extends ApiRequest.ApiRequestCallback {
    public final AppSyncDataService service;
    public final boolean showOnConnect;

    public AppSyncCallback(AppSyncDataService service, boolean showOnConnect) {
        this.service = service;
        this.showOnConnect = showOnConnect;
    }

    @Override
    public void onError(VolleyError volleyError) {
        volleyError.getMessage();
    }

    @Override
    public void onSuccess(JSONObject response) {
        AppUtils.setExpiry("APP_SYNC_TIME", 28800 /*8h*/);
        try {
            // A missing "status" throws JSONException and returns at the catch below, just as any
            // status other than "success" does. No payload is then saved, but the sync delay set
            // above already applies.
            if (!response.getString("status").equals("success")) return;

            if(showOnConnect) {
                AppUtils.setExpiry("APP_24H_CONNECTED_TIME", 24 * 60 * 60);
            }

            AppUtils.saveIntPref("RC_APP_UT", 0);
        } catch (JSONException e) {
            e.getMessage();
            return;
        }

        // Each payload has its own try block, and one that is not JSON text is not saved (the
        // service parses the saved values at every sync). A missing or unreadable "appData" does
        // not stop "configValues" or "importantMessage" from being saved.
        try {
            String encodeData = response.getString("appData");
            Intrinsics.checkNotNullExpressionValue(encodeData, "infoData");
            new JSONObject(encodeData);
            AppUtils.saveStringPref("NewestAppData", Intrinsics.stringPlus(GBase.randomString(2), GBase.encode(encodeData)));
            AppSyncDataService.currentApp = AppConfig.getNewestApp();
            // Throttled by a 48-hour expiry: with installed version code 40 and newest code 42,
            // one notification is posted, and later syncs stay silent until the expiry passes.
            if(AppUtils.isExpired("APP_UPDATE_EXIST_NOTIFICATION") && AppSyncDataService.currentApp.getVersionCode() > AppUtils.getVersionCode()) {
               AppSyncDataService.showUpdateNotification(service, AppSyncDataService.currentApp);
               AppUtils.setExpiry("APP_UPDATE_EXIST_NOTIFICATION", 48 * 60 * 60);
            }

            AppUtils.saveIntPref("APP_LAST_VERSION", AppSyncDataService.currentApp.getVersionCode());

            AppSyncDataService.currentApp.getLatestNews().toString();
            int seriesNumber = AppSyncDataService.currentApp.getNewsSeries();
            // With last viewed series 5 and newest series 6, the prefs become 6 and one more
            // unread item before the notification is posted. Because both are saved first, news
            // without "title" or "content" still counts as viewed.
            if(seriesNumber > AppUtils.getIntPref("LATEST_NEWS_SERIES_VIEWED", 0)) {
                JSONObject newsObj = new JSONObject(AppSyncDataService.currentApp.getLatestNews().toString());
                AppUtils.saveIntPref("LATEST_NEWS_SERIES_VIEWED", AppSyncDataService.currentApp.getNewsSeries());
                AppUtils.saveIntPref("UNREAD_NEWS_COUNT", AppConfig.getUnreadNewsCount() + 1);
                AppSyncDataService.showNewsNotification(this.service, newsObj.getString("title"), newsObj.getString("content"));
            }
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            String encodeData = response.getString("configValues");
            Intrinsics.checkNotNullExpressionValue(encodeData, "data");
            new JSONObject(encodeData);
            AppUtils.saveStringPref("ConfigValues", Intrinsics.stringPlus(GBase.randomString(2), GBase.encode(encodeData)));
        } catch (Exception e) {}

        try {
            String encodeData = response.getString("importantMessage");
            Intrinsics.checkNotNullExpressionValue(encodeData, "data");
            new JSONObject(encodeData);
            AppUtils.saveStringPref("ImportantMessage", Intrinsics.stringPlus(GBase.randomString(2), GBase.encode(encodeData)));
        } catch (Exception e) {}
    }
}
