package app.ui;

import core.GBase;

public class AppPaths {
    public final String dataDir = f.a.a.a.a_2.l("/data/data/").append(GBase.getContext().getPackageName()).append("/").toString();

    public String dataPath= dataDir;
}
