/*
 * Sends the bill inquiry and bill payment POST requests through one static Volley queue and passes
 * the parsed results to the callbacks in the listener sets. init or reset must run first, because
 * it creates that queue and the shared instance. sendBillInquiry parses its reply into a DataField
 * holding a FormSpec, fills the static logo and nonce fields and calls notifyListeners.
 * sendPayRequest turns its reply into KeyValue rows in resultItems and calls notifyCardListeners.
 * On either path a Volley failure becomes an integer code that goes to the callbacks' failure
 * methods.
 */
package app.payment2;

import android.content.Context;

import app.card.ui.Config;
import app.payment.listener.CancelCallback;
import app.payment.listener.CardRemovalCallback;
import app.payment.listener.LoadCallback;
import app.payment.listener.PinCallback;
import app.payment.model.CardRecord;
import app.payment.model.ContactInfo;
import app.payment.model.DataField;
import app.payment.model.FormSpec;
import app.payment.model.KeyValue;
import app.payment.model.Placeholder;
import app.payment.model.ResultCode;

import android.support.v4.util.ArrayMap;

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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * req for bills
 */
public final class BillRequester {

    /**
     * Shared instance: init creates it only while it is null, and reset always replaces it, which
     * drops every callback registered on the old one.
     */
    public static BillRequester instance;

    /**
     * Set from the LogoURL field of each successful inquiry reply.
     */
    public static String logoUrl;
    /**
     * The first and second parts of the inquiry reply's BillOrgLogoUrl, split at "@@".
     */
    public static String billOrgLogoUrl;
    public static String billOrgLogoAltUrl;
    /**
     * Written only through setNonce from the inquiry reply's Data.Nonce, and null until then.
     */
    public static String nonce;

    /**
     * Cleared and refilled on each pay reply that is parsed. The same list object goes to the load
     * callbacks, so a later reply changes the list they already received.
     */
    public ArrayList<KeyValue> resultItems = new ArrayList<>();

    /**
     * Callbacks for inquiry results, driven by notifyListeners. The sets are public and are filled
     * directly by callers.
     */
    public HashSet<CardRemovalCallback> listeners;

    /**
     * Callbacks for pay results, driven by notifyCardListeners.
     */
    public HashSet<LoadCallback> billListeners;
    /**
     * Callbacks driven by notifyFailureListeners.
     */
    public HashSet<CancelCallback> failureListeners;
    /**
     * Null until init or reset runs. Both send methods add their requests to this queue.
     */
    public static RequestQueue requestQueue;
    /**
     * Shared int counters updated by most methods. Every update ends in % 128, so they stay within
     * 0..127.
     */
    public static int sequence;
    public static int sequenceSeed = 1;
    /**
     * Lookup table read as row * 5 + column. The decoding loop can index entries 0 through 24.
     */
    public static char[] keyTable = {};

    /**
     * The BillRequester instance
     */
    public BillRequester(Context context) {
        listeners = new HashSet<>();
        billListeners = new HashSet<>();
        failureListeners = new HashSet<>();
    }

    /**
     * Returns the last nonce stored by setNonce.
     */
    public static String getNonce() {
        sequence = (sequenceSeed + 5) % 128;
        int i = sequence + 59;
        sequenceSeed = i % 128;
        return nonce;
    }

    /**
     * The nonce is stored before the parity check.
     */
    public static String setNonce(String newNonce) {
        sequence = (sequenceSeed + 117) % 128;
        nonce = newNonce;
        int i = sequence + 67;
        sequenceSeed = i % 128;
        if (i % 2 != 0) {
            return newNonce;
        }
        throw new NullPointerException();
    }

    /**
     * Send bill info API call
     */
    public final void sendBillInquiry(ResultCode resultCode) {
        // The request body is the inquiry token plus a fixed library version string.
        JSONObject body = new JSONObject();
        try {
            body.put("Token", resultCode.token);
            body.put("LibVersion", "2.3.0");

            sequence = (sequenceSeed + 17) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds the 39-character request URL. The last character is the encoded one shifted down
        // by 11, and characters 0 to 37 are decoded two at a time in the loop.
        char[] encoded = "".toCharArray();
        char[] table = keyTable;
        char[] decoded = new char[39];
        decoded[38] = (char) (encoded[38] - 11);
        // pairs of characters are decoded against a 5x5 table
        for (int i = 0; i < 38; i += 2) {
            int step = (sequenceSeed + 49) % 128;
            sequence = step;
            int first = encoded[i];
            int second = encoded[i + 1];
            // A pair of equal characters is not looked up in the table: both are just shifted down
            // by 11.
            if (first == second) {
                decoded[i] = (char) (first - 11);
                decoded[i + 1] = (char) (second - 11);
            } else {
                // Each code is split into a row and a column of the 5x5 table. For example, 13
                // gives row 2 and column 3.
                int firstRow = first / 5;
                int firstColumn = first % 5;
                int secondRow = second / 5;
                int secondColumn = second % 5;
                // Same column: each character takes the entry one row up, wrapping from row 0 to
                // row 4. Codes 7 (row 1, col 2) and 12 (row 2, col 2) give table[2] and table[7].
                if (firstColumn == secondColumn) {
                    decoded[i] = table[((firstRow + 5 - 1) % 5) * 5 + firstColumn];
                    decoded[i + 1] = table[((secondRow + 5 - 1) % 5) * 5 + secondColumn];
                } else if (firstRow == secondRow) {
                    decoded[i] = table[firstRow * 5 + (firstColumn + 5 - 1) % 5];
                    decoded[i + 1] = table[secondRow * 5 + (secondColumn + 5 - 1) % 5];
                    sequenceSeed = (step + 83) % 128;
                } else {
                    decoded[i] = table[firstRow * 5 + secondColumn];
                    decoded[i + 1] = table[secondRow * 5 + firstColumn];
                }
            }
        }
        String url = new String(decoded).intern();
        Request request = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener() {
            @Override
            public final void onResponse(Object obj) {
                // If Message or Status is missing, the outer catch reports a failure with code
                // 1001. A missing Data field is caught by the inner JSONException handler instead,
                // and success is still reported with a partly filled FormSpec.
                JSONObject jsonObject = (JSONObject) obj;
                DataField dataField = new DataField();
                FormSpec formSpec = new FormSpec();
                try {
                    dataField.message = jsonObject.getString("Message");
                    dataField.status = (short) jsonObject.getInt("Status");
                    try {
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        // get nonce
                        try {
                            // A missing or bad nonce is ignored and keeps the previous static
                            // value.
                            setNonce(dataObject.getString("Nonce"));
                        } catch (Exception ignored) {
                        }
                        formSpec.methodName = dataObject.getString("MethodName");
                        formSpec.rsaPublicKey = dataObject.getString("RsaPublicKey");
                        formSpec.url = dataObject.getString("URL");
                        formSpec.amount = dataObject.getString("Amount");
                        dataObject.getString("Amount");
                        formSpec.shopName = dataObject.getString("EShopName");
                        dataObject.getString("EShopName");
                        formSpec.utilityTypeId = dataObject.getString("UtilityTypeId");
                        formSpec.force4Factor = dataObject.getBoolean("Force4Factor");
                        try {
                            ArrayList<String> fourFactorBins = new ArrayList<>();
                            // FourFactorBins holds a JSON array encoded as a string. The "[]" test
                            // gives the same count of 0 that length() would. If parsing fails, the
                            // FormSpec keeps its default list.
                            JSONArray jsonArray = new JSONArray(dataObject.getString("FourFactorBins"));
                            int length = jsonArray.toString().equals("[]") ? 0 : jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                fourFactorBins.add(jsonArray.getString(i));
                            }
                            formSpec.fourFactorBins = fourFactorBins;
                        } catch (Exception ignored) {
                        }
                        logoUrl = dataObject.getString("LogoURL");
                        // A value with no "@@" makes logoUrls[1] throw
                        // ArrayIndexOutOfBoundsException. The JSONException handler does not catch
                        // it, so the outer catch reports failure code 1001.
                        String[] logoUrls = dataObject.getString("BillOrgLogoUrl").split("@@");
                        billOrgLogoUrl = logoUrls[0];
                        billOrgLogoAltUrl = logoUrls[1];
                        try {
                            // CardList is also a JSON array inside a string. An exception stops
                            // the loop at that card, but the cards already added stay in both
                            // lists.
                            JSONArray jsonArray = new JSONArray(dataObject.getString("CardList"));
                            int count = jsonArray.toString().equals("[]") ? 0 : jsonArray.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject cardObject = jsonArray.getJSONObject(i);
                                // Cards whose formatted number is the literal text "null" are
                                // skipped.
                                if (cardObject.getString("FormatedCardNo").equals("null"))
                                    continue;
                                CardRecord cardRecord = new CardRecord();
                                cardRecord.cardNum = cardObject.getString("CardNumber");
                                cardRecord.formattedCardNo = cardObject.getString("FormatedCardNo");
                                cardRecord.cardToken = cardObject.getString("CardToken");
                                // ExpireDate is read as MMYY: "0527" gives month "05" and year
                                // "27". A literal "null" leaves both fields unset.
                                if (!cardObject.getString("ExpireDate").equals("null")) {
                                    cardRecord.expireMonth = cardObject.getString("ExpireDate").substring(0, 2);
                                    cardRecord.expireYear = cardObject.getString("ExpireDate").substring(2, 4);
                                }
                                // Each card goes both to the static PaymentManager2.cards and to
                                // this reply's FormSpec.
                                PaymentManager2.cards.add(cardRecord);

                                formSpec.cards.add(cardRecord);
                            }
                        } catch (Exception ignored) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dataField.payload = formSpec;
                    notifyListeners(dataField, dataField.message, dataField.status, false, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyListeners(null, null, -1, true, 1001);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError requestError) {
                // Here an unrecognised error gives 0, while BillErrorListener.errorType gives -1.
                int errorType = 0;
                if (requestError instanceof TimeoutError) {
                    errorType = 2;
                } else if (requestError instanceof NoConnectionError) {
                    errorType = 1000;
                } else if (requestError instanceof ServerError) {
                    errorType = 1001;
                } else if (requestError instanceof NetworkError) {
                    errorType = 1002;
                }
                notifyListeners(null, null, -1, true, errorType);
            }
        }) {
            @Override
            public final String getBodyContentType() {
                return "application/json";
            }

            @Override
            public final Map<String, String> getHeaders() {
                ArrayMap<String, String> headers = new ArrayMap<>();
                headers.put("appVersion", "1.7");
                return headers;
            }
        };
        // 35-second timeout, no retries and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
        requestQueue.add(request);

        int next = sequence + 55;
        sequenceSeed = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Request for sending bill pay API
     *
     * @param resendMsg Flag which is true if we are in the resend mode, false otherwise
     */
    public final void sendPayRequest(ContactInfo info, String baseUrl, String path, boolean resendMsg) {
        // The request URL is the base URL and the path joined with a single "/".
        String url = baseUrl + "/" + path;
        JSONObject body = new JSONObject();
        try {
            body.put("Token", info.token);
            // A stored card token is sent only when Config.useCardToken is set.
            if (Config.useCardToken) {
                body.put("CardToken", Config.cardToken);
                sequence = (sequenceSeed + 95) % 128;
            }
            // The resend flag is put under an empty key, and only when it is true.
            if (resendMsg) {
                int next = sequence + 23;
                sequenceSeed = next % 128;
                if (next % 2 == 0) {
                    body.put("", resendMsg);
                } else {
                    body.put("", resendMsg);
                }
            }
            body.put("PayInfo", info.payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // TokenJsonRequest also sends info.token as a header.
        Request request = new TokenJsonRequest(this, url, body, new Response.Listener() {
            @Override
            public final void onResponse(Object obj) {
                JSONObject response = (JSONObject) obj;
                DataField dataField = new DataField();
                try {
                    // Each top-level field falls back on its own: Message becomes "Message Null",
                    // Status becomes -1, and a missing Data leaves dataField.data unset.
                    dataField.message = response.getString("Message");
                } catch (Exception unused) {
                    dataField.message = "Message Null";
                }

                try {
                    dataField.status = (short) response.getInt("Status");
                } catch (Exception unused) {
                    dataField.status = -1;
                }

                try {
                    dataField.data = response.getString("Data");
                } catch (Exception unused) {
                }
                dataField.payload = new Placeholder();
                String message = dataField.message;
                try {
                    if (dataField.status == 0) {
                        // This runs only for status 0. If Data is not an object, getJSONObject
                        // throws before resultItems is cleared. The outer catch ignores that, and
                        // the listeners still get the previous rows.
                        Config.autoConfirm = response.getJSONObject("Data").optBoolean("AutoConfirm");
                        resultItems.clear();
                        try {
                            // The Message text itself is parsed as a JSON array of {key, value}
                            // objects. Each object becomes one row, and a row with an empty key
                            // also becomes the message passed on.
                            JSONArray items = new JSONArray(message);
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                KeyValue keyValue = new KeyValue();
                                keyValue.key = item.getString("key");
                                keyValue.value = item.getString("value");
                                try {
                                    if (item.getString("key").equals("")) {
                                        message = item.getString("value");
                                    }
                                    // If the message is still null, it gets a fixed text: one for
                                    // a non-zero status and another for status 0.
                                    if (message == null) {
                                        if (dataField.status != 0) {
                                            message = " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                        } else {
                                            message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                        }
                                    }
                                } catch (Exception e) {
                                    if (message == null) {
                                        if (dataField.status != 0) {
                                            message = " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                        } else {
                                            message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                        }
                                    }
                                }
                                resultItems.add(keyValue);
                            }
                        } catch (Exception ex) {
                            if (dataField.status != 0) {
                                message = "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                KeyValue keyValue2 = new KeyValue();
                                keyValue2.key = "";
                                keyValue2.value = "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                resultItems.add(keyValue2);
                            } else {
                                message = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                KeyValue keyValue2 = new KeyValue();
                                keyValue2.key = "";
                                keyValue2.value = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                resultItems.add(keyValue2);
                            }
                        }
                    } else {
                        // For a non-zero status, the list holds a single empty-key row with the
                        // server's Message.
                        resultItems.clear();
                        KeyValue keyValue3 = new KeyValue();
                        keyValue3.key = "";
                        keyValue3.value = dataField.message;
                        resultItems.add(keyValue3);
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Any exception thrown by a load callback is swallowed here.
                    notifyCardListeners(dataField, message, dataField.status, false, -1, resultItems);
                } catch (Exception ignored) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public final void onErrorResponse(VolleyError requestError) {
                int errorType = 0;
                if (requestError instanceof TimeoutError) {
                    errorType = 2;
                } else if (requestError instanceof NoConnectionError) {
                    errorType = 1000;
                } else if (requestError instanceof ServerError) {
                    errorType = 1001;
                } else if (requestError instanceof NetworkError) {
                    errorType = 1002;
                }

                // On a network failure the callbacks still get resultItems, which holds whatever
                // the last parsed reply left in it.
                notifyCardListeners(null, null, -1, true, errorType, resultItems);
            }
        }, info);
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
        requestQueue.add(request);
    }


    /**
     * Init and return the BillRequester instance
     *
     * @param context the context
     */
    public static BillRequester init(Context context) {
        // Each call builds a new request queue, even when the instance already exists. The
        // StringDecoder object is constructed and not kept.
        requestQueue = Volley.newRequestQueue(context);
        new StringDecoder();

        if (instance == null) {
            instance = new BillRequester(context);
            sequence = (sequenceSeed + 15) % 128;
        }
        BillRequester result = instance;
        sequenceSeed = (sequence + 85) % 128;
        return result;
    }

    /**
     * Recreates the request queue and the BillRequester instance
     *
     * @param context the context
     */
    public static void reset(Context context) {
        // Unlike init, this always builds a new instance with empty callback sets.
        requestQueue = Volley.newRequestQueue(context);
        new StringDecoder();
        instance = new BillRequester(context);
        int next = sequence + 35;
        sequenceSeed = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Notifies the registered card listeners.
     */
    public final void notifyListeners(DataField dataField, String message, int status, boolean failed, int errorCode) {
        // On success, each non-null callback gets onCardRemoved with the DataField, message and
        // status. On failure, it gets onStart with the error code. Null entries are skipped either
        // way.
        if (listeners != null) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                int next = sequence + 9;
                sequenceSeed = next % 128;
                CardRemovalCallback cardRemovalCallback = (CardRemovalCallback) iterator.next();
                if (next % 2 == 0) {
                    throw new NullPointerException();
                }
                if (!failed && cardRemovalCallback != null) {
                    cardRemovalCallback.onCardRemoved(dataField, message, status);
                    continue;
                }
                if (failed) {
                    int step = (sequence + 43) % 128;
                    sequenceSeed = step;
                    if (cardRemovalCallback != null) {
                        sequence = (step + 11) % 128;
                        cardRemovalCallback.onStart(errorCode);
                    }
                }
                sequenceSeed = (sequence + 31) % 128;
            }
        }
    }

    /**
     * Notifies the registered cancel listeners.
     */
    public final void notifyFailureListeners(String message, String detail, int status, boolean failed, int errorCode) {
        // On success, each non-null callback gets onFinished. On failure, it gets onCancel with
        // the error code.
        if (failureListeners != null) {
            Iterator it = failureListeners.iterator();
            while (it.hasNext()) {
                int next = sequence + 99;
                sequenceSeed = next % 128;
                CancelCallback cancelCallback = (CancelCallback) it.next();
                if (next % 2 == 0) {
                    throw new NullPointerException();
                }
                if (!failed && cancelCallback != null) {
                    cancelCallback.onFinished(message, detail, status);
                    continue;
                }
                if (failed && cancelCallback != null) {
                    int step = sequence + 25;
                    sequenceSeed = step % 128;
                    cancelCallback.onCancel(errorCode);
                    if (step % 2 == 0) {
                        throw new NullPointerException();
                    }
                    sequenceSeed = (sequence + 27) % 128;
                }
            }
        }
    }

    /**
     * Unregister the listener
     */
    public final void unregisterListener(PinCallback pinCallback) {
        // The PinCallback is removed from the inquiry callback set. Nothing happens if it was
        // never added.
        int next = sequenceSeed + 43;
        sequence = next % 128;
        if (next % 2 == 0) {
            listeners.remove(pinCallback);
            return;
        }
        listeners.remove(pinCallback);
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Notifies the registered load listeners.
     */
    public final void notifyCardListeners(DataField dataField, String message, int status, boolean failed, int errorCode, ArrayList<KeyValue> keyValues) {
        // On success, each non-null callback gets onLoaded with the rows and flags. On failure, it
        // gets only onProgress with the error code.
        if (billListeners != null) {
            sequenceSeed = (sequence + 33) % 128;
            for (LoadCallback loadCallback : billListeners) {
                if (!failed) {
                    sequence = (sequenceSeed + 115) % 128;
                    if (loadCallback != null) {
                        loadCallback.onLoaded(dataField, message, status, keyValues, failed, errorCode);
                        continue;
                    }
                }
                if (failed) {
                    int step = sequenceSeed + 71;
                    sequence = step % 128;
                    if (step % 2 != 0) {
                        throw new NullPointerException();
                    }
                    if (loadCallback != null) {
                        loadCallback.onProgress(errorCode);
                    }
                }
            }
        }
        sequence = (sequenceSeed + 105) % 128;
    }

    /**
     * Unregister listener
     */
    public final void unregisterCardListener(LoadCallback loadCallback) {
        // The callback is removed from the pay-result set, and any exception from the removal is
        // swallowed.
        int next = sequence + 47;
        sequenceSeed = next % 128;
        try {
            if (next % 2 != 0) {
                billListeners.remove(loadCallback);
                return;
            }
            billListeners.remove(loadCallback);
        } catch (Exception unused) {
        }
    }
}
