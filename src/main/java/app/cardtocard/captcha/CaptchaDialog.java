/*
 * Shows a picture captcha in which five slots show one decoy image, except one slot that shows a
 * different target image. The user must tap that slot. A correct tap shows the success layout and
 * starts a Timer that runs SubmitTask 500 ms later. A wrong tap shows the failure layout and the
 * refresh button and shakes the layout. Refresh reshuffles and hides all three. The dialog cannot
 * be cancelled by back press or by an outside touch.
 */
package app.cardtocard.captcha;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.card.payment.sdk.AnimationResources;
import app.card.payment.sdk.BankDrawables;
import app.card.payment.sdk.IdResources;
import app.card.payment.sdk.LayoutIds;
import app.card.payment.sdk.network.model.PaymentData;
import app.otp.dialog.callback.OtpInputCallback;

import java.util.Random;
import java.util.Timer;

public final class CaptchaDialog extends Dialog implements View.OnClickListener{

    public Context context;
    public PaymentData paymentData;
    public OtpInputCallback callback;
    public RelativeLayout successLayout, failLayout, animationLayout;
    public ImageView refreshButton;
    public LinearLayout captchaLayout;
    public ProgressBar progressBar;

    /**
     * Index into captchaImages, from 0 to 9.
     */
    public int targetImage;
    /**
     * The slot from 0 to 4 that shows the target image. The slot listeners compare against it.
     */
    public int targetSlot;
    /**
     * Index of the image shown in the other four slots, which never equals targetImage.
     */
    public int decoy;
    public ImageView slotImages[];
    public int captchaImages[];
    /**
     * A new Timer is created on each success and cancelled by SubmitTask when it runs.
     */
    public Timer timer;

    /**
     * The success layout stays visible for 500 ms before the submit task runs on the timer's
     * thread.
     */
    public static void showSuccess(CaptchaDialog dialog){
        dialog.successLayout.setVisibility(View.VISIBLE);
        (dialog.timer = new Timer()).schedule(new SubmitTask(dialog), 500);
    }

    /**
     * The arrangement is not reshuffled here, so targetSlot stays the same until refresh is
     * tapped.
     */
    public static void showFailure(CaptchaDialog dialog){

        dialog.failLayout.setVisibility(View.VISIBLE);
        dialog.refreshButton.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(dialog.context, AnimationResources.wrong_field);
        dialog.animationLayout.startAnimation(shake);
    }

    public CaptchaDialog(Context context, PaymentData paymentData, OtpInputCallback callback) {
        super(context);
        this.context = context;
        this.paymentData = paymentData;
        this.callback = callback;

        // Makes the window background transparent, so only the inflated layout's own drawing
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }

    // Picks the target image, the slot showing it and a different image for the other slots
    public void shuffleCaptcha(){
        Random r = new Random();
        targetImage = r.nextInt(10);
        targetSlot = r.nextInt(5);

        do {
            decoy = r.nextInt(10);
        } while(decoy == targetImage);

        // For example, targetImage 3, targetSlot 2 and decoy 7 put captchaImages[3] in slot 2 and
        // captchaImages[7] in slots 0, 1, 3 and 4. The decoy loop keeps drawing until the value
        // differs, and nine of ten values are accepted.
        for (int i = 0; i < 5; i++){
            slotImages[i].setImageResource(i == targetSlot ? captchaImages[targetImage] : captchaImages[decoy]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.mpl_captcha_view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        successLayout = findViewById(IdResources.successCaptcha);
        failLayout = findViewById(IdResources.failCaptcha);
        refreshButton = findViewById(IdResources.refreshCaptcha);
        animationLayout = findViewById(IdResources.layoutForAnimation);
        progressBar = findViewById(IdResources.loading);
        captchaLayout = findViewById(IdResources.captcha);

        slotImages = new ImageView[]{
                findViewById(IdResources.c1), findViewById(IdResources.c2), findViewById(IdResources.c3),
                findViewById(IdResources.c4), findViewById(IdResources.c5)
        };

        captchaImages = new int[]{
                BankDrawables.mplc1, BankDrawables.mplc2, BankDrawables.mplc3, BankDrawables.mplc4, BankDrawables.mplc5,
                BankDrawables.mplc6, BankDrawables.mplc7, BankDrawables.mplc8, BankDrawables.mplc9, BankDrawables.mplc10
        };

        // The shuffle writes into slotImages and reads captchaImages, so it must run after both
        // arrays are filled.
        shuffleCaptcha();

        successLayout.setOnClickListener(this);
        // The empty listener makes the failure layout consume taps instead of passing them to the
        // views beneath.
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });

        // This local alias is what the anonymous listeners below use to reach the dialog.
        CaptchaDialog captchaDialog = this;

        // Each slot listener compares its fixed index with targetSlot as it stands at tap time, so
        // a reshuffle takes effect without registering listeners again.
        slotImages[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (captchaDialog.targetSlot == 0)
                    showSuccess(captchaDialog);
                else
                    showFailure(captchaDialog);
            }
        });

        slotImages[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (captchaDialog.targetSlot == 1)
                    showSuccess(captchaDialog);
                else
                    showFailure(captchaDialog);
            }
        });

        slotImages[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (captchaDialog.targetSlot == 2)
                    showSuccess(captchaDialog);
                else
                    showFailure(captchaDialog);
            }
        });

        slotImages[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (captchaDialog.targetSlot == 3)
                    showSuccess(captchaDialog);
                else
                    showFailure(captchaDialog);
            }
        });

        slotImages[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (captchaDialog.targetSlot == 4)
                    showSuccess(captchaDialog);
                else
                    showFailure(captchaDialog);
            }
        });

        // Refresh draws a new arrangement and hides the success, failure and refresh views, which
        // returns to the starting state.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captchaDialog.shuffleCaptcha();
                captchaDialog.failLayout.setVisibility(View.GONE);
                captchaDialog.successLayout.setVisibility(View.GONE);
                captchaDialog.refreshButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
