/*
 * Builds a scrollable sales-support screen in code: onCreate inflates a base layout into the stub,
 * then creates info boxes one at a time and appends them, in order, to the content root held by
 * ContentHolder. One box opens FaqActivity, and two boxes each offer a button that opens the
 * dialer with their stored number. A two-item button group decides which contact boxes show: its
 * listener toggles the phone, email and second-phone boxes and rewrites gatewayInfoBox. Because
 * that listener reads fields assigned later in onCreate, the preselection happens only at the end,
 * after which the picker, its prompt and gatewayInfoBox are hidden.
 */
package activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import app.action.MainActivity;

import core.GBase;

import app.util.AppUtils;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;

import app.resources.DimenIds;
import app.resources.ViewIds;

import widget.my.MyButtonGroup;
import widget.my.MyInfoBox;
import widget.my.MyTextView;

public class SaleSupportActivity extends MainActivity {
	
	public ContentHolder contentHolder;
	public String phoneNumber = "021-55500100";
	public String supportEmail = "support@company.example";
	public String secondPhoneNumber = "021-55500200";
	/**
	 * Kept as fields rather than locals so the selection listener can still reach them after
	 * onCreate has returned.
	 */
	public MyInfoBox headerBox, preContactBox, gatewayPromptBox, gatewayInfoBox, phoneSupportBox, emailSupportBox, secondPhoneBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppUtils.isSuspiciousEnvironment())
			AppUtils.scheduleRateReminder();

		// The stub must be inflated before ContentHolder is built, because llContentRoot is looked
		// up from the inflated scrollable layout and would not exist yet.
		final ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
		stub.setLayoutResource(R.layout.activity_base_scrollable);
		stub.inflate();

		contentHolder = new ContentHolder();

		actionBar.setTitle("پشتیبانی فروش");

		headerBox = new MyInfoBox(GBase.getContext());
		headerBox.titleView.setText("پشتیبانی فروش در کنار شماست");
		headerBox.titleView.setVisibility(View.VISIBLE);
		headerBox.titleView.setPadding(0, 0, 0, 0);

		MyTextView boxText = headerBox.addText("در صورت بروز اشکال و یا نیاز به راهنمائی در خرید می\u200cتوانید با تلفن پشتیبانی تماس بگیرید و مشکل را پیگیری کنید. ");
		boxText.setTextSizeFromDimen(DimenIds._10ssp);

		contentHolder.contentRoot.addView(headerBox);

		preContactBox = new MyInfoBox(GBase.getContext());
		contentHolder.contentRoot.addView(preContactBox);
		preContactBox.titleView.setText("نکته پیش از تماس");
		preContactBox.titleView.setVisibility(View.VISIBLE);
		boxText = preContactBox.addText("پیش از تماس ابتدا به بخش سوالات متداول مراجعه کنید و چنانچه پاسخ مشکل را نیافتید با پشتیبانی تماس بگیرید.");
		boxText.setTextSizeFromDimen(DimenIds._10ssp);
		preContactBox.addButton("سوالات متداول", 2, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ArrayList<String> extras = new ArrayList<>();

				Intent i = new Intent(GBase.currentActivity, FaqActivity.class);
				// Each extra is a "key:is:value" pair
				for (int ii=0; ii < extras.size(); ii++)
				{
					// Each entry must contain the ":is:" separator; an entry without it yields a
					// one-element array and pair[1] throws ArrayIndexOutOfBoundsException.
					String[] pair = extras.get(ii).split(":is:");
					i.putExtra(pair[0], pair[1]);
				}
				GBase.currentActivity.startActivity(i);
			}
		});

		gatewayPromptBox = new MyInfoBox(GBase.getContext());
		gatewayPromptBox.titleView.setText("درگاهی که با آن پرداخت کرده\u200cاید را انتخاب کنید");
		gatewayPromptBox.titleView.setVisibility(View.VISIBLE);
		contentHolder.contentRoot.addView(gatewayPromptBox);

		MyButtonGroup gatewaySelect = new MyButtonGroup(GBase.getContext());
		contentHolder.contentRoot.addView(gatewaySelect);
		// The height comes from a dimension resource converted to whole pixels, while the width
		// fills the parent, so the picker spans the screen at a fixed height.
		int pickerHeight =  getResources().getDimensionPixelSize(R.dimen._40sdp);
		gatewaySelect.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pickerHeight));
		gatewaySelect.addTextItem("رایانمهر");
		gatewaySelect.addTextItem("شارژ ریسلر");
		gatewaySelect.build();

		// This listener dereferences phoneSupportBox, emailSupportBox, secondPhoneBox and
		// gatewayInfoBox, all assigned further down, so it must not run before those boxes are
		// created.
		gatewaySelect.listener = new MyButtonGroup.OnTagSelectedListener() {
			@Override
			public void onSelected(int index) {

				MyInfoBox myInfoBox;
				String message;
				// Only index 0 shows the second phone box; every other index, including the
				// preselected 1, shows the phone and email boxes instead.
				if (index == 0)
				{
					phoneSupportBox.setVisibility(View.GONE);
					emailSupportBox.setVisibility(View.GONE);
					secondPhoneBox.setVisibility(View.VISIBLE);
					myInfoBox = gatewayInfoBox;
					// Clearing first keeps repeated selections from stacking one message under
					// another in the same box.
					myInfoBox.clear();
					message = "\nفقط در صورتی که در خرید شارژ از درگاه آفلاین رایانمهر" +
							"\nمشکل دارید با شماره\u200c پشتیبانی زیر تماس بگیرید";
				}
				else
				{
					phoneSupportBox.setVisibility(View.VISIBLE);
					emailSupportBox.setVisibility(View.VISIBLE);
					secondPhoneBox.setVisibility(View.GONE);
					myInfoBox = gatewayInfoBox;
					myInfoBox.clear();
					message = "\nفقط در صورتی که در خرید از درگاه آنلاین یا موبایلی" +
							"\nمشکل دارید با شماره\u200c پشتیبانی زیر تماس بگیرید";
				}
				MyTextView messageText = myInfoBox.addText(message);
				messageText.setTextSizeFromDimen(DimenIds._10ssp);
			}
		};

		gatewayInfoBox = new MyInfoBox(GBase.getContext());
		MyTextView promptText = gatewayInfoBox.addText("\n" +
				"برای نمایش شماره پشتیبانی،\n" +
				"ابتدا درگاهی که با آن پرداخت کرد\u200cه\u200cاید را انتخاب کنید.");
		promptText.setTextSizeFromDimen(DimenIds._10ssp);
		contentHolder.contentRoot.addView(gatewayInfoBox);

		phoneSupportBox = new MyInfoBox(GBase.getContext());

		phoneSupportBox.titleView.setText("شماره تلفن پشتیبانی");
		phoneSupportBox.titleView.setVisibility(View.VISIBLE);
		phoneSupportBox.addHighlightText(phoneNumber);

		phoneSupportBox.addButton("تماس با شماره", 1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dashes are stripped before building the Uri, so a value such as "12-34" becomes
				// "tel:1234"; ACTION_DIAL only fills in the dialer and places no call.
				String phoneNo = phoneNumber.replaceAll("-", "");
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + phoneNo));

				GBase.currentActivity.startActivity(callIntent);
			}
		});
		MyTextView hoursText = phoneSupportBox.addText("پاسخگویی شنبه تا چهارشنبه\n" +
				"9 صبح تا 5 عصر");
		hoursText.setTextSizeFromDimen(DimenIds._10ssp);
		// Starts hidden; only the gateway listener makes it visible again.
		phoneSupportBox.setVisibility(View.GONE);
		contentHolder.contentRoot.addView(phoneSupportBox);

		emailSupportBox = new MyInfoBox(GBase.getContext());

		emailSupportBox.titleView.setText("ایمیل پشتیبانی");
		emailSupportBox.titleView.setVisibility(View.VISIBLE);
		MyTextView mtEmail = emailSupportBox.addText(supportEmail);
		mtEmail.setTextSizeFromDimen(DimenIds._12ssp);
		mtEmail.setFontFamily("lato");
		emailSupportBox.setContentLtr();
		emailSupportBox.setVisibility(View.GONE);
		contentHolder.contentRoot.addView(emailSupportBox);

		secondPhoneBox = new MyInfoBox(GBase.getContext());
		secondPhoneBox.titleView.setText("شماره تلفن پشتیبانی");
		secondPhoneBox.titleView.setVisibility(View.VISIBLE);
		secondPhoneBox.addHighlightText(secondPhoneNumber);

		secondPhoneBox.addButton("تماس با شماره", 1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same dial path as the first phone box, but it reads secondPhoneNumber when
				// clicked, so a later change to that field is picked up.
				String phoneNo = secondPhoneNumber.replaceAll("-", "");
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:" + phoneNo));

				GBase.currentActivity.startActivity(callIntent);
			}
		});
		MyTextView secondHoursText = secondPhoneBox.addText("پاسخگویی 8 صبح تا 1 بامداد\n" +
				"تعطیلات 9 صبح تا 1 بامداد");
		secondHoursText.setTextSizeFromDimen(DimenIds._10ssp);
		// Hidden like the other contact boxes until the listener shows it for index 0.
		secondPhoneBox.setVisibility(View.GONE);
		contentHolder.contentRoot.addView(secondPhoneBox);

		// Selection is made only now, once every box the listener touches exists, so a listener
		// invoked from here finds no null fields.
		gatewaySelect.selectItem(1);

		// The picker, its prompt and the gateway message box are hidden after the preselection, so
		// whichever contact boxes that selection left visible are the only ones the user sees.
		gatewaySelect.setVisibility(View.GONE);
		gatewayPromptBox.setVisibility(View.GONE);
		gatewayInfoBox.setVisibility(View.GONE);
	}

	/**
	 * Holds the layout container that every box is appended to; it must be constructed after the
	 * stub inflation in onCreate.
	 */
	public class ContentHolder{

		public LinearLayout contentRoot;

		public ContentHolder() {
			contentRoot = (LinearLayout) findBaseView(R.id.llContentRoot);
		}
	}
}
