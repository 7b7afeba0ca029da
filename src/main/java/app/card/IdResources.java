package app.card;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.id values used by this package.
 */
public final class IdResources {
    public static final int ctc_backBtn = R.id.ctc_backBtn;
    public static final int layoutDots = R.id.layoutDots;
    public static final int payment_progress = R.id.payment_progress;
    public static final int view_pager = R.id.view_pager;
}
