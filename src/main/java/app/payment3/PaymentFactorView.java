/*
 * Builds a payment invoice view with a title header, label/value rows added by the caller, a
 * gateway chooser, a card number field and a pay button. initViews inflates the layout, styles the
 * fixed items, filters the gateway list against the app config and fills the button group. It then
 * shows either one fixed gateway or the chooser. The choice is held in selectedGateWay, which
 * setOnPayButtonClickListener reads on each click; for the USSD gateways it first runs
 * validateCardNumber, which leaves the card digits in cardNumber. showFailure swaps the preview
 * for an error box.
 */
package app.payment3;

import activity.FaqActivity;
import activity.SaleSupportActivity;

import adapter.ListAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import core.GBase;

import data.CardStore;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;
import java.util.List;

import app.resources.DimenIds;
import app.resources.DrawableRes;
import app.resources.LayoutRes;
import app.resources.ViewIds;

import app.main.AppConfig;

import model.MyListItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.CreditCardNavigator;
import app.ui.CreditCardRouter;
import app.ui.DialogShowClickListener;
import app.ui.ListItemPickerListener;
import app.ui.MobileNumberStore;
import app.ui.SeparatedInputFormatter;
import ui.SeparatorTextListener;

import widget.external.rounded_imageview.RoundedImageView;
import widget.my.MyButton;
import widget.my.MyButtonGroup;
import widget.my.MyEditText;
import widget.my.MyInfoBox;
import widget.my.MyListItemView;
import widget.my.MyTextView;

public class PaymentFactorView extends LinearLayout {

    public View rootView;
    public MyListItemView
            titleItem,
            singleGateWayItem,
            selectGateWayTitleItem;
    public LinearLayout
            previewLayout,
            rowsLayout,
            selectGateWayLayout,
            payGatewaysLayout;
    public MyTextView selectGateWayInfoText, moreInfoText;
    public MyButtonGroup gateWayButtons;
    public MyButton payButton;
    public MyEditText cardNumberEdit;
    public MyInfoBox infoBox;

    /**
     * Stays NOT_SELECTED until initViews finds a single gateway or setSelectedGateWay is called;
     * while it is NOT_SELECTED, a pay click only highlights the hint text.
     */
    public PaymentGateway selectedGateWay = PaymentGateway.NOT_SELECTED;
    /**
     * Default candidates, replaced by the varargs constructor. initViews may later reassign this
     * field to a shorter copy with disabled gateways removed.
     */
    public PaymentGateway[] gateWays = new PaymentGateway[]{PaymentGateway.USSD_CHR, PaymentGateway.ONLINE, PaymentGateway.MPG};
    /**
     * Holds the raw field text while validation runs, and only the separator-free digits after
     * validation succeeds.
     */
    public String cardNumber = "";

    public PaymentFactorView() {
        super(GBase.getAppContext());
        initViews();
    }

    /**
     * The caller's array is used as given, but any removal in initViews assigns a new array, so
     * the caller's array is not changed.
     */
    public PaymentFactorView(PaymentGateway... gateWays) {
        super(GBase.getAppContext());
        this.gateWays = gateWays;
        initViews();
    }

    /**
     * Appends one title/value row to rowsLayout, so rows appear in call order. textType 2 makes
     * the value bold, 3 shrinks it to _11sdp, and any other value keeps the default _12sdp. A null
     * click leaves the row without a listener.
     */
    public final void addRow(String title, String value, int textType, OnClickListener click) {
        MyListItemView i = new MyListItemView();
        i.setMargins(R.dimen._8sdp, R.dimen._6sdp, R.dimen._8sdp, R.dimen._4sdp);
        i.titleView.setText(title);
        i.titleView.setVisibility(VISIBLE);
        i.titleView.setTextColor("#777777");
        i.titleView.setTextSizeFromDimen(R.dimen._11ssp);
        i.valueView.setText(value);
        i.valueView.setVisibility(VISIBLE);
        i.valueView.setTextSizeFromDimen(R.dimen._12sdp);
        i.valueView.setTextColor("#333333");
        i.build();
        // The textType styling is applied after build(), so it overrides the sizes set before
        // build.
        if (textType == 2) {
            i.valueView.setTextStyle(Typeface.BOLD);
        } else if (textType == 3) {
            i.valueView.setTextSizeFromDimen(R.dimen._11sdp);
        }
        if (click != null)
            i.setOnClickListener(click);
        rowsLayout.addView(i);
    }

    public final void initViews() {
        // In the layout editor this returns before inflating, which leaves every view field null.
        if (isInEditMode()) return;
        // Inflates with attach set to true, so rootView is this view and all the lookups below
        // search its children.
        rootView = GBase.inflater.inflate(R.layout.widget_my_factor, this, true);
        titleItem = rootView.findViewById(R.id.livTitle);
        previewLayout = rootView.findViewById(R.id.llPreview);
        rowsLayout = rootView.findViewById(R.id.llRows);
        singleGateWayItem = rootView.findViewById(R.id.liSingleGateWay);
        selectGateWayLayout = rootView.findViewById(R.id.llSelectGateWay);
        selectGateWayTitleItem = rootView.findViewById(R.id.liSelectGateWayTitle);
        gateWayButtons = rootView.findViewById(R.id.btngSelectGateWay);
        selectGateWayInfoText = rootView.findViewById(R.id.txtSelectGatewayInfo);
        payGatewaysLayout = rootView.findViewById(R.id.llPayGateways);
        payButton = rootView.findViewById(R.id.btnPay);
        cardNumberEdit = rootView.findViewById(R.id.edtSelectCardNumber);
        infoBox = rootView.findViewById(R.id.infoBox);
        moreInfoText = rootView.findViewById(R.id.txtMoreInfo);
        MyListItemView i;
        MyButtonGroup g;

        i = titleItem;
        i.setMargins(R.dimen._4sdp, R.dimen._10sdp, R.dimen._16sdp, R.dimen._10sdp);
        i.titleView.setText("صورتحساب");
        i.titleView.setVisibility(VISIBLE);
        i.titleView.setTextStyle(Typeface.BOLD);
        i.titleView.setGravity(Gravity.CENTER);
        i.titleView.setTextSizeFromDimen(R.dimen._15ssp);
        i.subtitleView.setText("لطفا پس از بازبینی اطلاعات، پرداخت را انجام دهید");
        i.subtitleView.setVisibility(VISIBLE);
        i.subtitleView.setTextSizeFromDimen(R.dimen._9sdp);
        i.subtitleView.setGravity(Gravity.CENTER);
        i.subtitleView.setTextColor("#777777");
        i.setLineColor("#dddddd");
        i = singleGateWayItem;
        i.titleView.setTextSizeFromDimen(R.dimen._12ssp);
        i.setMargins(R.dimen._2sdp, R.dimen._2sdp, 0, R.dimen._8sdp);
        i.imageView.setBackgroundColor(Color.parseColor("#eeeeee"));
        i.setImageSize(R.dimen._34sdp);
        int p = i.getResources().getDimensionPixelSize(R.dimen._4sdp);
        i.imageView.setPadding(p, p, p, p);
        p = i.getResources().getDimensionPixelSize(R.dimen._2sdp);
        i.imageView.setCornerRadius(p);
        i.subtitleView.setTextSizeFromDimen(R.dimen._9ssp);
        i.build();
        i = selectGateWayTitleItem;
        i.titleView.setText("درگاه پرداخت:");
        i.titleView.setVisibility(VISIBLE);
        i.titleView.setTextColor("#636363");
        i.titleView.setTextSizeFromDimen(R.dimen._11ssp);
        i.valueView.setText("راهنما");
        i.valueView.setVisibility(VISIBLE);
        i.valueView.setTextColor("#636363");
        i.valueView.setTextSizeFromDimen(R.dimen._11ssp);
        i.valueView.setTextStyle(Typeface.BOLD);
        // Opens FaqActivity with one extra: each "key:is:value" string is split on ":is:", so
        // "TYPE:is:pay-faq" becomes extra TYPE = "pay-faq".
        i.valueView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> args = new ArrayList<>();
                args.add("TYPE:is:pay-faq");
                Intent it = new Intent(GBase.currentActivity, FaqActivity.class);
                for (int i = 0; i < args.size(); i++) {
                    String[] s = args.get(i).split(":is:");
                    it.putExtra(s[0], s[1]);
                }
                GBase.currentActivity.startActivity(it);
            }
        });
        i.build();
        //کارت بانکی
        setupCardNumberInput();
        //مشخص کردن درگاه های موجود
        ArrayList<Integer> removeIndexes = new ArrayList<>();
        boolean ussdPayIsActive;
        // If the config has no ussdPayIsActive key, the flag falls back to false, which drops
        // USSD_CHR and keeps USSD_RAYANMEHR.
        JSONObject config = AppConfig.getConfig();
        try {
            ussdPayIsActive = config.getBoolean("ussdPayIsActive");
        } catch (JSONException e) {
            ussdPayIsActive = false;
            e.printStackTrace();
        }
        // Adds one button per gateway that stays and records the index of each one to drop.
        // Because the two USSD cases test the flag in opposite ways, at most one of them survives.
        // ONLINE is always kept. MPG is kept only when AppConfig.shouldShowRateDialog() returns
        // true.
        for (int i1 = 0; i1 < gateWays.length; i1++) {
            switch (gateWays[i1]) {
                case NOT_SELECTED:
                    break;
                case USSD_CHR:
                    if (!ussdPayIsActive)
                        removeIndexes.add(i1);
                    else
                        gateWayButtons.addTextItem("آفلاین");
                    break;
                case USSD_RAYANMEHR:
                    if (ussdPayIsActive) {
                        removeIndexes.add(i1);
                    } else
                        gateWayButtons.addTextItem("آفلاین");
                    break;
                case ONLINE:
                    gateWayButtons.addTextItem("آنلاین");
                    break;
                case MPG:
                    if (AppConfig.shouldShowRateDialog())
                        gateWayButtons.addTextItem("موبایلی");
                    else
                        removeIndexes.add(i1);
                    break;
            }
        }
        //حذف از انتها تا اندیس‌های باقی‌مانده معتبر بمانند
        for (int i2 = removeIndexes.size() - 1; i2 >= 0; i2--) {
            PaymentGateway[] current = gateWays;
            int index = removeIndexes.get(i2);
            if (current != null && index >= 0 && index < current.length) {
                PaymentGateway[] reduced = new PaymentGateway[current.length - 1];
                int k = 0;
                for (int x = 0; x < current.length; x++) {
                    if (x != index) {
                        reduced[k] = current[x];
                        k++;
                    }
                }
                current = reduced;
            }
            gateWays = current;
        }
        g = gateWayButtons;
        g.fontFamily = "iransans_bold";
        g.textSizeRes = R.dimen._12ssp;
        // The button group gets its listener after the buttons are added and before build(), with
        // a reference back to this view.
        g.listener = new PaymentHintListener(this);
        g.build();
        // With exactly one gateway left, no choice is needed. It is selected at once, the chooser
        // is hidden and a descriptive item for that gateway is shown instead.
        if (gateWays.length == 1) {
            selectedGateWay = gateWays[0];
            selectGateWayLayout.setVisibility(GONE);
            singleGateWayItem.setVisibility(VISIBLE);
            switch (selectedGateWay) {
                case USSD_CHR:
                    singleGateWayItem.setImage(R.drawable.ic_gray_56dp_star);
                    singleGateWayItem.titleView.setText("درگاه پرداخت آفلاین");
                    singleGateWayItem.titleView.setVisibility(VISIBLE);
                    singleGateWayItem.subtitleView.setText("پرداخت از درگاه ussd ، بدون نیاز به اینترنت");
                    singleGateWayItem.subtitleView.setVisibility(VISIBLE);
                    break;
                case USSD_RAYANMEHR:
                    singleGateWayItem.setImage(R.drawable.ic_gray_56dp_star);
                    singleGateWayItem.titleView.setText("درگاه پرداخت آفلاین رایانمهر");
                    singleGateWayItem.titleView.setVisibility(VISIBLE);
                    singleGateWayItem.subtitleView.setText("پرداخت از درگاه ussd رایانمهر ، بدون نیاز به اینترنت");
                    singleGateWayItem.subtitleView.setVisibility(VISIBLE);
                    break;
                case ONLINE:
                    singleGateWayItem.setImage(R.drawable.ic_gray_56dp_internet);
                    singleGateWayItem.titleView.setText("درگاه پرداخت اینترنتی");
                    singleGateWayItem.titleView.setVisibility(VISIBLE);
                    singleGateWayItem.subtitleView.setText("پرداخت اینترنتی ، نیازمند اتصال به اینترنت");
                    singleGateWayItem.subtitleView.setVisibility(VISIBLE);
                    break;
                case MPG:
                    singleGateWayItem.setImage(R.drawable.ic_gray_56dp_internet);
                    singleGateWayItem.titleView.setText("درگاه پرداخت موبایلی");
                    singleGateWayItem.titleView.setVisibility(VISIBLE);
                    singleGateWayItem.subtitleView.setText("پرداخت آسان با درگاه موبایلی ، نیاز جزئی به اینترنت");
                    singleGateWayItem.subtitleView.setVisibility(VISIBLE);
                    break;
            }
            singleGateWayItem.titleView.setTextColor("#25A704");
            singleGateWayItem.titleView.setTextStyle(Typeface.BOLD);
            singleGateWayItem.subtitleView.setTextSizeFromDimen(R.dimen._10ssp);
            singleGateWayItem.subtitleView.setTextColor("#888888");
            // The lone gateway item gets DisabledClickListener, built with this view.
            singleGateWayItem.setOnClickListener(new DisabledClickListener(PaymentFactorView.this));
        } else {
            selectGateWayLayout.setVisibility(VISIBLE);
            singleGateWayItem.setVisibility(GONE);
        }
    }

    /**
     * Hides the invoice preview and turns the header into a red failure title. It shows the info
     * box with the given error text and a button that opens SaleSupportActivity. Returns this so
     * calls can be chained.
     */
    public PaymentFactorView showFailure(String error) {
        previewLayout.setVisibility(GONE);
        titleItem.titleView.setText("پرداخت انجام نشد");
        titleItem.titleView.setVisibility(VISIBLE);
        titleItem.titleView.setTextColor("#E23403");
        titleItem.subtitleView.setText("در صورت نیاز می\u200cتوانید با پشتیبانی فروش تماس بگیرید");
        titleItem.subtitleView.setVisibility(VISIBLE);
        infoBox.setVisibility(VISIBLE);
        infoBox.setIcon(MyInfoBox.ICON_ERROR);
        infoBox.addText(error)
                .setTextSizeFromDimen(DimenIds._12ssp);
        infoBox.addSpace();
        infoBox.addButton("پشتیبانی فروش", 3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument list is empty, so the activity starts with no extras.
                List<String> args = new ArrayList<>();
                Intent it = new Intent(GBase.currentActivity, SaleSupportActivity.class);
                for (int i = 0; i < args.size(); i++) {
                    String[] s = args.get(i).split(":is:");
                    it.putExtra(s[0], s[1]);
                }
                GBase.currentActivity.startActivity(it);
            }
        });
        return this;
    }

    /**
     * Sets up the card field as a picker limited to 19 characters, which is 16 digits plus 3
     * separators. Tapping its icon opens a dialog. When saved cards exist, the dialog lists them,
     * using ListItemPickerListener to fill the field and CreditCardNavigator as callback. When
     * there are none, it holds a message with CreditCardRouter as callback.
     */
    public void setupCardNumberInput() {
        final MyEditText cardEditText = cardNumberEdit;
        int count = MobileNumberStore.slotCount;
        // Any exception is printed and stops setup at that step, so later steps, such as attaching
        // the dash formatter, may not happen.
        try {
            cardEditText.editText.setHint("ورود یا انتخاب شماره کارت");
            cardEditText.setMaxLength(16 + 3);
            cardEditText.setMaxLines(1);
            cardEditText.setIcon(R.drawable.ic_gray_56dp_credit_card);
            cardEditText.setPickerMode(true);
            final MessageDialog dialog = new MessageDialog();
            final ArrayList<MyListItem> cards = new CardStore().getCards();
            MessageDialog.DialogCallback callback;
            if (cards.size() > 0) {
                dialog.addOptionList();
                OptionListView optionList = dialog.optionList;
                optionList.options = cards;
                optionList.populate();
                optionList.selectListener = new ListItemPickerListener(dialog, cardEditText, cards);
                ListAdapter adapter = optionList.getListAdapter();
                adapter.textSizeRes = R.dimen._11ssp;
                adapter.valueTextSize = R.dimen._12ssp;
                adapter.showBorder = true;
                adapter.itemPadding = R.dimen._4sdp;
                adapter.itemHeight = R.dimen._32sdp;
                adapter.borderWidth = 0.7f;
                adapter.borderColor = Color.parseColor("#e9e9e9");
                adapter.textColor = Color.parseColor("#777777");
                adapter.itemMargins = new int[]{-1, R.dimen._6sdp, -1, R.dimen._4sdp};
                dialog.title = "انتخاب شماره کارت";
                dialog.positiveText = "افزودن کارت";
                dialog.neutralText = "مدیریت کارت\u200cها";
                dialog.addMessageLine("شما اکنون کارت بانکی ذخیره شده\u200cای در برنامه ندارید، برای افزودن کارت به بخش کارت\u200cهای بانکی مراجعه کنید یا از همینجا یکی اضافه کنید.");
                callback = new CreditCardNavigator();
            } else {
                dialog.title = "کارتی یافت نشد";
                dialog.positiveText = "افزودن کارت";
                dialog.neutralText = "مدیریت کارت\u200cها";
                dialog.addMessageLine("شما اکنون کارت بانکی ذخیره شده\u200cای در برنامه ندارید، برای افزودن کارت به بخش کارت\u200cهای بانکی مراجعه کنید یا از همینجا یکی اضافه کنید.");
                callback = new CreditCardRouter();
            }
            dialog.callback = callback;
            //جدا کردن شماره کارت به چهار بخش چهار رقمی با خط تیره
            SeparatedInputFormatter f;
            (f = new SeparatedInputFormatter()).editText = cardEditText.editText;
            f.segmentLength = 4;
            f.maxSegments = 4;
            f.separator = "-";
            cardEditText.setOnIconClickListener(new DialogShowClickListener(dialog));
            cardEditText.textWatcher = new SeparatorTextListener(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PaymentGateway getSelectedGateWay() {
        return selectedGateWay;
    }

    /**
     * Each click acts on the gateway selected at that moment. The USSD gateways call the listener
     * only when validateCardNumber passes; ONLINE and MPG call it without checking the card field.
     */
    public void setOnPayButtonClickListener(final PayListener listener) {
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (selectedGateWay) {
                    case NOT_SELECTED:
                        selectGateWayInfoText.setTextColor("#ee1122");
                        // With no gateway chosen, the hint text turns red and fades in over 1000
                        // ms, and no listener method is called.
                        YoYo.with(Techniques.FadeIn).duration(1000L).playOn(selectGateWayInfoText);
                        break;
                    case USSD_CHR:
                        if (validateCardNumber(PaymentFactorView.this))
                            listener.payByUssdChr();
                        break;
                    case USSD_RAYANMEHR:
                        if (validateCardNumber(PaymentFactorView.this))
                            listener.payByUssdRayanmehr();
                        break;
                    case ONLINE:
                        listener.payOnline();
                        break;
                    case MPG:
                        listener.payByMpg();
                        break;
                }
            }
        });
    }

    /**
     * With exactly one gateway the argument is ignored and the lone gateway stays selected.
     * Otherwise the field is set even if the value is not in gateWays, and the button whose index
     * matches that value's position in gateWays is highlighted.
     */
    public void setSelectedGateWay(PaymentGateway _selectedGateWay) {
        if (gateWays.length != 1) {
            selectedGateWay = _selectedGateWay;
            for (int i = 0; i < gateWays.length; i++) {
                if (_selectedGateWay == gateWays[i]) {
                    gateWayButtons.selectItem(i);
                }
            }
        } else selectedGateWay = gateWays[0];
    }

    /**
     * Checks the formatted text, not the digits. An empty value gets one error toast, and fewer
     * than 19 characters gets a "must be 16 digits" toast; both return false. Example:
     * "1234-5678-9012-3456" has 19 characters, passes, and is stored in cardNumber as
     * "1234567890123456".
     */
    public static boolean validateCardNumber(PaymentFactorView factorView) {
        factorView.cardNumber = factorView.cardNumberEdit.getText();
        Toast toast;
        View rl;
        LinearLayout llRoot, llContent;
        MyTextView txtTitle, txtMessage;
        RoundedImageView imgIcon;
        if (factorView.cardNumber.length() == 0) {
            factorView.cardNumberEdit.showError();
            rl = GBase.inflater.inflate(LayoutRes.widget_my_toast, null);
            llRoot = rl.findViewById(ViewIds.llRoot);
            llContent = rl.findViewById(ViewIds.llContent);
            txtTitle = rl.findViewById(ViewIds.txtTitle);
            txtMessage = rl.findViewById(ViewIds.txtSecond);
            imgIcon = rl.findViewById(ViewIds.imgIcon);
            txtTitle.setText("شماره کارت وارد نشده");
            txtTitle.setTextColor("#f9f9f9");
            txtMessage.setTextColor("#f1f1f1");
            llContent.setBackgroundResource(DrawableRes.dr_box_danger);
            toast = new Toast(GBase.getAppContext());
            // The toast spans the screen width, centred vertically, and is shifted by the _60sdp
            // dimension in pixels.
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, GBase.getAppContext().getResources().getDimensionPixelSize(DimenIds._60sdp));
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(rl);
            toast.show();
        } else if (factorView.cardNumber.length() < 16 + 3) {
            factorView.cardNumberEdit.showError();
            rl = GBase.inflater.inflate(LayoutRes.widget_my_toast, null);
            llRoot = rl.findViewById(ViewIds.llRoot);
            llContent = rl.findViewById(ViewIds.llContent);
            txtTitle = rl.findViewById(ViewIds.txtTitle);
            txtMessage = rl.findViewById(ViewIds.txtSecond);
            imgIcon = rl.findViewById(ViewIds.imgIcon);
            txtTitle.setText("شماره کارت باید 16 رقمی باشد");
            txtTitle.setTextColor("#f9f9f9");
            txtMessage.setTextColor("#f1f1f1");
            llContent.setBackgroundResource(DrawableRes.dr_box_danger);
            toast = new Toast(GBase.getAppContext());
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, GBase.getAppContext().getResources().getDimensionPixelSize(DimenIds._60sdp));
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(rl);
            toast.show();
        } else {
            // Dashes are stripped only on success; on failure, cardNumber keeps the raw text read
            // at the start of this method.
            factorView.cardNumber = factorView.cardNumberEdit.getText().replaceAll("-", "");
            return true;
        }
        return false;
    }

    /**
     * Callbacks for the pay button, one per gateway. Which one runs depends on selectedGateWay at
     * click time.
     */
    public interface PayListener {
        public void payByMpg();

        public void payOnline();

        public void payByUssdRayanmehr();

        public void payByUssdChr();
    }

    /**
     * NOT_SELECTED marks that no gateway has been chosen yet. It gets no button in the chooser and
     * is never removed during filtering.
     */
    public enum PaymentGateway {
        NOT_SELECTED,
        USSD_CHR,
        USSD_RAYANMEHR,
        ONLINE,
        MPG
    }
}
