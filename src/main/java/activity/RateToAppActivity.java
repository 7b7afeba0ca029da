/*
 * Collects a name, a one-to-five star rating and a comment about the app and posts them, together
 * with device details, to a contact endpoint. onCreate inflates the form into the base stub,
 * builds the extra report text once, and wires three handlers: tapping the rating field opens a
 * five-option dialog that sets rating, Send validates the inputs and either lists the problems in
 * a dialog or starts the request, and Cancel closes the screen. Server replies go to
 * RateAppResponseHandler, while a progress dialog whose button is handled by RateAppDialogListener
 * receives the same request object.
 */
package activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import app.action.MainActivity;
import app.action.RateAppResponseHandler;
import app.action.RateAppDialogListener;

import core.GBase;

import app.util.AppUtils;

import app.ui.ApiRequest;

import app.payment3.MessageDialog;
import app.payment3.OptionListView;

import widget.my.MyButton;
import widget.my.MyEditText;

import app.resources.LayoutRes;
import app.resources.ViewIds;

/**
 * نمایش فرم ارسال نظر در خصوص برنامه
 */
public class RateToAppActivity extends MainActivity {

    /**
     * کلاس حاوی View های فرم
     */
    public class RateFormViews {

        public MyEditText nameInput;
        public MyEditText rateInput;
        public MyEditText messageInput;
        public MyButton sendButton;
        public MyButton cancelButton;

        /**
         * Looks the views up in the inflated form, so it is built only after the stub inflation in
         * onCreate.
         */
        private RateFormViews() {
            super();
            this.nameInput = (MyEditText) MainActivity.findBaseView(ViewIds.edtName);
            this.rateInput = (MyEditText) MainActivity.findBaseView(ViewIds.edtRate);
            this.messageInput = (MyEditText) MainActivity.findBaseView(ViewIds.edtMessage);
            this.sendButton = (MyButton) MainActivity.findBaseView(ViewIds.btnSend);
            this.cancelButton = (MyButton) MainActivity.findBaseView(ViewIds.btnCancel);
        }
    }
    public RateFormViews formViews;

    /**
     * Replaced by a new dialog on every Send click, holding either the list of input problems or
     * the sending progress box.
     */
    public MessageDialog messageDialog;
    /**
     * Built once in onCreate and shown again each time the rating field is tapped.
     */
    public MessageDialog ratingDialog;

    /**
     * senderName and message are read fresh from the inputs on every Send click, so the rating
     * suffix added before sending never piles up across clicks.
     */
    public String senderName;
    public String message;

    /**
     * Zero means no star has been chosen yet; the option listener sets 1 to 5, and Send refuses to
     * continue while it is still 0.
     */
    public int rating = 0;
    /**
     * channel and extraInfo are filled once in onCreate and sent unchanged with every report.
     */
    public String channel;
    public String extraInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // مقدار دهی اولیه به متغیر ها و بازخوانی و مقدار دهی View ها
        final int layoutId = LayoutRes.activity_rate_ro_app;
        if (!app.util.AppUtils.isSuspiciousEnvironment()) {
            AppUtils.scheduleRateReminder();
        }
        ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(layoutId);
        stub.inflate();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        formViews = new RateFormViews();

        // نمایش عنوان
        actionBar.setTitle("امتیاز به برنامه");

        // اطلاعات تکمیلی برای گزارش ارسالی از سمت کاربر
        channel = "APP:" + AppUtils.getPackageInfo2().packageName;
        // Extra is a comma-separated list of key:value pairs, for example "AppVc:12, Sdk:30,
        // Screen:1080*2340, Device:" followed by the device name.
        final StringBuilder extra = new StringBuilder();
        extra.append("AppVc:").append(AppUtils.getPackageInfo2().versionCode);
        extra.append(", Sdk:").append(Build.VERSION.SDK_INT);
        // Width comes from GBase, while the height appended after the star is read from the real
        // display metrics of GBase.currentActivity.
        extra.append(", Screen:").append(GBase.getScreenWidth()).append("*");

        // اندازه واقعی صفحه نمایش را اضافه می کنیم
        final DisplayMetrics dm = new DisplayMetrics();
        GBase.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        extra.append(dm.heightPixels);
        extra.append(", Device:").append(GBase.getDeviceName());
        extraInfo = extra.toString();

        ratingDialog = new MessageDialog();
        ratingDialog.title = "انتخاب امتیاز";

        // The five options are added in order, so list index i corresponds to i + 1 stars.
        OptionListView ratingListView = ratingDialog.addOptionList();
        ratingListView.addOption(0, "1 ستاره", "");
        ratingListView.addOption(0, "2 ستاره", "");
        ratingListView.addOption(0, "3 ستاره", "");
        ratingListView.addOption(0, "4 ستاره", "");
        ratingListView.addOption(0, "5 ستاره", "");
        ratingListView.selectListener = new OptionListView.OptionSelectListener() {
            @Override
            public void onOptionSelected(int idx) {
                // idx is zero-based: choosing the third option gives idx 2, rating 3 and the field
                // text "3 ستاره".
                rating = 1 + idx;
                ratingDialog.dismiss();
                formViews.rateInput.setValue("" + rating + " ستاره");
            }
        };
        ratingListView.populate();
        ratingListView.getListAdapter().gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL;

        // The rating field is filled only through this dialog rather than by typing.
        formViews.rateInput.setOnInputClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.show();
            }
        });

        // رویداد کلیک دکمه ارسال
        formViews.sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                senderName = formViews.nameInput.getText() + "";
                // Concatenating with an empty string turns the field contents into plain Strings
                // for the checks below.
                message = formViews.messageInput.getText() + "";

                // The length test alone would also catch an empty message, but both are tested so
                // the dialog can show exactly one of the two message errors.
                if (senderName.isEmpty() || rating == 0 || message.isEmpty() || message.length() < 10) {
                    // نمایش خطا و کنسل درخواست ارسال
                    messageDialog = new MessageDialog();
                    messageDialog.title = "موارد زیر را بررسی کنید";
                    messageDialog.positiveText = "باشه";

                    // Every failed check adds its own line and marks its own field, so several
                    // problems are reported together in one dialog.
                    if (senderName.isEmpty()) {
                        messageDialog.addMessageLine("- نام خود را وارد کنید.");
                        formViews.nameInput.showError();
                    }

                    if (rating == 0) {
                        messageDialog.addMessageLine("- امتیاز انتخاب نشده.");
                        formViews.rateInput.showError();
                    }

                    if (message.isEmpty()) {
                        messageDialog.addMessageLine("- دیدگاه خود را وارد کنید.");
                        formViews.messageInput.showError();
                    } else if (message.length() < 10) {
                        messageDialog.addMessageLine("- متن دیدگاه کوتاه است.");
                        formViews.messageInput.showError();
                    }

                    messageDialog.show();
                } else {

                    // ارسال اطلاعات به سرور
                    message += ("<br><br>Rate: " + rating);

                    /// ارسال به سرور
                    final ApiRequest apiSendRateMessage = new ApiRequest("send_rate_message");
                    // The form has no email field, so a fixed address is sent under data[email]
                    // with the other data[...] fields.
                    apiSendRateMessage.url = "https://developer.example/contact";
                    apiSendRateMessage.addParam("data[name]", "" + senderName);
                    apiSendRateMessage.addParam("data[email]", "rate-app@developer.example");
                    apiSendRateMessage.addParam("data[message]", "" + message);
                    apiSendRateMessage.addParam("data[channel]", "" + channel);
                    apiSendRateMessage.addParam("data[extra]", "" + extraInfo);
                    // The response handler gets the activity so it can act on this screen once the
                    // server answers.
                    apiSendRateMessage.listener = new RateAppResponseHandler(RateToAppActivity.this);
                    // اجرای عملیات و دریافت نتیجه کار به سرور
                    apiSendRateMessage.execute();

                    // نمایش وضعیت ارسال
                    messageDialog = new MessageDialog();
                    // The progress dialog cannot be cancelled, so its only action is the
                    // cancel-labelled button passed to RateAppDialogListener together with the
                    // running request.
                    messageDialog.cancelable = false;
                    messageDialog.widthPercent = 80;
                    messageDialog.setMessageBox("در حال ارسال...");
                    messageDialog.positiveText = "انصراف";
                    messageDialog.callback = new RateAppDialogListener(
                            RateToAppActivity.this, apiSendRateMessage);
                    messageDialog.show();
                }
            }

        });

        // رویداد کلیک دکمه انصراف
        formViews.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the form without sending anything or setting a result.
                RateToAppActivity.this.finish();
            }
        });
    }

}
