package com.telnono.lib.mpl.view.customView;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import app.card.payment.sdk.IdResources;
import app.card.payment.sdk.LayoutIds;
import app.cardtocard.captcha.Cvv2FieldFocusHandler;
import app.cardtocard.captcha.MonthFieldFocusHandler;
import app.cardtocard.captcha.PasswordFieldClickHandler;
import app.cardtocard.captcha.PasswordFieldFocusHandler;
import app.cardtocard.captcha.YearFieldFocusHandler;

import java.util.ArrayList;

/**
 * Card entry block with its own numeric keypad. Each key press goes to one field at a time, picked
 * by inputMode.
 */
public class KeyboardView extends FrameLayout implements View.OnClickListener {


    //
    //     Layout components
    //   Card input fields and the
    // on-screen numeric keypad
    //
    public EditText passwordField;
    public EditText cvv2Field;
    public TextView separator;
    public EditText monthField;
    public EditText yearField;
    public TableLayout keyboardTable;
    public TextView hbtLabel;
    public RelativeLayout harimButton;

    //  Layout element states
    // Field receiving keypad input: 1 password, 2 CVV2, 3 year, 4 month
    public int inputMode = 0;
    public boolean enabled = true;
    /**
     * Each key's label and the digit it appends are both read from this list at the same index.
     * Reordering the list changes what a key shows and what it types together, and the two stay
     * consistent. The list must hold at least 10 entries, or the key setup and onClick throw
     * IndexOutOfBoundsException.
     */
    public ArrayList<Integer> digits = new ArrayList<Integer>();

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout has to be attached to this view before any findViewById call below, or those
        // lookups return null.
        inflate(getContext(), LayoutIds.keyboard, this);
        // The digits are filled in before the key labels are set from them below.
        digits.add(0);
        digits.add(1);
        digits.add(2);
        digits.add(3);
        digits.add(4);
        digits.add(5);
        digits.add(6);
        digits.add(7);
        digits.add(8);
        digits.add(9);
        passwordField = super.findViewById(IdResources.password_field);
        keyboardTable = super.findViewById(IdResources.keyboard);
        cvv2Field = super.findViewById(IdResources.cvv2_field);
        yearField = super.findViewById(IdResources.year_field);
        monthField = super.findViewById(IdResources.month_field);
        separator = super.findViewById(IdResources.seprator);
        LinearLayout content = (LinearLayout) super.findViewById(IdResources.content);
        harimButton = super.findViewById(IdResources.harimBtn);
        hbtLabel = super.findViewById(IdResources.hbt);


        passwordField.setOnFocusChangeListener(new PasswordFieldFocusHandler(this));
        passwordField.setOnClickListener(new PasswordFieldClickHandler(this));
        cvv2Field.setOnFocusChangeListener(new Cvv2FieldFocusHandler(this));
        cvv2Field.setOnClickListener(new Cvv2FieldFocusHandler(this));
        yearField.setOnFocusChangeListener(new YearFieldFocusHandler(this));
        yearField.setOnClickListener(new YearFieldFocusHandler(this));
        monthField.setOnFocusChangeListener(new MonthFieldFocusHandler(this));
        monthField.setOnClickListener(new MonthFieldFocusHandler(this));
        // Each key's click listener and label use the same index as in onClick. Keep the key id,
        // label index and append index matched when editing.
        super.findViewById(IdResources.t9_key_0).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_0)).setText(digits.get(0).toString());
        super.findViewById(IdResources.t9_key_1).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_1)).setText(digits.get(1).toString());
        super.findViewById(IdResources.t9_key_2).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_2)).setText(digits.get(2).toString());
        super.findViewById(IdResources.t9_key_3).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_3)).setText(digits.get(3).toString());
        super.findViewById(IdResources.t9_key_4).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_4)).setText(digits.get(4).toString());
        super.findViewById(IdResources.t9_key_5).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_5)).setText(digits.get(5).toString());
        super.findViewById(IdResources.t9_key_6).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_6)).setText(digits.get(6).toString());
        super.findViewById(IdResources.t9_key_7).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_7)).setText(digits.get(7).toString());
        super.findViewById(IdResources.t9_key_8).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_8)).setText(digits.get(8).toString());
        super.findViewById(IdResources.t9_key_9).setOnClickListener(this);
        ((TextView) super.findViewById(IdResources.t9_key_9)).setText(digits.get(9).toString());
        // Clear and backspace get no label from the list. They only act on the field chosen by
        // inputMode.
        super.findViewById(IdResources.t9_key_clear).setOnClickListener(this);
        super.findViewById(IdResources.t9_key_backspace).setOnClickListener(this);

    }


    public final void clearPasswordAnimation() {
        this.passwordField.clearAnimation();
    }


    /**
     * This reverses showKeyboard: the keypad is hidden and all four fields are enabled again.
     */
    public final void hideKeyboard() {
        this.keyboardTable.setVisibility(View.GONE);
        this.passwordField.setEnabled(true);
        this.cvv2Field.setEnabled(true);
        this.yearField.setEnabled(true);
        this.monthField.setEnabled(true);
    }

    /**
     * Card fields are shown and hidden as one group with the separator. Changing one without the
     * others breaks isCardFieldsVisible.
     */
    public final void showCardFields() {
        this.cvv2Field.setVisibility(View.VISIBLE);
        this.yearField.setVisibility(View.VISIBLE);
        this.monthField.setVisibility(View.VISIBLE);
        this.separator.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the current text, an empty string if nothing was entered.
     */
    public final String getPasswordText() {
        return passwordField.getText().toString();
    }

    /**
     * The fields are disabled while the keypad is shown, so system text input can't reach them.
     * Keypad presses still write to them through append, which doesn't depend on the enabled
     * state.
     */
    public final void showKeyboard() {
        this.keyboardTable.setVisibility(View.VISIBLE);
        this.passwordField.setEnabled(false);
        this.cvv2Field.setEnabled(false);
        this.yearField.setEnabled(false);
        this.monthField.setEnabled(false);
    }

    public final String getCVV2Text() {
        return cvv2Field.getText().toString();
    }

    public final String getMonthF() {
        return monthField.getText().toString();
    }

    public final String getYearF() {
        return yearField.getText().toString();
    }

    /**
     * Only the CVV2 field's visibility is checked. This stays accurate because showCardFields and
     * hideCardFields always toggle the CVV2, year and month fields and the separator together.
     */
    public final Boolean isCardFieldsVisible() {
        return this.cvv2Field.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden fields also give up their space in the layout.
     */
    public final void hideCardFields() {
        this.cvv2Field.setVisibility(View.GONE);
        this.yearField.setVisibility(View.GONE);
        this.monthField.setVisibility(View.GONE);
        this.separator.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // Keys are routed only by inputMode, which this class never writes. With 0, the starting
        // value, or any value other than 1 to 4, every key press is ignored. Whoever moves focus
        // between the fields has to update inputMode too, or digits keep landing in the previous
        // field.
        switch (inputMode) {
            case 1: {

                if (view.getId() == IdResources.t9_key_0) {
                    passwordField.append(digits.get(0).toString());
                } else if (view.getId() == IdResources.t9_key_1) {
                    passwordField.append(digits.get(1).toString());
                } else if (view.getId() == IdResources.t9_key_2) {
                    passwordField.append(digits.get(2).toString());
                } else if (view.getId() == IdResources.t9_key_3) {
                    passwordField.append(digits.get(3).toString());
                } else if (view.getId() == IdResources.t9_key_4) {
                    passwordField.append(digits.get(4).toString());
                } else if (view.getId() == IdResources.t9_key_5) {
                    passwordField.append(digits.get(5).toString());
                } else if (view.getId() == IdResources.t9_key_6) {
                    passwordField.append(digits.get(6).toString());
                } else if (view.getId() == IdResources.t9_key_7) {
                    passwordField.append(digits.get(7).toString());
                } else if (view.getId() == IdResources.t9_key_8) {
                    passwordField.append(digits.get(8).toString());
                } else if (view.getId() == IdResources.t9_key_9) {
                    passwordField.append(digits.get(9).toString());
                }

                if (view.getId() == IdResources.t9_key_clear) {
                    // Setting null text leaves the field empty.
                    passwordField.setText(null);
                } else if (view.getId() == IdResources.t9_key_backspace) {
                    final Editable editable = passwordField.getText();
                    final int charCount = editable.length();


                    // Backspace on an empty field does nothing.
                    if (charCount > 0) {
                        editable.delete(charCount - 1, charCount);
                    }
                }

                // Clear and backspace skip the auto-advance check. Without this, deleting a
                // character from a field still over its limit would push focus forward again.
                if (view.getId() != IdResources.t9_key_backspace && view.getId() != IdResources.t9_key_clear) {
                    // More than 12 characters means the 13th digit moves focus on to CVV2. Nothing
                    // caps the length, so if inputMode stays 1 the digits keep being appended.
                    if (passwordField.getText().length() > 12)
                        cvv2Field.requestFocus();
                }


                break;
            }

            case 2: {
                if (view.getId() == IdResources.t9_key_0) {
                    cvv2Field.append(digits.get(0).toString());
                } else if (view.getId() == IdResources.t9_key_1) {
                    cvv2Field.append(digits.get(1).toString());
                } else if (view.getId() == IdResources.t9_key_2) {
                    cvv2Field.append(digits.get(2).toString());
                } else if (view.getId() == IdResources.t9_key_3) {
                    cvv2Field.append(digits.get(3).toString());
                } else if (view.getId() == IdResources.t9_key_4) {
                    cvv2Field.append(digits.get(4).toString());
                } else if (view.getId() == IdResources.t9_key_5) {
                    cvv2Field.append(digits.get(5).toString());
                } else if (view.getId() == IdResources.t9_key_6) {
                    cvv2Field.append(digits.get(6).toString());
                } else if (view.getId() == IdResources.t9_key_7) {
                    cvv2Field.append(digits.get(7).toString());
                } else if (view.getId() == IdResources.t9_key_8) {
                    cvv2Field.append(digits.get(8).toString());
                } else if (view.getId() == IdResources.t9_key_9) {
                    cvv2Field.append(digits.get(9).toString());

                }

                if (view.getId() == IdResources.t9_key_clear) {
                    cvv2Field.setText(null);
                } else if (view.getId() == IdResources.t9_key_backspace) {
                    final Editable editable = cvv2Field.getText();
                    final int charCount = editable.length();

                    if (charCount > 0) {
                        editable.delete(charCount - 1, charCount);
                    }
                }

                if (view.getId() != IdResources.t9_key_backspace && view.getId() != IdResources.t9_key_clear) {
                    // The 4th CVV2 digit (length over 3) moves focus to the month field, not the
                    // year field. Entry order is password, CVV2, month, year.
                    if (cvv2Field.getText().length() > 3)
                        monthField.requestFocus();
                }


                break;
            }

            // Year is the last field in the chain, so this case has no auto-advance step.
            case 3: {

                if (view.getId() == IdResources.t9_key_0) {
                    yearField.append(digits.get(0).toString());
                } else if (view.getId() == IdResources.t9_key_1) {
                    yearField.append(digits.get(1).toString());
                } else if (view.getId() == IdResources.t9_key_2) {
                    yearField.append(digits.get(2).toString());
                } else if (view.getId() == IdResources.t9_key_3) {
                    yearField.append(digits.get(3).toString());
                } else if (view.getId() == IdResources.t9_key_4) {
                    yearField.append(digits.get(4).toString());
                } else if (view.getId() == IdResources.t9_key_5) {
                    yearField.append(digits.get(5).toString());
                } else if (view.getId() == IdResources.t9_key_6) {
                    yearField.append(digits.get(6).toString());
                } else if (view.getId() == IdResources.t9_key_7) {
                    yearField.append(digits.get(7).toString());
                } else if (view.getId() == IdResources.t9_key_8) {
                    yearField.append(digits.get(8).toString());
                } else if (view.getId() == IdResources.t9_key_9) {
                    yearField.append(digits.get(9).toString());
                }

                if (view.getId() == IdResources.t9_key_clear) {
                    yearField.setText(null);
                } else if (view.getId() == IdResources.t9_key_backspace) {
                    final Editable editable = yearField.getText();
                    final int charCount = editable.length();

                    if (charCount > 0) {
                        editable.delete(charCount - 1, charCount);
                    }
                }
                break;
            }

            case 4: {


                if (view.getId() == IdResources.t9_key_0) {
                    monthField.append(digits.get(0).toString());
                } else if (view.getId() == IdResources.t9_key_1) {
                    monthField.append(digits.get(1).toString());
                } else if (view.getId() == IdResources.t9_key_2) {
                    monthField.append(digits.get(2).toString());
                } else if (view.getId() == IdResources.t9_key_3) {
                    monthField.append(digits.get(3).toString());
                } else if (view.getId() == IdResources.t9_key_4) {
                    monthField.append(digits.get(4).toString());
                } else if (view.getId() == IdResources.t9_key_5) {
                    monthField.append(digits.get(5).toString());
                } else if (view.getId() == IdResources.t9_key_6) {
                    monthField.append(digits.get(6).toString());
                } else if (view.getId() == IdResources.t9_key_7) {
                    monthField.append(digits.get(7).toString());
                } else if (view.getId() == IdResources.t9_key_8) {
                    monthField.append(digits.get(8).toString());
                } else if (view.getId() == IdResources.t9_key_9) {
                    monthField.append(digits.get(9).toString());
                }

                if (view.getId() == IdResources.t9_key_clear) {
                    monthField.setText(null);
                } else if (view.getId() == IdResources.t9_key_backspace) {
                    final Editable editable = monthField.getText();
                    final int charCount = editable.length();

                    if (charCount > 0) {
                        editable.delete(charCount - 1, charCount);
                    }
                }

                if (view.getId() != IdResources.t9_key_backspace && view.getId() != IdResources.t9_key_clear) {
                    // The 2nd month digit (length over 1) moves focus to the year field.
                    if (monthField.getText().length() > 1) {
                        yearField.requestFocus();
                    }

                }
                break;
            }

        }
    }

    public void setCVV2Text(String text) {
        cvv2Field.setText(text);
    }


    public void setMonthF(String text) {
        monthField.setText(text);
    }

    public void setPasswordText(String text) {
        passwordField.setText(text);
    }

    public void setYearF(String text) {
        yearField.setText(text);
    }
}
