/*
 * Runs a single shared client that posts JSON to a payment backend through a Volley queue and
 * reports each reply to one of its callback sets. requestPaymentInfo sends a token and parses the
 * reply into a CardListItem holding method, key, URL, amount, shop, four-factor bins and saved
 * cards. It also stores the nonce and logo URL in static fields, then tells the gateway listeners.
 * sendPayment posts the token and pay info, turns the reply into the cardItems key/value list and
 * tells the pending listeners. init or getInstance must run first, because both request methods
 * add to the static requestQueue that those two methods create.
 */
package app.payment2;

import android.content.Context;

import app.card.ui.Config;
import app.payment.model.CardListItem;
import app.payment.model.DataField;
import app.payment.model.KeyValue;
import app.payment.model.CardRecord;
import app.payment.model.ContactInfo;
import app.payment.model.TextValue;
import app.payment.listener.CardUpdateCallback;
import app.payment.listener.CardsLoadCallback;
import app.payment.listener.LoadCallback;
import app.payment.listener.MessageCallback;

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

public final class PaymentManager {
   /**
    * Shared by every instance; init and getInstance each replace it with a new queue, so requests
    * sent later go to the newest queue.
    */
   public static RequestQueue requestQueue;
   /**
    * Filled from the "LogoURL" field of a payment info reply; it stays null until such a reply
    * parses that far.
    */
   public static String logoUrl;
   /**
    * Filled from Data.Nonce in a payment info reply; a reply without that field leaves the
    * previous value in place.
    */
   public static String nonce;
   public static PaymentManager instance;
   /**
    * One list reused across sendPayment replies: each reply clears and refills it, and this same
    * list object is handed to listeners, so a listener that keeps it sees later replies' contents.
    */
   public ArrayList<KeyValue> cardItems = new ArrayList();
   /**
    * Receives requestPaymentInfo outcomes; being a HashSet, adding the same callback twice still
    * gives one notification.
    */
   public HashSet<CardUpdateCallback> gatewayListeners = new HashSet();
   /**
    * Receives sendPayment outcomes through notifyPendingListeners.
    */
   public HashSet<CardsLoadCallback> pendingListeners = new HashSet();
   /**
    * Receives outcomes only through notifyResponseListeners.
    */
   public HashSet<MessageCallback> responseListeners = new HashSet();
   /**
    * Each method adds a constant to one counter and stores the result modulo 128 in the other, so
    * both stay within 0..127.
    */
   public static int scratchA = 0;
   public static int scratchB = 1;
   /**
    * Read in requestPaymentInfo as a 5x5 grid, where index = row * 5 + column.
    */
   public static char[] tableChars = {};

   /**
    * Returns the nonce from the latest payment info reply that carried one, or null before any
    * such reply.
    */
   public static String getNonce() {
      int counter = scratchA;
      int next = counter + 61;
      scratchB = next % 128;
      String value = nonce;
      next = counter + 19;
      scratchB = next % 128;
      return value;
   }

   /**
    * Unlike getInstance, always builds a fresh instance, which drops every listener registered on
    * the previous one.
    */
   public static void init(Context context) {
      requestQueue = Volley.newRequestQueue(context);
      new StringDecoder();
      instance = new PaymentManager(context);
      int next = scratchB + 91;
      scratchA = next % 128;
      if (next % 2 != 0) {
         int crash = 18 / 0;
      }
   }

   public static String readNonce() {
      int counter = scratchB;
      int next = counter + 67;
      scratchA = next % 128;
      if (next % 2 == 0) {
         String value = nonce;
         counter += 65;
         scratchA = counter % 128;
         return value;
      }
      throw new NullPointerException();
   }

   /**
    * Builds a new request queue on every call, even when the instance already exists; the instance
    * itself is only created when none exists yet.
    */
   public static PaymentManager getInstance(Context context) {
      requestQueue = Volley.newRequestQueue(context);
      new StringDecoder();
      if (instance == null) {
         instance = new PaymentManager(context);
      }

      PaymentManager current = instance;
      int next = scratchA + 1;
      scratchB = next % 128;
      return current;
   }

   /**
    * Registration uses set semantics, so a callback already present is not added again.
    */
   public final void addGatewayListener(CardUpdateCallback listener) {
      int next = scratchB + 13;
      scratchA = next % 128;
      if (next % 2 == 0) {
         this.gatewayListeners.add(listener);
         int after = scratchA + 87;
         scratchB = after % 128;
         return;
      }
      this.gatewayListeners.add(listener);
      throw new NullPointerException();
   }

   public final void removeGatewayListener(CardUpdateCallback listener) {
      int next = scratchA + 25;
      scratchB = next % 128;
      if (next % 2 != 0) {
         this.gatewayListeners.remove(listener);
         return;
      }
      this.gatewayListeners.remove(listener);
      throw new NullPointerException();
   }

   /**
    * For each non-null listener, calls onCardUpdated with the result when failed is false,
    * otherwise onUpdateFailure with errorCode; null entries are skipped. Example: failed = true
    * with errorCode = 1000 gives each listener onUpdateFailure(1000).
    */
   public final void notifyGatewayListeners(DataField result, String message, int status, boolean failed, int errorCode) {
      HashSet<CardUpdateCallback> listeners = this.gatewayListeners;
      if (listeners != null) {
         int next = scratchB + 7;
         scratchA = next % 128;
         Iterator iterator = listeners.iterator();

         while(iterator.hasNext()) {
            int step = scratchA + 37;
            scratchB = step % 128;
            CardUpdateCallback listener = (CardUpdateCallback)iterator.next();
            if (!failed && listener != null) {
               int inner = scratchB + 23;
               scratchA = inner % 128;
               listener.onCardUpdated(result, message, status);
            } else if (failed && listener != null) {
               int inner = scratchA + 1;
               scratchB = inner % 128;
               boolean even = inner % 2 == 0;
               listener.onUpdateFailure(errorCode);
               if (even) {
                  int crash = 23 / 0;
               }
            }
         }
      }

      int last = scratchB + 3;
      scratchA = last % 128;
      if (last % 2 != 0) {
         int crash = 24 / 0;
      }
   }

   /**
    * Accepts a LoadCallback but the set holds CardsLoadCallback objects, so only an object that is
    * actually in the set is removed; any exception from remove ends the method quietly.
    */
   public final void removePendingListener(LoadCallback listener) {
      int next = scratchB + 67;
      scratchA = next % 128;

      try {
         pendingListeners.remove(listener);
      } catch (Exception e) {
         return;
      }

      next = scratchB + 125;
      scratchA = next % 128;
      if (next % 2 != 0) {
         int crash = 65 / 0;
      }
   }

   /**
    * On success, passes the result, message, status, item list, failed flag and error code to
    * onCardsLoaded; on failure, calls onCancel(errorCode); null listeners get nothing.
    */
   public final void notifyPendingListeners(DataField result, String message, int status, boolean failed, int errorCode, ArrayList<KeyValue> items) {
      HashSet<CardsLoadCallback> listeners = this.pendingListeners;
      if (listeners != null) {
         Iterator iterator = listeners.iterator();

         while(iterator.hasNext()) {
            int step = scratchB + 39;
            scratchA = step % 128;
            CardsLoadCallback listener = (CardsLoadCallback)iterator.next();
            if (!failed && listener != null) {
               listener.onCardsLoaded(result, message, status, items, failed, errorCode);
            } else if (failed) {
               int inner = scratchB + 25;
               scratchA = inner % 128;
               if (listener != null) {
                  listener.onCancel(errorCode);
               }
            }
         }
      }
   }

   /**
    * Mirrors the other notifiers for message callbacks: onMessage(first, second, status) on
    * success, onError(errorCode) on failure.
    */
   public final void notifyResponseListeners(String first, String second, int status, boolean failed, int errorCode) {
      int next = scratchB + 107;
      scratchA = next % 128;
      HashSet<MessageCallback> listeners = this.responseListeners;
      if (listeners != null) {
         Iterator iterator = listeners.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               return;
            }

            int step = scratchA + 59;
            scratchB = step % 128;
            if (step % 2 != 0) {
               MessageCallback listener = (MessageCallback)iterator.next();
               if (!failed && listener != null) {
                  listener.onMessage(first, second, status);
                  continue;
               }
               if (!failed) {
                  continue;
               }
               int inner = scratchA + 7;
               scratchB = inner % 128;
               if (listener == null) {
                  continue;
               }
               listener.onError(errorCode);
               continue;
            }

            iterator.next();
            throw new NullPointerException();
         }
      }
   }

   /**
    * The context argument is not kept; the instance starts with empty listener sets and item list.
    */
   public PaymentManager(Context context) {
   }

   /**
    * Joins baseUrl and path with one slash, so "a" and "b/c" give "a/b/c". A JSONException while
    * building the body is only printed, and the request is still sent with whatever fields were
    * already put.
    */
   public final void sendPayment(ContactInfo info, String baseUrl, String path, boolean flag) {
      String url = baseUrl + "/" + path;
      JSONObject body = new JSONObject();

      try {
         body.put("Token", info.token);
         // The card token from Config goes into the body only when Config.useCardToken is set.
         if (Config.useCardToken) {
            body.put("CardToken", Config.cardToken);
            int next = scratchB + 91;
            scratchA = next % 128;
         }

         if (flag) {
            int next = scratchB + 69;
            scratchA = next % 128;
            body.put("", flag);
            if (next % 2 != 0) {
               throw new NullPointerException();
            }
         }

         body.put("PayInfo", info.payInfo);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      Response.Listener responseListener = new Response.Listener() {
         @Override
         public final void onResponse(Object responseObject) {
            JSONObject response = (JSONObject)responseObject;
            DataField result = new DataField();
            CardListItem payload = new CardListItem();

            // Each top-level field is read on its own: missing Message becomes "Message Null",
            // missing Status becomes -1, and missing Data leaves result.data unset.
            try {
               result.message = response.getString("Message");
            } catch (Exception e) {
               result.message = "Message Null";
            }

            try {
               result.status = (short)response.getInt("Status");
            } catch (Exception e) {
               result.status = -1;
            }

            try {
               result.data = response.getString("Data");
            } catch (Exception e) {
            }

            result.payload = payload;
            String message = result.message;

            try {
               // Any nonzero status replaces the whole list with one entry whose value is the
               // server message.
               if (result.status != 0) {
                  PaymentManager.this.cardItems.clear();
                  KeyValue item = new KeyValue();
                  item.key = "";
                  item.value = result.message;
                  PaymentManager.this.cardItems.add(item);
               } else {
                  // AutoConfirm is read before the clear, so a reply whose Data is not an object
                  // reaches the outer catch with the previous cardItems and the server message
                  // unchanged.
                  Config.autoConfirm = response.getJSONObject("Data").optBoolean("AutoConfirm");
                  PaymentManager.this.cardItems.clear();

                  try {
                     // The message text itself is parsed as a JSON array of {key, value} objects;
                     // each entry becomes one list item.
                     JSONArray array = new JSONArray(message);

                     for(int index = 0; index < array.length(); index++) {
                        JSONObject entry = array.getJSONObject(index);
                        KeyValue item = new KeyValue();
                        item.key = entry.getString("key");
                        item.value = entry.getString("value");

                        try {
                           // An entry whose key is empty supplies the message later passed to
                           // listeners.
                           if (entry.getString("key").equals("")) {
                              message = entry.getString("value");
                           }

                           // This branch only runs with status 0, so a null message always becomes
                           // the success text.
                           if (message == null) {
                              if (result.status != 0) {
                                 message = " خطایی رخ داده";
                              } else {
                                 message = "تراکنش موفق";
                              }
                           }
                        } catch (Exception e) {
                           if (message == null) {
                              if (result.status != 0) {
                                 message = " خطایی رخ داده";
                              } else {
                                 message = "تراکنش موفق";
                              }
                           }
                        }

                        PaymentManager.this.cardItems.add(item);
                     }
                  } catch (Exception e) {
                     KeyValue item = new KeyValue();
                     item.key = "";
                     if (result.status != 0) {
                        message = "خطایی رخ داده";
                        item.value = "خطایی رخ داده";
                     } else {
                        message = "تراکنش موفق";
                        item.value = "تراکنش موفق";
                     }

                     PaymentManager.this.cardItems.add(item);
                  }
               }
            } catch (Exception e) {
               // keep the server message
            }

            try {
               // Always reported as a non-failure with error code -1, even for a nonzero status;
               // exceptions thrown by listeners are swallowed.
               PaymentManager.this.notifyPendingListeners(result, message, result.status, false, -1, PaymentManager.this.cardItems);
            } catch (Exception e) {
            }
         }
      };
      Response.ErrorListener errorListener = new Response.ErrorListener() {
         @Override
         public final void onErrorResponse(VolleyError error) {
            // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
            // first or it would be reported as 1002. Any error type not listed maps to 0.
            int code;
            if (error instanceof TimeoutError) {
               code = 2;
            } else if (error instanceof NoConnectionError) {
               code = 1000;
            } else if (error instanceof ServerError) {
               code = 1001;
            } else {
               code = error instanceof NetworkError ? 1002 : 0;
            }

            // The failure report still passes cardItems, which holds whatever the last successful
            // reply left in it.
            PaymentManager.this.notifyPendingListeners(null, null, -1, true, code, PaymentManager.this.cardItems);
         }
      };
      // Sends the JSON body with an application/json content type and an appVersion header.
      Request request = new JsonObjectRequest(Request.Method.POST, url, body, responseListener, errorListener) {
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
      // A 35-second timeout, zero retries and a backoff multiplier of 1.0, so each request is
      // tried once.
      request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
      requestQueue.add(request);
   }

   /**
    * The body carries the token and LibVersion; as in sendPayment, a JSONException is printed and
    * the request still goes out.
    */
   public final void requestPaymentInfo(TextValue value) {
      JSONObject body = new JSONObject();

      try {
         body.put("Token", value.value);
         body.put("LibVersion", "2.3.0");
         int next = scratchA + 67;
         scratchB = next % 128;
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // Digraph decoding against the 5x5 table
      char[] encoded = "".toCharArray();
      char[] table = tableChars;
      char[] decoded = new char[41];
      // Position 40 is handled apart from the pairs below: it only has 8 subtracted.
      decoded[40] = (char)(encoded[40] - 8);

      // Walks positions 0..39 two at a time; each pair is mapped through the grid and written to
      // the same two positions of the output.
      for (int index = 0; index < 40; index += 2) {
         int counter = scratchB;
         int next = counter + 51;
         scratchA = next % 128;
         int first;
         int second;
         if (next % 2 != 0) {
            first = encoded[index];
            second = encoded[index];
         } else {
            first = encoded[index];
            second = encoded[index + 1];
         }

         // Two equal values are not looked up in the grid; each is simply shifted down by 8.
         if (first == second) {
            decoded[index] = (char)(first - 8);
            decoded[index + 1] = (char)(second - 8);
            continue;
         }

         // Splits each value into grid coordinates; for example, 7 gives row 1, column 2, and 13
         // gives row 2, column 3.
         int firstRow = first / 5;
         int firstColumn = first % 5;
         int secondRow = second / 5;
         int secondColumn = second % 5;
         if (firstColumn == secondColumn) {
            // When both share a column, each takes the cell one row up, wrapping around: row 0
            // becomes (0 + 4) % 5 = 4.
            decoded[index] = table[((firstRow + 5 - 1) % 5) * 5 + firstColumn];
            decoded[index + 1] = table[((secondRow + 5 - 1) % 5) * 5 + secondColumn];
            counter += 77;
            scratchA = counter % 128;
         } else if (firstRow == secondRow) {
            // When both share a row, each takes the cell one column to the left, again wrapping
            // from column 0 to column 4.
            decoded[index] = table[firstRow * 5 + (firstColumn + 5 - 1) % 5];
            decoded[index + 1] = table[secondRow * 5 + (secondColumn + 5 - 1) % 5];
         } else {
            // Otherwise the two swap columns: with 7 and 13, the outputs are table[1*5+3] =
            // table[8] and table[2*5+2] = table[12].
            decoded[index] = table[firstRow * 5 + secondColumn];
            decoded[index + 1] = table[secondRow * 5 + firstColumn];
         }
      }

      // The 41 output characters form the request URL.
      String url = (new String(decoded)).intern();
      Response.Listener responseListener = new Response.Listener() {
         @Override
         public final void onResponse(Object responseObject) {
            JSONObject response = (JSONObject)responseObject;
            DataField result = new DataField();
            CardListItem info = new CardListItem();

            // Message and Status are required here; if either is missing, the outer catch reports
            // failure code 11001 to the gateway listeners.
            try {
               result.message = response.getString("Message");
               result.status = (short)response.getInt("Status");

               try {
                  // A missing Data object is only printed; the reply is still reported as success,
                  // carrying an empty CardListItem.
                  JSONObject data = response.getJSONObject("Data");

                  try {
                     // Nonce is optional; its absence leaves the stored nonce unchanged and
                     // parsing goes on.
                     String nonceValue = data.getString("Nonce");
                     int next = PaymentManager.scratchA + 121;
                     PaymentManager.scratchB = next % 128;
                     PaymentManager.nonce = nonceValue;
                     if (next % 2 == 0) {
                        int crash = 83 / 0;
                     }
                  } catch (Exception e) {
                  }

                  // These fields are read in order; the first missing one stops parsing, leaving
                  // the later fields, bins, logo and cards unset, yet the reply is still reported
                  // as success.
                  info.methodName = data.getString("MethodName");
                  info.rsaPublicKey = data.getString("RsaPublicKey");
                  info.paymentUrl = data.getString("PaymentURL");
                  info.amount = data.getString("Amount");
                  PaymentManager.readNonce();
                  data.getString("Amount");
                  info.shopName = data.getString("EShopName");
                  data.getString("EShopName");
                  info.operatorTypeId = data.getInt("OperatorTypeId");
                  info.force4Factor = data.getBoolean("Force4Factor");

                  try {
                     ArrayList<String> bins = new ArrayList<>();
                     // FourFactorBins is a string that itself holds a JSON array; if it does not
                     // parse, fourFactorBins stays unset and parsing continues.
                     JSONArray binArray = new JSONArray(data.getString("FourFactorBins"));
                     int binCount = !binArray.toString().equals("[]") ? binArray.length() : 0;
                     for (int binIndex = 0; binIndex < binCount; binIndex++) {
                        bins.add(binArray.getString(binIndex));
                     }
                     info.fourFactorBins = bins;
                  } catch (Exception e) {
                  }

                  // A missing LogoURL stops parsing here, so no saved cards are read.
                  PaymentManager.logoUrl = data.getString("LogoURL");

                  try {
                     // CardList is also a JSON array held in a string. Cards whose FormatedCardNo
                     // is the text "null" are skipped.
                     JSONArray cardList = new JSONArray(data.getString("CardList"));
                     int cardCount = !cardList.toString().equals("[]") ? cardList.length() : 0;
                     for (int cardIndex = 0; cardIndex < cardCount; cardIndex++) {
                        JSONObject cardJson = cardList.getJSONObject(cardIndex);
                        String formattedCardNo = cardJson.getString("FormatedCardNo");
                        if (formattedCardNo.equals("null")) {
                           continue;
                        }

                        CardRecord card = new CardRecord();
                        card.cardNum = cardJson.getString("CardNumber");
                        card.formattedCardNo = cardJson.getString("FormatedCardNo");
                        card.cardToken = cardJson.getString("CardToken");
                        // ExpireDate is split as two month digits then two year digits, so "0526"
                        // gives "05" and "26". A value shorter than four characters throws and
                        // ends the card loop; cards already added are kept.
                        if (!cardJson.getString("ExpireDate").equals("null")) {
                           card.expireMonth = cardJson.getString("ExpireDate").substring(0, 2);
                           card.expireYear = cardJson.getString("ExpireDate").substring(2, 4);
                        }
                        // Each card is appended to the static PaymentManager2.cards list as well
                        // as to this reply's info; nothing here clears that static list.
                        PaymentManager2.cards.add(card);
                        info.cards.add(card);
                     }
                  } catch (Exception e) {
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               result.payload = info;
            } catch (Exception e) {
               e.printStackTrace();
               PaymentManager.this.notifyGatewayListeners(null, null, -1, true, 11001);
               return;
            }

            try {
               // Reports success with the parsed payload; exceptions thrown by listeners are
               // swallowed.
               PaymentManager.this.notifyGatewayListeners(result, result.message, result.status, false, -1);
            } catch (Exception e) {
            }
         }
      };
      Response.ErrorListener errorListener = new Response.ErrorListener() {
         @Override
         public final void onErrorResponse(VolleyError error) {
            // Same mapping as in sendPayment, except that a ServerError here reports 10101 instead
            // of 1001.
            int code;
            if (error instanceof TimeoutError) {
               code = 2;
            } else if (error instanceof NoConnectionError) {
               code = 1000;
            } else if (error instanceof ServerError) {
               code = 10101;
            } else {
               code = error instanceof NetworkError ? 1002 : 0;
            }

            PaymentManager.this.notifyGatewayListeners(null, null, -1, true, code);
         }
      };
      Request request = new JsonObjectRequest(Request.Method.POST, url, body, responseListener, errorListener) {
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
      // One attempt only, with the same 35-second timeout as sendPayment.
      request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
      requestQueue.add(request);

      int last = scratchB + 111;
      scratchA = last % 128;
      if (last % 2 != 0) {
         throw new NullPointerException();
      }
   }
}
