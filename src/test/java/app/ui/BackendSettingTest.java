package app.ui;

import static activity.RechargeKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendStub;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend.url setting sends the app's ApiRequest to the stand-in, whose answer its handler gets. */
@RunWith(RobolectricTestRunner.class)
public class BackendSettingTest {
    HttpServer server;

    @Before public void startStandIn() throws Exception {
        server = BackendStub.start(0);
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After public void stopStandIn() {
        System.clearProperty("backend.url");
        server.stop(0);
    }

    /** The contact form's request (ContactActivity) without its email: the error form, nothing stored. */
    @Test public void aMissingFieldGetsTheErrorFormAndIsNotStored() throws Exception {
        int stored = BackendStub.MESSAGES.size();
        ApiRequest request = new ApiRequest("send_contact_message");
        request.url = "https://developer.example/contact";
        request.addParam("data[name]", "Reza");
        request.addParam("data[message]", "پیام آزمایشی به برنامه‌نویس");
        request.addParam("data[channel]", "APP:ir.rayacoder.apps.baste_3g_irancell");
        request.addParam("data[extra]", "AppVc:1, Sdk:35");
        AtomicReference<Object> answer = new AtomicReference<>();
        request.listener = new ApiRequest.ApiRequestCallback() {
            @Override public void onSuccess(JSONObject response) { answer.set(response); }
            @Override public void onError(VolleyError error) { answer.set(error); }
        };
        request.execute();
        await(() -> answer.get() != null);
        JSONObject error = (JSONObject) answer.get();
        assertEquals("error", error.getString("status"));
        assertTrue(error.getString("message").contains("data[email]"));
        assertEquals(stored, BackendStub.MESSAGES.size());
    }
}
