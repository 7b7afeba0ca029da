package core.ui.app.main;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.layout values used by this package.
 */
public final class LayoutIds {
    public static final int keyboard = R.layout.keyboard;
}
