package app.action;

import activity.ContactActivity;

import android.view.Gravity;

import app.payment3.MessageDialog;
import app.payment3.ToastHelper;
import app.payment3.ToastNotification;
import app.ui.ApiRequest;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Handles the server reply to a message sent from ContactActivity. Each handled outcome closes the
 * activity's sending dialog.
 */
public class ContactResponseHandler extends ApiRequest.ApiRequestCallback {
    public final ContactActivity activity;

    public ContactResponseHandler(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    @Override // app.ui.ApiRequest.ApiRequestCallback
    public void onSuccess(JSONObject response) {
        if (response != null) {
            try {
                this.activity.dialog.dismiss();
                String status = response.getString("status");
                if (status.equals("success")) {
                    ToastNotification toastNotification = new ToastNotification();
                    toastNotification.message = "با سپاس، پیام شما با موفقیت ارسال شد";
                    toastNotification.duration = 4000;
                    toastNotification.toastView.setGravity(Gravity.CENTER);
                    toastNotification.show();
                    // The form is emptied only after success.
                    this.activity.views.nameField.setValue("");
                    this.activity.views.emailField.setValue("");
                    this.activity.views.messageField.setValue("");
                } else if (status.equals("error")) {
                    this.activity.dialog = new MessageDialog();
                    MessageDialog messageDialog = this.activity.dialog;
                    messageDialog.title = "خطا در ارسال";
                    messageDialog.addMessageLine(response.getString("message"));
                    messageDialog.positiveText = "باشه";
                    messageDialog.show();
                }
            } catch (Exception e) {
                ToastHelper.showError("خطا در ارسال، لطفا بعدا تلاش کنید.");
            }
        }
    }

    @Override // app.ui.ApiRequest.ApiRequestCallback
    public void onError(VolleyError requestError) {
        this.activity.dialog.dismiss();
        this.activity.dialog = new MessageDialog();
        MessageDialog messageDialog = this.activity.dialog;
        messageDialog.title = "خطا در ارسال";
        messageDialog.addMessageLine("پیام ارسال نشد! اگر از اتصال دستگاه به اینترنت مطمئن هستید، مجددا تلاش کنید.");
        messageDialog.positiveText = "باشه";
        messageDialog.show();
    }
}
