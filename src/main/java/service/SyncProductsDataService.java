package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ui.ApiRequest;
import app.ui.data.JsonCache;
import app.util.AppUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Started by its alarm (every 8 h, HomeActivity) and by the pack screen: once the catalogue kept
 * has expired, fetches the internet pack catalogue and keeps it for app.ui.data.JsonCache.
 */
public class SyncProductsDataService extends Service {

    public static String syncProductsUrl = "https://backend.example/app/sync-products/" + AppUtils.getPackageInfo2().packageName + "/";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (!AppUtils.isExpired("SYNC_PRODUCTS")) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ApiRequest apiRequest = new ApiRequest("sync_products_data");
        apiRequest.url = syncProductsUrl;
        apiRequest.addHeader("secret-key", "YOUR_SECRET_KEY");
        apiRequest.addHeader("api-version", "1");
        apiRequest.listener = new ApiRequest.ResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getString("status").equals("success")) {
                        JsonCache.save(response.getJSONObject("products"));
                        // an hour short of the alarm's 8 h: each alarm fetches, an app start between
                        // them (which runs the alarm at once) does not
                        AppUtils.setExpiry("SYNC_PRODUCTS", 7 * 60 * 60);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopSelf(startId);
            }

            @Override
            public void onError(VolleyError error) {
                stopSelf(startId);
            }
        };
        apiRequest.execute();
        return START_NOT_STICKY;
    }
}
