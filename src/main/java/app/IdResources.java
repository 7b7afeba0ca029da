package app;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.id values used by this package.
 */
public final class IdResources {
    public static final int ResponseKey = R.id.ResponseKey;
    public static final int ResponseValue = R.id.ResponseValue;
    public static final int bank_logo = R.id.bank_logo;
    public static final int crd_no = R.id.crd_no;
    public static final int delete_card_btn = R.id.delete_card_btn;
    public static final int owner_name = R.id.owner_name;
}
