package com.telnono.lib.mpl.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * STAND-IN for the bank's in-app card payment screen (a billing service that is not part of this
 * app). It shows nothing and answers at once: unpaid (result 2, errorType 201 "dialog closed"),
 * unless a test has called answerPaidOnce(), then paid (result 1) for that one payment.
 * Extras in: "Type", "Token" (the order's authority), "OrderID".
 */
public class PaymentInitiator extends Activity {

    private static boolean answerPaid;

    /**
     * For tests only: the next payment answers paid.
     */
    public static void answerPaidOnce() {
        answerPaid = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (answerPaid) {
            answerPaid = false;
            setResult(1, result);
        } else {
            result.putExtra("errorType", 201);
            setResult(2, result);
        }
        finish();
    }
}
