/*
 * Collects the user's primary mobile number and keeps this screen open until a valid number is
 * saved. onCreate inflates the form into the base activity's stub and binds its widgets through
 * FormViews. It then wires the action bar back and help buttons, the icon, the save button and the
 * terms button, and shows a toast whose action opens the terms page. Save accepts only an
 * 11-character entry starting with "09"; it stores the number through MobileNumberStore and
 * finishes, and otherwise lists the problems in a dialog. Neither the hardware back key nor the
 * action bar back button closes the screen.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.MainActivity;

import core.GBase;

import app.ui.MobileNumberStore;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;
import java.util.List;

import app.resources.StringRes;
import app.resources.ViewIds;

import app.util.StringUtil;

import app.payment3.MessageDialog;
import app.payment3.ToastHelper;
import app.payment3.ToastNotification;

import app.util.AppUtils;

import widget.my.MyButton;
import widget.my.MyEditText;

public class SetPrimaryMobileNumberActivity extends MainActivity {

    public static final int UNSET = 0;

    public FormViews views;

    /**
     * Replaced by a new MessageDialog on every help or save click, so lines from an earlier click
     * never carry over into the next dialog.
     */
    public MessageDialog dialog;

    /**
     * Written only by the save click, which reads it from the input field each time.
     */
    public String mobileNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.activity_set_primiary_mobile_number;

        // The rate reminder is scheduled only when AppUtils does not report a suspicious
        // environment.
        if(!AppUtils.isSuspiciousEnvironment()) {
            AppUtils.scheduleRateReminder();
        }

        // The form layout must be inflated into the base stub before FormViews is built, because
        // FormViews finds its widgets by id.
        final ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(layout);
        stub.inflate();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        views = new FormViews();

        actionBar.setBackEnabled(true);

        // Back shows a warning instead of finishing, which matches onKeyDown, so the screen closes
        // only after a successful save.
        actionBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.showWarning("ابتدا شماره موبایل را ذخیره کنید");
            }
        });
        actionBar.titleView.setText(actionBar.getResources().getString(StringRes.app_name_persian));
        actionBar.titleView.setVisibility(View.VISIBLE);
        actionBar.logoView.setVisibility(View.VISIBLE);

            actionBar.addActionButton(R.drawable.ic_white_56dp_help, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog = new MessageDialog();
                    dialog.addMessageLine("از شماره موبایل\u200c شما برای پر کردن سریعتر فرم\u200cها استفاده می\u200cشود.");
                    dialog.addMessageLine("شماره شما همیشه از بخش 'شماره موبایل' قابل تغییر یا ویرایش است.");
                    dialog.positiveText = "باشه";
                    dialog.show();
                }
            });

        views.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastHelper.showInfo("ابتدا  شماره موبایل اصلی خود را وارد کنید");
            }
        });

        views.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog = new MessageDialog();

                int flag = 0;
                mobileNumber = StringUtil.appendInputText(views.mobileNumberInput, new StringBuilder(), "");

                mobileNumber = StringUtil.appendInputText(views.mobileNumberInput, new StringBuilder(), "");

                // Length is checked first so substring(0, 2) only runs on 11 characters and cannot
                // throw. For example, "0912345678" (10 characters) fails here, and "19123456789"
                // passes length but fails the prefix check.
                if(mobileNumber.length() != 11) {
                    dialog.addMessageLine("شماره موبایل باید 11 رقمی باشد معتبر نیست.");
                    flag = 1;
                } else if(!mobileNumber.substring(0, 2).equals("09")) {
                    dialog.addMessageLine("شماره موبایل اصلی معتبر نیست.");
                    flag = 1;
                }

                // A non-zero flag means at least one check failed, and the dialog then shows every
                // line added above.
                if(flag > 0) {
                    dialog.title = "موارد زیر را بررسی کنید";
                    dialog.positiveText = "باشه";
                    dialog.show();
                } else {

                    // The number is saved with the second argument 1, and finish() then closes the
                    // screen, which is the only exit this screen offers.
                    MobileNumberStore.saveDemoNumber(mobileNumber, 1);

                    finish();
                }
            }
        });

        views.termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras are written as "key:is:value" and split back on ":is:", which gives
                // FaqActivity TYPE=terms. Only the first two pieces of a split are used.
                List<String> extras = new ArrayList<>();
                extras.add("TYPE" + ":is:" + "terms");
                Intent intent = new Intent(GBase.currentActivity, FaqActivity.class);
                for (int i = 0; i < extras.size(); i++) {
                    String[] keyValuePair = extras.get(i).split(":is:");
                    intent.putExtra(keyValuePair[0], keyValuePair[1]);
                }
                GBase.currentActivity.startActivity(intent);
            }
        });

        // The toast stays up for 5000 ms, and its action text opens the same terms page as the
        // terms button.
        ToastNotification notification = new ToastNotification();
        notification.message = "ابتدا قوانین و شرایط استفاده را مطالعه فرمائید";
        notification.duration = 5000;
        View.OnClickListener termsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> extras = new ArrayList<>();
                extras.add("TYPE" + ":is:" + "terms");
                Intent intent = new Intent(GBase.currentActivity, FaqActivity.class);
                for (int i = 0; i < extras.size(); i++) {
                    String[] keyValuePair = extras.get(i).split(":is:");
                    intent.putExtra(keyValuePair[0], keyValuePair[1]);
                }
                GBase.currentActivity.startActivity(intent);
            }
        };
        // The action text view inside the notification's root view is made visible and labelled,
        // so a tap on it runs termsListener.
        TextView actionView = notification.rootView.findViewById(ViewIds.txtAction);
        actionView.setVisibility(View.VISIBLE);
        actionView.setText("مشاهده");
        actionView.setOnClickListener(termsListener);
        notification.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without reaching super.onKeyDown, so the base back handling
        // never starts. All other keys pass through to super.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Its constructor looks up views with findBaseView, so it must only be created after the stub
     * has been inflated.
     */
    public class FormViews {

        public ImageView icon;

        public MyButton saveButton;

        public MyButton termsButton;

        public MyEditText mobileNumberInput;

        public FormViews() {
            icon = (ImageView) findBaseView(R.id.imgIcon);
            mobileNumberInput = (MyEditText) findBaseView(R.id.edtMobileNumber1);
            saveButton = (MyButton) findBaseView(R.id.btnSave);
            termsButton = (MyButton) findBaseView(R.id.btnTerms);
        }
    }
}
