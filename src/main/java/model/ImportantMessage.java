package model;

/**
 * Message of the remote config that the home screen shows once per version (Gson reads it from
 * the stored JSON).
 */
public class ImportantMessage {

    private int version;
    // "standard" or "banner"
    private String type;
    private String title;
    private String message;
    private String actionButtonTitle;
    private String bannerUrl;
    private boolean cancelable;
    // "open-link", "app-in-bazaar" or "app-in-google-play"
    private String action;
    private String actionUrl;
    private String actionPackageName;
    private long minAppVersionCode;
    private long maxAppVersionCode;
    private int minSdkVersion;
    private int maxSdkVersion;

    public int getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getActionButtonTitle() {
        return actionButtonTitle;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public String getAction() {
        return action;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getActionPackageName() {
        return actionPackageName;
    }

    public long getMinAppVersionCode() {
        return minAppVersionCode;
    }

    public long getMaxAppVersionCode() {
        return maxAppVersionCode;
    }

    public int getMinSdkVersion() {
        return minSdkVersion;
    }

    public int getMaxSdkVersion() {
        return maxSdkVersion;
    }
}
