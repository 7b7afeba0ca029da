/*
 * Builds a home screen of six tiles on a 2x3 spring board. Each tile gets an icon, a visible title
 * and a click action. Two tiles call openFaq and openSaleSupport. The other four start
 * ReChargeActivity, GetRemainingActivity or TransactionsActivity, turning "key:is:value" strings
 * into intent extras. The action bar also gets a sized logo that shows an info toast when clicked,
 * and the drawer shows the launcher icon. Both purchase tiles pass carrierCode as the default
 * operator, while the balance tile always passes "mtn".
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.action.HomeActivity;
import app.action.MainActivity;
import app.payment3.ToastHelper;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;

import widget.my.MySpringBorad2x3;

public class MtnMainActivity extends HomeActivity {

	public class MtnMainViews {
		public MySpringBorad2x3 springBoard;

		MtnMainViews() {
			springBoard = (MySpringBorad2x3) MainActivity.findBaseView(R.id.springBoard);
		}
	}

	public MtnMainViews views;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		views = new MtnMainViews();

		// Width and height come from the _128sdp and _20sdp dimensions, converted to pixels. Any
		// exception from these lookups or the logo view is swallowed, and the screen carries on
		// without the sized logo.
		try {
			int logoWidth = actionBar.getResources().getDimensionPixelSize(R.dimen._128sdp);
			int logoHeight = actionBar.getResources().getDimensionPixelSize(R.dimen._20sdp);
			actionBar.logoImageView.setVisibility(View.VISIBLE);
			actionBar.logoImageView.setImageResource(R.drawable.actionbar_logo);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(logoWidth, logoHeight);
			actionBar.logoImageView.setLayoutParams(params);
		} catch (Exception ignored) {
		}
		// Set outside the try, so the click toast is attached even if logo setup threw.
		actionBar.setLogoOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View v) {
					ToastHelper.showInfo("آسانترین روش خرید بسته اینترنت");
				}
			});

		// Shows the launcher icon in the drawer header.
		drawerController.iconView.setImageResource(R.mipmap.ic_launcher);
		drawerController.iconView.setVisibility(View.VISIBLE);

		views.springBoard.firstItem.setIcon(R.drawable.ic_mc_72dp_faq);
		views.springBoard.firstItem.titleView.setText("سوالات متداول");
		views.springBoard.firstItem.titleView.setVisibility(View.VISIBLE);
		views.springBoard.firstItem.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				openFaq();
			}
		});

		views.springBoard.secondItem.setIcon(R.drawable.ic_mc_72dp_internet_packs);
		views.springBoard.secondItem.titleView.setText("بسته اینترنت");
		views.springBoard.secondItem.titleView.setVisibility(View.VISIBLE);
		views.springBoard.secondItem.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				// Each extra is written as key, ":is:", value and split back into a pair, so
				// pair[0] is the key and pair[1] the value. For example,
				// "BUY_TYPE:is:InternetPack" becomes BUY_TYPE = "InternetPack". A value that
				// itself contained ":is:" would split into more parts, and only its first segment
				// would be used.
				ArrayList<String> extras = new ArrayList<>();
				// carrierCode is read when the tile is clicked, not when the listener is created.
				extras.add("DEFAULT_OPERATOR:is:" + carrierCode);
				extras.add("BUY_TYPE:is:InternetPack");
				// GBase.currentActivity serves both as the intent's context and as the activity
				// that starts it.
				Intent intent = new Intent(GBase.currentActivity, ReChargeActivity.class);
				for (int i = 0; i < extras.size(); i++) {
					String[] pair = extras.get(i).split(":is:");
					intent.putExtra(pair[0], pair[1]);
				}
				GBase.currentActivity.startActivity(intent);
			}
		});

		views.springBoard.thirdItem.setIcon(R.drawable.ic_mc_72dp_simcard);
		views.springBoard.thirdItem.titleView.setText("شارژ سیمکارت");
		views.springBoard.thirdItem.titleView.setVisibility(View.VISIBLE);
		views.springBoard.thirdItem.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				// Same extras as the internet pack tile, except that BUY_TYPE is "Charge".
				ArrayList<String> extras = new ArrayList<>();
				extras.add("DEFAULT_OPERATOR:is:" + carrierCode);
				extras.add("BUY_TYPE:is:Charge");
				Intent intent = new Intent(GBase.currentActivity, ReChargeActivity.class);
				for (int i = 0; i < extras.size(); i++) {
					String[] pair = extras.get(i).split(":is:");
					intent.putExtra(pair[0], pair[1]);
				}
				GBase.currentActivity.startActivity(intent);
			}
		});

		views.springBoard.fourthItem.setIcon(R.drawable.ic_mc_72dp_support);
		views.springBoard.fourthItem.titleView.setText("پشتیبانی فروش");
		views.springBoard.fourthItem.titleView.setVisibility(View.VISIBLE);
		views.springBoard.fourthItem.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				openSaleSupport();
			}
		});

		views.springBoard.fifthItem.setIcon(R.drawable.ic_mc_72dp_balance);
		views.springBoard.fifthItem.titleView.setText("مانده و اعتبار");
		views.springBoard.fifthItem.titleView.setVisibility(View.VISIBLE);
		views.springBoard.fifthItem.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				ArrayList<String> extras = new ArrayList<>();
				// In GetRemainingActivity, "optional" makes the type chooser visible and "mtn"
				// preselects operator index 1.
				extras.add("REMAINING_TYPE:is:optional");
				extras.add("DEFAULT_OPERATOR:is:mtn");
				Intent intent = new Intent(GBase.currentActivity, GetRemainingActivity.class);
				for (int i = 0; i < extras.size(); i++) {
					String[] pair = extras.get(i).split(":is:");
					intent.putExtra(pair[0], pair[1]);
				}
				GBase.currentActivity.startActivity(intent);
			}
		});

		views.springBoard.sixthItem.setIcon(R.drawable.ic_mc_72dp_transactions);
		views.springBoard.sixthItem.titleView.setText("گزارش خریدها");
		views.springBoard.sixthItem.titleView.setVisibility(View.VISIBLE);
		views.springBoard.sixthItem.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				ArrayList<String> extras = new ArrayList<>();
				// The only extra. Its value is the same text as this tile's title.
				extras.add("CLEAN_TITLE:is:گزارش خریدها");
				Intent intent = new Intent(GBase.currentActivity, TransactionsActivity.class);
				for (int i = 0; i < extras.size(); i++) {
					String[] pair = extras.get(i).split(":is:");
					intent.putExtra(pair[0], pair[1]);
				}
				GBase.currentActivity.startActivity(intent);
			}
		});
	}
}
