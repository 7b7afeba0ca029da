/*
 * Runs a two-step payment session over a Volley queue and reports the results to registered
 * listener sets. A shared instance holds the session token, nonce, amount and the listener sets.
 * storeToken posts the token to an address built at runtime, parses the returned payment panel
 * (method, keys, four-factor BINs, shop details, saved cards) and hands it to the card listeners.
 * sendPayRequest posts the payment info to a caller-given URL and turns the reply into a key/value
 * result list for the completion listeners. Set the token before storeToken, and call setAmount
 * (or let a storeToken reply do it) before getAmount.
 */
package app.payment2;

import android.content.Context;

import android.support.v4.util.ArrayMap;

import app.card.ui.Config;
import app.payment.listener.CompletionCallback;
import app.payment.listener.PinCallback;
import app.payment.listener.StatusCallback;
import app.payment.model.CardRecord;
import app.payment.model.ContactInfo;
import app.payment.model.DataField;
import app.payment.model.CardPanel;
import app.payment.model.KeyValue;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public final class PaymentManager2 {
    /**
     * Shared instance: init replaces it every time, while getInstance creates it only when it is
     * still null.
     */
    public static PaymentManager2 instance;
    /**
     * Listener sets are HashSets, so registering the same callback twice keeps one entry, and a
     * callback that removes itself while being notified makes the iterator throw
     * ConcurrentModificationException.
     */
    public HashSet<CompletionCallback> paymentListeners;
    public HashSet<PinCallback> cardListeners;
    public HashSet<StatusCallback> statusCallbacks;
    /**
     * runPendingTasks walks these entries, and both storeToken listeners call it.
     */
    public HashSet<Object> pendingTasks;
    public Context context;
    /**
     * Sent by storeToken in the body and in the "token" header, and by sendPayRequest in the body,
     * so it must be set before either call.
     */
    public String token;
    public RequestQueue queue;
    /**
     * Holds the Nonce from the last storeToken reply, or an empty string when the reply had none.
     */
    public String nonce;
    public static String logoUrl;
    /**
     * Boxed, so getAmount unboxes it and throws NullPointerException if no amount was ever stored.
     */
    public Integer amount;
    /**
     * Passed to card and status callbacks on failures, next to the error code.
     */
    public int requestType;
    /**
     * Cleared and refilled by each pay reply, and the same list object is passed to the listeners,
     * so a listener that keeps it sees later replies overwrite it.
     */
    public ArrayList<KeyValue> results;

    /**
     * Static, so cards from every storeToken reply of every instance pile up here, while
     * panel.cards holds only the current reply's cards.
     */
    public static ArrayList<CardRecord> cards = new ArrayList();

    public static int counterA = 0;
    public static int counterB = 1;

    /**
     * Read by the address decoder in storeToken as a five-wide grid, indexed row * 5 + column.
     */
    public static char[] decodeTable = new char[]{};

    static {
        counterB = (counterA + 79) % 128;
    }

    /**
     * Each instance gets fresh empty collections and its own Volley request queue, so init, which
     * always builds a new instance, also builds a new queue.
     */
    public PaymentManager2(Context context) {
        this.results = new ArrayList();
        this.cardListeners = new HashSet();
        this.paymentListeners = new HashSet();
        this.statusCallbacks = new HashSet();
        this.pendingTasks = new HashSet();
        this.context = context;

        this.queue = Volley.newRequestQueue(context);
        new StringDecoder();
    }

    /**
     * Replaces any existing instance, dropping the listeners that were registered on it.
     */
    public static void init(Context context) {
        instance = new PaymentManager2(context);
        counterB = (counterA + 75) % 128;
    }

    /**
     * The context of the first call is kept, and contexts passed to later calls are ignored.
     */
    public static PaymentManager2 getInstance(Context context) {
        counterA = (counterB + 73) % 128;
        if (instance == null) {
            instance = new PaymentManager2(context);
            counterB = (counterA + 27) % 128;
        }

        return instance;
    }

    /**
     * Registers the current token with the server and, on reply, fills a DataField with a
     * CardPanel payload for the card listeners. A JSONException while building the body is only
     * printed, so the request is still sent with whatever fields were added.
     */
    public final void storeToken() {
        JSONObject body = new JSONObject();

        try {
            body.put("Token", this.token);
            body.put("LibVersion", "2.3.0");
            counterB = (counterA + 25) % 128;
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Decodes the request address pair by pair against the lookup table
        char[] encoded = ""
                .toCharArray();
        char[] table = decodeTable;
        // The output holds 43 characters: the first 42 are decoded two at a time, and the last one
        // is the input character minus one.
        char[] decoded = new char[43];
        decoded[42] = (char) (encoded[42] - 1);
        for (int index = 0; index < 42; index += 2) {
            int first = encoded[index];
            int next = index + 1;
            int second = encoded[next];
            if (first != second) {
                // Each character value gives a grid cell: row = value / 5, column = value % 5.
                int firstRow = first / 5;
                int firstCol = first % 5;
                int secondRow = second / 5;
                int secondCol = second % 5;
                // Same column: each character takes the cell one row up, and row 0 wraps to row 4
                // through (row + 4) % 5. For example, values 7 and 12 are cells (1,2) and (2,2),
                // which give rows 0 and 1, so table[2] and table[7].
                if (firstCol == secondCol) {
                    counterB = (counterA + 103) % 128;
                    int firstRowShift = (firstRow + 5 - 1) % 5;
                    int secondRowShift = (secondRow + 5 - 1) % 5;
                    decoded[index] = table[firstRowShift * 5 + firstCol];
                    decoded[next] = table[secondRowShift * 5 + secondCol];
                } else if (firstRow != secondRow) {
                    decoded[index] = table[firstRow * 5 + secondCol];
                    decoded[next] = table[secondRow * 5 + firstCol];
                    counterB = (counterA + 87) % 128;
                } else {
                    counterA = (counterB + 61) % 128;
                    int firstColShift = (firstCol + 5 - 1) % 5;
                    int secondColShift = (secondCol + 5 - 1) % 5;
                    decoded[index] = table[firstRow * 5 + firstColShift];
                    decoded[next] = table[secondRow * 5 + secondColShift];
                }
            } else {
                int step = counterB + 21;
                counterA = step % 128;
                if (step % 2 != 0) {
                    decoded[index] = (char) (first / 0);
                    decoded[index / 1] = (char) (second + 1);
                } else {
                    decoded[index] = (char) (first - 1);
                    decoded[next] = (char) (second - 1);
                }
            }
        }
        // The decoded characters become the POST address for the token request.
        String requestUrl = new String(decoded).intern();

        Request request = new JsonObjectRequest(Request.Method.POST, requestUrl, body, new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                JSONObject responseJson = (JSONObject) response;
                DataField result = new DataField();
                CardPanel panel = new CardPanel();

                try {
                    // A break out of this labeled block skips the rest of the parsing, but the
                    // panel is still attached and the card listeners are still notified, so they
                    // can get a partly filled panel.
                    parse:
                    {
                        result.message = responseJson.getString("Message");
                        result.status = (short) responseJson.getInt("Status");

                        JSONObject data;
                        try {
                            // If Data, MethodName, PublicTransKey, PaymentURL or Force4Factor is
                            // missing or mistyped, parsing stops here.
                            data = responseJson.getJSONObject("Data");
                            panel.methodName = data.getString("MethodName");
                            panel.publicTransKey = data.getString("PublicTransKey");
                            panel.paymentUrl = data.getString("PaymentURL");
                            panel.force4Factor = data.getBoolean("Force4Factor");
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            break parse;
                        }

                        try {
                            ArrayList<String> bins = new ArrayList<>();
                            // FourFactorBins arrives as a string holding a JSON array, so it is
                            // parsed a second time. Any failure leaves fourFactorBins unset and
                            // parsing continues.
                            JSONArray binArray = new JSONArray(data.getString("FourFactorBins"));
                            int binCount = binArray.toString().equals("[]") ? 0 : binArray.length();

                            for (int binIndex = 0; binIndex < binCount; ++binIndex) {
                                bins.add(binArray.getString(binIndex));
                            }

                            panel.fourFactorBins = bins;
                        } catch (Exception ignored) {
                        }

                        try {
                            // A missing Nonce stores an empty string, so a previous session's
                            // nonce does not survive.
                            storeNonce(PaymentManager2.this, data.getString("Nonce"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            storeNonce(PaymentManager2.this, "");
                        }

                        try {
                            // The amount is stored both on the manager and on the panel. The reads
                            // of LogoURL and Amount whose results are discarded still throw if the
                            // key is missing, which ends parsing before EShopName and logoUrl are
                            // set.
                            PaymentManager2.this.setAmount(panel.amount = data.getInt("Amount"));
                            data.getString("LogoURL");
                            String.valueOf(data.getInt("Amount"));
                            panel.eShopName = data.getString("EShopName");
                            String logo = data.getString("LogoURL");
                            int step = counterB + 41;
                            counterA = step % 128;
                            PaymentManager2.logoUrl = logo;
                            if (step % 2 != 0) {
                                throw null;
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            break parse;
                        }

                        try {
                            // CardList is also a string holding a JSON array. An empty array "[]"
                            // gives zero iterations.
                            JSONArray cardList = new JSONArray(data.getString("CardList"));
                            int cardCount;
                            if (cardList.toString().equals("[]")) {
                                cardCount = 0;
                            } else {
                                cardCount = cardList.length();
                            }

                            for (int cardIndex = 0; cardIndex < cardCount; ++cardIndex) {
                                JSONObject cardJson = cardList.getJSONObject(cardIndex);

                                String formattedCardNo = cardJson.getString("FormatedCardNo");
                                // org.json returns the text "null" for a JSON null, so saved
                                // entries with no formatted number are skipped.
                                if (!formattedCardNo.equals("null")) {
                                    CardRecord card = new CardRecord();
                                    card.cardNum = cardJson.getString("CardNumber");
                                    card.formattedCardNo = cardJson.getString("FormatedCardNo");
                                    card.cardToken = cardJson.getString("CardToken");
                                    // ExpireDate is read as MMYY: for "0527" the month is "05" and
                                    // the year "27". A value shorter than four characters throws,
                                    // which ends the loop, but the cards added before it stay in
                                    // both lists.
                                    if (!cardJson.getString("ExpireDate").equals("null")) {
                                        card.expireMonth = cardJson.getString("ExpireDate").substring(0, 2);
                                        card.expireYear = cardJson.getString("ExpireDate").substring(2, 4);
                                    }

                                    cards.add(card);
                                    panel.cards.add(card);
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    // On success, pending tasks run before the card listeners get onPinRequested,
                    // with fromError false and error code -1.
                    result.payload = panel;
                    PaymentManager2.this.runPendingTasks();
                    PaymentManager2.this.notifyCards(result, result.status, false, -1);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Volley errors map to codes: timeout 2, no connection 1000, server error 1001,
                // other network error 1002, anything else 0. NoConnectionError is a subclass of
                // NetworkError in Volley, so it has to be tested before NetworkError.
                int errorCode = 0;
                if (error instanceof TimeoutError) {
                    errorCode = 2;
                } else if (error instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (error instanceof ServerError) {
                    errorCode = 1001;
                } else if (error instanceof NetworkError) {
                    errorCode = 1002;
                }

                // On failure, card listeners are notified before pending tasks run, the reverse of
                // the success order.
                PaymentManager2.this.notifyCards(null, -1, true, errorCode);
                PaymentManager2.this.runPendingTasks();
            }
        }) {
            @Override
            public final Map<String, String> getHeaders() {
                // This request carries the session token as a header as well as in the body,
                // together with the appVersion header.
                ArrayMap<String, String> headers = new ArrayMap<>();
                int step = counterA + 17;
                int next = step % 128;
                counterB = next;
                String currentToken = PaymentManager2.this.token;
                if (step % 2 == 0) {
                    int trap = 61 / 0;
                }
                next++;
                counterA = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                headers.put("token", currentToken);
                headers.put("appVersion", "1.7");
                return headers;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json";
            }
        };
        // Sets a 35-second timeout with zero retries, so the backoff multiplier never applies and
        // a timeout reaches the error listener after one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
        this.queue.add(request);

        counterA = (counterB + 81) % 128;
    }

    /**
     * Posts the payment to paymentUrl + "/" + path, so "base" and "pay" give "base/pay". The reply
     * ends in notifyPaymentListeners, either with parsed results or with an error code.
     */
    public final void sendPayRequest(ContactInfo contactInfo, String paymentUrl, String path, boolean cardSaving) {
        String requestUrl = paymentUrl + "/" + path;
        JSONObject body = new JSONObject();

        try {
            // The saved-card token is added only when the shared Config enables it.
            if (Config.useCardToken) {
                body.put("CardToken", Config.cardToken);
            }

            if (cardSaving) {
                counterA = (counterB + 61) % 128;
                body.put("", cardSaving);
            }

            body.put("PayInfo", contactInfo.payInfo);
            body.put("Token", this.token);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        Request request = new JsonObjectRequest(Request.Method.POST, requestUrl, body, new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                // Default texts in Persian: success ("successful transaction") and error ("an
                // error occurred"). They are used when the message cannot be read as a result
                // list.
                String resultText = "تراکنش موفق";
                JSONObject responseJson = (JSONObject) response;
                String message = "Message Null";

                // Message, Status and Data are read one at a time with fallbacks ("Message Null",
                // -1, "Server Error 1001"), so one missing field does not stop the others.
                try {
                    message = responseJson.getString("Message");
                } catch (Exception ignored) {
                }

                short status = -1;

                try {
                    status = (short) responseJson.getInt("Status");
                } catch (Exception ignored) {
                }

                String data = "Server Error 1001";

                try {
                    data = responseJson.getString("Data");
                } catch (Exception ignored) {
                }

                try {
                    if (status == 0) {
                        PaymentManager2.this.results.clear();
                        // On status 0, Data must be an object holding AutoConfirm. Otherwise the
                        // outer catch reports failure code 1001 and no completion callback is
                        // called.
                        Config.autoConfirm = responseJson.getJSONObject("Data").getBoolean("AutoConfirm");

                        try {
                            // On success, Message is expected to be a JSON array of {key, value}
                            // objects, and each one becomes a result entry.
                            JSONArray items = new JSONArray(message);

                            for (int index = 0; index < items.length(); ++index) {
                                JSONObject item = items.getJSONObject(index);
                                KeyValue keyValue = new KeyValue();
                                keyValue.key = item.getString("key");
                                keyValue.value = item.getString("value");

                                try {
                                    if (item.getString("key").equals("")) {
                                        message = item.getString("value");
                                    }
                                } catch (Exception ignored) {
                                }

                                if (message == null) {
                                    if (status == 0) {
                                        message = "تراکنش موفق";
                                    } else {
                                        message = " خطایی رخ داده";
                                    }
                                }

                                PaymentManager2.this.results.add(keyValue);
                            }
                        } catch (Exception exception) {
                            // If Message is plain text rather than an array, results gets a single
                            // success entry and message becomes the default success text.
                            KeyValue fallback;
                            if (status == 0) {
                                fallback = new KeyValue();
                                fallback.key = "";
                                fallback.value = "تراکنش موفق";
                            } else {
                                resultText = "خطایی رخ داده";
                                fallback = new KeyValue();
                                fallback.key = "";
                                fallback.value = "خطایی رخ داده";
                            }

                            PaymentManager2.this.results.add(fallback);
                            message = resultText;
                        }
                    } else {
                        // For any non-zero status, results holds exactly one entry carrying the
                        // server's message.
                        PaymentManager2.this.results.clear();
                        KeyValue keyValue = new KeyValue();
                        keyValue.key = "";
                        keyValue.value = message;
                        PaymentManager2.this.results.add(keyValue);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Parse failures are reported as error 1001 together with whatever results
                    // were built so far, and the normal completion callback is skipped.
                    PaymentManager2.this.notifyPaymentListeners(null, null, -1, true, 1001, PaymentManager2.this.results);
                    return;
                }

                try {
                    // Listener exceptions here are swallowed, so a failing callback does not stop
                    // Volley's delivery.
                    PaymentManager2.this.notifyPaymentListeners(data, message, status, false, -1, PaymentManager2.this.results);
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                int errorCode = 0;
                if (error instanceof TimeoutError) {
                    errorCode = 2;
                } else if (error instanceof NoConnectionError) {
                    errorCode = 1000;
                } else if (error instanceof ServerError) {
                    errorCode = 1001;
                } else if (error instanceof NetworkError) {
                    errorCode = 1002;
                }

                // Transport failures use the same code mapping as storeToken but run no pending
                // tasks, and they pass the results list left over from earlier replies.
                PaymentManager2.this.notifyPaymentListeners(null, null, -1, true, errorCode, PaymentManager2.this.results);
            }
        }) {
            @Override
            public final String getBodyContentType() {
                return "application/json";
            }

            @Override
            public final Map<String, String> getHeaders() {
                // Unlike the token request, this one sends no token header, because the token
                // travels only in the body.
                ArrayMap<String, String> headers = new ArrayMap<>();
                headers.put("appVersion", "1.7");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
        this.queue.add(request);

        int step = counterB + 1;
        counterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * A static setter that the anonymous response listener calls to store the nonce on the
     * manager. It returns the value it was given.
     */
    public static String storeNonce(PaymentManager2 manager, String nonce) {
        counterA = (counterB + 49) % 128;
        manager.nonce = nonce;
        int step = counterB + 99;
        counterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return nonce;
    }

    public final String getNonce() {
        counterA = (counterB + 11) % 128;
        String currentNonce = this.nonce;
        counterA = (counterB + 51) % 128;
        return currentNonce;
    }

    /**
     * Unboxes amount, so setAmount or a parsed storeToken reply must come first.
     */
    public final int getAmount() {
        counterA = (counterB + 119) % 128;
        int currentAmount = this.amount;
        int step = counterB + 45;
        counterA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return currentAmount;
    }

    /**
     * Called from the storeToken reply with the parsed Amount.
     */
    public final void setAmount(int amount) {
        counterB = (counterA + 3) % 128;
        this.amount = amount;
        int step = counterB + 89;
        counterA = step % 128;
        if (step % 2 != 0) {
            int trap = 49 / 0;
        }
    }

    /**
     * For each non-null card listener, success calls onPinRequested with the parsed result and
     * status, and failure calls onStatusChanged with the error code and requestType.
     */
    public final void notifyCards(DataField result, int status, boolean fromError, int errorCode) {
        AbstractCollection<PinCallback> listeners = this.cardListeners;
        if (listeners != null) {
            for (PinCallback callback : listeners) {
                if (!fromError && callback != null) {
                    counterB = (counterA + 35) % 128;
                    callback.onPinRequested(result, status);
                    continue;
                }

                if (fromError && callback != null) {
                    callback.onStatusChanged(errorCode, this.requestType);
                }

                counterA = (counterB + 115) % 128;
            }
        }
    }

    /**
     * For each non-null completion listener, a non-error call delivers data, message, status and
     * results through onComplete, and an error call delivers only the code through
     * onCompletionFailure.
     */
    public final void notifyPaymentListeners(String data, String message, int status, boolean fromError, int errorCode, ArrayList<KeyValue> resultItems) {
        AbstractCollection listenersSet = this.paymentListeners;
        if (listenersSet != null) {
            Iterator iterator = listenersSet.iterator();

            while (iterator.hasNext()) {
                counterB = (counterA + 19) % 128;
                CompletionCallback completionCallback = (CompletionCallback) iterator.next();
                if (!fromError) {
                    int step = counterA + 69;
                    counterB = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    if (completionCallback != null) {
                        completionCallback.onComplete(
                                data, message, status, resultItems, fromError, errorCode);
                        continue;
                    }
                }

                if (fromError && completionCallback != null) {
                    completionCallback.onCompletionFailure(errorCode);
                    counterB = (counterA + 123) % 128;
                }
            }
        }
    }

    /**
     * Any exception from the removal is swallowed and the method returns at once.
     */
    public final void removePaymentListener(CompletionCallback listener) {
        counterB = (counterA + 75) % 128;

        try {
            this.paymentListeners.remove(listener);
        } catch (Exception exception) {
            return;
        }

        int step = counterB + 99;
        counterA = step % 128;
        if (step % 2 != 0) {
            int trap = 2 / 0;
        }
    }

    /**
     * Same dispatch pattern for status callbacks: onDataReceived on success, onStatusUpdate with
     * the error code and requestType on failure. Null entries are skipped.
     */
    public final void notifyStatus(String data, String message, int status, boolean fromError, int errorCode) {
        AbstractCollection callbacks = this.statusCallbacks;
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();

            while (iterator.hasNext()) {
                StatusCallback callback = (StatusCallback) iterator.next();
                if (!fromError && callback != null) {
                    counterA = (counterB + 11) % 128;
                    callback.onDataReceived(data, message, status);
                    continue;
                }

                if (fromError) {
                    counterB = (counterA + 79) % 128;
                    if (callback != null) {
                        callback.onStatusUpdate(errorCode, this.requestType);
                        counterA = (counterB + 53) % 128;
                    }
                }

                counterA = (counterB + 7) % 128;
            }
        }
    }

    public final void removeCardListener(PinCallback listener) {
        counterB = (counterA + 109) % 128;
        this.cardListeners.remove(listener);
        counterB = (counterA + 115) % 128;
    }

    /**
     * Called from both storeToken listeners. It checks cardListeners for null but walks the
     * pendingTasks set.
     */
    public final void runPendingTasks() {
        counterA = (counterB + 121) % 128;
        if (this.cardListeners != null) {
            counterB = (counterA + 83) % 128;
            Iterator<Object> iterator = this.pendingTasks.iterator();
            while (iterator.hasNext()) {
                int step = counterB + 43;
                counterA = step % 128;
                iterator.next();
                if (step % 2 != 0) {
                    throw null;
                }
            }
        }
    }
}
