/*
 * Builds the app's main screen on top of MainActivity. onCreate inflates the content layout into a
 * stub and opens mobile-number setup when no number is stored. It then styles the navigation
 * drawer header by carrierId, fills the drawer menu, runs startup work, copies a script asset into
 * app storage when a stored version is older, and shows a one-time welcome dialog. onResume
 * updates the unread-news badge, which depends on the drawer item order built in onCreate, and
 * checks the remote config for a replacement package. Permission results are passed on as a
 * broadcast.
 */
package app.action;

import activity.FaqActivity;
import activity.SaleSupportActivity;
import activity.SetPrimaryMobileNumberActivity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import app.main.AppConfig;
import app.main.DrawerMenuClickListener;
import app.payment3.InfoDialog;
import app.payment3.OptionListView;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.ui.MobileNumberStore;
import app.ui.StartupTasks;
import app.util.AppUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONException;

import service.SyncProductsDataService;

public class HomeActivity extends MainActivity {

	/**
	 * Asset path of the internet-settings help page; only carrier cases 3, 4 and 5 set it,
	 * otherwise it stays null.
	 */
	public String helpFile;
	public String carrierName;
	/**
	 * Short carrier code set by cases 3, 4 and 5 of the switch; any other carrierId leaves "none".
	 */
	public String carrierCode = "none";
	public int carrierId;
	public int layoutId;

	@Override
	@SuppressWarnings("Convert2Diamond")
	public void onCreate(Bundle savedInstanceState) {
		useDrawer = true;
		super.onCreate(savedInstanceState);

		// Fixed to 4 here, so the switch below takes case 4 and the drawer later gets the
		// internet-settings item labelled with that case's carrierName.
		carrierId = 4;
		layoutId = R.layout.activity_main_childs;

		if (!AppUtils.isSuspiciousEnvironment()) {
			AppUtils.scheduleRateReminder();
		}

		// The stub is replaced by the layout in layoutId, so layoutId must be assigned before
		// inflate; a stub can be inflated only once.
		ViewStub stub = findViewById(ViewIds.layout_stub);
		stub.setLayoutResource(layoutId);
		stub.inflate();

		// With no stored number for slot 1, the primary mobile number screen is started on top of
		// this one, while the rest of onCreate still runs.
		if (MobileNumberStore.loadDemoNumber(1) == null) {

			ArrayList<String> extras = new ArrayList<String>();

			Intent intent = new Intent(GBase.currentActivity, SetPrimaryMobileNumberActivity.class);

			for (int i = 0; i < extras.size(); ++i) {
				String[] spl = extras.get(i).split(":is:");
				intent.putExtra(spl[0], spl[1]);
			}

			GBase.currentActivity.startActivity(intent);
		}

		// Sets carrierName, helpFile, carrierCode and the drawer header's title, subtitle, colours
		// and separator height. Cases 1, 2 and 5 also offer to uninstall a named older package if
		// it is present. Cases 2 and 6 set no carrierName, so it stays null for them.
		switch (carrierId) {
			case 3: {
				carrierName = "همراه اول";
				helpFile = "file/irmci-internet-setting-help.html";
				carrierCode = "mci";
				drawerController.setTitle(getResources().getString(R.string.app_name_persian));
				drawerController.titleView.setTextColor(Color.parseColor("#ffffff"));
				drawerController.subtitleView.setText("خرید آسان و سریع بسته\u200c اینترنت");
				drawerController.subtitleView.setVisibility(View.VISIBLE);
				drawerController.subtitleView.setTextColor(Color.parseColor("#eeeeee"));
				drawerController.separator.setBackgroundColor(Color.parseColor("#FFAA00"));
				drawerController.setSeparatorHeight(4);
				break;
			}

			case 1: {
				promptRemoveOldPackage("ir.imaato.app");
				carrierName = "ایما";
				drawerController.titleView.setText("پرداخت آسان با یک اشاره");
				drawerController.titleView.setVisibility(View.VISIBLE);
				drawerController.titleView.setTextColor(Color.parseColor("#ffffff"));
				drawerController.titleView.setTextSizeFromDimen(R.dimen._11ssp);
				drawerController.subtitleView.setTextColor(Color.parseColor("#bbffffff"));
				drawerController.separator.setBackgroundColor(Color.parseColor("#cccccc"));
				drawerController.setSeparatorHeight(3);
				break;
			}

			case 4: {
				carrierName = "ایرانسل";
				helpFile = "file/irancell-internet-setting-help.html";
				carrierCode = "mtn";
				drawerController.setTitle(getResources().getString(R.string.app_name_persian));
				drawerController.titleView.setTextColor(Color.parseColor("#555555"));
				drawerController.subtitleView.setText("خرید آسان و سریع بسته\u200c اینترنت");
				drawerController.subtitleView.setVisibility(View.VISIBLE);
				drawerController.subtitleView.setTextColor(Color.parseColor("#777777"));
				drawerController.separator.setBackgroundColor(Color.parseColor("#FFAA00"));
				drawerController.setSeparatorHeight(3);
				drawerController.header.setBackgroundColor(Color.parseColor("#eeeeee"));
				break;
			}

			case 5: {
				promptRemoveOldPackage("ir.rayacoder.apps.rightel_internet_pack");
				carrierName = "رایتل";
				helpFile = "file/rightel-internet-setting-help.html";
				carrierCode = "rtl";
				drawerController.setTitle(getResources().getString(R.string.app_name_persian));
				drawerController.titleView.setTextColor(Color.parseColor("#ffffff"));
				drawerController.subtitleView.setText("خرید آسان و سریع بسته\u200c اینترنت");
				drawerController.subtitleView.setVisibility(View.VISIBLE);
				drawerController.subtitleView.setTextColor(Color.parseColor("#f9f9f9"));
				drawerController.header.setBackgroundColor(Color.parseColor("#DD0888"));
				drawerController.setSeparatorHeight(2);
				break;
			}

			case 2: {

				promptRemoveOldPackage("ir.rayacoder.apps.sharjonet");

				drawerController.setTitle(getResources().getString(R.string.app_name_persian));
				drawerController.subtitleView.setText("خرید آسان بسته\u200c اینترنت و شارژ");
				drawerController.subtitleView.setVisibility(View.VISIBLE);
				drawerController.setSeparatorHeight(2);
				break;
			}

			case 6: {
				drawerController.setTitle(getResources().getString(R.string.app_name_persian));
				drawerController.subtitleView.setText("با قدرت در کنار شما");
				drawerController.subtitleView.setVisibility(View.VISIBLE);
				drawerController.setSeparatorHeight(2);
				break;
			}
		}

		actionBar.setMenuEnabled(true);
		actionBar.menuButton.setVisibility(View.VISIBLE);

		// Flash the menu icon to draw attention to it
		YoYo.AnimationComposer menuIconFlash = YoYo.with(Techniques.Flash);
		// The flash starts after 500 ms and lasts 700 ms.
		menuIconFlash.delay(500L);
		menuIconFlash.duration(700L);
		menuIconFlash.playOn(actionBar.menuIcon);

		// The same AppConfig check also decides, further down, whether the share and other-apps
		// items are added to the drawer.
		if (AppConfig.shouldShowRateDialog()) {
			actionBar.addActionButton(R.drawable.ic_white_56dp_apps, new AppsLaunchListener(this));
		} else {
			actionBar.addActionButton(R.drawable.ic_white_56dp_news, new NewsLaunchListener(this));
		}

		// Zero height with weights splits the drawer's height between header and body in a 28 to
		// 72 ratio.
		drawerController.header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.28f));
		drawerController.body.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.72f));

		// Items take their index from the order they are added, and onResume relies on it to find
		// the news item: for carrierId 4 the order is mobile 0, cards 1, news 2.
		drawerController.addItem(R.drawable.ic_gray_56dp_mobile, "تنظیمات شماره\u200c موبایل", null, new SetMobileNumberAction(this));
		drawerController.addItem(R.drawable.ic_gray_56dp_credit_card, "کارت\u200cهای بانکی", null, new CreditCardsAction(this));

		if (carrierId == 1) {
			drawerController.addItem(R.drawable.ic_gray_56dp_support, "پشتیبانی فروش", null, new OpenSaleSupportAction(this));
		}

		if (carrierId == 1 || carrierId == 2) {
			drawerController.addItem(R.drawable.ic_gray_56dp_help, "سوالات متداول", null, new OpenFaqAction(this));
		}

		drawerController.addItem(R.drawable.ic_gray_56dp_news, "اخبار برنامه", null, new NewsAction(this));
		drawerController.addItem(R.drawable.ic_gray_56dp_contact, "تماس با ما", null, new ContactAction(this));

		// Carriers 1 and 2 get no internet-settings item, matching the switch, which sets no
		// helpFile for them.
		if (carrierId != 1 && carrierId != 2) {
			drawerController.addItem(R.drawable.ic_gray_56dp_setting, "تنظیمات اینترنت " + carrierName, null, new OpenInternetGuideAction(this));
		}

		if (AppConfig.shouldShowRateDialog()) {
			drawerController.addItem(R.drawable.ic_gray_56dp_share, "ارسال برنامه", null, new ShareAction(this));
			drawerController.addItem(R.drawable.ic_gray_56dp_apps, "اپلیکیشن\u200cهای دیگر", null, new AppsMenuItem(this));
		}

		// The installed version name is shown as this item's subtitle.
		drawerController.addItem(R.drawable.ic_gray_56dp_info, "درباره برنامه", "نسخه : " + AppUtils.getPackageInfo2().versionName, new AboutMenuItem(this));

		OptionListView menuList = drawerController.menuList;
		menuList.layoutStyle = 1;

		// Vertical padding of the menu list; -1 keeps the current padding
		int verticalSpace = DimenIds._4sdp;
		int paddingLeft = menuList.container.getPaddingLeft();
		int paddingTop = menuList.container.getPaddingTop();
		int paddingRight = menuList.container.getPaddingRight();
		int paddingBottom = menuList.container.getPaddingBottom();
		// Left and right padding are kept, and top and bottom both become the _4sdp dimension
		// converted to pixels.
		int newPaddingTop = verticalSpace != -1 ? menuList.getResources().getDimensionPixelSize(verticalSpace) : paddingTop;
		int newPaddingBottom = verticalSpace != -1 ? menuList.getResources().getDimensionPixelSize(verticalSpace) : paddingBottom;
		menuList.container.setPadding(paddingLeft, newPaddingTop, paddingRight, newPaddingBottom);

		// populate runs only after every addItem call and the layout style are set, so the list is
		// built from the complete menu.
		menuList.populate();
		menuList.selectListener = new DrawerMenuClickListener(drawerController);

		new StartupTasks().run();

		// The interval argument 60 * 60 * 8 evaluates to 28800, and the id 981107 is passed along
		// with the service class.
		AppUtils.scheduleRepeatingService(GBase.getAppContext(), 981107, 60 * 60*8, SyncProductsDataService.class);

		// The bundled og.handler.js is copied only when the stored OG_HANDLER_FILE_VERSION (1 when
		// absent) is below the constant, and the constant is then saved so later launches skip the
		// copy. A fresh install, for example, reads 1 and copies.
		if (139811300L > AppUtils.getLongPref("OG_HANDLER_FILE_VERSION", 1)) {
			String strAppDataPath = GBase.getAppContext().getFilesDir().getParent() + "/";
			try {
				File outFile = new File(strAppDataPath + "files");
				// The folder is created first because FileOutputStream cannot create a file whose
				// parent directory does not exist.
				if(!outFile.exists()) {
					outFile.mkdirs();
				}

				InputStream inputStream = GBase.getAppContext().getAssets().open("file/og.handler.js");
				OutputStream outputStream  = new FileOutputStream(outFile + "/og.handler.js");

				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop, and each pass writes only
				// the bytes actually read, at most 1024.
				while((length = inputStream.read(buffer)) > 0){
					outputStream.write(buffer, 0, length);
				}

				outputStream.flush();
				outputStream.close();
				inputStream.close();

			} catch (Exception e) {
				e.getMessage();
			}

			AppUtils.saveLongPref("OG_HANDLER_FILE_VERSION", 139811300L);
		}

		// This is written on every onCreate, whether or not the file copy ran.
		AppUtils.saveIntPref("OG_HANDLER_CODE_VERSION", 1);

		// The flag defaults to true and is set false and committed before the dialog shows, so the
		// welcome dialog appears on the first launch only.
		if (GBase.preferences.getBoolean("VIEW_LEARN_DIALOG", true)) {
			GBase.editor.putBoolean("VIEW_LEARN_DIALOG", false).commit();

			// The pixel size is passed to SizedImageGetter, which handles the img tags in the HTML
			// message.
			final int imageSize = GBase.getAppContext().getResources().getDimensionPixelSize(R.dimen._20sdp);

			InfoDialog dialog = new InfoDialog();
			dialog.setTitleText("خوش آمدید");
			dialog.setMessageText(Html.fromHtml(
					"از طریق گزینه <img src='ic_gray_56dp_menu_bar'> می\u200cتوانید به منوی جانبی دسترسی پیدا کنید و موارد بیشتر را مشاهده کنید. برای مشاهده اطلاعات تکمیلی هر بخش برنامه گزینه <img src='ic_gray_56dp_info2'> را در بالای آن صفحه لمس کنید.",
					new SizedImageGetter(this, imageSize),
					null));
			dialog.setPositiveText("باشه");
			dialog.show();
			dialog.callback = new DismissDialogCallback(this, dialog);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Index of the news item in the drawer built in onCreate: 2 by default, 3 for carrierId 2
		// because its FAQ item comes first, and 4 for carrierId 1, which has both sale support and
		// FAQ before it.
		int newsIndex = 2;
		if (carrierId == 2) {
			newsIndex = 3;
		} else if (carrierId == 1) {
			newsIndex = 4;
		}
		// Zero unread clears the meta with null; otherwise the count is shown as text, so 7
		// becomes "7".
		drawerController.setItemMeta(newsIndex, AppConfig.getUnreadNewsCount() == 0 ? null : AppConfig.getUnreadNewsCount() + "");

    	/*
			systematic update detection
    	 */
		try {
			// org.json getString throws JSONException when the key is absent, which lands in the
			// catch below and skips the whole check.
			final String newPkgName = AppConfig.getConfig().getString("newPackageName");
			// An empty name, or one equal to this app's own package, means nothing to do.
			// Otherwise the named package is launched if installed, or a dialog offers to fetch
			// it.
			if (!newPkgName.isEmpty() && !newPkgName.equals(AppUtils.getPackageInfo2().packageName)) {
				if (AppUtils.isPackageInstalled(newPkgName)) {
					AppUtils.launchApp(newPkgName);
				} else {
					InfoDialog dialog = new InfoDialog();
					dialog.setTitleText("دریافت پکیج جدید");
					dialog.messageView.setText("به منظور رفع مشکل کاربران در به روز رسانی برنامه از مارکت\u200cهای داخلی مانند کافه\u200cبازار و یا مایکت، ما پکیج جدیدی از برنامه را آماده کرده\u200cایم که بهتر است هم اکنون آن را دریافت کنید. پس از نصب پکیج جدید و باز کردن برنامه پیامی مبنی بر حذف پکیج قدیمی مشاهده خواهید کرد که باید با آن موافقت کنید. پیشاپیش از همراهی و همکاری شما سپاسگذاریم.");
					dialog.messageView.setVisibility(View.VISIBLE);
					dialog.setPositiveText("دریافت");
					dialog.setNegativeText("بعدا");
					// StoreInstallCallback receives the package name it acts on when the positive
					// button is chosen.
					dialog.callback = new StoreInstallCallback(this, newPkgName);
					dialog.show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog appears only when the given package is installed, and choosing "later" does
	 * nothing.
	 */
	public void promptRemoveOldPackage(final String packageName) {
		if (AppUtils.isPackageInstalled(packageName)) {

			InfoDialog ad = new InfoDialog();
			ad.setTitleText("حذف بسته قدیمی");
			ad.messageView.setText("شما بسته قدیمی برنامه را هم روی دستگاه دارید، با نصب بسته فعلی دیگر نیازی به بسته قدیمی ندارید، هم اکنون می\u200cتوانید بسته قدیمی را حذف کنید.\n\n" +
					"بسته فعلی دقیقا همانند بسته قدیمی است و تنها برای رفع مشکلات برخی کاربران ما مجبور به ساخت نسخه جدید در قالب بسته جدید شدیم، از همکاری شما برای این تغییر سپاسگذاریم.");
			ad.messageView.setVisibility(View.VISIBLE);
			ad.setPositiveText("حذف میکنم");
			ad.setNegativeText("بعدا");
			ad.callback = new InfoDialog.DialogCallback() {
				@Override
				public void onPositive() {
					try {
						// ACTION_DELETE with a package: URI opens the system uninstall screen for
						// that package, and any failure to start it is ignored.
						Uri packageUri = Uri.parse("package:" + packageName);
						Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
						GBase.currentActivity.startActivity(intent);
					} catch (Exception ignored) {
					}
				}

				@Override
				public void onNegative() {

				}
			};
			ad.show();
		}
	}

	/**
	 * Starts FaqActivity from GBase.currentActivity rather than from this instance.
	 */
	public void openFaq() {
		ArrayList<String> extras = new ArrayList<>();

		Intent intent = new Intent(GBase.currentActivity, FaqActivity.class);

		for (int i = 0; i < extras.size(); ++i) {
			String[] spl = extras.get(i).split(":is:");
			intent.putExtra(spl[0], spl[1]);
		}

		GBase.currentActivity.startActivity(intent);
	}

	/**
	 * Starts SaleSupportActivity from GBase.currentActivity, the same way openFaq starts its
	 * screen.
	 */
	public void openSaleSupport() {
		ArrayList<String> extras = new ArrayList<>();

		Intent intent = new Intent(GBase.currentActivity, SaleSupportActivity.class);

		for (int i = 0; i < extras.size(); ++i) {
			String[] spl = extras.get(i).split(":is:");
			intent.putExtra(spl[0], spl[1]);
		}

		GBase.currentActivity.startActivity(intent);
	}

	/**
	 * After the parent handles the result, it is re-sent with action PERMISSION_RECEIVER carrying
	 * requestCode, permissions and grantResults, so any receiver registered for that action gets
	 * it.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Broadcast the permission result
		final Intent intent = new Intent("PERMISSION_RECEIVER");
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("permissions", permissions);
		intent.putExtra("grantResults", grantResults);

		sendBroadcast(intent);
	}
}
