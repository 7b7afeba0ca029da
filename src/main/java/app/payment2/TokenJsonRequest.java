package app.payment2;

import app.payment.model.ContactInfo;

import java.util.Map;

import org.json.JSONObject;

public final class TokenJsonRequest extends f.a.b.v.f_2 {
    public ContactInfo payload;

    public TokenJsonRequest(BillRequester billRequester, String url, JSONObject jsonObject, f.a.b.p_2.b_2 listener, f.a.b.p_2.a_2 errorListener, ContactInfo contactInfo) {
        super(1, url, jsonObject, listener, errorListener);
        payload = contactInfo;
    }

    @Override
    public final Map<String, String> i() {
        d.b.f.i.a_2<String, String> headers = new d.b.f.i.a_2<>();
        headers.put("appVersion", "1.7");
        headers.put("Token", payload.name);
        return headers;
    }

    @Override
    public final String g() {
        return "application/json";
    }
}
