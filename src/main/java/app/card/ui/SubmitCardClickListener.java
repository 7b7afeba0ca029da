package app.card.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.card.payment.sdk.AnimationResources;

/**
 * Inquiry button of the first page: checks the source card (19 characters or a picked card), the
 * destination card (19 characters or a picked card) and the amount, then locks the inputs and shows
 * the progress until CardToCardDialog.onInquiryResult brings the answer. The inquiry request itself
 * (its address, fields and answer) is not part of this code.
 */
public final class SubmitCardClickListener implements View.OnClickListener {
    public CardToCardDialog host;

    public SubmitCardClickListener(CardToCardDialog cardToCardDialog) {
        this.host = cardToCardDialog;
    }

    @Override
    public final void onClick(View view) {
        if (!host.cardSelected && host.sourceCardInput.getText().length() < 19) {
            Toast.makeText(host.context, "ابتدا شماره کارت را وارد کنید", Toast.LENGTH_SHORT).show();
            host.sourceCardInput.startAnimation(AnimationUtils.loadAnimation(host.context, AnimationResources.wrong_field));
            return;
        }
        if (!host.destinationSelected && host.destinationCardInput.getText().length() < 19) {
            host.destinationCardInput.startAnimation(AnimationUtils.loadAnimation(host.context, AnimationResources.wrong_field));
            return;
        }
        if (host.amountInput.getText().length() == 0) {
            host.amountInput.startAnimation(AnimationUtils.loadAnimation(host.context, AnimationResources.wrong_field));
            return;
        }
        host.inquiryButton.setEnabled(false);
        host.amountInput.setEnabled(false);
        host.sourceCardInput.setEnabled(false);
        host.destinationCardInput.setEnabled(false);
        host.progressBar.setVisibility(View.VISIBLE);
    }
}
