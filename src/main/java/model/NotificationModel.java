package model;

/**
 * One notification from the backend's notification/read reply (read with Gson).
 */
public class NotificationModel {

    private int id;
    private String title;
    private String description;
    private boolean vibrate;
    private boolean removable;
    private String target;
    private String targetUri;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isRemovable() {
        return removable;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetUri() {
        return targetUri;
    }
}
