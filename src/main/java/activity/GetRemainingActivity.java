/*
 * Lets the user pick one of three operators and a balance kind, then passes the matching dial code
 * and a message to DialCodeSender.showDialDialog. onCreate inflates its layout into the base stub,
 * reads the REMAINING_TYPE and DEFAULT_OPERATOR extras, and builds two button groups. Their
 * listeners write the shared fields: operatorName, operatorUssdPrefix, balanceUssdCode,
 * selectedOperatorIndex and remainingType. The run button reads those fields when it is clicked,
 * so the latest selection decides what is dialed. The default operator is applied last, after both
 * groups and the button are set up.
 */
package activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import app.action.InfoClickListener;
import app.action.MainActivity;
import app.payment3.MessageDialog;
import app.payment3.ToastHelper;
import app.resources.ViewIds;
import app.ui.DialCodeSender;
import app.ui.SimNames;
import app.util.AppUtils;

import ir.rayacoder.apps.baste_3g_irancell.R;

import widget.my.MyButton;
import widget.my.MyButtonGroup;

public class GetRemainingActivity extends MainActivity {

	/**
	 * Looks up the three widgets by id, so it is only constructed after the stub has been inflated
	 * in onCreate.
	 */
	public class GetRemainingViews {
		public MyButtonGroup remainingTypeGroup;
		public MyButtonGroup operatorGroup;
		public MyButton runButton;

		GetRemainingViews() {
			remainingTypeGroup = (MyButtonGroup) findBaseView(R.id.bgrRemainingType);
			operatorGroup = (MyButtonGroup) findBaseView(R.id.bgrOperator);
			runButton = (MyButton) findBaseView(R.id.btnRun);
		}
	}

	public GetRemainingViews views;

	public String defaultOperator;
	/**
	 * Starts from the extra ("optional", "main" or "internet"). The type group listener then
	 * overwrites it with only "main" or "internet".
	 */
	public String remainingType;

	public MessageDialog messageDialog;

	public String operatorName;
	public String operatorUssdPrefix;
	public String balanceUssdCode;

	/**
	 * Stays -1 until an operator listener runs, and the run button treats -1 as no operator
	 * chosen.
	 */
	public int selectedOperatorIndex = -1;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!AppUtils.isSuspiciousEnvironment())
			AppUtils.scheduleRateReminder();

		// The layout must be inflated before GetRemainingViews is built, because that constructor
		// finds its ids in this layout.
		ViewStub stub = findViewById(ViewIds.layout_stub);
		stub.setLayoutResource(R.layout.activity_get_remaining);
		stub.inflate();

		views = new GetRemainingViews();

		// If an extra is absent, its default applies: "optional" shows the type chooser, and
		// "none" matches no case in the final switch, so no operator is preselected.
		remainingType = AppUtils.getStringExtra("REMAINING_TYPE",
												"optional");
		defaultOperator = AppUtils.getStringExtra("DEFAULT_OPERATOR",
												  "none");

		// The title is picked once, from the starting type. Any value other than "main" or
		// "internet" gets the combined title.
		if (remainingType.equals("main"))
			actionBar.setTitle("مانده اعتبار");
		else if (remainingType.equals("internet"))
			actionBar.setTitle("مانده اینترنت");
		else
			actionBar.setTitle("مانده و اعتبار");

		actionBar.addActionButton(R.drawable.ic_white_56dp_info2, new InfoClickListener(this));

		final MyButtonGroup bgr = views.operatorGroup;

		bgr.addIconItem(R.drawable.ic_gray_56dp_irmci,
			   R.drawable.ic_sc_56dp_irmci_active);
		bgr.addIconItem(R.drawable.ic_gray_56dp_irancell,
			   R.drawable.ic_sc_56dp_irancell_active);
		bgr.addIconItem(R.drawable.ic_gray_56dp_rightel,
			   R.drawable.ic_sc_56dp_rightel_active);

		// Tags follow the addIconItem order above: 0, 1, 2. Type "main" dials operatorUssdPrefix
		// and "internet" dials balanceUssdCode. Item 0 of the type group is relabelled with
		// SimNames.getOperatorName(tag + 1).
		bgr.listener = new MyButtonGroup.OnTagSelectedListener() {

			@Override public void onSelected(int tagId) {
				selectedOperatorIndex = tagId;
				switch (tagId) {
					case 0:
						operatorName = "همراه اول";
						operatorUssdPrefix = "*140*11";
						balanceUssdCode = "*10*320";
						views.remainingTypeGroup.setItemText(0,
														   SimNames.getOperatorName(1));
						break;
					case 1:
						operatorName = "ایرانسل";
						operatorUssdPrefix = "*141*1";
						balanceUssdCode = "*555*1*4*1";
						views.remainingTypeGroup.setItemText(0,
														   SimNames.getOperatorName(2));
						break;
					case 2:
						operatorName = "رایتل";
						operatorUssdPrefix = "*140";
						balanceUssdCode = "*142*2";
						views.remainingTypeGroup.setItemText(0,
														   SimNames.getOperatorName(3));
						break;
				}
				// Runs after every case, including a tag outside 0 to 2, which leaves the operator
				// fields unchanged.
				views.remainingTypeGroup.selectItem(views.remainingTypeGroup.getSelectedItemTagId());
			}
		};

		// Unselected operator icons are drawn at half opacity and the selected one fully opaque.
		// build() comes after the items, listener and alphas are set.
		bgr.normalAlpha = 0.5f;
		bgr.selectedAlpha = 1.0f;
		bgr.build();

		MyButtonGroup remainingTypeBgr = views.remainingTypeGroup;

		remainingTypeBgr.addTextItem("اعتبار سیمکارت");
		remainingTypeBgr.addTextItem("مانده اینترنت");

		remainingTypeBgr.listener = new MyButtonGroup.OnTagSelectedListener() {

			@Override
			public void onSelected(int tagId) {
				// Only tag 1 means internet. Every other tag, including 0, sets "main".
				if (tagId == 1) {
					remainingType = "internet";
					views.runButton.setText("دریافت مانده اینترنت");
				} else {
					remainingType = "main";
					views.runButton.setText("دریافت اعتبار سیمکارت");
				}
			}
		};

		remainingTypeBgr.build();

		// With "optional", the chooser is made visible and no type is preselected. A fixed type
		// selects its item: tag 0 for "main", tag 1 for "internet".
		if (remainingType.equals("optional")) {
			views.remainingTypeGroup.setVisibility(View.VISIBLE);
		} else if (remainingType.equals("main")) {
			views.remainingTypeGroup.selectItem(0);
		} else if (remainingType.equals("internet")) {
			views.remainingTypeGroup.selectItem(1);
		}

		views.runButton.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				// The operator check comes first, so with no operator a click only warns.
				// operatorName fills both %s slots of the message.
				if (selectedOperatorIndex == -1)
					ToastHelper.showWarning("اپراتور انتخاب نشده");
				else if (remainingType.equals("main"))
					DialCodeSender.showDialDialog(operatorUssdPrefix,
												  String.format("برای دریافت مانده اعتبار سیمکارت %s لازم است کد دستوری مربوطه را " +
																	"از طریق سیمکارت %s ارسال کنید.",
																operatorName,
																operatorName));
				else if (remainingType.equals("internet"))
					DialCodeSender.showDialDialog(balanceUssdCode,
												  String.format("برای دریافت مانده اعتبار اینترنت %s لازم است کد " +
																	"دستوری مربوطه را از طریق سیمکارت %s ارسال کنید.",
																operatorName,
																operatorName));
			}
		});

		// Done after remainingTypeBgr.build(), because the operator listener writes to item 0 of
		// the type group. An unmatched value such as "none" selects nothing.
		switch (defaultOperator) {
			case "mci": bgr.selectItem(0); break;
			case "mtn": bgr.selectItem(1); break;
			case "rtl": bgr.selectItem(2); break;
		}
	}
}
