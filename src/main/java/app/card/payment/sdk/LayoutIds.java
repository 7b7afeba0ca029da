package app.card.payment.sdk;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.layout values used by the card-payment library.
 */
public final class LayoutIds {
    public static final int card_to_card_view = R.layout.card_to_card_view;
    public static final int ctc_1 = R.layout.ctc_1;
    public static final int ctc_2 = R.layout.ctc_2;
    public static final int ctc_3 = R.layout.ctc_3;
    public static final int ctc_4 = R.layout.ctc_4;
    public static final int destcard_dropdown_item = R.layout.destcard_dropdown_item;
    public static final int dropdown_item = R.layout.dropdown_item;
    public static final int item_list_final_response = R.layout.item_list_final_response;
    public static final int keyboard = R.layout.keyboard;
    public static final int mpl_captcha_view = R.layout.mpl_captcha_view;
    public static final int mpl_pre_otp_view = R.layout.mpl_pre_otp_view;
    public static final int mpl_result_view = R.layout.mpl_result_view;
}
