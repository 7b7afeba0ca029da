/*
 * Completes a pick from an option list: on selection it closes the dialog and writes the meta text
 * of the chosen MyListItem into the edit field.
 */
package app.ui;

import java.util.ArrayList;

import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import model.MyListItem;

import widget.my.MyEditText;

public class ListItemPickerListener implements OptionListView.OptionSelectListener {
    public final MessageDialog dialog;
    public final MyEditText editText;
    public final ArrayList items;

    public ListItemPickerListener(MessageDialog messageDialog, MyEditText myEditText, ArrayList arrayList) {
        this.dialog = messageDialog;
        this.editText = myEditText;
        this.items = arrayList;
    }

    @Override
    public void onOptionSelected(int optionIndex) {
        this.dialog.dismiss();
        // Every item must be a MyListItem and optionIndex must be in range; otherwise the cast or
        // get throws.
        this.editText.setValue(((MyListItem) this.items.get(optionIndex)).getMetaText());
    }
}
