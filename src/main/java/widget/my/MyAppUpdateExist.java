/*
 * Shows a bottom info bar announcing a newer app version, or hides itself when no newer version is
 * recorded. init runs from the parent constructor and calls the parent init first, so the title,
 * info, shadow and icon views exist before this code fills them. A click on the whole bar opens
 * AppViewActivity, passing the newest app data as an Intent extra.
 */
package widget.my;

import activity.AppViewActivity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import app.main.AppConfig;

import app.payment3.ToastHelper;

import app.resources.MipmapRes;

import core.GBase;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAppUpdateExist extends MyBottomInfo {
    public MyAppUpdateExist(Context context, AttributeSet attrs) {
        // The parent constructor already runs init(), this override included.
        super(context, attrs);
    }

    public View selfView;

    @Override
    public void init() {
        if (!isInEditMode()) {
            // Must come first: the setters below and topShadow rely on the views that the parent
            // init inflates and binds.
            super.init();

            selfView = this;

            // The bar is shown only when the stored "APP_LAST_VERSION" value (default 0) is
            // greater than the versionCode. Otherwise the whole view is hidden.
            if (AppUtils.getIntPref("APP_LAST_VERSION", 0) > AppUtils.getVersionCode()) {

                setTitleText("نسخه جدید برنامه آماده است.");
                setInfoText("مشاهده و به\u200cروز رسانی");
                topShadow.setVisibility(GONE);
                setIconResource(MipmapRes.ic_launcher);

                selfView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any exception while building or starting the Intent, including one from
                        // getNewestAppData, is caught here and shown as an error toast instead.
                        try {

                            // The list-and-split loop below yields a single extra named "data"
                            // whose value is this string form of the newest app data.
                            String appData = AppConfig.getNewestAppData().toString();

                            List<String> data = new ArrayList<String>();
                            data.add("data" + ":is:" + appData);

                            Intent i = new Intent(GBase.currentActivity, AppViewActivity.class);
                            for (int o = 0; o < data.size(); o++) {
                                String[] pair = data.get(o).split(":is:");
                                i.putExtra(pair[0], pair[1]);
                            }

                            GBase.currentActivity.startActivity(i);

                        } catch (Exception ex) {
                            ToastHelper.showError("خطا! بعدا تلاش کنید");
                        }
                    }
                });


            } else {
                selfView.setVisibility(GONE);
            }
        }
    }
}
