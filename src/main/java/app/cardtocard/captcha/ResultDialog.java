package app.cardtocard.captcha;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.card.payment.sdk.IdResources;
import app.card.payment.sdk.LayoutIds;

/**
 * Shows a message with an OK button that closes it.
 */
public final class ResultDialog extends Dialog implements View.OnClickListener {

    public String message;

    public ResultDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.mpl_result_view);
        ((TextView) findViewById(IdResources.result_message)).setText(message);
        findViewById(IdResources.result_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
