/*
 * Wraps a MyEditText's inner field. It forwards each text-change event to the widget's optional
 * textWatcher. After every change it also hides the error view and updates the clear button by the
 * same rule the focus listener uses, except that focus is not checked.
 */
package app.payment3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import widget.my.MyEditText;

public class EditTextWatcher implements TextWatcher {
    public final MyEditText editText;
    public EditTextWatcher(MyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (editText.textWatcher != null)
            editText.textWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.textWatcher != null)
            editText.textWatcher.afterTextChanged(s);
        // Any edit clears a shown error, so validation has to set the error again after the text
        // changes.
        editText.errorView.setVisibility(View.GONE);
        if (editText.clearButtonEnabled && editText.editText.getText().toString().length() > 0)
            editText.clearButton.setVisibility(View.VISIBLE);
        else
            editText.hideClearButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.textWatcher != null)
            editText.textWatcher.onTextChanged(s, start, before, count);
    }
}
