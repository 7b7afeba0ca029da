package app.card.payment.sdk;

import ir.rayacoder.apps.baste_3g_irancell.R;

/**
 * Names of the app's R.id values used by this package.
 */
public final class IdResources {
    public static final int CTCPayBtn = R.id.CTCPayBtn;
    public static final int FinalResponceLists = R.id.FinalResponceLists;
    public static final int InquiryBtn = R.id.InquiryBtn;
    public static final int PassKey = R.id.PassKey;
    public static final int Paybutton = R.id.Paybutton;
    public static final int TSPLayout_ctc = R.id.TSPLayout_ctc;
    public static final int amountCTC = R.id.amountCTC;
    public static final int amount_ctc = R.id.amount_ctc;
    public static final int bad_bank_warning = R.id.bad_bank_warning;
    public static final int bank_pic = R.id.bank_pic;
    public static final int bank_pic_dest = R.id.bank_pic_dest;
    public static final int bank_pic_source = R.id.bank_pic_source;
    public static final int c1 = R.id.c1;
    public static final int c1_pan = R.id.c1_pan;
    public static final int c2 = R.id.c2;
    public static final int c2_pan = R.id.c2_pan;
    public static final int c3 = R.id.c3;
    public static final int c4 = R.id.c4;
    public static final int c5 = R.id.c5;
    public static final int captcha = R.id.captcha;
    public static final int checkmarks = R.id.checkmarks;
    public static final int clear = R.id.clear;
    public static final int clear_dest = R.id.clear_dest;
    public static final int destBankCTC = R.id.destBankCTC;
    public static final int destNameCTC = R.id.destNameCTC;
    public static final int destPanCTC_2 = R.id.destPanCTC_2;
    public static final int errormarks = R.id.errormarks;
    public static final int exitBtn = R.id.exitBtn;
    public static final int extbtt = R.id.extbtt;
    public static final int failCaptcha = R.id.failCaptcha;
    public static final int harimInfoBtn = R.id.harimInfoBtn;
    public static final int layoutForAnimation = R.id.layoutForAnimation;
    public static final int loading = R.id.loading;
    public static final int pan = R.id.pan;
    public static final int recycler_view_ctc_banks = R.id.recycler_view_ctc_banks;
    public static final int refreshCaptcha = R.id.refreshCaptcha;
    public static final int resultMessage = R.id.resultMessage;
    public static final int share_btn = R.id.share_btn;
    public static final int sharing_layout = R.id.sharing_layout;
    public static final int successCaptcha = R.id.successCaptcha;
    public static final int user_tsp_ctc = R.id.user_tsp_ctc;
    public static final int otp_cancel = R.id.otp_cancel;
    public static final int otp_confirm = R.id.otp_confirm;
    public static final int result_message = R.id.result_message;
    public static final int result_ok = R.id.result_ok;
}
