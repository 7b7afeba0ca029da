package app.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import app.net.error.ErrorCallback;
import app.net.error.ErrorListener;

import core.GBase;

/**
 * Settings and listeners of the in-app purchase library. presenter.PaymentPresenter fills in the
 * screen (activity) and context of the purchase under way.
 */
public class ServiceConfig {

    public static Context context;
    public static Activity activity;
    public static String webserviceId = "YOUR_WEBSERVICE_ID";
    public static ErrorCallback errorCallback;
    public static ErrorListener errorListener;

    /**
     * Not cancelable: it stays until the request it belongs to has an answer.
     */
    public static Dialog createLoadingDialog() {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("لطفا اندکی صبر کنید...");
        dialog.setCancelable(false);
        return dialog;
    }

    public static String getScheme() {
        return "https";
    }

    public static boolean isConnected() {
        return GBase.isOnline();
    }

    /**
     * The number's digits as ASCII digits, e.g. "۰۹۱۲۱۲۳۴۵۶۷" gives "09121234567".
     */
    public static String formatCellphone(String cellphone) {
        StringBuilder digits = new StringBuilder();
        for (char c : cellphone.toCharArray()) {
            if (Character.isDigit(c)) digits.append(Character.getNumericValue(c));
        }
        return digits.toString();
    }
}
