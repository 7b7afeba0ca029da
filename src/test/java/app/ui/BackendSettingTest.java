package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

    /** Sends the contact form's request as ContactActivity builds it, without the fields in skip. */
    static JSONObject sendContact(String name, String... skip) throws Exception {
        ApiRequest request = new ApiRequest("send_contact_message");
        request.url = "https://developer.example/contact";
        String[][] fields = {{"name", name}, {"email", "ali@mail.ir"}, {"message", "پیام آزمایشی به برنامه‌نویس"},
                {"channel", "APP:ir.rayacoder.apps.baste_3g_irancell"}, {"extra", "AppVc:1, Sdk:35"}};
        for (String[] f : fields) if (!java.util.Arrays.asList(skip).contains(f[0])) request.addParam("data[" + f[0] + "]", f[1]);
        AtomicReference<Object> answer = new AtomicReference<>();
        request.listener = new ApiRequest.ApiRequestCallback() {
            @Override public void onSuccess(JSONObject response) { answer.set(response); }
            @Override public void onError(VolleyError error) { answer.set(error); }
        };
        request.execute();
        for (long end = System.currentTimeMillis() + 10_000; answer.get() == null && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        return (JSONObject) answer.get();
    }

    /** The stored, answered message is ScreensNetworkTest.contactMessageIsSent; here a field is missing. */
    @Test public void aMissingFieldGetsTheErrorFormAndIsNotStored() throws Exception {
        int stored = BackendStub.MESSAGES.size();
        JSONObject error = sendContact("Reza", "email");
        assertEquals("error", error.getString("status"));
        assertTrue(error.getString("message").contains("data[email]"));
        assertEquals(stored, BackendStub.MESSAGES.size());
    }
}
