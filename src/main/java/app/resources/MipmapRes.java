package app.resources;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * The app's launcher icons. Each field is the generated R value of the same name.
 */
public final class MipmapRes {
    public static final int ic_launcher = R.mipmap.ic_launcher;
}
