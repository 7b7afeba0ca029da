/*
 * Runs a card-to-card one-time-code request through three dialogs. A click checks the source card
 * and opens a pre-request dialog. Submitting builds payment data from the shared host and opens a
 * captcha dialog. Input from that dialog is shown in a result dialog that cannot be dismissed, and
 * code 0 also starts a countdown. Each dialog gets this handler as its callback and is sized to
 * four fifths of the screen width after it is shown.
 */
package app.card.ui;

import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.card.payment.sdk.AnimationResources;
import app.card.payment.sdk.network.model.PaymentData;
import app.cardtocard.captcha.CaptchaDialog;
import app.cardtocard.captcha.PreOtpDialog;
import app.cardtocard.captcha.ResultDialog;
import app.otp.dialog.callback.OtpInputCallback;
import app.otp.dialog.callback.SubmitCallback;

public final class OtpRequestHandler implements View.OnClickListener, OtpInputCallback, SubmitCallback {
    /**
     * The host supplies the context, card selection, source input, session token, receipt and
     * keyboard. Every method reads it, and only the constructor sets it.
     */
    public CardToCardDialog host;

    @Override
    public final void onSubmit() {
        CardToCardDialog cardToCardDialog = this.host;
        boolean cardSelected = cardToCardDialog.cardSelected;
        // A chosen card uses the stored number. Otherwise the typed text is used with dashes
        // removed, so "1234-5678-9012-3456" becomes "1234567890123456".
        PaymentData captchaRequest = new PaymentData(cardSelected, cardSelected ? cardToCardDialog.selectedCardNumber : cardToCardDialog.sourceCardInput.getText().toString().replaceAll("-", ""), cardToCardDialog.sessionToken, cardToCardDialog.receipt.birthDate);
        Dialog captchaDialog = new CaptchaDialog(this.host.context, captchaRequest, this);
        captchaDialog.show();
        // Attributes are copied after show() so the window's other settings stay as they are and
        // only the size changes. On a 1080 px wide screen the width becomes 864.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = captchaDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        Point point = new Point();
        ((WindowManager) this.host.context.getSystemService("window")).getDefaultDisplay().getSize(point);
        // Dialog takes four fifths of the screen width
        layoutParams.width = (point.x * 4) / 5;
        // The height follows the content while the width is fixed.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public final void onInput(String message, int code) {
        ResultDialog resultDialog = new ResultDialog(this.host.context, message);
        resultDialog.show();
        // Cancel is blocked only after show(), so neither back nor an outside touch closes the
        // result.
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = resultDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        Point point = new Point();
        ((WindowManager) this.host.context.getSystemService("window")).getDefaultDisplay().getSize(point);
        layoutParams.width = (point.x * 4) / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Only code 0 disables the button and starts the timer. Any other code just shows the
        // message.
        if (code == 0) {
            CardToCardDialog cardToCardDialog = this.host;
            cardToCardDialog.keyboard.harimButton.setEnabled(false);
            new OtpCountDownTimer(cardToCardDialog.keyboard).start();
        }
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        // The check is skipped when a card is chosen. 19 characters fits 16 digits plus three
        // dashes. The check also ensures index 7 exists for the substring below.
        if (!this.host.cardSelected && this.host.sourceCardInput.getText().length() < 19) {
            Toast.makeText(this.host.context, "ابتدا شماره کارت را وارد کنید", Toast.LENGTH_SHORT).show();
            CardToCardDialog cardToCardDialog = this.host;
            cardToCardDialog.sourceCardInput.startAnimation(AnimationUtils.loadAnimation(cardToCardDialog.context, AnimationResources.wrong_field));
            return;
        }
        CardToCardDialog cardToCardDialog2 = this.host;
        if (cardToCardDialog2.cardSelected) {
            z = false;
        } else {
            // This is the eighth character, the seventh digit in dashed form. A "2" or "3" there
            // sets the flag passed to the pre-request dialog. A chosen card always passes false.
            String substring = cardToCardDialog2.sourceCardInput.getText().toString().substring(7, 8);
            z = substring.equals("2") || substring.equals("3");
        }
        PreOtpDialog preOtpDialog = new PreOtpDialog(this.host.context, z, this);
        preOtpDialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = preOtpDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        Point point = new Point();
        ((WindowManager) this.host.context.getSystemService("window")).getDefaultDisplay().getSize(point);
        layoutParams.width = (point.x * 4) / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public OtpRequestHandler(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }
}
