package model;

import java.util.Map;

/**
 * One downloadable file from the backend's attach/read reply (read with Gson).
 */
public class Attach {

    private String title;
    private String keyName;
    private String fileName;
    private long fileVersion;
    private int codeVersion;
    private String downloadUrl;
    private int sizeKb;
    private String downloadAction;
    private String targetDirInApp;
    private String password;
    private String downloadMessage;
    private Map<String, Object> customFields;

    public String getTitle() {
        return title;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileVersion() {
        return fileVersion;
    }

    public int getCodeVersion() {
        return codeVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getSizeKb() {
        return sizeKb;
    }

    public String getDownloadAction() {
        return downloadAction;
    }

    public String getTargetDirInApp() {
        return targetDirInApp;
    }

    public String getPassword() {
        return password;
    }

    public String getDownloadMessage() {
        return downloadMessage;
    }

    public Map<String, Object> getCustomFields() {
        return customFields;
    }
}
