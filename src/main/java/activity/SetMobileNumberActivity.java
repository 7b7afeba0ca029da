/*
 * Lets the user edit and save two mobile numbers: onCreate inflates the form layout, wraps its
 * views in MobileFormViews, and fills the inputs with numbers loaded from MobileNumberStore slots
 * 1 and 2. An action-bar button shows a help dialog. Save validates both inputs, gathers every
 * error into one MessageDialog, and writes both slots only when there are none; cancel finishes
 * the activity.
 */
package activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import app.action.MainActivity;

import app.util.AppUtils;

import app.util.StringUtil;

import ir.rayacoder.apps.baste_3g_irancell.R;

import app.resources.ViewIds;

import app.ui.MobileNumberStore;

import app.payment3.MessageDialog;
import app.payment3.ToastHelper;

import widget.my.MyButton;
import widget.my.MyEditText;

public class SetMobileNumberActivity extends MainActivity {

	public MobileFormViews form;
	public String primaryMobile, secondaryMobile;
	public MessageDialog infoDialog;

	public static final int
		DEFAULT_VALUE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppUtils.isSuspiciousEnvironment())
			AppUtils.scheduleRateReminder();

		ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
		stub.setLayoutResource(R.layout.activity_set_mobile_number);

		stub.inflate();

		// Keeps the soft keyboard hidden when the window gains focus, so it does not pop up over
		// the prefilled form.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Must follow stub.inflate, since the input and button ids belong to the inflated form
		// layout.
		form = new MobileFormViews();
		actionBar.setTitle("شماره موبایل");
		actionBar.addActionButton(R.drawable.ic_white_56dp_info2, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				infoDialog = new MessageDialog();
				infoDialog.title = "راهنما";
				infoDialog.positiveText = "باشه";
				infoDialog.addMessageLine("- وجود شماره اصلی همیشه الزامی است و باید به درستی وارد شود.");
				infoDialog.addMessageLine("- شماره موبایل اصلی باید متعلق به خودتان باشد.");
				infoDialog.addMessageLine("- از شماره موبایل\u200cهای ذخیره شده تنها برای پر کردن سریعتر فرم\u200cها استفاده می\u200cشود.");

				infoDialog.show();
			}
		});

		// Slot 1 holds the primary number and slot 2 the secondary; a null result leaves the
		// matching input untouched.
		primaryMobile = MobileNumberStore.loadDemoNumber(1);
		secondaryMobile = MobileNumberStore.loadDemoNumber(2);

		if (primaryMobile != null)
		{
			form.primaryMobileInput.setValue("" + primaryMobile);
		}

		if (secondaryMobile != null)
		{
			form.secondaryMobileInput.setValue("" + secondaryMobile);
		}

		form.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh dialog on each click keeps error lines from earlier clicks from piling
				// up.
				infoDialog = new MessageDialog();
				primaryMobile = StringUtil.appendInputText(form.primaryMobileInput, new StringBuilder(), "");
				secondaryMobile = StringUtil.appendInputText(form.secondaryMobileInput, new StringBuilder(), "");

				int errorCount = 0;

				// The short-circuit means substring only runs on an 11-character value, so it
				// cannot go out of range; "0912345678" (10 characters) fails on length,
				// "09123456789" passes.
				if (primaryMobile.length() != 11 || !primaryMobile.substring(0, 2).equals("09"))
				{
					errorCount++;
					infoDialog.addMessageLine("شماره موبایل اصلی معتبر نیست.");
				}

				// An empty secondary number is accepted. Otherwise, like the primary, it needs
				// exactly 11 characters and the "09" prefix.
				if (secondaryMobile.length() > 0 && (secondaryMobile.length() != 11 || !secondaryMobile.substring(0, 2).equals("09")))
				{
					errorCount++;
					infoDialog.addMessageLine("شماره موبایل دوم معتبر نیست.");
				}

				// Both checks run before this point, so one dialog lists every invalid number
				// together.
				if (errorCount > 0)
				{
					infoDialog.positiveText = "باشه";
					infoDialog.show();
				}
				else
				{
					// Both slots are written, so an empty secondary input overwrites slot 2 with
					// an empty string.
					MobileNumberStore.saveDemoNumber(primaryMobile, 1);
					MobileNumberStore.saveDemoNumber(secondaryMobile, 2);

					ToastHelper.showMessage("شماره موبایل با موفقیت ذخیره شد.");
				}
			}
		});

		form.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Looks up the form's views once so the click handlers can read the inputs without repeated
	 * lookups.
	 */
	public class MobileFormViews {
		public MyEditText primaryMobileInput, secondaryMobileInput;
		public MyButton saveButton, cancelButton;

		public MobileFormViews() {
			primaryMobileInput = (MyEditText) MainActivity.findBaseView(R.id.edtMobileNumber1);
			secondaryMobileInput = (MyEditText) MainActivity.findBaseView(R.id.edtMobileNumber2);

			saveButton = (MyButton) MainActivity.findBaseView(R.id.btnSave);
			cancelButton = (MyButton) MainActivity.findBaseView(R.id.btnCancel);
		}
	}
}
