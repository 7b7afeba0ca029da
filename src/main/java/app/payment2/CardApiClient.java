package app.payment2;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.util.AppUtils;

/**
 * Request queue of the card-to-card dialog, created once and kept.
 */
public final class CardApiClient {
    public static CardApiClient instance;
    // Obfuscation counters, only updated by the callers.
    public static int opaqueCounter;
    public static int opaqueState = 1;

    public RequestQueue requestQueue;

    public CardApiClient(Context context) {
        requestQueue = AppUtils.newVolleyQueue(context);
    }

    public static CardApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new CardApiClient(context);
        }
        return instance;
    }

    /**
     * Cancels every request still in the queue.
     */
    public void cancelPendingRequests() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * Unhides a request address hidden by the library's obfuscator. Every caller passes a blank
     * literal (its hidden data is blank), and nothing is decoded here: the blank
     * address comes back as it is.
     */
    public static String decodeString(String encoded) {
        return encoded;
    }
}
