package app.card.payment.sdk;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.anim values used by the card-payment library.
 */
public final class AnimationResources {
    public static final int wrong_field = R.anim.wrong_field;
}
