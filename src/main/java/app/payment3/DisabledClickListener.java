/*
 * Shows the same fixed toast message through ToastHelper on every click, whatever view was
 * clicked.
 */
package app.payment3;

import android.view.View;

public class DisabledClickListener implements View.OnClickListener {
    public DisabledClickListener(PaymentFactorView owner) {
    }

    @Override
    public void onClick(final View v) {
        ToastHelper.showMessage("این فاکتور فقط از این درگاه قابل پرداخت است.");
    }
}
