package activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import app.payment3.InfoSheet;
import app.payment3.MessageDialog;
import app.payment3.PaymentFactorView;
import app.payment3.PaymentFactorView.PaymentGateway;
import app.ui.Decryptor;
import app.ui.MobileNumberStore;

import backend.BackendStub;

import com.telnono.lib.mpl.view.PaymentInitiator;

import database.DbHelper;

import java.time.Duration;

import model.Transaction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 5: buying SIM charge from the home tile "شارژ سیمکارت", against the backend stand-in.
 */
public class ChargePurchaseTest extends RechargeKit {

    /** C1: operator by tab or by the number's prefix, charge type, amount sheet, one dialog of problems. */
    @Test
    public void choosingAndCheckingTheCharge() {
        ReChargeActivity none = open("Charge", "none");
        none.views.nextStepButton.performClick();
        String problems = ((MessageDialog) ShadowDialog.getLatestDialog()).message;
        assertEquals("شماره موبایل وارد نشده.\nاپراتور موبایل انتخاب نشده.\nمبلغ شارژ انتخاب نشده.", problems);

        ReChargeActivity a = open("Charge", "mtn");
        assertEquals(2, a.lastOperatorType);
        a.views.mobileNumberInput.editText.setText("0912123");
        a.views.priceInput.editText.setText("250,000");
        a.views.nextStepButton.performClick();
        problems = ((MessageDialog) ShadowDialog.getLatestDialog()).message;
        assertEquals("شماره موبایل صحیح نیست.\nمبلغ مورد پذیرش بین 1000 تا 200,000 تومان است.", problems);
        a.views.priceInput.editText.setText("99,999,999,999");
        a.views.nextStepButton.performClick();
        assertEquals(problems, ((MessageDialog) ShadowDialog.getLatestDialog()).message);

        // an MCI number moves the operator tab to MCI and tells about ported numbers
        a.views.mobileNumberInput.editText.setText("09121234567");
        assertEquals(1, a.lastOperatorType);
        assertTrue(texts(a.getWindow().getDecorView()).contains("اگر شماره شما ترابرد شده، اپراتور مربوطه را انتخاب کنید"));
        assertEquals(View.GONE, a.views.chargeTypeGroup.container.findViewWithTag(1).getVisibility());
        assertFalse(a.views.priceInput.editText.isFocusable());

        // the amount comes from the sheet: MCI normal charge, third amount
        a.views.priceInput.currentIcon.performClick();
        tap(a.messageDialog.optionList.recyclerView, 2);
        assertEquals("5,000", a.views.priceInput.getText());
        select(a.views.chargeTypeGroup, 2);
        assertEquals("کد شارژ", a.chargeTypeLabel);
        assertEquals(View.GONE, a.views.tarabordCheckBox.getVisibility());
    }

    /** C2: the invoice sheet, its gateways, the help link and the card number field (typed, or a saved card: issue 10 B4). */
    @Test
    public void invoiceWithGatewaysHelpAndCard() {
        ReChargeActivity a = invoice("09351234567", 4);
        PaymentFactorView invoice = a.paymentView;
        assertTrue(a.infoSheet.isShowing());
        assertEquals("ایرانسل\nنوع سیمکارت\nشارژ مستقیم، عادی\nنوع شارژ\n09351234567\nشماره موبایل\n20,000 تومان\nمبلغ پرداختی\n",
                texts(invoice.rowsLayout).replaceAll("\n+", "\n"));
        assertArrayEquals(new PaymentGateway[] {PaymentGateway.USSD_CHR, PaymentGateway.ONLINE}, invoice.gateWays);
        assertTrue(MobileNumberStore.getRecentMobileNumbers().contains("09351234567"));

        invoice.selectGateWayTitleItem.valueView.performClick();
        Intent faq = shadowOf(a).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("pay-faq", faq.getStringExtra("TYPE"));

        select(invoice.gateWayButtons, 0);
        assertEquals(View.VISIBLE, invoice.cardNumberEdit.getVisibility());
        invoice.payButton.performClick();
        assertEquals(View.VISIBLE, invoice.cardNumberEdit.errorView.getVisibility());
        typeCard(invoice, "6037991234567890");
        assertEquals("6037-9912-3456-7890", invoice.cardNumberEdit.getText());

        // or picked from the saved cards
        ContentValues card = new ContentValues();
        card.put("owner", "علی");
        card.put("number", new Decryptor().encryptToHex("5022-2910-1234-5678"));
        new DbHelper(a).getWritableDatabase().insert("credit_cards_v2", null, card);
        a.views.nextStepButton.performClick();
        a.paymentView.cardNumberEdit.currentIcon.performClick();
        tap(((MessageDialog) ShadowDialog.getLatestDialog()).optionList.recyclerView, 0);
        assertEquals("5022-2910-1234-5678", a.paymentView.cardNumberEdit.getText());
    }

    /** C3: the USSD gateway dials the code payByUssdChr builds. */
    @Test
    public void ussdPaymentDialsItsCode() {
        ReChargeActivity a = invoice("09351234567", 4);
        select(a.paymentView.gateWayButtons, 0);
        typeCard(a.paymentView, "6037991234567890");
        a.paymentView.payButton.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*724*120000200009351234567" + "0000000000000*1*6037991234567890%23", call.getDataString());
    }

    /** C4: the Rayanmehr gateway asks first; its pay button dials. */
    @Test
    public void rayanmehrPaymentConfirmsThenDials() {
        config("{\"version\":3,\"ussdPayIsActive\":false}");
        ReChargeActivity a = invoice("09351234567", 4);
        assertArrayEquals(new PaymentGateway[] {PaymentGateway.USSD_RAYANMEHR, PaymentGateway.ONLINE}, a.paymentView.gateWays);
        select(a.paymentView.gateWayButtons, 0);
        typeCard(a.paymentView, "6037991234567890");
        a.paymentView.payButton.performClick();
        MessageDialog confirm = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("پرداخت آفلاین رایانمهر", confirm.title);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        confirm.positiveButton.performClick();
        assertEquals("tel:*789*9911*1*09351234567*1*200000*6037991234567890%23", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** C5: online payment: the order, the bank page, the receipt and the saved row; unpaid, the stand-in's error. */
    @Test
    public void onlinePaymentGivesReceiptAndSavedRow() throws Exception {
        ReChargeActivity a = invoice("09351234567", 4);
        PaymentFactorView unpaid = a.paymentView;
        bankPage(a, pay(a, 1), false);
        assertTrue(texts(unpaid.infoBox).contains("پرداخت انجام نشده است"));

        a.views.nextStepButton.performClick();
        PaymentFactorView paid = a.paymentView;
        bankPage(a, pay(a, 1), true);
        assertEquals("پرداخت موفق", paid.titleItem.titleView.getText().toString());
        assertTrue(texts(paid.rowsLayout).contains("09351234567\nشماره شارژ شده"));
        Transaction row = lastSaved();
        assertEquals("09351234567", row.getCellPhone());
        assertEquals("TopUp-Irancell", row.getProductType());
        assertEquals(20000, row.getPrice());
    }

    /** C6: in-app (MPG) payment of a charge code: receipt with the pin and saved row; unpaid and bank errors. */
    @Test
    public void inAppPaymentGivesPinAndSavedRowOrTheBanksError() throws Exception {
        config(BackendStub.lines("config.json").get(0));
        ReChargeActivity a = invoice("09351234567", 2);
        PaymentFactorView unpaid = a.paymentView;
        IntentForResult bank = pay(a, 2);
        assertEquals(PaymentInitiator.class.getName(), bank.intent.getComponent().getClassName());
        bankLibrary(a, bank, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(unpaid.infoBox).contains("دیالوگ بسته شد."));
        int[] codes = {2, 1000, 1001, 1002, 2334, 7};
        String[] messages = {"زمان پاسخگویی طولانی شده است.", "دستگاه به اینترنت متصل نیست.", "خطا در برقراری ارتباط با سرور",
                "خطا در ارتباط با شبکه", "دستگاه روت است، امکان سرویس دهی به این دستگاه ها وجود ندارد.", "خطای نامشخص رخ داده است."};
        for (int i = 0; i < codes.length; i++) {
            shadowOf(a).receiveResult(bank.intent, 4, new Intent().putExtra("errorType", codes[i]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(messages[i], texts(unpaid.infoBox).contains(messages[i]));
        }

        select(a.views.chargeTypeGroup, 2);
        a.views.priceInput.currentIcon.performClick();
        tap(a.messageDialog.optionList.recyclerView, 2);
        a.views.nextStepButton.performClick();
        PaymentFactorView paid = a.paymentView;
        bankLibrary(a, pay(a, 2), true);
        await(() -> paid.titleItem.titleView.getText().toString().equals("پرداخت موفق"));
        assertTrue(texts(paid.rowsLayout).contains("کد شارژ"));
        Transaction row = lastSaved();
        assertEquals("CC-Irancell-5000", row.getProductType());
        assertEquals(16, row.getPin().length());
    }

    /** C7: the action bar's info sheet, and the number picker with saved, recent and contact numbers. */
    @Test
    public void infoSheetAndNumberPicker() {
        MobileNumberStore.saveDemoNumber("09121111111", 1);
        MobileNumberStore.addRecentMobileNumber("09352222222");
        ReChargeActivity a = open("Charge", "mtn");
        a.actionBar.buttonsLayout.getChildAt(a.actionBar.buttonsLayout.getChildCount() - 1).performClick();
        InfoSheet sheet = (InfoSheet) ShadowDialog.getLatestDialog();
        assertEquals("نکات خرید شارژ", sheet.titleView.getText().toString());
        sheet.positiveButton.performClick();
        assertFalse(sheet.isShowing());

        a.views.mobileNumberInput.currentIcon.performClick();
        MessageDialog picker = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, picker.optionList.options.size());
        tap(picker.optionList.recyclerView, 1);
        assertEquals("09352222222", a.views.mobileNumberInput.getText());

        a.views.mobileNumberInput.currentIcon.performClick();
        picker.positiveButton.performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(12001, pick.requestCode);
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        assertEquals("09123456789", a.views.mobileNumberInput.getText());
    }

    /** From the home tile: number typed, amount picked from the sheet, "ادامه و پرداخت". */
    static ReChargeActivity invoice(String mobile, int amount) {
        ReChargeActivity a = open("Charge", "mtn");
        a.views.mobileNumberInput.editText.setText(mobile);
        a.views.priceInput.currentIcon.performClick();
        tap(a.messageDialog.optionList.recyclerView, amount);
        a.views.nextStepButton.performClick();
        return a;
    }

    /** The phone's contacts: one picked number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {"Ali", "+98 912-345-6789", null});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
