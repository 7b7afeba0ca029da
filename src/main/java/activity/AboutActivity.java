package activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import app.action.MainActivity;
import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.resources.ViewIds;
import app.util.AppUtils;

import core.GBase;

import widget.my.MyInfoBox;
import widget.my.MyTextView;

public class AboutActivity extends MainActivity {

    public ContentHolder holder;

    public String appName,
            description,
            siteUrl,
            socialPagesId,
            telegramId,
            instagramId,
            aparatId,
            twitterId;

    public MyInfoBox infoBox;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int baseLayout = LayoutRes.activity_base_scrollable;

        // The rate reminder is scheduled only when AppUtils does not flag the environment as
        // suspicious.
        if (!AppUtils.isSuspiciousEnvironment())
            AppUtils.scheduleRateReminder();

        //------------------ Inflating base layout
        ViewStub stub = findViewById(ViewIds.layout_stub);
        // The stub must get its layout before inflate, and the content root that ContentHolder
        // looks up is part of that inflated layout.
        stub.setLayoutResource(baseLayout);
        stub.inflate();
        //-----------------

        holder = new ContentHolder();

        //------------------ Custom code
        //appbar
        actionBar.setTitle("درباره برنامه");


        appName = getResources().getString(StringRes.app_name_persian);
        description = getResources().getString(StringRes.about_app_description);
        siteUrl = getResources().getString(StringRes.app_site_url);

        socialPagesId = getResources().getString(StringRes.same_social_pages_id);
        telegramId = getResources().getString(StringRes.telegram_id);
        instagramId = getResources().getString(StringRes.instagram_id);
        aparatId = getResources().getString(StringRes.aparat_id);
        twitterId = getResources().getString(StringRes.twitter_id);

        infoBox = new MyInfoBox(GBase.getContext());
        holder.contentRoot.addView(infoBox);
        // The header joins the Persian app name with the installed versionName, so it follows the
        // package version without a resource change.
        infoBox.setHeaderText(appName + " - نسخه " + AppUtils.getPackageInfo2().versionName);
        infoBox.titleView.setPadding(0, 0, 0, 0);
        infoBox.addText(description);

        infoBox.addButton("دادن امتیاز به برنامه", 3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only button on the first card opens the rating dialog.
                AppUtils.showRateDialog();
            }
        });

        //site url
        if (!(siteUrl.equals(""))) {
            infoBox = new MyInfoBox(GBase.getContext());
            holder.contentRoot.addView(infoBox);
            infoBox.titleView.setText("وبسایت برنامه");
            infoBox.titleView.setVisibility(View.VISIBLE);
            infoBox.addLink(
                    siteUrl,
                    "https://" + siteUrl
            );
        }

        //social page
        infoBox = new MyInfoBox(GBase.getContext());
        // The social card is always added, even if every id below is empty. Each network icon
        // appears only when that network's own id is non-empty.
        holder.contentRoot.addView(infoBox);
        infoBox.titleView.setText("شبکه\u200cهای اجتماعی");
        infoBox.titleView.setVisibility(View.VISIBLE);

        if (!telegramId.isEmpty())
            infoBox.addIconLink(DrawableRes.ic_gray_56dp_social_telegram, "http://telegram.me/" + telegramId);
        if (!instagramId.isEmpty())
            infoBox.addIconLink(DrawableRes.ic_gray_56dp_social_instagram, "http://instagram.com/" + instagramId);
        if (!aparatId.isEmpty())
            infoBox.addIconLink(DrawableRes.ic_gray_56dp_social_aparat, "http://aparat.com/" + aparatId);
        if (!twitterId.isEmpty())
            infoBox.addIconLink(DrawableRes.ic_gray_56dp_social_twitter, "http://twitter.com/" + twitterId);

        // With no shared id, a small gray tap hint is shown. Otherwise a note names the one id
        // used on all the networks above.
        if (socialPagesId.isEmpty()) {
            MyTextView tapHint = infoBox.addText("برای مشاهده صفحه، لوگوی شبکه دلخواه را لمس کنید");
            tapHint.setTextSizeFromDimen(DimenIds._9ssp);
            tapHint.setTextColor("#636363");
        } else {
            infoBox.addNote(
                    "شناسه ما در شبکه\u200cهای فوق " + socialPagesId + " می\u200cباشد."
            );
        }

        //designed by
        infoBox = new MyInfoBox(GBase.getContext());
        holder.contentRoot.addView(infoBox);
        infoBox.titleView.setText("طراحی و برنامه نویسی");
        infoBox.titleView.setVisibility(View.VISIBLE);
        // The designer credit card has a larger label in the lato font, followed by a link to the
        // designer's site.
        MyTextView designerLabel = infoBox.addText("BRIGHTLINE");
        designerLabel.setTextSizeFromDimen(DimenIds._12ssp);
        designerLabel.setFontFamily("lato");
        infoBox.addLink("www.brightline.example", "https://brightline.example");

        //copyright
        infoBox = new MyInfoBox(GBase.getContext());
        holder.contentRoot.addView(infoBox);
        infoBox.addText(".: " + "همه حقوق برنامه برای " + appName + " محفوظ است :.");
        infoBox.centerContent();
    }


    /**
     * Holds the content root of the inflated base layout. Build it only after the stub has been
     * inflated, because llContentRoot belongs to that layout.
     */
    public class ContentHolder {
        public LinearLayout contentRoot;

        public ContentHolder() {
            //get the content root by id
            contentRoot = (LinearLayout) findBaseView(ViewIds.llContentRoot);
        }

    }

}
