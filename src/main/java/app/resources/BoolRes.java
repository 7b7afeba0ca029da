package app.resources;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * The app's boolean flags. Each field is the generated R value of the same name.
 */
public final class BoolRes {
    public static final int showDkAd = R.bool.showDkAd;
}
