package app;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.style values used by this package.
 */
public final class StyleIds {
    public static final int AppCompatAlertDialogStyle = R.style.AppCompatAlertDialogStyle;
}
