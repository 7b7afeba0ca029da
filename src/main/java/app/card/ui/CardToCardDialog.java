/*
 * Runs a four-page card-to-card transfer dialog in which the user picks a source card, asks for
 * the destination card's details, pays, and then sees a result page. Six-digit card prefixes are
 * looked up in maps filled by the constructor to choose a bank logo and name. onCreate builds the
 * pager and its dot indicator and hands this dialog to the pager adapter. The inquiry and payment
 * callbacks then move the pager forward one page at a time, and the back button returns it to page
 * 0. A shared Handler re-posts run() every two seconds to auto-scroll a RecyclerView of bank
 * logos, and both success paths remove those posts.
 */
package app.card.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnono.lib.mpl.view.CTCViewPager;
import com.telnono.lib.mpl.view.CardToCardInitiator;
import com.telnono.lib.mpl.view.CheckMarkView;
import com.telnono.lib.mpl.view.ErrorMarkView;
import com.telnono.lib.mpl.view.customView.KeyboardView;

import app.card.ArrayResources;
import app.card.payment.sdk.BankDrawables;
import app.card.payment.sdk.IdResources;
import app.card.payment.sdk.LayoutIds;
import app.card.StringResources;
import app.payment2.CardApiClient;
import app.payment.listener.BaseListener;
import app.payment.listener.EmptyCallback;
import app.payment.listener.NoopCallback;
import app.payment.listener.ResultCallback;
import app.payment.listener.SilentCallback;
import app.card.data.model.PaymentResult;
import app.payment.model.PersonInfo;
import app.payment.model.TransactionForm;
import app.card.adapter.BankLogoAdapter;
import app.card.adapter.DestinationCardListAdapter;
import app.card.adapter.CardToCardPagerAdapter;
import app.card.adapter.InfiniteBankLogoAdapter;
import app.card.adapter.ResponseListAdapter;
import app.card.adapter.SimpleCardListAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class CardToCardDialog extends Dialog implements ViewPager.OnPageChangeListener, ActionMode.Callback,
        View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, SilentCallback,
        EmptyCallback, NoopCallback, BaseListener, Runnable {

    public Activity ownerActivity;
    public ImageView backButton;
    public ProgressBar progressBar;
    public CardToCardPagerAdapter pagerAdapter;
    public LinearLayout dotsLayout;
    public TextView[] dots;

    /**
     * Layout ids of the pager pages; updateDots sizes its indicator from this array.
     */
    public int[] pageIds;
    /**
     * When true, onInquiryResult leaves the destination input disabled after an inquiry.
     */
    public boolean destinationLocked = false;
    /**
     * When true, onInquiryResult leaves the amount input disabled after an inquiry.
     */
    public boolean amountLocked = false;
    /**
     * Maps a six-digit card prefix to a logo drawable id. Several prefixes can share one drawable.
     */
    public HashMap<String, Integer> bankLogos = new HashMap<>();
    /**
     * Maps a six-digit card prefix to a display name. A later put on the same key replaces the
     * earlier value.
     */
    public HashMap<String, String> bankNames = new HashMap<>();
    /**
     * Set by onItemClick and cleared by onFocusChange, so the source field is wiped the next time
     * it gains focus after a pick.
     */
    public boolean cardSelected = false;
    public boolean destinationSelected = false;
    public String selectedCardNumber = "";
    public String destinationToken = "";
    public String cardOwnerName = "";
    public String cardOwnerTitle = "";
    public int bankTypeId;
    public int bankSubId;
    public LinearLayout captureView;
    public CTCViewPager viewPager;                     // ui
    public SimpleCardListAdapter sourceAdapter;
    public CheckMarkView successMark;                  // ui
    public CheckBox saveCheckBox;                      // ui
    public DestinationCardListAdapter destinationAdapter;
    public ListView resultList;                        // ui
    public Button confirmButton;                       // ui
    public AutoCompleteTextView sourceCardInput;       // ui
    public AutoCompleteTextView destinationCardInput;  // ui
    public TextView descriptionText;                   // ui
    public PersonInfo receipt;                         // model
    public ImageView bankLogo;                         // ui
    public Button shareButton;                         // ui
    public ErrorMarkView errorMark;                    // ui
    public ImageView secondBankLogo;                   // ui
    public Button inquiryButton;                       // ui
    public ImageView clearDestinationIcon;
    public EditText amountInput;                       // ui
    public EditText sourceCardField;                   // ui
    public RecyclerView recyclerView;                  // ui
    public Button cancelButton;                        // ui
    public TextView destinationCardText;               // ui
    public TextView bankNameText;                      // ui
    public TextView ownerNameText;                     // ui
    public TextView amountText;
    public LinearLayout saveCardLayout;
    public KeyboardView keyboard;                      // ui
    public Button payButton;                           // ui
    public BankLogoAdapter bankLogoAdapter;
    public TransactionForm transferData;               // model
    public LinearLayout badBankWarning;                // ui
    public ImageView logoImage;
    public ImageView clearSourceIcon;
    public InfiniteBankLogoAdapter infiniteBankLogoAdapter;
    public CardToCardInitiator initiator;
    public ArrayList<Integer> selectedBankIds = new ArrayList<>();
    public Context context;
    public String sessionToken;
    /**
     * The no-argument constructor binds to the looper of the thread that builds the dialog, so
     * run() executes on that thread.
     */
    public Handler handler = new Handler();
    public ViewPager.OnPageChangeListener pageListener = this;
    /**
     * Points at this dialog, so the posts in run() and the removeCallbacks calls all name the same
     * Runnable.
     */
    public Runnable scrollRunnable = this;
    /**
     * Adapter position for the logo auto-scroll. run() pre-increments it, so the first tick
     * scrolls to 1006.
     */
    public int scrollPosition = 1005;


    /**
     * Renders the view's drawing cache to a PNG in the external storage root and opens the system
     * share chooser with a file Uri to it. Any I/O failure prints the stack trace and returns
     * before sharing.
     */
    public static void shareScreenshot(final Activity activity, View v) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = v.getDrawingCache();
        // Always the same file name, so each share overwrites the previous screenshot.
        File pictureFile = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // Quality 100 is ignored by PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The Uri is built only after the stream is closed, so the receiving app reads a complete
        // file.
        Uri uri = Uri.fromFile(pictureFile);

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "رسید");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "رسید تراکنش مالی ");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        final Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
        activity.startActivity(chooserIntent);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        updateDots(i);
    }

    /**
     * Rebuilds every dot on each call instead of recolouring the old ones. Both colour arrays are
     * indexed by the page, not by the dot. For example, on page 2 of 4 all four dots get
     * normalColor[2], and then dot 2 gets activeColor[2]. Both arrays therefore need at least
     * currentPage + 1 entries.
     */
    public void updateDots(int currentPage) {
        dots = new TextView[pageIds.length];

        final int activeColor[] = context.getResources().getIntArray(ArrayResources.array_dot_active);
        int normalColor[] = context.getResources().getIntArray(ArrayResources.array_dot_inactive);

        // Clears the old dots first, or each page change would append another full row.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this.context);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(normalColor[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // The guard avoids indexing an empty array when pageIds is empty.
        if (dots.length > 0)
            dots[currentPage].setTextColor(activeColor[currentPage]);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void run() {
        int s = ++scrollPosition;
        recyclerView.smoothScrollToPosition(s);
        handler.postDelayed(scrollRunnable, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectedCardNumber = transferData.sourceCards.get(i).cardNum;
        // Unboxing into int requires the prefix to be present in both bankTypeIds and bankSubIds;
        // a missing key gives a null Integer and a NullPointerException here.
        bankTypeId = transferData.bankTypeIds.get(transferData.sourceCards.get(i).cardNum.substring(0, 6));
        bankSubId = transferData.bankSubIds.get(transferData.sourceCards.get(i).cardNum.substring(0, 6));

        // A card with no owner name keeps whatever name and title are already stored;
        // onFocusChange is what resets them to empty.
        if (transferData.sourceCards.get(i).ownerName != null) {
            cardOwnerName = transferData.sourceCards.get(i).ownerName;
            cardOwnerTitle = transferData.sourceCards.get(i).ownerTitle;
        }
        cardSelected = true;
        sourceCardInput.setText(transferData.sourceCards.get(i).formattedCardNo);
        bankLogo.setVisibility(View.VISIBLE);
        // An unknown prefix makes bankLogos.get return null, and unboxing it for setImageResource
        // throws. The catch then shows the default logo.
        try {
            bankLogo.setImageResource(bankLogos.get(transferData.sourceCards.get(i).cardNum.substring(0, 6)));
            transferData.validBins.get(transferData.sourceCards.get(i).cardNum.substring(0, 6));
        } catch (Exception e) {
            bankLogo.setImageResource(BankDrawables.default_bank_pec);

        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Stores the collaborators and fills the prefix maps. The views do not exist yet; they are
     * found in onCreate.
     */
    public CardToCardDialog(final Context context, Activity activity, TransactionForm transferData,
                            String sessionToken, int bank, CardToCardInitiator initiator) {
        super(context);
        this.context = context;
        this.ownerActivity = activity;
        this.transferData = transferData;
        this.sessionToken = sessionToken;
        this.initiator = initiator;
        // Keys are six-digit card prefixes, and the values are logo drawables from BankDrawables.
        bankLogos.put("603799", BankDrawables.bank_meli_iran_pec);
        bankLogos.put("589210", BankDrawables.bank_sepah_pec);
        bankLogos.put("627648", BankDrawables.bank_tosee_saderat_pec);
        bankLogos.put("207177", BankDrawables.bank_tosee_saderat_pec);
        bankLogos.put("627961", BankDrawables.bank_sanaat_o_maadan_pec);
        bankLogos.put("603770", BankDrawables.bank_keshavarzi_pec);
        bankLogos.put("639217", BankDrawables.bank_keshavarzi_pec);
        bankLogos.put("628023", BankDrawables.bank_maskan_pec);
        bankLogos.put("627760", BankDrawables.bank_post_nabk_pec);
        bankLogos.put("502908", BankDrawables.bank_toose_taavon_pec);
        bankLogos.put("627412", BankDrawables.bank_eghtesad_novin_pec);
        bankLogos.put("622106", BankDrawables.bank_parsian_pec);
        bankLogos.put("627884", BankDrawables.bank_parsian_pec);
        bankLogos.put("639194", BankDrawables.bank_parsian_pec);
        bankLogos.put("639347", BankDrawables.bank_pasargad_pec);
        bankLogos.put("502229", BankDrawables.bank_pasargad_pec);
        bankLogos.put("627488", BankDrawables.bank_karafarin_pec);
        bankLogos.put("502910", BankDrawables.bank_karafarin_pec);
        bankLogos.put("621986", BankDrawables.bank_saman_pec);
        bankLogos.put("639346", BankDrawables.bank_sina_pec);
        bankLogos.put("639607", BankDrawables.bank_sarmaye_pec);
        bankLogos.put("636214", BankDrawables.bank_ayande_pec);
        bankLogos.put("502806", BankDrawables.bank_shahr_pec);
        bankLogos.put("504706", BankDrawables.bank_shahr_pec);
        bankLogos.put("502938", BankDrawables.bank_dey_pec);
        bankLogos.put("603769", BankDrawables.bank_saderat_pec);
        bankLogos.put("610433", BankDrawables.bank_mellat_pec);
        bankLogos.put("991975", BankDrawables.bank_mellat_pec);
        bankLogos.put("627353", BankDrawables.bank_tejarat_pec);
        bankLogos.put("589463", BankDrawables.bank_refah_pec);
        bankLogos.put("627381", BankDrawables.bank_ansar_pec);
        bankLogos.put("505785", BankDrawables.bank_iran_zamin_pec);
        bankLogos.put("585983", BankDrawables.bank_tejarat_pec);
        bankLogos.put("636949", BankDrawables.bank_hekmat_pec);
        bankLogos.put("505416", BankDrawables.bank_gardeshgari_pec);
        bankLogos.put("606373", BankDrawables.bank_gh_mehr);
        bankLogos.put("628157", BankDrawables.bank_etebarie_tosee_pec);
        bankLogos.put("505801", BankDrawables.bank_kosar_pec);
        bankLogos.put("639370", BankDrawables.bank_mehr_pec);
        bankLogos.put("639599", BankDrawables.bank_ghavamin_pec);
        bankLogos.put("170019", BankDrawables.bank_meli_iran_pec);
        bankLogos.put("502937", BankDrawables.bank_dey_pec);
        bankLogos.put("504172", BankDrawables.bank_resalat_pec);
        bankLogos.put("505809", BankDrawables.bank_khavar_pec);
        bankLogos.put("606256", BankDrawables.bank_melal_pec);
        bankLogos.put("672041", BankDrawables.bank_saman_pec);

        // Prefixes map to Persian bank display names. "505801" is put twice, so the second value
        // is the one that stays.
        bankNames.put("603799", "ملی");
        bankNames.put("589210", "سپه");
        bankNames.put("585983", "تجارت");
        bankNames.put("627648", "توسعه صادرات");
        bankNames.put("207177", "توسعه صادرات");
        bankNames.put("627961", "صنعت و معدن");
        bankNames.put("603770", "کشاورزی");
        bankNames.put("639217", "کشاورزی");
        bankNames.put("628023", "مسکن");
        bankNames.put("627760", "پست بانک");
        bankNames.put("502908", "توسعه تعاون");
        bankNames.put("627412", "اقتصاد نوین");
        bankNames.put("622106", "پارسیان");
        bankNames.put("627884", "پارسیان");
        bankNames.put("639194", "پارسیان");
        bankNames.put("639347", "پاسارگاد");
        bankNames.put("502229", "پاسارگاد");
        bankNames.put("627488", "کارآفرین");
        bankNames.put("502910", "کارآفرین");
        bankNames.put("621986", "سامان");
        bankNames.put("639346", "سینا");
        bankNames.put("639607", "سرمایه");
        bankNames.put("636214", "آینده");
        bankNames.put("502806", "بانک شهر");
        bankNames.put("504706", "بانک شهر");
        bankNames.put("502938", "دی");
        bankNames.put("603769", "صادرات");
        bankNames.put("610433", "ملت");
        bankNames.put("991975", "ملت");
        bankNames.put("627353", "تجارت");
        bankNames.put("589463", "رفاه");
        bankNames.put("627381", "انصار");
        bankNames.put("505785", "ایران زمین");
        bankNames.put("636949", "حکمت ایرانیان");
        bankNames.put("505416", "گردشگری");
        bankNames.put("606373", "قرض الحسنه مهر");
        bankNames.put("628157", "اعتباری توسعه");
        bankNames.put("505801", "کوثر");
        bankNames.put("639370", "اعتباری مهر");
        bankNames.put("639599", "قوامین");
        bankNames.put("170019", "ملی");
        bankNames.put("502937", "دی");
        bankNames.put("504172", "رسالت");
        bankNames.put("505801", "اعتباری کوثر");
        bankNames.put("505809", "خاورمیانه");
        bankNames.put("606256", "ملل");
        bankNames.put("672041", "سامان");

        Window window = this.getWindow();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }

    @Override
    public void onCreate(Bundle savedInstance) {


        super.onCreate(savedInstance);
        // The initiator's loading dialog is closed as soon as this dialog is created, so the two
        // never appear together.
        initiator.loadingDialog.dismiss();


        // Any exception from setting the soft input mode is swallowed, and setup continues.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception i) {

        }
        // A window feature must be requested before content is added, so this has to stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing both flags lets the dialog's text fields take focus and bring up the soft
        // keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(LayoutIds.card_to_card_view);


        progressBar = (ProgressBar) findViewById(IdResources.payment_progress);
        backButton = (ImageView) findViewById(IdResources.ctc_backBtn);
        viewPager = (CTCViewPager) findViewById(IdResources.view_pager);
        dotsLayout = (LinearLayout) findViewById(IdResources.layoutDots);

        // Going back always returns to the first page and cancels any pending card API requests,
        // so a late inquiry or payment reply cannot arrive after the step was left.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
                backButton.setVisibility(View.INVISIBLE);
                CardApiClient.getInstance(context).cancelPendingRequests();
            }
        });

        // Four pages, in pager order. The inquiry and payment callbacks each advance by exactly
        // one page from the current one.
        pageIds = new int[]{LayoutIds.ctc_1, LayoutIds.ctc_2, LayoutIds.ctc_3, LayoutIds.ctc_4};
        // Drawn before the adapter is set, so the indicator shows page 0 from the start.
        updateDots(0);

        pagerAdapter = new CardToCardPagerAdapter(this.context, pageIds, this);

        viewPager.setAdapter(pagerAdapter);
        // pageListener is this dialog, so onPageSelected keeps the dots in step with swipes and
        // with setCurrentItem calls.
        viewPager.addOnPageChangeListener(pageListener);


    }

    /**
     * Turns the chosen prefixes into logo drawable ids and skips prefixes with no logo. Two
     * prefixes that share a drawable add it twice. With more than five ids the infinite adapter is
     * refreshed, otherwise the plain one, so the adapter matching the count must already exist.
     */
    public void onBanksSelected(Set<String> prefixes) {
        selectedBankIds.clear();

        for (String bank : prefixes) {
            if (bankLogos.get(bank) != null)
                selectedBankIds.add(bankLogos.get(bank));
        }

        if (selectedBankIds.size() > 5)
            infiniteBankLogoAdapter.notifyDataSetChanged();
        else
            bankLogoAdapter.notifyDataSetChanged();

    }

    /**
     * status 0 means a payment reply arrived; any other value is treated as a failed call. Within
     * a reply, result.type 0 takes the success path and any other type takes the error path. Both
     * paths re-enable paying before anything else.
     */
    public void onPaymentResult(final PaymentResult result, int status) {


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (status == 0) {
            keyboard.setEnabled(true);
            payButton.setText("پرداخت");
            payButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            descriptionText.setText(result.subTitle);


            // The result rows come from result.items.
            final ResponseListAdapter resAdapter = new ResponseListAdapter(getOwnerActivity(), this.context, result.items);
            resultList.setAdapter(resAdapter);

            if (result.type == 0) {
                // On Android 6 and later without write permission, the tap only requests storage
                // permissions with request code 1. The user must tap again after granting for the
                // screenshot to be shared.
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                        PackageManager.PERMISSION_GRANTED)
                            ActivityCompat.requestPermissions(ownerActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        else
                            shareScreenshot(ownerActivity, captureView);
                    }
                });

                errorMark.setVisibility(View.GONE);
                successMark.setVisibility(View.VISIBLE);
                // nothing to do once the animation ends
                successMark.callback = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                // The check mark animation starts 500 ms after the mark becomes visible.
                successMark.handler.postDelayed(new CheckMarkRunnable(successMark), 500);
            } else {
                // An error hides the result list and the share button, so only the error mark and
                // the subtitle remain.
                resultList.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                successMark.setVisibility(View.GONE);
                errorMark.setVisibility(View.VISIBLE);
                // nothing to do once the animation ends
                errorMark.callback = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                errorMark.handler.postDelayed(new ErrorMarkRunnable(errorMark), 500);
            }


            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // The context given to the constructor must implement ResultCallback, or this
                    // tap throws ClassCastException.
                    ResultCallback callback = (ResultCallback) context;

                    callback.onResult(result.title, result.subTitle, result.type);
                }
            });



            backButton.setVisibility(View.INVISIBLE);
            // Moves from the payment page to the result page and stops the logo auto-scroll.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.removeCallbacks(scrollRunnable);

        } else {

            Toast toast = Toast.makeText(context, "مشکلی پیش آمده است", Toast.LENGTH_LONG);
            toast.show();
            progressBar.setVisibility(View.INVISIBLE);
            payButton.setEnabled(true);
            keyboard.setEnabled(true);
            payButton.setText("پرداخت");
            payButton.setEnabled(true);
        }
    }

    /**
     * Re-enables the inputs whatever the outcome, except the fields locked by destinationLocked
     * and amountLocked. errorCode 0 fills the confirmation page and advances to it; any other code
     * only shows message in a toast.
     */
    public void onInquiryResult(PersonInfo receipt, int errorCode, String message) {


        inquiryButton.setEnabled(true);
        if (!amountLocked) amountInput.setEnabled(true);
        sourceCardInput.setEnabled(true);
        if (!destinationLocked) destinationCardInput.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        inquiryButton.setText("استعلام");
        cancelButton.setVisibility(View.VISIBLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        if (errorCode == 0) {

            this.receipt = receipt;
            // Fills the confirmation views from these PersonInfo fields exactly as written:
            // lastName, address and firstName.
            destinationCardText.setText(receipt.lastName);
            bankNameText.setText(receipt.address);
            ownerNameText.setText(receipt.firstName);
            // group digits by thousands
            String amt = receipt.fatherName.replaceAll(",", "");
            int digits = 3;
            // Inserts a comma every three digits from the right. For "1234567", at i=7 it becomes
            // "1234,567", at i=4 it becomes "1,234,567", and at i=1 the loop stops. Strings of
            // three or fewer characters are left unchanged.
            for (int i = amt.length(); i - digits > 0; i -= digits) {
                amt = amt.substring(0, i - digits) + "," + amt.substring(i - digits);
            }
            amountText.setText(amt);

            backButton.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            // Stops the logo auto-scroll once the confirmation page is shown.
            handler.removeCallbacks(scrollRunnable);
        } else {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * After a removal request, status 0 drops the card at position and attaches a new adapter over
     * the shortened list to the source input. position must be a valid index, and any other status
     * leaves the list untouched.
     */
    public void removeSourceCard(int status, int position) {


        if (status == 0) {

            transferData.sourceCards.remove(position);
            sourceAdapter = new SimpleCardListAdapter(context, LayoutIds.dropdown_item, transferData.sourceCards, sessionToken, this);

            sourceCardInput.setAdapter(sourceAdapter);
            sourceAdapter.notifyDataSetChanged();
        } else {
            Toast toast = Toast.makeText(context, "مشکلی پیش آمده است", Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * Same flow as removeSourceCard, but for transferData.destinationCards and the destination
     * input.
     */
    public void removeDestinationCard(int status, int position) {


        if (status == 0) {

            transferData.destinationCards.remove(position);
            destinationAdapter = new DestinationCardListAdapter(context, LayoutIds.destcard_dropdown_item, transferData.destinationCards, sessionToken, this);

            destinationCardInput.setAdapter(destinationAdapter);

            destinationAdapter.notifyDataSetChanged();
        } else {
            Toast toast = Toast.makeText(context, "مشکلی پیش آمده است", Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * Returning false cancels any action mode started with this callback, so no contextual menu
     * appears.
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {


    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (hasFocus) {

            if (cardSelected) {
                sourceCardInput.setText("");
                cardSelected = false;
                cardOwnerName = "";
                cardOwnerTitle = "";
            }
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            inquiryButton.setText(StringResources.inq_btn);
            cancelButton.setVisibility(View.VISIBLE);
            final Handler handler = new Handler();
            handler.postDelayed(new DropDownRunnable(this), 100);

        }
    }

    /**
     * Any view that uses this dialog as its click listener clears the destination text and the
     * destinationSelected flag.
     */
    @Override
    public void onClick(View v) {
        destinationCardInput.setText("");
        destinationSelected = false;
    }



}
