/*
 * Backs a list of saved destination cards: each row shows the formatted card number, a bank logo
 * and the owner name, plus a delete button. The constructor copies the given items and fills
 * bankLogoMap with drawable ids. getView looks up a logo by the first six characters of the card
 * number and falls back to a default drawable. Tapping delete opens a confirmation dialog. Its
 * negative button posts a JSON body with the adapter's token and the card's token through
 * CardApiClient's request queue, and the result goes to StatusCheckResponseListener or
 * BillErrorListener, both holding the CardToCardDialog callback.
 */
package app.card.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringUtil;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import app.card.payment.sdk.BankDrawables;
import app.card.payment.sdk.IdResources;
import app.StyleIds;
import app.card.ui.CardToCardDialog;
import app.payment.model.Endpoint;
import app.payment.model.ReceiptItem;
import app.payment2.BillErrorListener;
import app.payment2.CardApiClient;
import app.payment2.AppVersionRequest;
import app.payment2.StatusCheckResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides getCount, getItem and getItemId to read its own copied list, so rows come from cards
 * rather than from the list handed to super.
 */
public final class DestinationCardListAdapter extends ArrayAdapter {

    /**
     * Cast to Activity when getView inflates a row, so it must be an Activity; also used as the
     * dialog context and to obtain CardApiClient.
     */
    public final Context context;
    public final int layoutResId;
    public final List<ReceiptItem> cards;
    /**
     * Maps a card-number prefix string to a drawable resource id; filled once in the constructor
     * and only read afterwards, in getView.
     */
    public final HashMap<String, Integer> bankLogoMap;
    /**
     * Copied into every delete request body under "Token".
     */
    public String token;
    /**
     * Handed to both the response and the error listener of each delete request.
     */
    public CardToCardDialog callback;


    public DestinationCardListAdapter(Context context, int layoutResourceId, List<ReceiptItem> cardList, String token, CardToCardDialog callback) {
        super(context, layoutResourceId, cardList);

        bankLogoMap = new HashMap<>();
        this.context = context;
        layoutResId = layoutResourceId;
        // A copy, so later changes to the caller's list are not seen by getCount or getItem, while
        // ArrayAdapter's own add and remove act on the list passed to super, not on this one.
        cards = new ArrayList<>(cardList);
        this.token = token;
        this.callback = callback;

        // Debug log of how many cards the adapter starts with.
        Log.d("!!!!!!!!!", cards.size() + "");

        // bank logos keyed by card number prefix
        int bank_meli_iran_pec = BankDrawables.bank_meli_iran_pec;
        bankLogoMap.put("", bank_meli_iran_pec);
        bankLogoMap.put("", BankDrawables.bank_sepah_pec);
        int bank_tosee_saderat_pec = BankDrawables.bank_tosee_saderat_pec;
        // Some entries are added through StringUtil.putPair, which receives the map itself
        // together with keys and drawable ids.
        StringUtil.putPair(bank_tosee_saderat_pec, bankLogoMap, "", bank_tosee_saderat_pec, "");
        bankLogoMap.put("", BankDrawables.bank_sanaat_o_maadan_pec);
        int bank_keshavarzi_pec = BankDrawables.bank_keshavarzi_pec;
        StringUtil.putPair(bank_keshavarzi_pec, bankLogoMap, "", bank_keshavarzi_pec, "");
        bankLogoMap.put("", BankDrawables.bank_maskan_pec);
        bankLogoMap.put("", BankDrawables.bank_post_nabk_pec);
        bankLogoMap.put("", BankDrawables.bank_toose_taavon_pec);
        bankLogoMap.put("", BankDrawables.bank_eghtesad_novin_pec);
        int bank_parsian_pec = BankDrawables.bank_parsian_pec;
        bankLogoMap.put("", bank_parsian_pec);
        bankLogoMap.put("", bank_parsian_pec);
        bankLogoMap.put("", bank_parsian_pec);
        int bank_pasargad_pec = BankDrawables.bank_pasargad_pec;
        StringUtil.putPair(bank_pasargad_pec, bankLogoMap, "", bank_pasargad_pec, "");
        int bank_karafarin_pec = BankDrawables.bank_karafarin_pec;
        StringUtil.putPair(bank_karafarin_pec, bankLogoMap, "", bank_karafarin_pec, "");
        int bank_saman_pec = BankDrawables.bank_saman_pec;
        bankLogoMap.put("", bank_saman_pec);
        bankLogoMap.put("", BankDrawables.bank_sina_pec);
        bankLogoMap.put("", BankDrawables.bank_sarmaye_pec);
        bankLogoMap.put("", BankDrawables.bank_ayande_pec);
        int bank_shahr_pec = BankDrawables.bank_shahr_pec;
        StringUtil.putPair(bank_shahr_pec, bankLogoMap, "", bank_shahr_pec, "");
        int bank_dey_pec = BankDrawables.bank_dey_pec;
        bankLogoMap.put("", bank_dey_pec);
        bankLogoMap.put("", BankDrawables.bank_saderat_pec);
        int bank_mellat_pec = BankDrawables.bank_mellat_pec;
        StringUtil.putPair(bank_mellat_pec, bankLogoMap, "", bank_mellat_pec, "");
        int bank_tejarat_pec = BankDrawables.bank_tejarat_pec;
        bankLogoMap.put("", bank_tejarat_pec);
        bankLogoMap.put("", BankDrawables.bank_refah_pec);
        bankLogoMap.put("", BankDrawables.bank_ansar_pec);
        StringUtil.putPair(BankDrawables.bank_iran_zamin_pec, bankLogoMap, "", bank_tejarat_pec, "");
        bankLogoMap.put("", BankDrawables.bank_hekmat_pec);
        bankLogoMap.put("", BankDrawables.bank_gardeshgari_pec);
        bankLogoMap.put("", BankDrawables.bank_gh_mehr);
        bankLogoMap.put("", BankDrawables.bank_etebarie_tosee_pec);
        bankLogoMap.put("", BankDrawables.bank_kosar_pec);
        bankLogoMap.put("", BankDrawables.bank_mehr_pec);
        bankLogoMap.put("", BankDrawables.bank_ghavamin_pec);
        bankLogoMap.put("", bank_meli_iran_pec);
        bankLogoMap.put("", bank_dey_pec);
        bankLogoMap.put("", BankDrawables.bank_resalat_pec);
        bankLogoMap.put("", BankDrawables.bank_khavar_pec);
        StringUtil.putPair(BankDrawables.bank_melal_pec, bankLogoMap, "", bank_saman_pec, "");

    }

    @Override
    public final int getCount() {
        // Counts the copied list, not the one given to super.
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows above it are removed.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        // The whole body is guarded. Any exception is printed and the method still returns view,
        // which stays null if inflation failed, for example when context is not an Activity.
        try {

            // Reuses a recycled row when the ListView passes one, so every field below is
            // overwritten on each call to clear data from the previous card.
            if (view == null) {
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                // With attachToRoot false, the parent supplies layout params but the ListView
                // attaches the row itself.
                view = layoutInflater.inflate(layoutResId, parent, false);
            }

            ReceiptItem item = cards.get(position);

            TextView tvCardNumber = (TextView) view.findViewById(IdResources.crd_no);
            ImageView imageViewBankLogo = (ImageView) view.findViewById(IdResources.bank_logo);
            TextView accountOwner = (TextView) view.findViewById(IdResources.owner_name);

            ImageView delete = (ImageView) view.findViewById(IdResources.delete_card_btn);

            tvCardNumber.setText(item.formattedCardNo);
            // Uses the first six characters of the raw card number; a 16-digit number gives its
            // 6-digit prefix. A number shorter than six characters throws here, and the catch
            // below absorbs it, leaving the row partly filled.
            Integer bankLogo = bankLogoMap.get(item.cardNum.substring(0, 6));
            // Prefixes with no entry fall back to default_bank_pec.
            imageViewBankLogo.setImageResource(bankLogo != null ? bankLogo : BankDrawables.default_bank_pec);
            accountOwner.setText(item.ownerName);


            // Handles both steps of a deletion. As a view listener it opens the confirmation
            // dialog, and as a dialog listener it sends the request. getView builds a new instance
            // on each call, capturing the card and its row position.
            final class CardDeleteListener implements View.OnClickListener, DialogInterface.OnClickListener {

                public DestinationCardListAdapter cardAdapter;
                public ReceiptItem card;
                /**
                 * Row position at bind time, forwarded as Endpoint.position.
                 */
                public int cardSequentCode;

                public CardDeleteListener(DestinationCardListAdapter cardListAdapter, ReceiptItem item, int pos) {
                    this.cardAdapter = cardListAdapter;
                    this.card = item;
                    this.cardSequentCode = pos;
                }

                /**
                 * Shows a dialog whose message is a fixed question followed by the card's
                 * formatted number.
                 */
                @Override
                public final void onClick(View view) {
                    //show dialog
                    new AlertDialog.Builder(cardAdapter.context, StyleIds.AppCompatAlertDialogStyle)
                            .setTitle("")
                            .setMessage(new StringBuilder("آیا مایل به حذف کارت به شماره زیر از لیست مخاطبین خود هستید؟\n\n").append(card.formattedCardNo).toString())
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                // Empty handler, so this button only closes the dialog, since
                                // AlertDialog dismisses itself on a button click.
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setNegativeButton("", this)
                            .show();
                }

                /**
                 * Runs when the negative button is chosen, because that button is wired to this
                 * listener; the button index is ignored.
                 */
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {

                    // Carries the card token, session token and position to
                    // StatusCheckResponseListener.
                    Endpoint item = new Endpoint();
                    item.cardId = card.cardToken;
                    item.token = cardAdapter.token;
                    item.position = cardSequentCode;
                    CardApiClient apiClient = CardApiClient.getInstance(cardAdapter.context);
                    CardToCardDialog dialogCallback = cardAdapter.callback;
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Token", item.token);
                        object.put("DestCardToken", item.cardId);
                        // updates the shared counters in CardApiClient
                        int counter = CardApiClient.opaqueCounter + 89;
                        // Keeps the result in 0 to 127 for non-negative input; for example,
                        // opaqueCounter 50 gives 139, stored as 11.
                        CardApiClient.opaqueState = counter % 128;
                        int parity = counter % 2;
                    } catch (JSONException e) {
                        // Only JSONObject.put can throw here; on failure the request is still sent
                        // with whatever keys were already added.
                        e.printStackTrace();
                    }
                    // The request target string comes from CardApiClient.decodeString; the body is
                    // the JSON object built above.
                    Request request = new AppVersionRequest(apiClient,
                            CardApiClient.decodeString("").intern(), object,
                            new StatusCheckResponseListener(apiClient, dialogCallback, item),
                            new BillErrorListener(apiClient, dialogCallback));
                    // Sets a 35-second timeout with no retries and a backoff multiplier of 1, so a
                    // slow or failed call reports once through BillErrorListener.
                    request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
                    // Volley runs queued requests off the main thread and delivers results to the
                    // listeners on the main thread.
                    apiClient.requestQueue.add(request);
                }
            }

            // Replaces any listener from an earlier binding of a recycled row, so a tap always
            // targets the card currently shown.
            delete.setOnClickListener(new CardDeleteListener(this, item, position));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


}
