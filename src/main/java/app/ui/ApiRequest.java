package app.ui;

import android.text.TextUtils;

import core.GBase;

import app.util.AppUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {


    public LocalFile cacheFile;
    public String cacheKey;

    public JsonRequest request;
    public Map<String, String> params;
    public String url;
    public boolean useCache;
    public long cacheGrace;
    public boolean showMessage;
    public long cacheDuration;
    public ApiRequest.ResponseHandler listener;


    public interface ResponseHandler {
        void onSuccess(JSONObject response);
        void onError(f.a.b.t error);
    }

    public static abstract class ApiRequestCallback implements ResponseHandler {}

    public ApiRequest(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void addParam(String name, String value) {
        if (params == null)
            params = new HashMap<>();
        params.put(name, value);
    }

    public final void cancel() {
        if (request != null)
            request.l = true;
        GBase instance;
        synchronized (GBase.class) {
            instance = GBase.instance;
        }
        f.a.b.o_2 queue = instance.requestQueue;
        if (queue != null)
            queue.b(cacheKey);
    }

    public final void execute() {
        if (useCache) {
            String cacheKey = GBase.encode(this.cacheKey).trim().replaceAll("=", "0");
            cacheFile = new LocalFile("cache/devstudio", f.a.a.a.a_2.g(cacheKey, ".MSC"));
        }

        boolean retrievedFromCache = false;

        if (useCache && cacheFile.exists() && cacheFile.getLastModifiedSeconds() + cacheDuration > AppUtils.currentTimeSeconds()) {
            try {
                JSONObject cachedJson = new JSONObject(cacheFile.readContent());
                listener.onSuccess(cachedJson);
                retrievedFromCache = true;
            } catch (JSONException e) {
                e.printStackTrace();
                retrievedFromCache = false;
            }
        }
        if(!retrievedFromCache){
            f.a.b.p_2.b_2<JSONObject> respListener = new f.a.b.p_2.b_2<JSONObject>() {
                @Override
                public void b(JSONObject response) {
                    listener.onSuccess(response);
                    if (useCache) {
                        cacheFile.content = response.toString();
                        LocalFile localFile = cacheFile;
                        try {
                            FileWriter writer = new FileWriter(localFile.file);
                            writer.append(localFile.content);
                            writer.flush();
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            JsonRequest jsObjRequest = new JsonRequest(1, url, params,respListener, new CachedResponseHandler(this, 1));
            jsObjRequest.k = false;

            GBase instance;
            synchronized (GBase.class) {
                instance = GBase.instance;
            }
            jsObjRequest.p = TextUtils.isEmpty(cacheKey) ? GBase.TAG : cacheKey;
            if (instance.requestQueue == null) {
                instance.requestQueue = AppUtils.newRequestQueue(instance.getApplicationContext());
            }
            instance.requestQueue.a(jsObjRequest);
            request = jsObjRequest;
        }
    }

    public class JsonRequest extends f.a.b.n_2 {

        public Map<String, String> params;
        public f.a.b.p_2.b_2<JSONObject> listener;

        public JsonRequest(int updateServer, String url, Map<String, String> params,
                           f.a.b.p_2.b_2<JSONObject> listener, f.a.b.p_2.a_2 errorListener) {
            super(updateServer, url, errorListener);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public Map<String, String> j() {
            return params;
        }

        @Override
        public void b(Object response) {
            JSONObject jsonResponse = (JSONObject) response;
            listener.b(jsonResponse);
        }

        @Override
        public f.a.b.p_2<JSONObject> o(f.a.b.j_2 networkResponse) {
            try {
                String jsonString =
                        new String(networkResponse.c,
                                AppUtils.getCharset(networkResponse.d, "ISO-8859-1"));
                JSONObject jsonresp = new JSONObject(jsonString);
                f.a.b.b_2.a_2 entry = AppUtils.parseCacheHeaders(networkResponse);
                return new f.a.b.p_2<>(jsonresp, entry);
            } catch (UnsupportedEncodingException e) {
                return new f.a.b.p_2<>(new f.a.b.l_2(e));
            } catch (JSONException je) {
                return new f.a.b.p_2<>(new f.a.b.l_2(je));
            }
        }
    }


}
