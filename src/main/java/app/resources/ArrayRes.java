package app.resources;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * The app's string arrays. Each field is the generated R value of the same name.
 */
public final class ArrayRes {
    public static final int app_new_features = R.array.app_new_features;
}
