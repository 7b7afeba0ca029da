package app;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.layout values used by this package.
 */
public final class LayoutIds {
    public static final int item_list_final_response = R.layout.item_list_final_response;
}
