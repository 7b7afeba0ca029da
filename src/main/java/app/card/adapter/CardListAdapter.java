/*
 * Shows saved cards in a ListView row layout, each row with the formatted number, a bank logo
 * chosen by the card's first six characters, and a delete button. The constructor copies the card
 * list and fills bankIconMap; getView reads that map and falls back to default_bank_pec when the
 * prefix is absent. Tapping delete opens a confirmation dialog through CardDeleteListener. Its
 * negative button builds a JSON body with the token and card number, registers the Config callback
 * in RequestManager.pendingRequests, and queues the request on the shared RequestManager.
 */
package app.card.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.rayacoder.apps.baste_3g_irancell.R;
import app.card.ui.Config;
import app.payment.model.CardRecord;
import app.payment.model.Endpoint;
import app.payment2.ConnectionErrorListener;
import app.payment2.AppVersionRequest;
import app.payment2.RequestManager;
import app.payment2.TokenResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardListAdapter extends ArrayAdapter {
    /**
     * Maps a card prefix string to a drawable id. A key put a second time keeps only the later
     * drawable.
     */
    public final HashMap<String, Integer> bankIconMap = new HashMap<String, Integer>();
    public final Context context;
    public final int layoutId;
    public final List<CardRecord> cards;
    /**
     * Sent as the "Token" field of each delete request.
     */
    public String token;
    /**
     * Added to RequestManager.pendingRequests before each delete request is queued.
     */
    public Config callback;

    public CardListAdapter(Context context, int layoutId, List<CardRecord> cards, String token, Config callback) {
        super(context, layoutId, cards);
        this.context = context;
        this.layoutId = layoutId;
        // getCount, getItem and getView all read this copy, so later changes to the caller's list
        // do not reach them.
        this.cards = new ArrayList<CardRecord>(cards);
        this.token = token;
        this.callback = callback;
        
    	/* Meli Iran Bank*/
        int bankID = R.drawable.bank_meli_iran_pec;
        // Each block below sets bankID to one bank's drawable and stores it under one or more
        // prefix keys.
        bankIconMap.put("", bankID);

        /* Sepah Bank*/
        bankID = R.drawable.bank_sepah_pec;
        bankIconMap.put("", bankID);

        /* Toosee Saderat Bank*/
        bankID = R.drawable.bank_tosee_saderat_pec;
        bankIconMap.put("", bankID);
        bankIconMap.put("", bankID);

        /* Sanat o Madan Bank*/
        bankID = R.drawable.bank_sanaat_o_maadan_pec;
        bankIconMap.put("", bankID);

        /* Keshavarzi Bank*/
        bankID = R.drawable.bank_keshavarzi_pec;
        bankIconMap.put("", bankID);
        bankIconMap.put("", bankID);

        /* Maskan Bank*/
        bankID = R.drawable.bank_maskan_pec;
        bankIconMap.put("", bankID);

        /* Post Bank*/
        bankID = R.drawable.bank_post_nabk_pec;
        bankIconMap.put("", bankID);

        /* Toosee Taavon Bank*/
        bankID = R.drawable.bank_toose_taavon_pec;
        bankIconMap.put("", bankID);

        /* Eghtessad Novin Bank*/
        bankID = R.drawable.bank_eghtesad_novin_pec;
        bankIconMap.put("", bankID);

        bankID = R.drawable.bank_parsian_pec;
        bankIconMap.put("", bankID);
        bankIconMap.put("", bankID);
        bankIconMap.put("", bankID);

        /* Pasargad Bank*/
        bankID = R.drawable.bank_pasargad_pec;
        bankIconMap.put("", bankID);
        bankIconMap.put("", bankID);

        /* Karafarin Bank*/
        bankID = R.drawable.bank_karafarin_pec;
        bankIconMap.put("", bankID);
        bankIconMap.put("", bankID);

        /* Saman Bank*/
        bankID = R.drawable.bank_saman_pec;
        bankIconMap.put("", bankID);

        /* Sina Bank*/
        bankID = R.drawable.bank_sina_pec;
        bankIconMap.put("", bankID);

        /* Sarmaye Bank*/
        bankID = R.drawable.bank_sarmaye_pec;
        bankIconMap.put("", bankID);

        /* Ayandeh Bank*/
        bankID = R.drawable.bank_ayande_pec;
        bankIconMap.put("", bankID);

        /* Shahr Bank*/
        bankID = R.drawable.bank_shahr_pec;
        bankIconMap.put("", bankID);
        bankIconMap.put("", bankID);

        /* Dey Bank*/
        bankID = R.drawable.bank_dey_pec;
        bankIconMap.put("", bankID);

        /* Saderat Bank*/
        bankID = R.drawable.bank_saderat_pec;
        bankIconMap.put("", bankID);

        /* Melat Bank*/
        bankID = R.drawable.bank_mellat_pec;
        bankIconMap.put("", bankID);
        bankIconMap.put("", bankID);

        /* Tejarat Bank*/
        bankID = R.drawable.bank_tejarat_pec;
        bankIconMap.put("", bankID);

        /* Refah Bank*/
        bankID = R.drawable.bank_refah_pec;
        bankIconMap.put("", bankID);

        /* Ansar Bank*/
        bankID = R.drawable.bank_ansar_pec;
        bankIconMap.put("", bankID);

        /* Iran Zamin Bank*/
        bankID = R.drawable.bank_iran_zamin_pec;
        bankIconMap.put("", bankID);

        /* Tejarat Bank*/
        bankID = R.drawable.bank_tejarat_pec;
        bankIconMap.put("", bankID);

        /* Hekmat Bank*/
        bankID = R.drawable.bank_hekmat_pec;
        bankIconMap.put("", bankID);

        /* Gardeshgari Bank*/
        bankID = R.drawable.bank_gardeshgari_pec;
        bankIconMap.put("", bankID);

        /* Gh Mehr Bank*/
        bankID = R.drawable.bank_gh_mehr;
        bankIconMap.put("", bankID);

        /* Etebari Tose Bank*/
        bankID = R.drawable.bank_etebarie_tosee_pec;
        bankIconMap.put("", bankID);

        /* Kosar Bank*/
        bankID = R.drawable.bank_kosar_pec;
        bankIconMap.put("", bankID);

        /* Mehr Bank*/
        bankID = R.drawable.bank_mehr_pec;
        bankIconMap.put("", bankID);

        /* Ghavamin Bank*/
        bankID = R.drawable.bank_ghavamin_pec;
        bankIconMap.put("", bankID);

        /* Meli Iran Bank*/
        bankID = R.drawable.bank_meli_iran_pec;
        bankIconMap.put("", bankID);

        /* Dey Bank*/
        bankID = R.drawable.bank_dey_pec;
        bankIconMap.put("", bankID);

        /* Resalat Bank*/
        bankID = R.drawable.bank_resalat_pec;
        bankIconMap.put("", bankID);

        /* khavar Mianeh Bank*/
        bankID = R.drawable.bank_khavar_pec;
        bankIconMap.put("", bankID);

        /* Melal Bank*/
        bankID = R.drawable.bank_melal_pec;
        bankIconMap.put("", bankID);

        /* Saman Bank*/
        bankID = R.drawable.bank_saman_pec;
        bankIconMap.put("", bankID);

    }

    /**
     * Counts the copied list rather than the list passed to super.
     */
    public int getCount() {
        return cards.size();
    }

    public Object getItem(int position) {
        return cards.get(position);
    }

    /**
     * The id is just the row index, so ids shift when rows before it are removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        try {

            // A recycled row from the ListView is reused, and inflation happens only for a new
            // row. The cast requires the constructor's context to be an Activity. Otherwise the
            // exception is caught below and the method returns null.
            if (rowView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                rowView = inflater.inflate(layoutId, parent, false);
            }


            CardRecord card = cards.get(position);

            TextView cardNo = (TextView) rowView.findViewById(R.id.crd_no);

            ImageView bankIcon = (ImageView) rowView.findViewById(
                    R.id.bank_logo);
            ImageView delCrd = (ImageView)rowView.findViewById(R.id.delete_card_btn);


            cardNo.setText(card.formattedCardNo);
            // The first six characters pick the logo: a cardNum of "1234567890123456" gives key
            // "123456". A cardNum shorter than six characters throws here, and the catch below
            // leaves the row with only its number set.
            String panPrefix = card.cardNum.substring(0,6);
            // containsKey is checked first because get returns null for a missing key, and
            // unboxing that null would throw.
            bankIcon
                    .setImageResource(
                    		bankIconMap.containsKey(panPrefix) ? bankIconMap.get(panPrefix) : R.drawable.default_bank_pec);


            // A new listener on every bind captures this row's card and position, so a recycled
            // view deletes the card it currently shows.
            delCrd.setOnClickListener(new CardDeleteListener(this, card, position));

        } catch (Exception e) {
            // Any binding failure is only printed, and the row is still returned even if it is
            // partly filled.
            e.printStackTrace();
        }
        return rowView;
    }

   /**
    * Static nested class that reaches the adapter only through owner. It serves both as the row's
    * delete-button listener and as the dialog's button listener, and the two onClick overloads
    * tell the roles apart.
    */
   private static final class CardDeleteListener implements View.OnClickListener, DialogInterface.OnClickListener{
        private CardListAdapter owner;
        private CardRecord card;
        private int position;


        public CardDeleteListener(CardListAdapter owner, CardRecord card, int position){
            this.owner = owner;
            this.card = card;
            this.position = position;
        }



        @Override
        public void onClick(View v) {

            AlertDialog.Builder adb = new AlertDialog.Builder(owner.context,R.style.AppCompatAlertDialogStyle);
            adb.setTitle("");
            adb.setMessage("آیا مایل به حذف کارت به شماره زیر از تمامی درگاه های نمونه هستید؟" + "\n\n" + card.formattedCardNo);
            // This button only closes the dialog. Deletion is wired to the negative button.
            adb.setPositiveButton("" , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //nothing to do, the dialog just closes
                }
            });
            // Passing this routes the negative button to onClick(DialogInterface, int), which
            // sends the delete request.
            adb.setNegativeButton("", this);
            adb.show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Endpoint bundles the card number, token and row position and is handed to
            // TokenResponseListener along with the request.
            Endpoint endpoint = new Endpoint();
            endpoint.cardId = card.cardNum;
            endpoint.token = owner.token;
            endpoint.position = position;

            // Replaces the shared static RequestManager.instance with a new one built on this
            // context before the callback is registered and the request is queued.
            RequestManager.instance = new RequestManager(owner.context);

            //register the callback once
            RequestManager manager = RequestManager.getInstance(owner.context);
            // The contains check keeps the same callback from being added twice to
            // pendingRequests.
            if (!manager.pendingRequests.contains(owner.callback)) {
                manager.pendingRequests.add(owner.callback);
            }

            RequestManager requestManager = RequestManager.getInstance(owner.context);
            JSONObject body = new JSONObject();
            try {
                body.put("Token", endpoint.token);
                body.put("CardNumber", endpoint.cardId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Request request = new AppVersionRequest(requestManager,
                    RequestManager.decipher(39, "", (byte) 105).intern(), body,
                    new TokenResponseListener(requestManager, endpoint), new ConnectionErrorListener(requestManager));
            // Volley's policy takes a 35000 ms timeout, 0 retries and a backoff multiplier of 1.0,
            // so the request is tried once and fails after 35 seconds with no answer.
            request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
            // Volley runs the request off the main thread. The outcome arrives at
            // TokenResponseListener on success or at ConnectionErrorListener on error.
            requestManager.requestQueue.add(request);

        }
    }
}
