/*
 * On click, clears the news activity's info box, shows a progress indicator and a loading text,
 * then asks the activity to load news with its refresh interval.
 */
package app.action;

import activity.NewsActivity;

import android.view.View;

import app.resources.DimenIds;

public class NewsRefreshListener implements View.OnClickListener {
    public final NewsActivity activity;

    @Override
    public void onClick(View view) {
        // The box is cleared first, so repeated clicks start from an empty box rather than adding
        // to earlier content.
        activity.views.infoBox.clear();
        activity.views.infoBox.showProgress();
        activity.views.infoBox.addText("در حال دریافت اخبار...").setTextSizeFromDimen(DimenIds._10ssp);
        activity.loadNews(activity.refreshIntervalMinutes);
    }

    public NewsRefreshListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }
}
