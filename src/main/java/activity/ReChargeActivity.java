/*
 * Runs a purchase screen for either a mobile top-up or an internet pack, chosen by the BUY_TYPE
 * extra, with "Charge" as the default. onCreate inflates the body into a stub, binds widgets
 * through the inner Views holder, and wires listener objects that each receive this activity.
 * Typing an 11-digit number runs prefix-based operator detection, which can move the operator
 * button group; a DEFAULT_OPERATOR extra can also preselect an operator. The static helpers take
 * the activity as an argument and work on its views, so they need views to be bound first.
 */
package activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import app.action.AmountListClickListener;
import app.action.AmountSelectListener;
import app.action.BuyInfoClickListener;
import app.action.ChargePayClickListener;
import app.action.ChipSelectListener;
import app.action.MainActivity;
import app.action.NextStepClickListener;
import app.action.OperatorTabListener;
import app.action.PackOperatorSelectListener;
import app.action.PurchaseActivity;
import app.action.PurchaseInfoClickListener;
import app.action.RechargeOptionSelectListener;
import app.action.TypeTabListener;

import adapter.ListAdapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.util.operator.OperatorUtils;

import app.payment3.ChipScrollListener;
import app.payment3.MessageDialog;
import app.payment3.OptionListView;
import app.payment3.ToastNotification;

import app.resources.ViewIds;

import app.ui.ContactPickerListener;
import app.ui.DialogOpenClickListener;
import app.ui.InternetPackSelector;
import app.ui.MobileNumberStore;
import app.ui.SimNames;
import app.ui.StringPickerListener;
import app.ui.data.JsonCache;

import app.util.AppUtils;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import widget.my.MyButton;
import widget.my.MyButtonGroup;
import widget.my.MyCheckBox;
import widget.my.MyChipGroup;
import widget.my.MyEditText;
import widget.my.MyTextView;

/**
 * actionBar and paymentView are not declared here; they are inherited fields used in onCreate and
 * onResume.
 */
public class ReChargeActivity extends PurchaseActivity {

    /**
     * Holds the widgets that onCreate and the static helpers use, so each widget is looked up once
     * instead of by every caller.
     */
    public class Views {

        public MyEditText mobileNumberInput;
        public MyCheckBox tarabordCheckBox;
        public MyChipGroup packGroup;
        public MyButtonGroup simcardTypeGroup;
        public MyEditText priceInput;
        public MyButton nextStepButton;
        public MyTextView priceTitleText;
        public MyTextView simOrChargeTypeText;
        public MyButtonGroup chargeTypeGroup;
        public MyButtonGroup operatorGroup;
        public MyTextView noteText;

        /**
         * Every field is fetched through MainActivity.findBaseView and cast to its widget class.
         * onCreate builds this only after stub.inflate(), so the lookups run against the inflated
         * body.
         */
        Views()
        {
            mobileNumberInput = (MyEditText) MainActivity.findBaseView(R.id.edtMobileNumber);
            operatorGroup = (MyButtonGroup) MainActivity.findBaseView(R.id.bgrOperator);
            simOrChargeTypeText = (MyTextView) MainActivity.findBaseView(R.id.txtSimOrChargeType);
            chargeTypeGroup = (MyButtonGroup) MainActivity.findBaseView(R.id.bgrChargeType);
            simcardTypeGroup = (MyButtonGroup) MainActivity.findBaseView(R.id.bgrSimcardType);
            priceTitleText = (MyTextView) MainActivity.findBaseView(R.id.txtPriceTitle);
            priceInput = (MyEditText) MainActivity.findBaseView(R.id.edtPrice);
            packGroup = (MyChipGroup) MainActivity.findBaseView(R.id.chgPackGroup);
            tarabordCheckBox = (MyCheckBox) MainActivity.findBaseView(R.id.chbIsTarabord);
            nextStepButton = (MyButton) MainActivity.findBaseView(R.id.btnNextStep);
            noteText = (MyTextView) MainActivity.findBaseView(R.id.txtNote);
        }
    }

    public static final int NO_OPERATOR = 0;

    public Views views;

    public int chargeType;
    /**
     * Written by detectOperatorType as 1, 2 or 3 for the three prefix groups, or 5 when the prefix
     * matches none of them.
     */
    public int operatorType;
    /**
     * Compared with operatorType in the mobile number watcher; the group selection and toast run
     * only when the two differ.
     */
    public int lastOperatorType;
    public int lastPrice = 0;
    public String chargeTypeLabel;
    public String mobileNumber = "0";
    public String[] chargeAmounts;
    public String selectedOperator;
    public String buyType;
    public String selectedSimType;
    public String selectedPackType;
    /**
     * Kept as a string with the starting value "False" rather than as a boolean.
     */
    public String tarabordFlag = "False";
    /**
     * Created only in the InternetPack branch of onCreate and stays null for the other purchase
     * types.
     */
    public JsonCache packCatalog;
    /**
     * Assigned only in the Charge branch of onCreate, where its option list gets an
     * AmountSelectListener.
     */
    public MessageDialog messageDialog;
    public JSONArray packList;
    public JSONArray simTypeList;

    /*
     * Map a sim type title to its short type name
     */
    public static String normalizeSimType(ReChargeActivity activity, String title) {

        // The checks are nested, so earlier keywords take precedence. A title containing "LTE"
        // becomes "TDLTE" even if it also holds a later keyword, and a title matching no keyword
        // is returned unchanged. A null title throws a NullPointerException at the first contains
        // call.
        if (!title.contains("ثابت") && !title.contains("LTE")) {
            if (!title.contains("دایم") && !title.contains("دائم")) {
                if (title.contains("اعتبار")) {
                    title = "اعتباری";
                } else if (title.contains("دیتا")) {
                    title = "دیتا";
                }
            } else {
                title = "دائمی";
            }
        } else {
            title = "TDLTE";
        }
        return title;
    }

    /*
     * Show error message
     */
    public static void showError(ReChargeActivity activity, String text) {

        // Each call makes the note visible, turns it to the error color, replaces its text and
        // replays the fade-in, so repeated errors overwrite each other.
        activity.views.noteText.setVisibility(View.VISIBLE);
        activity.views.noteText.setTextColor("#E20029");
        activity.views.noteText.setText(text);

        YoYo.with(Techniques.FadeIn).playOn(activity.views.noteText);
    }

    /*
     * Tint the inputs with the color of the given operator
     */
    public static void applyOperatorColor(ReChargeActivity activity, int operatorType) {

        // operatorType must be a value getOperatorIndex maps to a valid row of operatorThemes;
        // column 3 of that row is parsed as a color, and Color.parseColor throws on a malformed
        // string.
        int index = OperatorUtils.getOperatorIndex(operatorType);
        // The single parsed color is applied to the charge type group, the price input text, the
        // sim card type group and the mobile number text.
        int color = Color.parseColor(SimNames.operatorThemes[index][3]);
        activity.views.chargeTypeGroup.setColors(0, color);
        activity.views.priceInput.editText.setTextColor(color);
        activity.views.simcardTypeGroup.setColors(0, color);
        activity.views.mobileNumberInput.editText.setTextColor(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The parent setup runs first, which provides the window, the stub and actionBar used
        // below.
        super.onCreate(savedInstanceState);

        // The rate reminder is scheduled only when AppUtils.isSuspiciousEnvironment() returns
        // false.
        if (!AppUtils.isSuspiciousEnvironment()) AppUtils.scheduleRateReminder();

        //inflate body view
        final ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(R.layout.activity_recharge);
        // The body layout has to be inflated before the Views holder is built.
        stub.inflate();

        //always hide the soft keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //bind views
        views = new Views();
        // Read from MobileNumberStore before the input setup.
        int slotCount = MobileNumberStore.slotCount;

        //mobileNumberInput setup
        try {
            views.mobileNumberInput.editText.setHint("ورود یا انتخاب شماره موبایل");
            // The 11-character limit matches the length check in the watcher below, which only
            // runs detection on a full-length number.
            views.mobileNumberInput.setMaxLength(11);
            views.mobileNumberInput.setInputMode(1);
            views.mobileNumberInput.setIcon(R.drawable.ic_gray_56dp_mobile);
            views.mobileNumberInput.setClearable(true);
            init_mobilenumber();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //mobileNumberInput textWatcher
        views.mobileNumberInput.textWatcher = new MyEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detection runs only on a complete number, which also keeps substring(1, 4) in
                // detectOperatorType within bounds.
                if (s.toString().length() == 11) {//change operator icon
                    detectOperatorType(s.toString());

                    if(lastOperatorType != operatorType) {
                        // Type 5 is the unknown result of detectOperatorType. It leaves the group
                        // selection as it is and shows no toast.
                        if (operatorType != 5) {
                            // getOperatorIndex turns the detected type into the position in
                            // operatorGroup to select.
                            views.operatorGroup.selectItem(OperatorUtils.getOperatorIndex(ReChargeActivity.this.operatorType));

                            ToastNotification toast = new ToastNotification();
                            toast.message = "اگر شماره شما ترابرد شده، اپراتور مربوطه را انتخاب کنید";
                            toast.duration = 5000;
                            toast.messageView.setGravity(Gravity.CENTER);
                            toast.messageView.setTextSizeFromDimen(R.dimen._10ssp);
                            toast.show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        };

        //setup operator button-group
        views.operatorGroup.normalAlpha = 0.5f;
        views.operatorGroup.selectedAlpha = 1.0f;
        // The order of these addIconItem calls fixes the positions 0, 1 and 2 used by selectItem
        // in the default-operator switch below.
        views.operatorGroup.addIconItem(R.drawable.ic_gray_56dp_irmci, R.drawable.ic_sc_56dp_irmci_active);
        views.operatorGroup.addIconItem(R.drawable.ic_gray_56dp_irancell, R.drawable.ic_sc_56dp_irancell_active);
        views.operatorGroup.addIconItem(R.drawable.ic_gray_56dp_rightel, R.drawable.ic_sc_56dp_rightel_active);
        views.operatorGroup.iconWidth = GBase.getAppContext().getResources().getDimensionPixelSize(R.dimen._44sdp);
        views.operatorGroup.build();

        //purchase type
        buyType = AppUtils.getStringExtra("BUY_TYPE", "Charge");

        // Only "Charge" and "InternetPack" configure the body. Any other BUY_TYPE skips both
        // branches and leaves the next-step button and the operator group without listeners.
        switch (buyType) {

            case "Charge":

                //main action-bar -> extra setting
                actionBar.setTitle("شارژ سیمکارت");
                // In this branch the info button opens BuyInfoClickListener; the InternetPack
                // branch uses PurchaseInfoClickListener instead.
                actionBar.addActionButton(R.drawable.ic_white_56dp_info2, new BuyInfoClickListener(ReChargeActivity.this));

                //init message dialog
                messageDialog = new MessageDialog();
                OptionListView listView = messageDialog.addOptionList();
                listView.selectListener = new AmountSelectListener(ReChargeActivity.this);

                //charge body normal setting
                views.simOrChargeTypeText.setText("نوع شارژ");
                views.simOrChargeTypeText.setVisibility(View.GONE);
                views.priceTitleText.setVisibility(View.VISIBLE);
                views.priceInput.setVisibility(View.VISIBLE);
                views.packGroup.setVisibility(View.GONE);
                views.nextStepButton.setText("ادامه و پرداخت");

                //charge body advanced setting
                //operatorGroup
                views.operatorGroup.listener = new OperatorTabListener(ReChargeActivity.this);

                //chargeTypeGroup
                views.chargeTypeGroup.addTextItem("شارژ عادی");
                views.chargeTypeGroup.addTextItem("شگفت انگیز");
                views.chargeTypeGroup.addTextItem("کد شارژ");
                views.chargeTypeGroup.listener = new TypeTabListener(ReChargeActivity.this);
                views.chargeTypeGroup.build();

                //priceInput
                views.priceInput.setClearable(true);
                views.priceInput.suffixView.setVisibility(View.VISIBLE);
                views.priceInput.suffixView.setText("تومان");
                // The icon on the price field opens the amount list through
                // AmountListClickListener.
                views.priceInput.setOnIconClickListener(new AmountListClickListener(ReChargeActivity.this));

                //nextStepButton
                views.nextStepButton.setOnClickListener(new ChargePayClickListener(ReChargeActivity.this));

                break;

            case "InternetPack":

                // The pack selector is shown before the rest of the pack screen is configured.
                new InternetPackSelector().show();

                //main action-bar -> extra setting
                actionBar.setTitle("بسته اینترنت");
                actionBar.addActionButton(R.drawable.ic_white_56dp_info2, new PurchaseInfoClickListener(ReChargeActivity.this));

                //purchase body normal setting
                views.chargeTypeGroup.setVisibility(View.GONE);
                views.simOrChargeTypeText.setText("نوع سیمکارت");
                views.simOrChargeTypeText.setVisibility(View.GONE);
                views.simcardTypeGroup.setVisibility(View.GONE);
                views.priceTitleText.setVisibility(View.GONE);
                views.priceInput.setVisibility(View.GONE);
                views.nextStepButton.setText("انتخاب بسته");

                // A fresh JsonCache is created each time the screen is built with the InternetPack
                // type.
                packCatalog = new JsonCache();

                //purchase body advanced setting
                //operatorGroup
                views.operatorGroup.listener = new PackOperatorSelectListener(ReChargeActivity.this);

                //simcardTypeGroup
                views.simcardTypeGroup.listener = new RechargeOptionSelectListener(ReChargeActivity.this);

                //packGroup
                views.packGroup.reversed = true;

                //horizontal scroll view listener
                views.packGroup.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ChipScrollListener(views.packGroup));

                //chip item click
                views.packGroup.listener = new ChipSelectListener(ReChargeActivity.this);

                //nextStepButton
                views.nextStepButton.setOnClickListener(new NextStepClickListener(ReChargeActivity.this));

                break;

            default:
                break;
        }

        //select default operator
        int selectedPosition = 0;
        final String defaultSelectedOperator = AppUtils.getStringExtra("DEFAULT_OPERATOR", "none");

        // The "none" default means no extra was given, and the operator group keeps its initial
        // selection.
        if (!defaultSelectedOperator.equals("none")) {

            switch (defaultSelectedOperator) {

                case "mci":
                // An unrecognised code falls through to the default label and selects position 0,
                // the same as "mci". For example "rtl" selects 2, while "xyz" selects 0.
                default:
                    selectedPosition = 0;
                    break;
                case "mtn":
                    selectedPosition = 1;
                    break;
                case "rtl":
                    selectedPosition = 2;
                    break;
            }

            views.operatorGroup.selectItem(selectedPosition);
        }
    }

    /*
     * Determine the operator type based on the mobile number
     */
    private void detectOperatorType(String mobileNumber) {

        // Only the three digits after the leading character are compared. For example,
        // "09351234567" gives "935", which is in list93, so operatorType becomes 2. Prefixes in
        // list93 and list94 both map to 2.
        List<String> list91 = Arrays.asList("910", "911", "912", "913", "914", "915", "916", "917", "918", "919", "990", "991", "992", "993", "994");
        List<String> list93 = Arrays.asList("930", "933", "935", "936", "937", "938", "939", "901", "902", "903", "904", "905");
        List<String> list94 = Arrays.asList("940", "941", "942", "943", "944", "945", "946", "947", "948", "949");
        List<String> list92 = Arrays.asList("920", "921", "922");

        // The caller passes only 11-character strings, so the substring indices are always in
        // range.
        String mobileOperator = mobileNumber.substring(1, 4);

        if (list91.contains(mobileOperator)) this.operatorType = 1;

        else if (list93.contains(mobileOperator) || list94.contains(mobileOperator)) this.operatorType = 2;

        else if (list92.contains(mobileOperator)) this.operatorType = 3;

        else this.operatorType = 5;//unknown
    }

    /*
     * Setup mobile number input
     */
    private void init_mobilenumber() {

        // The dialog's positive button hands the contact picker result to the number input, while
        // the option list offers stored numbers.
        MessageDialog dialog = new MessageDialog();
        dialog.positiveText = "انتخاب شماره از مخاطبین";
        dialog.callback = new ContactPickerListener(views.mobileNumberInput);
        dialog.addOptionList();

        String demo1 = MobileNumberStore.loadDemoNumber(1);
        String demo2 = MobileNumberStore.loadDemoNumber(2);
        List<String> recent = MobileNumberStore.getRecentMobileNumbers();

        // Create combined list
        List<String> options = new ArrayList<>();
        int insertPos = 0;
        // insertPos is set to 1 after demo1 and to 2 after demo2, marking where the recent entries
        // start when both demo numbers are present.
        if (demo1 != null) { options.add(demo1); insertPos = 1; }
        if (demo2 != null) { options.add(demo2); insertPos = 2; }
        if (recent != null) {
            for (String r : recent) {
                // The contains check drops a recent number equal to a demo number or to an earlier
                // recent number, so each number appears once.
                if (!options.contains(r)) options.add(r);
            }

            // With no demo numbers, insertPos stays 0 and the oldest entries at the front are
            // removed. For example, five distinct recent numbers keep only the last four. When
            // recent is null, the list holds at most the two demo numbers and is not trimmed.
            if (options.size() > 4) {
                // Removing shifts later entries down, so the same index is removed once for each
                // entry over 4. For example, 6 entries become 4, dropping the two entries right
                // after the demo numbers.
                for (int s = options.size() - 4; s > 0; s--) {
                    options.remove(insertPos);
                }
            }
        }

        //dialog option-list
        for (String s : options) {
            dialog.optionList.addSimpleOption(s);
        }

        final OptionListView optionListView = dialog.optionList;
        optionListView.populate();
        // The listener gets the same options list the rows were built from, so a selected position
        // maps straight to its number.
        optionListView.selectListener = new StringPickerListener(dialog, views.mobileNumberInput, options);
        ListAdapter optAdapt = optionListView.getListAdapter();
        // The centered gravity and text size are set on the adapter after populate() has filled
        // the list.
        optAdapt.gravity = Gravity.CENTER;
        optAdapt.textSizeRes = R.dimen._13ssp;

        // Tapping the input's icon opens the number dialog built above.
        views.mobileNumberInput.setOnIconClickListener(new DialogOpenClickListener(dialog));
    }

    @Override
    public void onResume() {
        super.onResume();
        // paymentView may be null, and the card number input is set up again on every resume when
        // it exists.
        if (paymentView != null) {
            paymentView.setupCardNumberInput();
        }
    }
}
