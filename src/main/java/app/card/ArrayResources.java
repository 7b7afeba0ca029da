package app.card;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.array values used by this package.
 */
public final class ArrayResources {
    public static final int array_dot_active = R.array.array_dot_active;
    public static final int array_dot_inactive = R.array.array_dot_inactive;
}
