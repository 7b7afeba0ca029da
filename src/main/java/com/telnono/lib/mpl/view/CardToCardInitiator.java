package com.telnono.lib.mpl.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import app.card.ui.CardToCardDialog;
import app.payment.listener.FormActionCallback;
import app.payment.listener.ResultCallback;
import app.payment.model.TransactionForm;

/**
 * Start of the card-to-card transfer. Started with the session token in the extra "Token"; the
 * statics lock the destination card (16 digits, "" for none) and the amount (-1 for none).
 * Shows a loading dialog until the transfer form arrives in onFormAction, then opens
 * CardToCardDialog on it. The dialog's last page hands the result back through onResult.
 */
public class CardToCardInitiator extends Activity implements FormActionCallback, ResultCallback {
    public static String destinationCard = "";
    public static long amount = -1;

    public Dialog loadingDialog;
    public CardToCardDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onFormAction(TransactionForm transactionForm, int requestId) {
        dialog = new CardToCardDialog(this, this, transactionForm, getIntent().getStringExtra("Token"), requestId, this);
        dialog.show();
    }

    @Override
    public void onResult(String title, String message, int type) {
        dialog.dismiss();
        setResult(type == 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
