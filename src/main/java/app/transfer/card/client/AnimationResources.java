package app.transfer.card.client;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.anim values used by this package.
 */
public final class AnimationResources {
    public static final int wrong_field = R.anim.wrong_field;
}
