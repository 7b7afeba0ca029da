package app.card.payment.sdk;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.drawable values used by this package.
 */
public final class BankDrawables {
    public static final int default_bank_pec = R.drawable.default_bank_pec;
    public static final int mplc1 = R.drawable.mplc1;
    public static final int mplc10 = R.drawable.mplc10;
    public static final int mplc2 = R.drawable.mplc2;
    public static final int mplc3 = R.drawable.mplc3;
    public static final int mplc4 = R.drawable.mplc4;
    public static final int mplc5 = R.drawable.mplc5;
    public static final int mplc6 = R.drawable.mplc6;
    public static final int mplc7 = R.drawable.mplc7;
    public static final int mplc8 = R.drawable.mplc8;
    public static final int mplc9 = R.drawable.mplc9;
}
