/*
 * Sends a POST request with form parameters and headers through the shared Volley queue, and can
 * keep a copy of the JSON object response in a local file. When useCache is set, execute first
 * serves that file if it is still within cacheDuration, and only goes to the network if it is too
 * old, missing or unparsable. A successful network response goes to the listener and then
 * overwrites the file. A network error goes to CachedResponseHandler, which may fall back to the
 * same file within cacheGrace. Callers set url, listener and the cache fields before calling
 * execute, and cancel matches requests by cacheKey.
 */
package app.ui;

import android.text.TextUtils;

import core.GBase;

import app.util.AppUtils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {


    /**
     * Assigned only when useCache is set, by execute and again by CachedResponseHandler on error,
     * so it is null otherwise.
     */
    public LocalFile cacheFile;
    /**
     * Serves as the request tag and, once encoded, as the base of the cache file name.
     */
    public String cacheKey;

    public JsonRequest request;
    /**
     * Stays null until the first addParam, and JsonRequest hands this same map to Volley as the
     * form body.
     */
    public Map<String, String> params;
    /**
     * Every JsonRequest built here returns this map from getHeaders, so headers added before
     * execute are sent.
     */
    public Map<String, String> headers = new HashMap<>();
    public String url;
    /**
     * Turns on the file cache both before the network call and in the error fallback.
     */
    public boolean useCache;
    /**
     * Seconds after the file's last write during which it still answers a failed network call.
     */
    public long cacheGrace;
    public boolean showMessage;
    /**
     * Seconds after the file's last write during which execute answers from the file without any
     * network call.
     */
    public long cacheDuration;
    /**
     * Called without a null check by execute and both handlers, so it must be set before execute.
     */
    public ApiRequest.ResponseHandler listener;


    public interface ResponseHandler {
        void onSuccess(JSONObject response);
        void onError(VolleyError error);
    }

    /**
     * A cached array or plain-text response reaches these; a callback that expects one overrides it.
     */
    public static abstract class ApiRequestCallback implements ResponseHandler {
        public void onSuccess(JSONArray response) {}
        public void onSuccess(String response) {}
    }

    public ApiRequest(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void addParam(String name, String value) {
        if (params == null)
            params = new HashMap<>();
        params.put(name, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public final void cancel() {
        // Stops the last request sent, then everything in the queue tagged with cacheKey.
        if (request != null)
            request.cancel();
        GBase instance;
        // GBase.instance is read under the class lock, and the queue may still be null if nothing
        // has been executed yet.
        synchronized (GBase.class) {
            instance = GBase.instance;
        }
        RequestQueue queue = instance.requestQueue;
        if (queue != null)
            queue.cancelAll(cacheKey);
    }

    public final void execute() {
        if (useCache) {
            // The file name is the encoded key with every '=' turned into '0'.
            // CachedResponseHandler derives it the same way, and both must stay identical or the
            // two will use different files.
            String cacheKey = GBase.encode(this.cacheKey).trim().replaceAll("=", "0");
            cacheFile = new LocalFile("cache/devstudio", app.util.StringUtil.concat(cacheKey, ".MSC"));
        }

        boolean retrievedFromCache = false;

        // Example: last write at 1000 s with cacheDuration 300 gives 1300; at 1200 s the file is
        // used, at 1400 s the network is used.
        if (useCache && cacheFile.exists() && cacheFile.getLastModifiedSeconds() + cacheDuration > AppUtils.currentTimeSeconds()) {
            try {
                JSONObject cachedJson = new JSONObject(cacheFile.readContent());
                listener.onSuccess(cachedJson);
                retrievedFromCache = true;
            } catch (JSONException e) {
                e.printStackTrace();
                // An unparsable file is treated as a miss, so the request still goes to the
                // network.
                retrievedFromCache = false;
            }
        }
        if(!retrievedFromCache){
            Response.Listener<JSONObject> respListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The listener is told before the write, so a failed write only loses the
                    // cache copy and never the delivery.
                    listener.onSuccess(response);
                    if (useCache) {
                        cacheFile.content = response.toString();
                        // Overwriting the file resets its modification time, which restarts both
                        // the cacheDuration and cacheGrace windows.
                        try (FileWriter writer = new FileWriter(cacheFile.file)) {
                            writer.append(cacheFile.content);
                            writer.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Errors go to CachedResponseHandler with response type 1.
            JsonRequest jsObjRequest = new JsonRequest(Request.Method.POST, url, params,respListener, new CachedResponseHandler(this, 1));
            // Volley's own cache is turned off because caching is done through cacheFile.
            jsObjRequest.setShouldCache(false);

            GBase instance;
            synchronized (GBase.class) {
                instance = GBase.instance;
            }
            // An empty key falls back to GBase.TAG, so these requests share one tag.
            jsObjRequest.setTag(TextUtils.isEmpty(cacheKey) ? GBase.TAG : cacheKey);
            if (instance.requestQueue == null) {
                // The queue is created lazily on the shared instance and reused by later requests.
                instance.requestQueue = AppUtils.newVolleyQueue(instance.getApplicationContext());
            }
            instance.requestQueue.add(jsObjRequest);
            request = jsObjRequest;
        }
    }

    /**
     * An inner class, so getHeaders can return the enclosing request's headers map.
     */
    public class JsonRequest extends Request {

        public Map<String, String> params;
        public Response.Listener<JSONObject> listener;

        public JsonRequest(int method, String url, Map<String, String> params,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public Map<String, String> getParams() {
            return params;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public void deliverResponse(Object response) {
            // The cast holds because parseNetworkResponse only ever yields JSONObject results.
            JSONObject jsonResponse = (JSONObject) response;
            listener.onResponse(jsonResponse);
        }

        @Override
        public Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
            try {
                // Decodes the body with the charset from the response headers, or ISO-8859-1 when
                // none is given.
                String jsonString =
                        new String(networkResponse.data,
                                AppUtils.getCharset(networkResponse.headers, "ISO-8859-1"));
                JSONObject jsonresp = new JSONObject(jsonString);
                Cache.Entry entry = AppUtils.buildCacheEntry(networkResponse);
                return Response.success(jsonresp, entry);
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }
    }


}
