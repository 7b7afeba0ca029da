/*
 * On selection, closes the dialog and puts the chosen string into the edit field.
 */
package app.ui;

import java.util.List;

import app.payment3.MessageDialog;
import app.payment3.OptionListView;

import widget.my.MyEditText;

public class StringPickerListener implements OptionListView.OptionSelectListener {
    public final MessageDialog dialog;
    public final MyEditText editText;
    public final List items;

    public StringPickerListener(MessageDialog messageDialog, MyEditText myEditText, List arrayList) {
        this.dialog = messageDialog;
        this.editText = myEditText;
        this.items = arrayList;
    }

    @Override
    public void onOptionSelected(int optionIndex) {
        this.dialog.dismiss();
        // items must hold Strings and optionIndex must be in range; otherwise the cast or get
        // throws.
        this.editText.setValue((String) this.items.get(optionIndex));
    }
}
