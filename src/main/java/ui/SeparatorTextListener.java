package ui;

import android.text.Editable;

import app.ui.SeparatedInputFormatter;

import widget.my.MyEditText;

/**
 * Regroups the text of a MyEditText with its formatter on every change.
 */
public class SeparatorTextListener implements MyEditText.TextChangeListener {
    public final SeparatedInputFormatter formatter;

    public SeparatorTextListener(SeparatedInputFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        formatter.applyMask();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
