package app.creditcard;

import activity.credit_card.AddCreditCardActivity;

import android.view.View;

import app.payment3.MessageDialog;

/**
 * Click listener on the add-card screen that builds and shows a message dialog. The dialog has a
 * title, two lines on card data security and a single positive button.
 */
public class SecurityInfoClickListener implements View.OnClickListener {
    public final AddCreditCardActivity activity;

    public SecurityInfoClickListener(AddCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog object is built on every click, so repeated taps create separate instances.
        MessageDialog dialog = new MessageDialog();
        dialog.title = "نکات امنیتی کارت\u200cهای بانکی";
        dialog.addMessageLine("- اطلاعات مربوط به کارت بانکی شما در برنامه به صورت امن ذخیره می\u200cشود.");
        dialog.addMessageLine("- به دلیل حفظ امنیت بیشتر، در این برنامه هرگز رمزهای کارت شما دریافت و ذخیره نمی\u200cشود.");
        dialog.positiveText = "باشه";
        dialog.show();

    }
}
