package app.card;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.layout values used by this package.
 */
public final class LayoutIds {
    public static final int card_to_card_view = R.layout.card_to_card_view;
    public static final int ctc_1 = R.layout.ctc_1;
    public static final int ctc_2 = R.layout.ctc_2;
    public static final int ctc_3 = R.layout.ctc_3;
    public static final int ctc_4 = R.layout.ctc_4;
    public static final int destcard_dropdown_item = R.layout.destcard_dropdown_item;
    public static final int dropdown_item = R.layout.dropdown_item;
}
