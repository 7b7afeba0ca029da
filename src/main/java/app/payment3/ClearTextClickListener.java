/*
 * Clears the MyEditText's inner text field when the attached view is clicked, using the widget
 * reference held from construction.
 */
package app.payment3;

import android.view.View;

import widget.my.MyEditText;

public class ClearTextClickListener implements View.OnClickListener {
    public final MyEditText editText;
    public ClearTextClickListener(MyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(final View v) {
        editText.editText.setText("");
    }
}
