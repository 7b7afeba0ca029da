package core.ui.app.main;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.id values used by this package.
 */
public final class IdResources {
    public static final int content = R.id.content;
    public static final int cvv2_field = R.id.cvv2_field;
    public static final int harimBtn = R.id.harimBtn;
    public static final int hbt = R.id.hbt;
    public static final int keyboard = R.id.keyboard;
    public static final int month_field = R.id.month_field;
    public static final int password_field = R.id.password_field;
    public static final int seprator = R.id.seprator;
    public static final int t9_key_0 = R.id.t9_key_0;
    public static final int t9_key_1 = R.id.t9_key_1;
    public static final int t9_key_2 = R.id.t9_key_2;
    public static final int t9_key_3 = R.id.t9_key_3;
    public static final int t9_key_4 = R.id.t9_key_4;
    public static final int t9_key_5 = R.id.t9_key_5;
    public static final int t9_key_6 = R.id.t9_key_6;
    public static final int t9_key_7 = R.id.t9_key_7;
    public static final int t9_key_8 = R.id.t9_key_8;
    public static final int t9_key_9 = R.id.t9_key_9;
    public static final int t9_key_backspace = R.id.t9_key_backspace;
    public static final int t9_key_clear = R.id.t9_key_clear;
    public static final int year_field = R.id.year_field;
}
