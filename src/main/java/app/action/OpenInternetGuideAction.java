/*
 * Drawer-menu action that opens WebPageActivity on an offline internet-settings guide for the
 * host's carrier. The title is built from host.carrierName, and the page content comes from the
 * asset file named by host.helpFile.
 */
package app.action;

import activity.WebPageActivity;

import app.main.DrawerMenu;

import app.ui.IntentBuilder;

public class OpenInternetGuideAction implements DrawerMenu.MenuItemListener {
	
	public final HomeActivity host;

	public OpenInternetGuideAction(HomeActivity host) {
		this.host = host;
	}

	@Override
    public void onSelected() {
        IntentBuilder i = new IntentBuilder(WebPageActivity.class);
        i.putBooleanExtra("CLEAN_TITLE", true);
        // The title is a fixed prefix followed by the carrier name.
        i.putStringExtra("TITLE", new StringBuilder().append("تنظیمات اینترنت ").append(host.carrierName).toString());
        i.putStringExtra("INFO_TEXT", "محتوای این صفحه یک نسخه آفلاین از آموزش تنظیم اینترنت در سایت فرانمونه است" +
                "، برای مشاهده به‌روزترین آموزش در این مورد می‌توانید به لینک منبع انتهای متن " +
                "مراجعه کنید، توجه کنید که برای مشاهده لینک مذکور باید به اینترنت متصل باشید.");
        i.putStringExtra("ASSET_FILE", host.helpFile);
        i.start();
    }
}
