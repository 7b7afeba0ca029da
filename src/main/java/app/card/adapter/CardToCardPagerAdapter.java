/*
 * Supplies the pages of a card-to-card transfer dialog to a pager. Each position inflates the
 * layout at the same index of layoutIds, and positions 0 to 3 then store that page's widgets on
 * the shared CardToCardDialog and attach listeners built around that dialog. Page 0 is the form
 * for source card, destination card and amount, with a strip of bank logos. Page 1 holds the
 * confirmation texts with back and pay buttons, page 2 the PIN keypad and pay button, and page 3
 * the result views. The dialog's fields for a page are set here when that page is instantiated,
 * and any other position is inflated and added with no binding.
 */
package app.card.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.lib.mpl.view.CardToCardInitiator;
import com.telnono.lib.mpl.view.CheckMarkView;
import com.telnono.lib.mpl.view.ErrorMarkView;
import com.telnono.lib.mpl.view.SpeedyLinearLayoutManager;
import com.telnono.lib.mpl.view.customView.KeyboardView;

import app.card.payment.sdk.BankDrawables;
import app.card.payment.sdk.IdResources;
import app.card.payment.sdk.LayoutIds;

import app.card.ui.BackClickListener;
import app.card.ui.CancelTimeoutClickListener;
import app.card.ui.CardNumberWatcher;
import app.card.ui.CardToCardDialog;
import app.card.ui.ClearCardDropDownClickListener;
import app.card.ui.ClearCardNumberClickListener;
import app.card.ui.CloseClickListener;
import app.card.ui.DestinationItemClickListener;
import app.card.ui.FocusDropDownListener;
import app.card.ui.InfoDialogClickListener;
import app.card.ui.NextPageClickListener;
import app.card.ui.OtpRequestHandler;
import app.card.ui.ShowDropDownClickListener;
import app.card.ui.SubmitCardClickListener;
import app.card.ui.SubmitPinClickListener;
import app.card.ui.ThousandsWatcher;

import java.util.Objects;

public final class CardToCardPagerAdapter extends PagerAdapter {

    /**
     * The page created most recently. It can be a neighbour of the visible page, because the pager
     * creates pages on either side ahead of time.
     */
    public Context context;
    public View currentView;
    /**
     * Holds one layout per page, and its length is the page count.
     */
    public int[] layoutIds;
    /**
     * The dialog that receives every view found here and is passed to every listener created here.
     */
    public CardToCardDialog holder;
    /**
     * Fetched again on each call to instantiateItem.
     */
    public LayoutInflater inflater;

    /**
     * Only stores references. No view exists until the pager asks for a position.
     */
    public CardToCardPagerAdapter(Context context, int[] layoutIds, CardToCardDialog cardToCardDialog) {

        this.context = context;
        this.layoutIds = layoutIds;
        this.holder = cardToCardDialog;

    }

    /**
     * Inflates the page, adds it to the container and returns the view itself as the page key,
     * which isViewFromObject then compares by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the container gives the view its layout params, while attachToRoot false leaves
        // the single addView below as the only attach.
        View viewItem = inflater.inflate(layoutIds[position], container, false);
        container.addView(viewItem);
        currentView = viewItem;

        if (position == 0) {

            CardToCardDialog dialog = this.holder;
           // dialog.findViewById searches the whole dialog window, so it can only find this page's
           // views after viewItem has been added above. viewItem.findViewById stays within this
           // page, which matters for ids such as exitBtn that pages 0, 1 and 2 all look up.
           dialog.recyclerView = dialog.findViewById(IdResources.recycler_view_ctc_banks);
           dialog.sourceCardInput = dialog.findViewById(IdResources.c1_pan);
           dialog.destinationCardInput = dialog.findViewById(IdResources.c2_pan);
           dialog.inquiryButton = viewItem.findViewById(IdResources.InquiryBtn);
            dialog.bankLogo = viewItem.findViewById(IdResources.bank_pic_source);
            dialog.secondBankLogo = viewItem.findViewById(IdResources.bank_pic_dest);
            dialog.amountInput = viewItem.findViewById(IdResources.amount_ctc);
            dialog.badBankWarning = viewItem.findViewById(IdResources.bad_bank_warning);
            dialog.clearSourceIcon = dialog.findViewById(IdResources.clear);
            dialog.clearDestinationIcon = dialog.findViewById(IdResources.clear_dest);

            // With long-click off, a long press no longer starts handling on these three inputs.
            // The selection callbacks set further down cover the action mode.
            dialog.sourceCardInput.setLongClickable(false);
            dialog.destinationCardInput.setLongClickable(false);
            dialog.amountInput.setLongClickable(false);

            // More than five bank entries selects the endless adapter with auto-scroll, and five
            // or fewer selects the plain one. For example, six keys take the first branch and five
            // take the second.
            if (dialog.transferData.validBins.keySet().size() > 5) {

                dialog.infiniteBankLogoAdapter = new InfiniteBankLogoAdapter(dialog.selectedBankIds);
                Context dialogContext = dialog.context;

                SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(dialogContext);
                // Start at position 1000 and drop any saved anchor
                layoutManager.scrollToPosition(1000);

                RecyclerView recycleView = dialog.recyclerView;
                recycleView.setLayoutManager(layoutManager);

                recycleView.setItemAnimator(new DefaultItemAnimator());

                recycleView.setAdapter(dialog.infiniteBankLogoAdapter);
                // Both branches report the whole key set of validBins only after the adapter is
                // attached.
                dialog.onBanksSelected(dialog.transferData.validBins.keySet());

                // Removing any pending scroll first means a second instantiation of page 0 does
                // not stack a second runnable. One scroll starts 2000 ms later.
                dialog.handler.removeCallbacks(dialog.scrollRunnable);
                dialog.handler.postDelayed(dialog.scrollRunnable, 2000L);

            } else {

                // The short list gets no position offset and no auto-scroll.
                dialog.bankLogoAdapter = new BankLogoAdapter(dialog.selectedBankIds);
                Context dialogContext = dialog.context;

                SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(dialogContext);
                dialog.recyclerView.setLayoutManager(layoutManager);
                dialog.recyclerView.setItemAnimator(new DefaultItemAnimator());
                dialog.recyclerView.setAdapter(dialog.bankLogoAdapter);
                dialog.onBanksSelected(dialog.transferData.validBins.keySet());

            }

            // Suggestion lists for both card inputs are built from the transfer data's card lists
            // and the session token.
            dialog.sourceAdapter = new SimpleCardListAdapter(dialog.context, LayoutIds.dropdown_item, dialog.transferData.sourceCards, dialog.sessionToken, dialog);
            dialog.sourceCardInput.setAdapter(dialog.sourceAdapter);

            dialog.destinationAdapter = new DestinationCardListAdapter(dialog.context, LayoutIds.destcard_dropdown_item, dialog.transferData.destinationCards, dialog.sessionToken, dialog);
            dialog.destinationCardInput.setAdapter(dialog.destinationAdapter);

            // The dialog itself handles focus and item clicks for the source input. The
            // destination input uses separate listener objects.
            dialog.sourceCardInput.setOnClickListener(new ClearCardDropDownClickListener(dialog));
            dialog.sourceCardInput.setOnFocusChangeListener(dialog);
            dialog.sourceCardInput.setOnItemClickListener(dialog);

            dialog.destinationCardInput.setOnClickListener(new ShowDropDownClickListener(dialog));
            dialog.destinationCardInput.setOnFocusChangeListener(new FocusDropDownListener(dialog));
            dialog.destinationCardInput.setOnItemClickListener(new DestinationItemClickListener(dialog));

            AutoCompleteTextView cardInput = dialog.sourceCardInput;

            // The source watcher gets the bank map and the warning view, while the destination
            // watcher gets null for both. The last argument is the destination input for the
            // source watcher and the amount input for the destination watcher.
            cardInput.addTextChangedListener(new CardNumberWatcher(cardInput, dialog.bankLogo, dialog.transferData.validBins, dialog.badBankWarning, dialog.destinationCardInput));

            cardInput = dialog.destinationCardInput;
            cardInput.addTextChangedListener(new CardNumberWatcher(cardInput, dialog.secondBankLogo, null, null, dialog.amountInput));

            EditText amountInput = dialog.amountInput;
            amountInput.addTextChangedListener(new ThousandsWatcher(amountInput));

            dialog.clearSourceIcon.setOnClickListener(new ClearCardNumberClickListener(dialog));
            dialog.clearDestinationIcon.setOnClickListener(dialog);

            dialog.cancelButton = viewItem.findViewById(IdResources.exitBtn);
            dialog.cancelButton.setOnClickListener(new CancelTimeoutClickListener(dialog));
            dialog.inquiryButton.setOnClickListener(new SubmitCardClickListener(dialog));

            // Each callback is set in its own try, so an exception on one input still lets the
            // next be set. Any exception is dropped.
            try {
                dialog.sourceCardInput.setCustomSelectionActionModeCallback(dialog);
            } catch (Exception ignored) {

            }

            try {
                dialog.destinationCardInput.setCustomSelectionActionModeCallback(dialog);
            } catch (Exception ignored) {

            }

            try {
                dialog.amountInput.setCustomSelectionActionModeCallback(dialog);
            } catch (Exception ignored) {

            }

            // A preset destination fills the field and locks it. The field and its clear icon are
            // disabled, the lock flag is set and the adapter is removed so no suggestions show.
            // The value needs at least 16 characters, since the grouping below runs outside any
            // try.
            if (!CardToCardInitiator.destinationCard.equals("")) {

                dialog.destinationCardInput.setText(CardToCardInitiator.destinationCard);
                dialog.destinationCardInput.setEnabled(false);
                dialog.clearDestinationIcon.setEnabled(false);
                dialog.destinationLocked = true;
                dialog.destinationCardInput.setAdapter(null);
                dialog.secondBankLogo.setVisibility(View.VISIBLE);

                try {
                    // The logo is looked up by the first six characters. Any exception from the
                    // lookup or from setting the image falls back to the default drawable.
                    dialog.secondBankLogo.setImageResource(dialog.bankLogos.get(CardToCardInitiator.destinationCard.substring(0, 6)));
                } catch (Exception ignored) {

                    dialog.secondBankLogo.setImageResource(BankDrawables.default_bank_pec);

                }

                // Replaces the raw text set above with 4-4-4-4 grouping, so 1234567812345678
                // becomes 1234-5678-1234-5678. Each setText also runs the destination
                // CardNumberWatcher.
                dialog.destinationCardInput.setText(CardToCardInitiator.destinationCard.substring(0, 4) + '-' + CardToCardInitiator.destinationCard.substring(4, 8) + '-' + CardToCardInitiator.destinationCard.substring(8, 12) + '-' + CardToCardInitiator.destinationCard.substring(12, 16));
            }

            // A value of -1 means no preset amount. Any other value is shown as plain digits,
            // passes through the ThousandsWatcher attached above, and locks the field.
            if (CardToCardInitiator.amount != -1) {

                dialog.amountInput.setText(CardToCardInitiator.amount + "");
                dialog.amountInput.setEnabled(false);
                dialog.amountLocked = true;

            }

        }  else if (position == 1) {

            // The confirmation texts are found through the dialog, and the two buttons through
            // this page only.
            this.holder.destinationCardText = this.holder.findViewById(IdResources.destPanCTC_2);
            this.holder.bankNameText = this.holder.findViewById(IdResources.destBankCTC);

            this.holder.amountText = this.holder.findViewById(IdResources.amountCTC);
            this.holder.ownerNameText = this.holder.findViewById(IdResources.destNameCTC);
            final Button returnBtn = viewItem.findViewById(IdResources.exitBtn);
            Button payBTN = viewItem.findViewById(IdResources.CTCPayBtn);

            returnBtn.setOnClickListener(new BackClickListener(this.holder));
            payBTN.setOnClickListener(new NextPageClickListener(this.holder));


        } else if (position == 2) {

            // Fails at once with NullPointerException if no dialog was given.
            CardToCardDialog dialog = this.holder;
            Objects.requireNonNull(dialog);
            final Button exitButton;
            exitButton = viewItem.findViewById(IdResources.exitBtn);
            dialog.keyboard = (KeyboardView) viewItem.findViewById(IdResources.PassKey);
            // The keypad starts disabled. The field handlers in this document scroll
            // Config.scrollView only while this flag is true.
            dialog.keyboard.enabled = false;
            dialog.sourceCardField = (EditText) viewItem.findViewById(IdResources.pan);
            dialog.payButton = (Button) viewItem.findViewById(IdResources.Paybutton);
            dialog.logoImage = (ImageView) viewItem.findViewById(IdResources.bank_pic);
            dialog.saveCheckBox = (CheckBox) viewItem.findViewById(IdResources.user_tsp_ctc);
            dialog.saveCardLayout = (LinearLayout) viewItem.findViewById(IdResources.TSPLayout_ctc);

                exitButton.setOnClickListener(new CloseClickListener(dialog));

            dialog.payButton.setOnClickListener(new SubmitPinClickListener(dialog));

            KeyboardView keyboard = dialog.keyboard;
            // The keypad's own harimButton starts the OTP request flow for this dialog.
            keyboard.harimButton.setOnClickListener(new OtpRequestHandler(dialog));

            TextView infoButton = dialog.findViewById(IdResources.harimInfoBtn);
            infoButton.setOnClickListener(new InfoDialogClickListener(dialog));

        }

        else if (position == 3) {


            CardToCardDialog dialog = this.holder;
            Objects.requireNonNull(dialog);


            // Page 3 only binds views and sets fonts. It attaches no listeners here.
            dialog.resultList = (ListView) viewItem.findViewById(IdResources.FinalResponceLists);
            dialog.shareButton = (Button) viewItem.findViewById(IdResources.share_btn);
            dialog.confirmButton = (Button) viewItem.findViewById(IdResources.extbtt);
            dialog.descriptionText = (TextView) viewItem.findViewById(IdResources.resultMessage);
            dialog.successMark = (CheckMarkView) viewItem.findViewById(IdResources.checkmarks);
            dialog.errorMark = (ErrorMarkView) viewItem.findViewById(IdResources.errormarks);
            dialog.captureView = (LinearLayout) viewItem.findViewById(IdResources.sharing_layout);
            AssetManager assets = dialog.context.getAssets();
            // One typeface from the app assets is shared by the message text and both buttons. It
            // is loaded again each time page 3 is instantiated.
            Typeface typeface = Typeface.createFromAsset(assets, "");
            dialog.descriptionText.setTypeface(typeface);
            dialog.confirmButton.setTypeface(typeface);
            dialog.shareButton.setTypeface(typeface);


        }

        // This same view object becomes the key handed back to destroyItem and isViewFromObject.
        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The dialog's fields keep pointing at the removed views until the page is instantiated
        // again and they are reassigned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Every entry gets a page, though only positions 0 to 3 are bound.
        return layoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity check, which holds because instantiateItem returns the view itself
        // as the key.
        return view == object;
    }

}
