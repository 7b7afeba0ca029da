/*
 * Submits the request once the captcha is solved. The TimerTask fires on the Timer's own thread,
 * cancels that Timer and moves to the UI thread through the dialog's context, which must be an
 * Activity for the cast to work. OtpRequestRunnable then hides the captcha, shows progress, builds
 * a JSON body from PaymentData and queues a Volley request. Both response listeners receive that
 * runnable as their PlainListener, and on failure it dismisses the dialog and passes the message
 * and status code to the dialog's callback.
 */
package app.cardtocard.captcha;

import android.app.Activity;
import android.view.View;

import app.payment2.AppVersionRequest;
import app.payment2.RequestManager;
import app.card.payment.sdk.network.ResponseListener;
import app.payment2.ServerErrorListener;
import app.payment.listener.PlainListener;
import app.card.payment.sdk.network.model.PaymentData;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.Objects;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitTask extends TimerTask {

    public final CaptchaDialog captchaDialog;

    @Override
    public void run() {

        // Cancelling from inside its own task makes this run the Timer's last, so its thread can
        // end.
        captchaDialog.timer.cancel();
        ((Activity) captchaDialog.context).runOnUiThread(new OtpRequestRunnable(this));

    }

    public SubmitTask(CaptchaDialog captchaDialog) {
        this.captchaDialog = captchaDialog;
    }

}

/**
 * Does the UI-thread part of the submit and receives failures from the request listeners.
 */
final class OtpRequestRunnable implements PlainListener, Runnable {

    public SubmitTask captchaTask;

    @Override
    public void run() {

        // Hides the captcha and shows the progress bar before the network call starts.
        captchaTask.captchaDialog.captchaLayout.setVisibility(View.GONE);
        captchaTask.captchaDialog.progressBar.setVisibility(View.VISIBLE);

        RequestManager requestManager = RequestManager.getInstance(captchaTask.captchaDialog.context);
        PaymentData paymentData = captchaTask.captchaDialog.paymentData;

        Objects.requireNonNull(requestManager);
        JSONObject body = new JSONObject();


        try {
            // A JSONException on any put is printed, and the request is still sent with whatever
            // keys were already added.
            body.put("", paymentData.cardSelected);
            body.put("", paymentData.cardNumber);
            body.put("Token", paymentData.token);
            // When amount is null, no Amount key is sent.
            String amount = paymentData.amount;

            if (amount != null) {
                // Obfuscation counters; both branches put the amount
                int counter = RequestManager.phase + 101;
                // These steps only update RequestManager's static phase and sequence, each kept
                // below 128. For example, phase 30 gives counter 131 and sequence 3.
                RequestManager.sequence = counter % 128;

                if (counter % 2 == 0) {
                    body.put("Amount", amount);
                } else {
                    body.put("Amount", amount);
                }

                counter = RequestManager.sequence + 113;
                RequestManager.phase = counter % 128;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL is produced at run time by RequestManager.decipher and interned.
        String url = RequestManager.decipher(33, "", (byte) 43).intern();
        Request<?> request = new AppVersionRequest(requestManager, url, body, new ResponseListener(requestManager, this), new ServerErrorListener(requestManager, this));
        // Sets a 35000 ms timeout, zero retries and a backoff multiplier of 1, so a slow server is
        // tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
        // The request is only queued here. Results come back through the two listeners created
        // above.
        requestManager.requestQueue.add(request);
        int counter = RequestManager.phase + 105;
        RequestManager.sequence = counter % 128;


    }

    public OtpRequestRunnable(SubmitTask captchaTask) {

        this.captchaTask = captchaTask;

    }

    /**
     * Dismisses the dialog before reporting, so the callback runs with the captcha already closed.
     */
    @Override
    public void onFailure(String message, int statusCode) {

        captchaTask.captchaDialog.dismiss();
        captchaTask.captchaDialog.callback.onInput(message, statusCode);

    }

}
