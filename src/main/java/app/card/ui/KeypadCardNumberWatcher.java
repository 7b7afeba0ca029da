/*
 * Watches the card-number field filled from the custom KeyboardView. It inserts a dash after each
 * group of four digits, removes a deleted dash together with the digit before it, and caps input
 * at 19 characters, which is 16 digits and 3 dashes. At exactly seven characters it shows the bank
 * icon from bankIconMap and, when the six digits are in cardFieldBins, asks the keyboard to show
 * its card fields. Below seven characters it hides the icon and, unless keepCardFieldsOpen is set,
 * the fields. onTextChanged only records the needed edit in flags, and afterTextChanged applies it
 * with setText.
 */
package app.card.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnono.lib.mpl.view.customView.KeyboardView;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.HashMap;
import java.util.List;

/* Handles formatting of the card & Choosing Bank Logo */
public final class KeypadCardNumberWatcher implements TextWatcher {

    public AutoCompleteTextView cardNumberField;
    /**
     * Set just before each corrective setText so that the nested onTextChanged does not queue
     * another dash. It is cleared when afterTextChanged runs with no pending edit.
     */
    public boolean ignoreChange;
    /**
     * Snapshot taken before an edit at index 19 or beyond. It is put back to undo that edit.
     */
    public String previousText;
    /**
     * Text captured in onTextChanged that afterTextChanged rewrites into the field.
     */
    public String pendingText;
    /**
     * These three flags are checked in this order by afterTextChanged, which applies the first one
     * that is set and clears it.
     */
    public boolean appendDashPending;
    public boolean restorePending;
    public boolean deletePending;
    public ImageView bankIcon;
    public HashMap<String, Integer> bankIconMap = new HashMap<String, Integer>();
    /**
     * Compared with the first six digits, with dashes stripped, to decide whether the keyboard
     * shows its card fields.
     */
    public List<String> cardFieldBins;
    /**
     * When true, dropping below seven characters leaves the card fields open.
     */
    public boolean keepCardFieldsOpen;
    public LinearLayout logoContainer;
    public KeyboardView keyboard;


    public KeypadCardNumberWatcher(AutoCompleteTextView cardNumberField, ImageView bankIcon,
                                   boolean keepCardFieldsOpen, List<String> cardFieldBins, KeyboardView keyboard, LinearLayout logoContainer) {

        this.cardNumberField = cardNumberField;
        this.ignoreChange = false;
        this.appendDashPending = false;
        this.restorePending = false;
        this.deletePending = false;
        this.bankIcon = bankIcon;
        this.keepCardFieldsOpen = keepCardFieldsOpen;
        this.cardFieldBins = cardFieldBins;
        this.keyboard = keyboard;


        /* Meli Iran Bank*/
        int bankID = R.drawable.bank_meli_iran_pec;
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

        this.logoContainer = logoContainer;

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only edits at index 19 or beyond take a snapshot, matching the single case in which
        // restorePending uses it.
        if (start >= 19) {
            previousText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        //logo container was gone because user didnt put any text in editText - we make it visible here
        if (cardNumberField.getText().toString().length() == 1)
            logoContainer.setVisibility(View.VISIBLE);

        /* Bank Icon shows*/
        if (cardNumberField.getText().toString().length() == 7) {
            bankIcon.setVisibility(View.VISIBLE);

            //show card fields when the entered prefix is in the list
            if (cardFieldBins.contains(cardNumberField.getText().toString().replace("-", ""))) {
                keyboard.showCardFields();
            }
            try {

                String cardType = cardNumberField.getText().toString().replace("-", "");
                // get returns null for an unknown prefix, and intValue then throws, so the catch
                // shows default_bank_pec instead.
                Integer icon = bankIconMap.get(cardType);

                bankIcon
                        .setImageResource(icon.intValue());
            } catch (Exception e) {
                bankIcon
                        .setImageResource(R.drawable.default_bank_pec);
            }


        } else if (cardNumberField.getText().toString().length() < 7) {
            bankIcon.setVisibility(View.INVISIBLE);
            //hide the card fields unless keepCardFieldsOpen is set
            if (!keepCardFieldsOpen)
                keyboard.hideCardFields();
        }


        // Growth that is not the echo of this watcher's own setText. Start 3, 8 or 13 is the last
        // digit of one of the first three groups: typing "4" into "123" queues "1234-".
        if (before < count && !ignoreChange) {
            if (start == 3 || start == 8 || start == 13) {
                pendingText = s.toString();
                appendDashPending = true;
            } else if (start >= 19) {
                pendingText = s.toString();
                restorePending = true;
            }
        } else {
            // Shrinking at index 4, 9 or 14 means a dash was removed. Backspace on "1234-" leaves
            // "1234", and afterTextChanged trims it to "123".
            if (start == 4 || start == 9 || start == 14) {
                pendingText = s.toString();
                deletePending = true;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each setText here re-enters the watcher. ignoreChange stops the nested pass from queuing
        // a dash, and the nested afterTextChanged, with no flag set, clears ignoreChange and puts
        // the cursor at the end.
        if (appendDashPending) {
            ignoreChange = true;
            appendDashPending = false;
            cardNumberField.setText(pendingText + "-");

        } else if (restorePending) {
            restorePending = false;
            ignoreChange = true;
            cardNumberField.setText(previousText);

        } else if (deletePending) {
            deletePending = false;
            ignoreChange = true;
            // Drops the digit before the removed dash, so backspacing over a dash also deletes one
            // digit.
            pendingText = pendingText.substring(0, pendingText.length() - 1);
            cardNumberField.setText(pendingText);

        } else {
            // Ordinary edits and the echoes of the setText calls above end here, and the cursor is
            // moved to the end of the text.
            ignoreChange = false;
            cardNumberField.setSelection(cardNumberField.getText().length());
        }

        //move focus to the keyboard once the full 19-character number is entered
        if (cardNumberField.getText().length() == 19)
            keyboard.requestFocus();
    }
}
