/*
 * POSTs a JSON body and adds the ContactInfo token as a header next to the appVersion header.
 * BillRequester.sendPayRequest builds it with the pay body and its response and error listeners.
 */
package app.payment2;

import android.support.v4.util.ArrayMap;

import app.payment.model.ContactInfo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public final class TokenJsonRequest extends JsonObjectRequest {
    public ContactInfo payload;

    public TokenJsonRequest(BillRequester billRequester, String url, JSONObject jsonObject, Response.Listener listener, Response.ErrorListener errorListener, ContactInfo contactInfo) {
        super(Request.Method.POST, url, jsonObject, listener, errorListener);
        // The ContactInfo must be non-null by the time Volley asks for headers, because getHeaders
        // reads its token.
        payload = contactInfo;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Volley calls this when the request is performed, so it sends the token held then.
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("appVersion", "1.7");
        headers.put("Token", payload.token);
        return headers;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }
}
