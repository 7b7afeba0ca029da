package model;

import com.google.gson.JsonObject;

/**
 * One app of the developer's catalogue (get-app-list reply, and the sync service's newest app),
 * read and written with Gson.
 */
public class App {

    private String packageName;
    private String appName;
    private String title;
    private String shortDescription;
    private String description;
    private String iconUrl;
    private String rate;
    private int totalInstalls;
    private int sizeKb;
    private String versionName;
    private int versionCode;
    private int minSdkVersion;
    private String dlWays;
    private String appDirectLink;
    private String screenshotsUrl;
    private String screenshots;
    private int newsSeries;
    private JsonObject latestNews;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRate() {
        return rate;
    }

    public int getTotalInstalls() {
        return totalInstalls;
    }

    public int getSizeKb() {
        return sizeKb;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinSdkVersion() {
        return minSdkVersion;
    }

    /**
     * Comma list of the ways to get the app: google, bazaar, myket, direct.
     */
    public String getDlWays() {
        return dlWays;
    }

    public String getAppDirectLink() {
        return appDirectLink;
    }

    public String getScreenshotsUrl() {
        return screenshotsUrl;
    }

    /**
     * Comma list of screenshot names under getScreenshotsUrl().
     */
    public String getScreenshots() {
        return screenshots;
    }

    public int getNewsSeries() {
        return newsSeries;
    }

    /**
     * The latest news as a JSON object with "title" and "content".
     */
    public JsonObject getLatestNews() {
        return latestNews;
    }
}
