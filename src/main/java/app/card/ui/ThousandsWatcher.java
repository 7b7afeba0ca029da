/*
 * Groups the characters of an amount field with commas every three places from the right,
 * rewriting the text after each edit.
 */
package app.card.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class ThousandsWatcher implements TextWatcher {
    public EditText amountInput;

    public ThousandsWatcher(EditText amountInput) {
        this.amountInput = amountInput;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
        if (start >= 13) {
            String text = s.toString();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

        try {
            // Detached so the setText below does not call back into this watcher.
            amountInput.removeTextChangedListener(this);

            String v = s.toString().replaceAll(",", "");

            // E.g. "1234567": i=4 gives "1234,567", i=1 gives "1,234,567", then i=-2 stops.
            for (int i = v.length() - 3; i > 0; i -= 3) {
                v = v.substring(0, i) + "," + v.substring(i);
            }
            amountInput.setText(v);
            // Keeps the cursor after the last character.
            amountInput.setSelection(amountInput.getText().length());
            amountInput.addTextChangedListener(this);

        } catch (NumberFormatException e) {
            amountInput.addTextChangedListener(this);
        }
    }
}
