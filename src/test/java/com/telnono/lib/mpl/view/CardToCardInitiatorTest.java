package com.telnono.lib.mpl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.telnono.lib.mpl.view.customView.KeyboardView;

import java.nio.BufferUnderflowException;

import app.card.data.model.PaymentResult;
import app.card.ui.CardToCardDialog;
import app.cardtocard.captcha.CaptchaDialog;
import app.payment.model.CardRecord;
import app.payment.model.KeyValue;
import app.payment.model.PersonInfo;
import app.payment.model.ReceiptItem;
import app.payment.model.TransactionForm;
import ir.rayacoder.apps.baste_3g_irancell.R;

@RunWith(RobolectricTestRunner.class)
public class CardToCardInitiatorTest {

    static TransactionForm form() {
        TransactionForm form = new TransactionForm();
        CardRecord saved = new CardRecord();
        saved.cardNum = "6037991234567890";
        saved.formattedCardNo = "6037-99**-****-7890";
        form.sourceCards.add(saved);
        ReceiptItem contact = new ReceiptItem();
        contact.cardNum = "6104331234567890";
        contact.formattedCardNo = "6104-33**-****-7890";
        contact.ownerName = "Ali";
        contact.cardToken = "dest-token";
        form.destinationCards.add(contact);
        form.validBins.put("603799", true);
        form.validBins.put("610433", true);
        form.bankTypeIds.put("603799", 1);
        form.bankSubIds.put("603799", 2);
        return form;
    }

    static ActivityController<CardToCardInitiator> start() {
        return Robolectric.buildActivity(CardToCardInitiator.class, new Intent().putExtra("Token", "session-1"));
    }

    static CardToCardDialog open(ActivityController<CardToCardInitiator> controller) {
        CardToCardInitiator initiator = controller.setup().get();
        assertTrue(initiator.loadingDialog.isShowing());
        initiator.onFormAction(form(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(initiator.loadingDialog.isShowing());
        return initiator.dialog;
    }

    static CardToCardDialog pinPage(ActivityController<CardToCardInitiator> controller) {
        CardToCardDialog dialog = open(controller);
        type(dialog.sourceCardInput, "6037991234567890");
        PersonInfo answer = new PersonInfo();
        answer.lastName = "6104-3312-3456-7890";
        answer.address = "ملت";
        answer.firstName = "Ali";
        answer.fatherName = "2500000";
        answer.birthDate = "2500000";
        dialog.onInquiryResult(answer, 0, "");
        assertEquals(1, dialog.viewPager.getCurrentItem());
        assertEquals("2,500,000", dialog.amountText.getText().toString());
        assertEquals("Ali", dialog.ownerNameText.getText().toString());
        // drops the first page and builds the result page. A phone stops here: in touch mode the focus
        // falls to the password field, whose colours are blank (PasswordFieldFocusHandler:18), then the
        // result page's font name is blank (CardToCardPagerAdapter:258). This host is not in touch
        // mode (the focus goes to a button) and its legacy graphics open "" as the assets folder.
        dialog.findViewById(R.id.CTCPayBtn).performClick();
        assertEquals(2, dialog.viewPager.getCurrentItem());
        return dialog;
    }

    static void type(TextView field, String digits) {
        for (char c : digits.toCharArray()) field.append(String.valueOf(c));
    }

    @Test
    public void firstPageTakesCardsAndAmountThenWaitsForTheInquiry() {
        CardToCardDialog dialog = open(start());
        assertTrue(dialog.isShowing());
        assertEquals(0, dialog.viewPager.getCurrentItem());

        type(dialog.sourceCardInput, "5022291234567890");
        assertEquals("5022-2912-3456-7890", dialog.sourceCardInput.getText().toString());
        assertEquals(View.VISIBLE, dialog.badBankWarning.getVisibility()); // BIN 502229 is not in the form
        dialog.sourceCardInput.setText("");
        View row = dialog.sourceAdapter.getView(0, null, dialog.viewPager);
        assertEquals("6037-99**-****-7890", ((TextView) row.findViewById(R.id.crd_no)).getText().toString());
        assertTrue(row.findViewById(R.id.delete_card_btn).hasOnClickListeners()); // bank-prefix keys are blank: default logo
        dialog.onItemClick(null, null, 0, 0);
        assertTrue(dialog.cardSelected);
        assertEquals("6037-99**-****-7890", dialog.sourceCardInput.getText().toString());
        assertEquals("6037991234567890", dialog.selectedCardNumber);
        type(dialog.destinationCardInput, "6104331234567890");
        assertEquals("6104-3312-3456-7890", dialog.destinationCardInput.getText().toString());
        type(dialog.amountInput, "250000");
        assertEquals("250,000", dialog.amountInput.getText().toString());

        dialog.inquiryButton.performClick();
        assertFalse(dialog.inquiryButton.isEnabled());
        assertFalse(dialog.sourceCardInput.isEnabled());
        assertEquals(View.VISIBLE, dialog.progressBar.getVisibility());
    }

    @Test
    public void presetDestinationAndAmountAreLocked() {
        CardToCardInitiator.destinationCard = "6104331234567890";
        CardToCardInitiator.amount = 50000;
        try {
            CardToCardDialog dialog = open(start());
            assertEquals("6104-3312-3456-7890", dialog.destinationCardInput.getText().toString());
            assertFalse(dialog.destinationCardInput.isEnabled());
            assertEquals("50,000", dialog.amountInput.getText().toString());
            assertFalse(dialog.amountInput.isEnabled());
        } finally {
            CardToCardInitiator.destinationCard = "";
            CardToCardInitiator.amount = -1;
        }
    }

    @Test
    public void confirmPinAndResultPagesRunOnDeliveredAnswers() {
        ActivityController<CardToCardInitiator> controller = start();
        CardToCardDialog dialog = pinPage(controller);
        assertEquals("6037-9912-3456-7890", dialog.sourceCardField.getText().toString());
        dialog.payButton.performClick();
        assertFalse(dialog.payButton.isEnabled());
        dialog.onPaymentResult(new PaymentResult(), 1); // a failed call: the user pays again
        assertTrue(dialog.payButton.isEnabled());
        dialog.payButton.performClick();
        assertFalse(dialog.payButton.isEnabled());

        PaymentResult result = new PaymentResult();
        result.type = 0;
        result.subTitle = "تراکنش موفق";
        KeyValue row = new KeyValue();
        row.key = "مبلغ";
        row.value = "2,500,000";
        result.items.add(row);
        dialog.onPaymentResult(result, 0);
        assertEquals(3, dialog.viewPager.getCurrentItem());
        assertEquals("تراکنش موفق", dialog.descriptionText.getText().toString());
        assertEquals(1, ((ListView) dialog.findViewById(R.id.FinalResponceLists)).getAdapter().getCount());
        assertEquals(View.VISIBLE, dialog.successMark.getVisibility());

        dialog.confirmButton.performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void otpRequestPassesCaptchaAndStopsAtTheHiddenStringTable() throws Exception {
        CardToCardDialog dialog = pinPage(start());
        dialog.keyboard.harimButton.performClick();
        Dialog preOtp = ShadowDialog.getLatestDialog();
        preOtp.findViewById(R.id.otp_confirm).performClick();
        CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
        assertEquals("6037991234567890", captcha.paymentData.cardNumber);
        assertEquals("2500000", captcha.paymentData.amount);
        captcha.slotImages[(captcha.targetSlot + 1) % 5].performClick();
        assertEquals(View.VISIBLE, captcha.failLayout.getVisibility());
        captcha.refreshButton.performClick();
        assertEquals(View.GONE, captcha.failLayout.getVisibility());
        captcha.slotImages[captcha.targetSlot].performClick();
        assertEquals(View.VISIBLE, captcha.successLayout.getVisibility());
        Thread.sleep(700);
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the request manager's string table is blank");
        } catch (LinkageError e) { // NoClassDefFoundError if StringDecoder already failed in this JVM
            assertTrue(e.getCause() instanceof BufferUnderflowException || e.toString().contains("StringDecoder"));
        }
        assertEquals(View.VISIBLE, captcha.progressBar.getVisibility());
    }

    @Test
    public void keypadTypesIntoTheMonthAndStopsAtAHiddenColour() {
        KeyboardView keyboard = pinPage(start()).keyboard;
        keyboard.monthField.performClick();
        assertEquals(View.VISIBLE, keyboard.keyboardTable.getVisibility());
        keyboard.findViewById(R.id.t9_key_0).performClick();
        try {
            keyboard.findViewById(R.id.t9_key_7).performClick();
            fail("the year field's highlight colour is blank");
        } catch (StringIndexOutOfBoundsException e) {
            assertEquals("07", keyboard.getMonthF());
        }
        try {
            keyboard.passwordField.performClick();
            fail("the password field's highlight colour is blank");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }
}
