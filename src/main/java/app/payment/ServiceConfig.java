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
     * ASCII digits in the form 09xxxxxxxxx, e.g. "+98 912-123-4567" gives "09121234567".
     */
    public static String formatCellphone(String cellphone) {
        StringBuilder digits = new StringBuilder();
        for (char c : cellphone.toCharArray()) {
            if (Character.isDigit(c)) digits.append(Character.getNumericValue(c));
        }
        String number = digits.toString();
        if (number.startsWith("0098")) number = "0" + number.substring(4);
        else if (number.startsWith("98") && number.length() == 12) number = "0" + number.substring(2);
        else if (number.startsWith("9") && number.length() == 10) number = "0" + number;
        return number;
    }
}
