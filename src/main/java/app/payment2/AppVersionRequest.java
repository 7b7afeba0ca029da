package app.payment2;

import d.b.f.i.a_2;

import java.util.Map;

import org.json.JSONObject;

import f.a.b.v.f_2;

/**
 * JSON request that carries the app version.
 */
public final class AppVersionRequest extends f_2 {
    /**
     * Create an instance
     *
     * @param requestManager owning request manager (not used)
     * @param url url
     * @param jsonRequest JSON body of the request
     * @param listener      success listener
     * @param errorListener error listener
     */
    public AppVersionRequest(RequestManager requestManager, String url, JSONObject jsonRequest, f.a.b.p_2.b_2 listener, f.a.b.p_2.a_2 errorListener) {
        // The constant 1 goes to the superclass together with the URL, the JSON body and both
        // listeners.
        super(1, url, jsonRequest, listener, errorListener);
    }

    @Override
    public final String g() {
        return "application/json";
    }

    @Override
    public final Map<String, String> i() {
        // Every instance returns the fixed pair appVersion = "1.7", whatever build is installed.
        final a_2<String, String> params = new a_2<>();
        params.put("appVersion", "1.7");
        return params;
    }
}
