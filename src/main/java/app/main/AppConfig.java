package app.main;

import app.resources.StringRes;
import app.util.AppUtils;

import com.google.gson.Gson;

import core.GBase;

import model.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote configuration. The sync service stores each part it receives as two filler characters
 * followed by GBase.encode of the JSON text (app.sync.AppSyncCallback); these readers undo that.
 */
public class AppConfig {

    /**
     * The built-in config (string resource configValues), or the stored one when its "version" is
     * higher. Never null.
     */
    public static JSONObject getConfig() {
        JSONObject config;
        try {
            config = new JSONObject(GBase.getAppContext().getResources().getString(StringRes.configValues));
        } catch (JSONException e) {
            config = new JSONObject();
        }
        JSONObject saved = readStored("ConfigValues");
        if (saved != null && saved.optInt("version") > config.optInt("version")) {
            config = saved;
        }
        return config;
    }

    /** The last important message received, or null. */
    public static JSONObject getImportantMessage() {
        return readStored("ImportantMessage");
    }

    /** The newest version of this app as the server described it, or null. */
    public static JSONObject getNewestAppData() {
        return readStored("NewestAppData");
    }

    public static App getNewestApp() {
        JSONObject data = getNewestAppData();
        return data == null ? null : new Gson().fromJson(data.toString(), App.class);
    }

    public static int getUnreadNewsCount() {
        return AppUtils.getIntPref("UNREAD_NEWS_COUNT", 0);
    }

    /** Config flag "isDevMode". */
    public static boolean isDevMode() {
        return getConfig().optBoolean("isDevMode");
    }

    /** Config flag "showRateDialog": rating, sharing and the developer's other apps are offered. */
    public static boolean shouldShowRateDialog() {
        return getConfig().optBoolean("showRateDialog");
    }

    private static JSONObject readStored(String key) {
        String stored = AppUtils.getStringPref(key, "");
        if (stored.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(GBase.decode(stored.substring(2)));
        } catch (Exception e) {
            return null;
        }
    }
}
