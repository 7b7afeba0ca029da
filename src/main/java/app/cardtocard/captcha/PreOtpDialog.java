package app.cardtocard.captcha;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.card.payment.sdk.IdResources;
import app.card.payment.sdk.LayoutIds;
import app.otp.dialog.callback.SubmitCallback;

/**
 * Asks before a dynamic password is requested: confirm hands on to the callback, cancel closes.
 * What the flag (set for cards whose 7th digit is 2 or 3) changed on the page is not in this code.
 */
public final class PreOtpDialog extends Dialog implements View.OnClickListener {

    public SubmitCallback callback;

    public PreOtpDialog(Context context, boolean flag, SubmitCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.mpl_pre_otp_view);
        findViewById(IdResources.otp_confirm).setOnClickListener(this);
        findViewById(IdResources.otp_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == IdResources.otp_confirm) {
            callback.onSubmit();
        }
    }
}
