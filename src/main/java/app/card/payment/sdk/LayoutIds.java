package app.card.payment.sdk;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.layout values used by this package.
 */
public final class LayoutIds {
    public static final int destcard_dropdown_item = R.layout.destcard_dropdown_item;
    public static final int dropdown_item = R.layout.dropdown_item;
    public static final int mpl_captcha_view = R.layout.mpl_captcha_view;
    public static final int mpl_pre_otp_view = R.layout.mpl_pre_otp_view;
    public static final int mpl_result_view = R.layout.mpl_result_view;
}
