/*
 * Handles a failed ApiRequest network call by falling back to that request's cache file while it
 * is within cacheGrace. It parses the file as a JSON object, a JSON array or plain text, chosen by
 * the operator index for responseType. It delivers the result through the request's listener, and
 * can show a toast with the file's age. If there is no usable file, or parsing fails, the original
 * Volley error is passed to onError.
 */
package app.ui;

import android.view.Gravity;

import core.GBase;

import app.payment3.ToastNotification;
import app.util.AppUtils;
import app.util.operator.OperatorUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CachedResponseHandler implements Response.ErrorListener {


    public final ApiRequest request;
    /**
     * The switch branches on the index that OperatorUtils.getOperatorIndex maps this value to, not
     * on the raw value.
     */
    public final int responseType;

    public CachedResponseHandler(ApiRequest request, int responseType) {
        this.request = request;
        this.responseType = responseType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (request.useCache) {
            // Must produce the same file name as ApiRequest.execute, or the fallback will look in
            // the wrong file.
            String cacheKey = GBase.encode(request.cacheKey).trim().replaceAll("=", "0");
            request.cacheFile = new LocalFile("cache/devstudio", app.util.StringUtil.concat(cacheKey, ".MSC"));

            // Checks cacheGrace rather than cacheDuration. Example: last write at 1000 s with a
            // grace of 86400 is accepted until 87400 s.
            if (request.cacheFile.exists() &&
                    request.cacheFile.getLastModifiedSeconds() + request.cacheGrace > AppUtils.currentTimeSeconds()) {
                try {
                    switch (OperatorUtils.getOperatorIndex(responseType)) {
                        case 0:

                            JSONObject ja = new JSONObject(request.cacheFile.readContent());
                            request.listener.onSuccess(ja);
                            break;
                        case 1:

                            // The array and text cases require the listener to be an
                            // ApiRequestCallback, because only that type declares these overloads.
                            JSONArray ja1 = new JSONArray(request.cacheFile.readContent());
                            ((ApiRequest.ApiRequestCallback) request.listener).onSuccess(ja1);
                            break;
                        case 2:

                            String s = request.cacheFile.readContent();
                            ((ApiRequest.ApiRequestCallback) request.listener).onSuccess(s);
                            break;
                    }
                    // The toast shows a fixed message followed by the file's age, centred, for
                    // 5500 ms.
                    if (request.showMessage) {
                        String relTime = AppUtils.formatRelativeTime(request.cacheFile.getLastModifiedSeconds());
                        ToastNotification toastNotification = new ToastNotification();
                        toastNotification.message = "ارتباط برقرار نشد، آخرین به روز رسانی " + relTime;
                        toastNotification.duration = 5500;
                        toastNotification.messageView.setGravity(Gravity.CENTER);
                        toastNotification.show();
                    }
                    // Returning here means a successful fallback never also reaches onError.
                    return;
                } catch (JSONException e) {
                    // A parse failure drops through to onError with the original network error.
                    e.printStackTrace();
                }
            }
        }

        request.listener.onError(error);
    }
}
