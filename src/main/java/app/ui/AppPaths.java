/*
 * Holds the app's data directory path, with a trailing slash.
 */
package app.ui;

import core.GBase;

public class AppPaths {
    /**
     * The parent of the files directory, followed by "/".
     */
    public final String dataDir = app.util.StringUtil.builderOf(GBase.getContext().getFilesDir().getParent()).append("/").toString();

    public String dataPath= dataDir;
}
