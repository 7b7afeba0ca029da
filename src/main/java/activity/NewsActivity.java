/*
 * Shows app news from a server in a RecyclerView, with an info box for the loading and offline
 * states. onCreate inflates the base recycler layout, shows a progress message and calls loadNews
 * with the hourly interval. The refresh action returns the screen to that progress state and calls
 * loadNews(0). loadNews builds an ApiRequest whose callback sends a success status to
 * onNewsLoaded, and a null response or a network error to showOfflineMessage. onNewsLoaded parses
 * newsList with Gson, installs a new NewsAdapter and records the news as read in preferences.
 */
package activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import app.action.MainActivity;
import app.action.NewsRefreshListener;
import app.action.NewsTypeToken;
import app.adapter.NewsAdapter;
import app.main.AppConfig;
import app.payment3.ToastHelper;
import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;
import app.ui.ApiRequest;
import app.util.AppUtils;

import core.GBase;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import widget.my.MyInfoBox;
import widget.my.MyTextView;

public class NewsActivity extends MainActivity {

	public class NewsViews {
		public RelativeLayout rootLayout;
		public RecyclerView newsList;
		public MyInfoBox infoBox;

		NewsViews() {
			rootLayout = (RelativeLayout) findBaseView(ViewIds.rlActivityRoot);
			newsList = (RecyclerView) findBaseView(ViewIds.rv);
			infoBox = (MyInfoBox) findBaseView(ViewIds.infoBox);
		}
	}

	/**
	 * Static, so it is computed once when the class is initialised. The app's package name is
	 * appended as the last path segment.
	 */
	public static String newsUrl =
			"https://news-host.example/app/get-news/" +
			AppUtils.getPackageInfo2().packageName;

	public NewsViews views;

	/**
	 * Used for the first load only, and multiplied by 60 to give cacheDuration in seconds.
	 */
	public int refreshIntervalMinutes = 60;

	/**
	 * Replaced by a new ApiRequest on every loadNews call.
	 */
	public ApiRequest newsRequest;
	public NewsAdapter newsAdapter;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layoutId = LayoutRes.activity_base_recyclerview;

		if (!AppUtils.isSuspiciousEnvironment())
			AppUtils.scheduleRateReminder();

		ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
		stub.setLayoutResource(layoutId);
		stub.inflate();

		views = new NewsViews();

		actionBar.setTitle("اخبار برنامه");
		actionBar.addActionButton(DrawableRes.ic_white_56dp_refresh,
											 new View.OnClickListener() {

						// Hides the list and rebuilds the same loading box as onCreate before
						// requesting again.
						@Override public void onClick(View v) {
							views.newsList.setVisibility(View.GONE);
							views.infoBox.setVisibility(View.VISIBLE);
							views.infoBox.clear();
							views.infoBox.showProgress();
							views.infoBox.addText("در حال دریافت اخبار...")
									.setTextSizeFromDimen(DimenIds._10ssp);
							views.infoBox.apply();
							loadNews(0);
						}
					});

		views.rootLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));

		// Lays the news out as a vertical list, using GBase's current activity as context.
		views.newsList.setLayoutManager(
				new LinearLayoutManager(GBase.getCurrentActivity()));

		// The loading state is shown before the request so it is visible while the request is
		// pending. onNewsLoaded or showOfflineMessage later replaces it.
		views.infoBox.setVisibility(View.VISIBLE);
		views.infoBox.clear();
		views.infoBox.showProgress();
		views.infoBox.addText("در حال دریافت اخبار...")
				.setTextSizeFromDimen(DimenIds._10ssp);
		views.infoBox.apply();

		loadNews(refreshIntervalMinutes);
	}

	public final void loadNews(final int refreshIntervalInMinutes) {
		// A fresh request per call, so every call rebuilds its headers, url and listener before
		// execute.
		newsRequest = new ApiRequest("APP_NEWS_REQ");

		newsRequest.addHeader("secret-key", "YOUR_SECRET_KEY");
		newsRequest.addHeader("api-version", "3");
		newsRequest.url = newsUrl;

		// Cache settings apply only when no news is unread; otherwise the request goes out without
		// them. For example, 60 minutes gives cacheDuration 3600; cacheGrace is 15 × 86400 = 1296000.
		// A refresh passes 0, so cacheDuration is 0 here.
		if (AppConfig.getUnreadNewsCount() == 0) {
			newsRequest.cacheDuration = refreshIntervalInMinutes * 60L;
			newsRequest.cacheGrace = 1296000L;  //15 days
			newsRequest.useCache = true;
			newsRequest.showMessage = true;
		}

		newsRequest.listener = new ApiRequest.ApiRequestCallback() {

			@Override
			public void onSuccess(JSONObject response) {
				// A null response is handled like a network error. A status other than "success",
				// or a missing status key, only shows a warning toast and leaves the loading box
				// on screen.
				String logMessage = "Get news, response: " + response;
				if (response != null) {
					try {
						if (response.getString("status").equals("success")) {
							onNewsLoaded(NewsActivity.this, response);
						} else {
							ToastHelper.showWarning("مشکلی پیش آمده، چند دقیقه دیگر دوباره تلاش کنید.");
							response.getString("message");
						}
					} catch (JSONException e) {
						ToastHelper.showWarning("مشکلی پیش آمده، چند دقیقه دیگر دوباره تلاش کنید.");
						e.printStackTrace();
					}
				} else {
					showOfflineMessage(NewsActivity.this);
				}
			}

			@Override
			public void onError(VolleyError error) {
				error.toString();
				showOfflineMessage(NewsActivity.this);
			}
		};

		newsRequest.execute();
	}

	/**
	 * Static, and takes the activity as a parameter so it can reach views through it. The list is
	 * made visible before parsing, so if parsing fails the list stays visible, keeping any
	 * previously set adapter, and only an error toast appears.
	 */
	public static void onNewsLoaded(NewsActivity activity, JSONObject response) {
		activity.views.infoBox.setVisibility(View.GONE);
		activity.views.newsList.setVisibility(View.VISIBLE);

		try {
			// Read first, so a response without newsSeries fails before the adapter is replaced.
			int newsSeries = response.getInt("newsSeries");
			Gson mapper = new Gson();
			NewsTypeToken newsTypeToken = new NewsTypeToken(activity);

			// A raw List, whose element type comes from NewsTypeToken.getType() for Gson.
			List newsList =
					mapper.fromJson(
							response.getJSONArray("newsList").toString(),
							newsTypeToken.getType());

			activity.newsAdapter = new NewsAdapter(newsList);
			activity.views.newsList.setAdapter(activity.newsAdapter);

			// These preferences are written only after the adapter is set, so the unread count is
			// reset and the series recorded only when the news was shown.
			AppUtils.saveIntPref("UNREAD_NEWS_COUNT", 0);
			AppUtils.saveIntPref("LATEST_NEWS_SERIES_VIEWED", newsSeries);
		} catch (Exception e) {
			ToastHelper.showError("خطا در نمایش اخبار - لطفا بعدا تلاش کنید");
		}
	}

	/**
	 * Replaces the list with an offline message: the no-connection icon at 0.7 alpha, a headline,
	 * a smaller grey hint, and a retry button wired to NewsRefreshListener for this activity.
	 */
	public static void showOfflineMessage(NewsActivity activity) {
		activity.views.newsList.setVisibility(View.GONE);
		activity.views.infoBox.setVisibility(View.VISIBLE);
		activity.views.infoBox.clear();
		activity.views.infoBox.setIcon(MyInfoBox.ICON_NO_CONNECTION);
		activity.views.infoBox.iconView.setAlpha(0.7f);
		activity.views.infoBox.addText("عدم دسترسی به سرور")
				.setTextSizeFromDimen(DimenIds._10ssp);
		MyTextView hintText = activity.views.infoBox
				.addText("از اتصال به اینترنت مطمئن شوید و مجددا تلاش کنید");
		hintText.setTextSizeFromDimen(DimenIds._9ssp);
		hintText.setTextColor("#636363");
		activity.views.infoBox.addButton("تلاش مجدد",
												 2,
												 new NewsRefreshListener(activity));
	}
}
