package app.net.request;

import android.content.Context;

import app.util.AppUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import core.GBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request of the purchase library on the app's Volley queue: form body, JSON answer. The
 * answer reaches the callback on the main thread; failures carry the codes NetworkErrorNotifier
 * knows (2 timeout, 1000 offline, 1001 server, 1002 network).
 */
public class HttpRequester {

    public String url;
    public int timeout = 20000;
    public int method = Request.Method.POST;
    public int requestType = 1;
    public int retryCount = 0;
    public Map<String, String> params = new HashMap<>();
    public Map<String, String> headers = new HashMap<>();

    public HttpRequester(Context context) {
    }

    public void send(final ResponseCallback callback) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String raw) {
                JSONObject jo;
                try {
                    jo = new JSONObject(raw);
                } catch (JSONException e) {
                    callback.onFailure(1001, "خطا در برقراری ارتباط با سرور");
                    return;
                }
                callback.onSuccess(jo, raw);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError) {
                    callback.onFailure(2, "زمان پاسخگویی طولانی شده است.");
                } else if (error instanceof NoConnectionError) {
                    callback.onFailure(1000, "دستگاه به اینترنت متصل نیست.");
                } else if (error instanceof ServerError) {
                    callback.onFailure(1001, "خطا در برقراری ارتباط با سرور");
                } else {
                    callback.onFailure(1002, "خطا در ارتباط با شبکه");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, retryCount, 1f));
        request.setShouldCache(false);
        GBase instance;
        synchronized (GBase.class) {
            instance = GBase.instance;
        }
        if (instance.requestQueue == null) {
            instance.requestQueue = AppUtils.newVolleyQueue(instance.getApplicationContext());
        }
        instance.requestQueue.add(request);
    }
}
