/*
 * Shows a contact form, sends the entered name, email and message to a remote endpoint, and lists
 * the developer's social media links. onCreate inflates the form, builds the channel and
 * device-info strings once and wires both buttons. The send button checks the form and then either
 * sends the request with a progress dialog that can cancel it, or shows a dialog listing each
 * problem and marking the failing fields. The response is handled by ContactResponseHandler and
 * cancelling by CancelRequestListener; both are given this activity, and the dialog field holds
 * whichever dialog was shown last.
 */
package activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import app.action.CancelRequestListener;
import app.action.ContactResponseHandler;
import app.action.MainActivity;
import app.payment3.MessageDialog;
import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.ui.ApiRequest;
import app.util.AppUtils;

import core.GBase;

import widget.my.MyButton;
import widget.my.MyEditText;
import widget.my.MyInfoBox;
import widget.my.MyTextView;

/**
 * Contact form that sends a message to the developer and lists social media links.
 */
public class ContactActivity extends MainActivity {

    /**
     * Created after the stub is inflated, so its lookups find the form views.
     */
    public FormViews views;
    /**
     * Filled from the form fields on each press of send.
     */
    public String name, email, message;
    public MessageDialog dialog;
    /**
     * Both are built once in onCreate and sent with every message as the channel and extra fields.
     */
    public String channel, deviceInfo;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentId = LayoutRes.activity_contact;
        if (!AppUtils.isSuspiciousEnvironment()) {
            AppUtils.scheduleRateReminder();
        }
        ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(contentId);
        stub.inflate();
        // The soft keyboard stays hidden when the screen opens, even though it starts on a form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        views = new FormViews();
        actionBar.setTitle("تماس");
        actionBar.addActionButton(DrawableRes.ic_white_56dp_info2, new View.OnClickListener() {
            @Override public void onClick(View v) {
                MessageDialog dialog = new MessageDialog();
                dialog.title = "نکات";
                dialog.addMessageLine("- برای دریافت پاسخ، حتما لازم است که آدرس ایمیل خود را وارد کنید.");
                dialog.addMessageLine("- در صورت لزوم در اسرع وقت به پیام شما پاسخ داده خواهد شد.");
                dialog.addMessageLine("- از طریق شبکه‌های اجتماعی نیز می‌توانید با ما در ارتباط باشید.");
                dialog.positiveText = "باشه";
                dialog.show();
            }
        });
        // The channel is "APP:" followed by this app's package name.
        channel = "APP:" + AppUtils.getPackageInfo2().packageName;
        StringBuilder sb = new StringBuilder();
        // Gives a summary such as "AppVc:12, Sdk:28, Screen:1080*2160, Device:…". The width comes
        // from GBase and the height from the current activity's display metrics.
        sb.append("AppVc:").append(AppUtils.getPackageInfo2().versionCode).append(", Sdk:").append(Build.VERSION.SDK_INT)
                .append(", Screen:").append(GBase.getScreenWidth()).append("*");
        DisplayMetrics metrics = new DisplayMetrics();
        GBase.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sb.append(metrics.heightPixels);
        sb.append(", Device:").append(GBase.getDeviceName());
        deviceInfo = sb.toString();
        // Sends the message when the form is valid, otherwise lists what needs fixing
        views.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Adding "" turns each field's text into a String, which the checks below test.
                name = views.nameField.getText() + "";
                email = views.emailField.getText() + "";
                message = views.messageField.getText() + "";
                // A message of 10 or more characters passes the length check, and the email must
                // satisfy GBase.isValidEmail.
                if (!name.isEmpty() && GBase.isValidEmail(email) && !message.isEmpty() && message.length() >= 10) {
                    ApiRequest request = new ApiRequest("send_contact_message");
                    request.url = "https://developer.example/contact";
                    request.addParam("data[name]", "" + name);
                    request.addParam("data[email]", "" + email);
                    request.addParam("data[message]", "" + message);
                    request.addParam("data[channel]", "" + channel);
                    request.addParam("data[extra]", "" + deviceInfo);
                    request.listener = new ContactResponseHandler(ContactActivity.this);
                    request.execute();
                    // The progress dialog cannot be dismissed by the user, and its only button
                    // cancels the request.
                    dialog = new MessageDialog();
                    dialog.cancelable = false;
                    dialog.gravity = Gravity.BOTTOM;
                    dialog.setMessageBox("در حال ارسال پیام...");
                    dialog.positiveText = "انصراف";
                    dialog.callback = new CancelRequestListener(ContactActivity.this, request);
                    dialog.show();
                    return;
                }
                // Each failed check adds its own line to the dialog and marks its field, so every
                // problem shows at once.
                dialog = new MessageDialog();
                dialog.title = "موارد زیر را بررسی کنید";
                dialog.positiveText = "باشه";
                if (name.isEmpty()) {
                    dialog.addMessageLine("- نام خود را وارد کنید.");
                    views.nameField.showError();
                }
                if (!GBase.isValidEmail(email)) {
                    // An empty email gets the "enter your email" line, and a non-empty invalid one
                    // gets the "invalid address" line.
                    dialog.addMessageLine(email.isEmpty() ? "- ایمیل خود را وارد کنید." : "- آدرس ایمیل معتبر نیست.");
                    views.emailField.showError();
                }
                if (message.isEmpty()) {
                    dialog.addMessageLine("- متن پیام خود را وارد کنید.");
                    views.messageField.showError();
                } else if (message.length() < 10) {
                    dialog.addMessageLine("- متن پیام کوتاه است.");
                    views.messageField.showError();
                }
                dialog.show();
            }
        });
        views.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        String telegramId = getResources().getString(StringRes.telegram_id);
        String instagramId = getResources().getString(StringRes.instagram_id);
        String aparatId = getResources().getString(StringRes.aparat_id);
        String twitterId = getResources().getString(StringRes.twitter_id);
        // Icons are added in the order Telegram, Instagram, Aparat, Twitter, and each is skipped
        // when its string resource is empty.
        if (!telegramId.isEmpty()) {
            views.socialInfo.addIconLink(DrawableRes.ic_gray_56dp_social_telegram, "http://telegram.me/" + telegramId);
        }
        if (!instagramId.isEmpty()) {
            views.socialInfo.addIconLink(DrawableRes.ic_gray_56dp_social_instagram, "http://instagram.com/" + instagramId);
        }
        if (!aparatId.isEmpty()) {
            views.socialInfo.addIconLink(DrawableRes.ic_gray_56dp_social_aparat, "http://aparat.com/" + aparatId);
        }
        if (!twitterId.isEmpty()) {
            views.socialInfo.addIconLink(DrawableRes.ic_gray_56dp_social_twitter, "http://twitter.com/" + twitterId);
        }
        // The caption is added after the icons, then apply shows the box's contents.
        MyInfoBox infoBox = views.socialInfo;
        MyTextView socialText = infoBox.addText("از طریق شبکه‌های اجتماعی با ما در ارتباط باشید");
        socialText.setTextSizeFromDimen(DimenIds._9ssp);
        socialText.setTextColor("#636363");
        infoBox.apply();
    }

    /**
     * Holds the three input fields, the send and cancel buttons, and the social media box, looked
     * up by id through findBaseView.
     */
    public class FormViews {
        public MyEditText nameField;
        public MyEditText emailField;
        public MyEditText messageField;
        public MyButton sendButton;
        public MyButton cancelButton;
        public MyInfoBox socialInfo;

        public FormViews() {
            nameField = (MyEditText) findBaseView(ViewIds.edtName);
            emailField = (MyEditText) findBaseView(ViewIds.edtEmail);
            messageField = (MyEditText) findBaseView(ViewIds.edtMessage);
            sendButton = (MyButton) findBaseView(ViewIds.btnSend);
            cancelButton = (MyButton) findBaseView(ViewIds.btnCancel);
            socialInfo = (MyInfoBox) findBaseView(ViewIds.infoSocialMedia);
        }
    }
}
