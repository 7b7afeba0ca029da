/*
 * Reacts to the gateway choice in a button group on a PaymentFactorView: the selected index picks
 * an entry from owner.gateWays. It first resets the info text colour, hides the card-number field
 * and sets the default pay-button label. The switch then sets an info line for each gateway, shows
 * the card-number field for both USSD gateways, and relabels the pay button for USSD_RAYANMEHR.
 * For MPG it also shows a help dialog on the first two selections, counting them in a saved int
 * preference.
 */
package app.payment3;

import android.view.View;

import app.util.AppUtils;

import widget.my.MyButtonGroup;

public class PaymentHintListener implements MyButtonGroup.OnTagSelectedListener {
    public final PaymentFactorView owner;
    public PaymentHintListener(PaymentFactorView owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int index) {
        owner.selectGateWayInfoText.setTextColor("#4C4848");
        // The index is used directly, so it must be within owner.gateWays.
        owner.selectedGateWay = owner.gateWays[index];
        owner.cardNumberEdit.setVisibility(View.GONE);
        owner.payButton.setText("تایید و پرداخت");

        // Other gateways keep only the reset state and the previous info text.
        switch (owner.selectedGateWay){
            case MPG:
                owner.selectGateWayInfoText.setText("- پرداخت آسان با درگاه موبایلی ، نیاز جزئی به اینترنت");

                // The count persists in the preference: a stored 1 shows the dialog once more and
                // saves 2, after which this code no longer shows it.
                int shows = AppUtils.getIntPref("MPG_HELP_SHOW_TIMES", 0);
                if(shows < 2) {
                    MessageDialog dialog = new MessageDialog();
                    dialog.title = "مهم: راهنمای درگاه موبایلی";
                    dialog.addMessageLine("درگاه موبایلی روشی آسان برای پرداخت آنلاین است که برای استفاده از آن نیاز به خروج از برنامه و پرداخت در مرورگر نیست، به همین دلیل عملیات با مصرف حجم کمی از اینترنت (در حد چند کیلوبایت) انجام میشود.");
                    dialog.addMessageLine("در صورت نداشتن بسته اینترنت شما میتوانید با مصرف شارژ کمتر از 15 تومان تراکنش مورد نظر را انجام دهید.");
                    dialog.addMessageLine("یکی دیگر از مزایای درگاه موبایلی امکان انتخاب شماره کارت\u200cهایی است که قبلا از آن برای تراکنش استفاده کرده\u200cاید.");
                    dialog.positiveText = "فهمیدم";
                    dialog.show();

                    // Saved right after show() is called, so a display counts whatever the user
                    // does with the dialog.
                    AppUtils.saveIntPref("MPG_HELP_SHOW_TIMES", ++shows);
                }
                break;
            case ONLINE:
                owner.selectGateWayInfoText.setText("- پرداخت اینترنتی ، نیازمند اتصال به اینترنت");
                break;
            case USSD_CHR:
                owner.selectGateWayInfoText.setText("- پرداخت از درگاه ussd ، بدون نیاز به اینترنت");
                owner.cardNumberEdit.setVisibility(View.VISIBLE);
                break;
            case USSD_RAYANMEHR:
                owner.selectGateWayInfoText.setText("- پرداخت از درگاه ussd رایانمهر ، بدون نیاز به اینترنت");
                owner.cardNumberEdit.setVisibility(View.VISIBLE);
                owner.payButton.setText("تایید و ادامه");
                break;
        }
    }
}
