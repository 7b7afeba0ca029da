package app.ui;

import android.content.Intent;
import android.provider.ContactsContract;

import app.payment3.MessageDialog;

import core.GBase;

import widget.my.MyEditText;

/**
 * "Pick from contacts" of the mobile number dialog: opens the phone-number picker; the number comes
 * back to the screen as request 12001 and is put into editText there.
 */
public class ContactPickerListener implements MessageDialog.DialogCallback {
    public final MyEditText editText;

    public ContactPickerListener(MyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onPositiveClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        GBase.currentActivity.startActivityForResult(intent, 12001);
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onNeutralClick() {
    }
}
