/*
 * Handles the server reply to a rating and comment submission. onSuccess closes the activity's
 * messageDialog, then reads status: success shows a centred thank-you toast and clears the form,
 * error shows the server's message in a new messageDialog, and any other status only closes the
 * dialog. onError closes the current dialog and replaces it with a fixed send-failure message.
 * Each error path reassigns the activity's messageDialog, the same field that
 * RateAppDialogListener dismisses.
 */
package app.action;

import activity.RateToAppActivity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.payment3.MessageDialog;
import app.payment3.ToastHelper;
import app.payment3.ToastNotification;
import app.resources.LayoutRes;
import app.resources.ViewIds;
import app.ui.ApiRequest;

import core.GBase;

import org.json.JSONObject;

import widget.external.rounded_imageview.RoundedImageView;
import widget.my.MyTextView;

public class RateAppResponseHandler extends ApiRequest.ApiRequestCallback {
    public final RateToAppActivity activity;

    public RateAppResponseHandler(RateToAppActivity rateToAppActivity) {
        this.activity = rateToAppActivity;
    }

    @Override // app.ui.ApiRequest.ApiRequestCallback
    public void onSuccess(JSONObject jSONObject) {
        // A null reply is ignored entirely: the dialog stays open and nothing is shown.
        if (jSONObject != null) {
            try {
                // The dialog is closed before status is read, so a reply without status still
                // closes it before falling to the catch.
                this.activity.messageDialog.dismiss();
                String string = jSONObject.getString("status");
                if (string.equals("success")) {
                    ToastNotification toastNotification = new ToastNotification();
                    toastNotification.message = "با سپاس، امتیاز و دیدگاه شما با موفقیت ثبت شد";
                    // Shown for a duration of 4000 and centred.
                    toastNotification.duration = 4000;
                    toastNotification.toastView.setGravity(Gravity.CENTER);
                    toastNotification.show();
                    // The form is emptied only after success. On an error reply the three inputs
                    // and the rating keep what the user chose.
                    this.activity.formViews.nameInput.setValue("");
                    this.activity.formViews.rateInput.setValue("");
                    this.activity.formViews.messageInput.setValue("");
                    this.activity.rating = 0;
                } else if (string.equals("error")) {
                    String string2 = jSONObject.getString("message");
                    // A fresh MessageDialog replaces the dismissed one; its title, message line
                    // and button text are set before show().
                    this.activity.messageDialog = new MessageDialog();
                    MessageDialog messageDialog = this.activity.messageDialog;
                    messageDialog.title = "خطا در ارسال";
                    messageDialog.addMessageLine(string2);
                    MessageDialog messageDialog2 = this.activity.messageDialog;
                    messageDialog2.positiveText = "باشه";
                    messageDialog2.show();
                }
            } catch (Exception e) {
                // Any exception, such as a missing status or message key, ends in the ToastHelper
                // error toast.
                View inflate = GBase.inflater.inflate(LayoutRes.widget_my_toast, null);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(ViewIds.llRoot);
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(ViewIds.llContent);
                MyTextView myTextView = (MyTextView) inflate.findViewById(ViewIds.txtTitle);
                MyTextView myTextView2 = (MyTextView) inflate.findViewById(ViewIds.txtSecond);
                RoundedImageView roundedImageView = (RoundedImageView) inflate.findViewById(ViewIds.imgIcon);
                ToastHelper.showError("خطا در ارسال، لطفا بعدا تلاش کنید.");
            }
        }
    }

    @Override // app.ui.ApiRequest.ApiRequestCallback
    public void onError(com.android.volley.VolleyError requestError) {
        requestError.toString();
        // messageDialog must already be set; a null field throws here before the new dialog is
        // built. Unlike the success path, the form keeps its values.
        this.activity.messageDialog.dismiss();
        this.activity.messageDialog = new MessageDialog();
        MessageDialog messageDialog = this.activity.messageDialog;
        messageDialog.title = "خطا در ارسال";
        messageDialog.addMessageLine("امتیاز و پیام ارسال نشد! اگر از اتصال دستگاه به اینترنت مطمئن هستید، مجددا تلاش کنید.");
        MessageDialog messageDialog2 = this.activity.messageDialog;
        messageDialog2.positiveText = "باشه";
        messageDialog2.show();
    }
}
