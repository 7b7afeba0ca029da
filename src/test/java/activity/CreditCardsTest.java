package activity;

import static activity.RechargeKit.tap;
import static activity.RechargeKit.texts;
import static activity.ScreensTest.latestDialog;
import static activity.ScreensTest.start;
import static activity.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.credit_card.AddCreditCardActivity;
import activity.credit_card.CreditCardsActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import app.ui.Decryptor;

import database.DbHelper;

import ir.rayacoder.apps.baste_3g_irancell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import widget.my.MyEditText;

/** Issue 10: saved bank cards (table credit_cards_v2, numbers stored AES-encrypted). B4 is in ChargePurchaseTest C2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CreditCardsTest {

    /** B1: the drawer's list, newest first with bank and decrypted number; the empty box without cards. */
    @Test
    public void cardsAreListedNewestFirst() {
        CreditCardsActivity empty = start(CreditCardsActivity.class, new Intent());
        assertEquals(View.GONE, empty.views.recyclerView.getVisibility());
        assertTrue(texts(empty.views.infoBox).contains("کارت بانکی یافت نشد"));

        insert("علی رضایی", 1, "6037-9911-2233-4455");
        insert("مریم احمدی", 13, "6219-8612-3456-7890");
        CreditCardsActivity list = start(CreditCardsActivity.class, new Intent());
        assertEquals(View.GONE, list.views.infoBox.getVisibility());
        assertEquals(2, list.adapter.getItemCount());
        View first = ScreensTest.row(list.views.recyclerView, 0);
        assertEquals("مریم احمدی", text(first, R.id.txtOwner));
        assertEquals("سامان", text(first, R.id.txtBank));
        assertEquals("6219-8612-3456-7890", text(first, R.id.txtNumber));
        assertEquals("علی رضایی", list.cards.get(1).getOwner());
    }

    /** B2: "+" opens the form; its checks, the save and "add another?", then a duplicate refused. */
    @Test
    public void addCardChecksSavesAndRefusesDuplicate() {
        RechargeKit.config("{\"version\":9,\"showRateDialog\":true}");
        CreditCardsActivity list = start(CreditCardsActivity.class, new Intent());
        list.actionBar.buttonsLayout.getChildAt(list.actionBar.buttonsLayout.getChildCount() - 1).performClick();
        AddCreditCardActivity add = start(AddCreditCardActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("افزودن کارت بانکی", add.actionBar.titleView.getText().toString());

        add.v.nameInput.setValue("ab");
        type(add.v.cardNumberInput, "603799112233");
        add.v.expireYearInput.setValue("1390");
        add.v.expireMonthInput.setValue("13");
        add.v.cvv2Input.setValue("12");
        add.v.saveButton.performClick();
        assertEquals("نام باید حداقل 3 حرفی باشد.\nشماره کارت باید 16 رقمی باشد.\nسال انقضاء باید بیشتر از 1390 باشد."
                + "\nماه انقضاء باید بین 1 تا 12 باشد.\nکد CVV2 باید حداقل 3 رقمی باشد.", latestDialog().message);

        add.v.nameInput.setValue("علی رضایی");
        type(add.v.cardNumberInput, "4455");
        assertEquals("6037-9911-2233-4455", add.v.cardNumberInput.getText());
        add.v.expireYearInput.setValue("1405");
        add.v.expireMonthInput.setValue("6");
        add.v.cvv2Input.setValue("123");
        add.v.saveButton.performClick();
        MessageDialog saved = latestDialog();
        assertEquals("عملیات موفق", saved.title);
        assertEquals("", add.v.cardNumberInput.getText());
        try (Cursor c = rows()) {
            assertTrue(c.moveToFirst());
            assertEquals("علی رضایی", c.getString(1));
            assertEquals(1, c.getInt(2));
            assertEquals(new Decryptor().encryptToHex("6037-9911-2233-4455"), c.getString(3));
            assertEquals("1405/6", c.getString(4));
            assertEquals(123, c.getInt(5));
        }
        saved.negativeButton.performClick();
        assertTrue(add.isFinishing());

        AddCreditCardActivity again = start(AddCreditCardActivity.class, new Intent());
        again.v.nameInput.setValue("علی");
        type(again.v.cardNumberInput, "6037991122334455");
        again.v.saveButton.performClick();
        assertEquals("این شماره کارت وجود دارد.", latestDialog().message);
        assertEquals(1, rows().getCount());
    }

    /** B3: a row's options: share the number, edit it (CURRENT_CARD_ID), delete it after the confirm. */
    @Test
    public void cardOptionsShareEditDelete() {
        insert("علی رضایی", 1, "6037-9911-2233-4455");
        ActivityController<CreditCardsActivity> screen = Robolectric.buildActivity(CreditCardsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditCardsActivity.class)).setup();
        CreditCardsActivity list = screen.get();

        option(list, 0);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("علی رضایی\n شماره کارت بانک ملی\n6037-9911-2233-4455",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        option(list, 1);
        AddCreditCardActivity edit = start(AddCreditCardActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("ویرایش کارت بانکی", edit.actionBar.titleView.getText().toString());
        assertEquals("6037-9911-2233-4455", edit.v.cardNumberInput.getText());
        edit.v.nameInput.setValue("علی رضایی نژاد");
        edit.v.saveButton.performClick();
        assertEquals("تغییرات با موفقیت ذخیره شد", ScreensTest.toastText());
        screen.pause().resume();
        assertEquals("علی رضایی نژاد", text(ScreensTest.row(list.views.recyclerView, 0), R.id.txtOwner));

        option(list, 2);
        MessageDialog confirm = latestDialog();
        assertEquals("تایید حذف", confirm.title);
        confirm.positiveButton.performClick();
        assertEquals(0, rows().getCount());
        assertEquals(View.VISIBLE, list.views.infoBox.getVisibility());
        assertEquals(View.GONE, list.views.recyclerView.getVisibility());
    }

    /** A group typed too long goes back to this form's own last text, not to another form's. */
    @Test
    public void overfilledGroupRevertsToItsOwnText() {
        AddCreditCardActivity first = start(AddCreditCardActivity.class, new Intent());
        type(first.v.cardNumberInput, "60379911");
        AddCreditCardActivity second = start(AddCreditCardActivity.class, new Intent());
        type(second.v.cardNumberInput, "5022");
        first.v.cardNumberInput.editText.getText().insert(2, "1");
        assertEquals("6037-9911-", first.v.cardNumberInput.getText());
        assertEquals("5022-", second.v.cardNumberInput.getText());
    }

    static void insert(String owner, int bank, String number) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("bank", bank);
        values.put("number", new Decryptor().encryptToHex(number));
        new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("credit_cards_v2", null, values);
    }

    static Cursor rows() {
        return new DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT * FROM credit_cards_v2", null);
    }

    /** Types digit by digit, as the dash formatter expects. */
    static void type(MyEditText input, String digits) {
        for (char c : digits.toCharArray()) input.editText.append(String.valueOf(c));
    }

    /** Taps the first row, then the option at index in the popup. */
    static void option(CreditCardsActivity list, int index) {
        tap(list.views.recyclerView, 0);
        tap(((OptionListView) list.optionsDialog.customView).recyclerView, index);
    }
}
