/*
 * Formats a card number typed into an AutoCompleteTextView as four dash-separated groups of four
 * and shows a logo for its six-digit prefix. onTextChanged only records a pending rewrite, keeping
 * the text in pendingText and setting one flag; afterTextChanged then consumes the flag with
 * setText. That setText re-enters all three callbacks, so programmaticChange is set first to stop
 * the nested pass from scheduling another rewrite, and the nested afterTextChanged clears it and
 * moves the cursor to the end. A full 19-character number moves focus to nextField.
 */
package app.card.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.card.payment.sdk.BankDrawables;

public final class CardNumberWatcher implements TextWatcher {
    /**
     * Text captured in onTextChanged that afterTextChanged writes back, with a dash added or its
     * last character cut.
     */
    public String pendingText;
    /**
     * Each action flag is set by onTextChanged and cleared by the afterTextChanged branch that
     * consumes it; programmaticChange marks text this watcher wrote itself.
     */
    public boolean programmaticChange = false, insertDash = false, restoreSaved = false, deleteLast = false;
    /**
     * Text from before an edit starting at index 19 or later, written back to cancel that edit.
     */
    public String savedText;

    public AutoCompleteTextView input;
    public ImageView logoView;
    public LinearLayout hintLayout;

    // card number prefix -> bank logo drawable
    public HashMap<String, Integer> bankLogos = new HashMap<>();
    public HashMap<String, Boolean> validBins;

    public TextView nextField;


    public CardNumberWatcher(AutoCompleteTextView input, ImageView logoView, HashMap<String, Boolean> validBins, LinearLayout hintLayout, TextView nextField) {

        this.input = input;
        this.programmaticChange = this.insertDash = this.restoreSaved = this.deleteLast = false;
        this.logoView = logoView;
        this.validBins = validBins;
        this.hintLayout = hintLayout;
        this.nextField = nextField;


        bankLogos.put("603799", BankDrawables.bank_meli_iran_pec);
        bankLogos.put("589210", BankDrawables.bank_sepah_pec);
        bankLogos.put("627648", BankDrawables.bank_tosee_saderat_pec);
        bankLogos.put("207177", BankDrawables.bank_tosee_saderat_pec);
        bankLogos.put("627961", BankDrawables.bank_sanaat_o_maadan_pec);
        bankLogos.put("603770", BankDrawables.bank_keshavarzi_pec);
        bankLogos.put("639217", BankDrawables.bank_keshavarzi_pec);
        bankLogos.put("628023", BankDrawables.bank_maskan_pec);
        bankLogos.put("627760", BankDrawables.bank_post_nabk_pec);
        bankLogos.put("502908", BankDrawables.bank_toose_taavon_pec);
        bankLogos.put("627412", BankDrawables.bank_eghtesad_novin_pec);
        bankLogos.put("622106", BankDrawables.bank_parsian_pec);
        bankLogos.put("627884", BankDrawables.bank_parsian_pec);
        bankLogos.put("639194", BankDrawables.bank_parsian_pec);
        bankLogos.put("639347", BankDrawables.bank_pasargad_pec);
        bankLogos.put("502229", BankDrawables.bank_pasargad_pec);
        bankLogos.put("627488", BankDrawables.bank_karafarin_pec);
        bankLogos.put("502910", BankDrawables.bank_karafarin_pec);
        bankLogos.put("621986", BankDrawables.bank_saman_pec);
        bankLogos.put("639346", BankDrawables.bank_sina_pec);
        bankLogos.put("639607", BankDrawables.bank_sarmaye_pec);
        bankLogos.put("636214", BankDrawables.bank_ayande_pec);
        bankLogos.put("502806", BankDrawables.bank_shahr_pec);
        bankLogos.put("504706", BankDrawables.bank_shahr_pec);
        bankLogos.put("502938", BankDrawables.bank_dey_pec);
        bankLogos.put("603769", BankDrawables.bank_saderat_pec);
        bankLogos.put("610433", BankDrawables.bank_mellat_pec);
        bankLogos.put("991975", BankDrawables.bank_mellat_pec);
        bankLogos.put("627353", BankDrawables.bank_tejarat_pec);
        bankLogos.put("589463", BankDrawables.bank_refah_pec);
        bankLogos.put("627381",BankDrawables.bank_ansar_pec);
        bankLogos.put("505785",BankDrawables.bank_iran_zamin_pec);
        bankLogos.put("585983",BankDrawables.bank_tejarat_pec);
        bankLogos.put("636949",BankDrawables.bank_hekmat_pec);
        bankLogos.put("505416",BankDrawables.bank_gardeshgari_pec);
        bankLogos.put("606373",BankDrawables.bank_gh_mehr);
        bankLogos.put("628157",BankDrawables.bank_etebarie_tosee_pec);
        bankLogos.put("505801",BankDrawables.bank_kosar_pec);
        bankLogos.put("639370",BankDrawables.bank_mehr_pec);
        bankLogos.put("639599",BankDrawables.bank_ghavamin_pec);
        bankLogos.put("170019",BankDrawables.bank_meli_iran_pec);
        bankLogos.put("502937",BankDrawables.bank_dey_pec);
        bankLogos.put("504172",BankDrawables.bank_resalat_pec);
        bankLogos.put("505809",BankDrawables.bank_khavar_pec);
        bankLogos.put("606256",BankDrawables.bank_melal_pec);
        bankLogos.put("672041",BankDrawables.bank_saman_pec);

    }


    @Override
    public final void afterTextChanged(Editable s) {
        // Typed at index 3, 8 or 13: append the dash, e.g. "1234" becomes "1234-".
        if (insertDash) {
            programmaticChange = true;
            insertDash = false;
            input.setText(pendingText + "-");
        } else if (restoreSaved) {
            restoreSaved = false;
            programmaticChange = true;
            input.setText(savedText);
        } else if (deleteLast) {
            deleteLast = false;
            programmaticChange = true;
            // An edit at a dash position also drops the character before it, e.g. deleting the
            // dash of "1234-" leaves "1234", written back as "123".
            pendingText = pendingText.substring(0, pendingText.length() - 1);
            input.setText(pendingText);
        } else {
            // A user edit, or the nested pass of a rewrite: clears the flag and keeps the cursor
            // at the end.
            programmaticChange = false;
            input.setSelection(input.getText().length());
        }

        if (input.getText().length() == 19) {
            nextField.requestFocus();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // Saved just before onTextChanged sees the same start and sets restoreSaved.
        if (start >= 19) {
            savedText = s.toString();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // At exactly seven characters, e.g. "1234-56", the dash-free six-digit prefix is looked
        // up; longer text leaves the logo as it is.
        if (input.getText().toString().length() == 7) {
            logoView.setVisibility(View.VISIBLE);
            if (hintLayout != null) {
                try {
                    // Throws on non-digit text, which skips the hint check; a null validBins also
                    // lands in the empty catch.
                    Integer.parseInt(input.getText().toString().replace("-", ""));
                    if (validBins.get(input.getText().toString().replace("-", "")) == null) {
                        hintLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
            try {
                // An unknown prefix makes get return null, and unboxing that null throws, so the
                // default drawable is shown.
                logoView.setImageResource(bankLogos.get(input.getText().toString().replace("-", "")));
            } catch (Exception e) {
                logoView.setImageResource(BankDrawables.default_bank_pec);
            }

        } else if (input.getText().toString().length() < 7) {
            logoView.setVisibility(View.INVISIBLE);
            if (hintLayout != null) {
                hintLayout.setVisibility(View.GONE);
            }
        }


        // User insertions only; a deletion, a replacement, or any edit while programmaticChange is
        // set falls to the dash-position check below.
        if (before < count && !programmaticChange) {
            if (start == 3 || start == 8 || start == 13) {
                pendingText = s.toString();
                insertDash = true;
                return;
            }


            // Any insertion at index 19 or later is undone; insertions at other positions pass
            // through unchanged.
            if (start >= 19) {
                pendingText = s.toString();
                restoreSaved = true;
                return;
            }

        } else if (start == 4 || start == 9 || start == 14) {
            // Start 4, 9 or 14 is a dash index; the nested setText of a rewrite starts at 0, so it
            // does not reach this.
            pendingText = s.toString();
            deleteLast = true;
        }

    }
}
