/*
 * Shows the MyEditText's clear button when the field gains focus while clear buttons are enabled
 * and the text is non-empty; in every other case, including losing focus, it hides the button
 * through hideClearButton.
 */
package app.payment3;

import android.view.View;

import widget.my.MyEditText;

public class EditTextFocusListener implements View.OnFocusChangeListener {
    public final MyEditText editText;
    public EditTextFocusListener(MyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (editText.clearButtonEnabled && hasFocus && editText.editText.getText().toString().length() > 0)
            editText.clearButton.setVisibility(View.VISIBLE);
        else
            editText.hideClearButton();
    }
}
