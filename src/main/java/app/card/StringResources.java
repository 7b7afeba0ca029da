package app.card;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.string values used by this package.
 */
public final class StringResources {
    public static final int inq_btn = R.string.inq_btn;
}
