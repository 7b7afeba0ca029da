/*
 * Shows the user's saved bank cards and lets them pick one to share, edit or delete. onCreate
 * inflates the recycler layout into the base stub, sets up the action bar with an add button, and
 * routes taps to the options dialog. onResume reloads every row from credit_cards_v2, newest id
 * first, and decrypts each card number with AES. It then rebuilds the adapter and shows either the
 * list or the empty-state info box. A tap stores the card in selectedCard and builds both the
 * options dialog and the delete-confirm dialog as public fields, which the listener classes reach
 * through the activity.
 */
package activity.credit_card;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import adapter.CreditCardAdapter;

import app.action.MainActivity;
import app.creditcard.CardOptionsListener;
import app.creditcard.DeleteCardDialogListener;
import app.creditcard.OpenAddCardListener;

import core.GBase;

import database.DbHelper;

import app.payment3.MessageDialog;
import app.payment3.OptionListView;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import model.CreditCard;

import app.resources.DimenIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import helper.AesCipher;
import app.ui.BankTable;
import app.ui.RecyclerTouchListener;

import app.util.AppUtils;

import widget.my.MyInfoBox;

public class CreditCardsActivity extends MainActivity {

    public DbHelper dbHelper;
    public String title;
    public CardViews views;
    public List<CreditCard> cards;
    public CreditCardAdapter adapter;
    public BankTable bankTable;
    public CreditCard selectedCard;
    public MessageDialog optionsDialog, deleteConfirmDialog;

    /**
     * The delete confirmation is built but not shown here, so its listener already holds the
     * tapped position when the options dialog appears. CardOptionsListener receives the activity
     * and can show deleteConfirmDialog later. Options are added in the order share number, edit,
     * delete.
     */
    public static void showCardOptions(CreditCardsActivity activity, int position) {
        activity.deleteConfirmDialog = new MessageDialog();
        activity.deleteConfirmDialog.title = "تایید حذف";
        activity.deleteConfirmDialog.positiveText = "بله";
        activity.deleteConfirmDialog.negativeText = "انصراف";
        activity.deleteConfirmDialog.addMessageLine("آیا از حذف مورد انتخابی اطمینان دارید؟");
        activity.deleteConfirmDialog.callback = new DeleteCardDialogListener(activity, position);

        activity.optionsDialog = new MessageDialog();
        OptionListView optionList = activity.optionsDialog.addOptionList();
        optionList.addOption(R.drawable.ic_gray_56dp_share, "ارسال شماره کارت", "");
        optionList.addOption(R.drawable.ic_gray_56dp_edit, "ویرایش", "");
        optionList.addOption(R.drawable.ic_gray_56dp_delete, "حذف", "");
        optionList.selectListener = new CardOptionsListener(activity);
        optionList.populate();
        activity.optionsDialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rate reminder is scheduled only when isSuspiciousEnvironment returns false.
        if (!AppUtils.isSuspiciousEnvironment()) AppUtils.scheduleRateReminder();

        // The stub must be inflated before CardViews is created, because its field initializers
        // look up rv and infoBox through findBaseView.
        final ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(R.layout.activity_base_recyclerview);
        stub.inflate();

        views = new CardViews();

        actionBar.setTitle("کارت‌های بانکی");
        actionBar.addActionButton(R.drawable.ic_white_56dp_plus, new OpenAddCardListener(this));

        // A TITLE extra, when present, replaces the default title set above.
        if (AppUtils.getStringExtra("TITLE", null) != null)
            actionBar.setTitle(AppUtils.getStringExtra("TITLE", null));

        dbHelper = new DbHelper(GBase.getAppContext());
        bankTable = new BankTable();

        // One _16sdp dimension of padding is applied to the left and right only.
        int offset = getResources().getDimensionPixelSize(R.dimen._16sdp);
        views.recyclerView.setPadding(offset, 0, offset, 0);
        views.recyclerView.setLayoutManager(new LinearLayoutManager(GBase.getAppContext()));
        views.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(views.recyclerView, false, new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes cards, which onResume sets to the same list it gives the
                // adapter, so the row and the card stay aligned.
                selectedCard = cards.get(position);
                showCardOptions(CreditCardsActivity.this, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                selectedCard = cards.get(position);
                showCardOptions(CreditCardsActivity.this, position);
            }
        }));

        // The empty-state box is configured once here; onResume only toggles its visibility.
        views.infoBox.setIcon(MyInfoBox.ICON_ERROR);
        views.infoBox.titleView.setText("کارت بانکی یافت نشد");
        views.infoBox.titleView.setVisibility(View.VISIBLE);
        views.infoBox.addText("برای افزودن کارت بانکی ، دکمه + بالای صفحه را لمس کنید")
                .setTextSizeFromDimen(DimenIds._10ssp);
        views.infoBox.apply();
    }

    @Override
    public void onResume() {
        // The list is rebuilt from the table each time the activity resumes, so changes made
        // elsewhere show up on return.
        super.onResume();

        // card numbers are stored AES-encrypted; IV and key come from resources
        String iv = GBase.decode(GBase.getAppContext().getResources().getString(StringRes.mciv));
        String key = GBase.decode(GBase.getAppContext().getResources().getString(StringRes.mcsk));
        ArrayList<CreditCard> list = new ArrayList<>();
        // SELECT * is read by column index: 0 id, 1 owner, 2 bank, 3 encrypted number, 4 expire
        // date, 5 cvv2, 6 primary flag, 7 position. The table's column order must match this.
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM credit_cards_v2 ORDER BY id DESC", null);
        if (cursor.moveToFirst()) {
            do {
                CreditCard card = new CreditCard();
                card.setId(cursor.getInt(0));
                card.setOwner(cursor.getString(1));
                card.setBank(cursor.getInt(2));
                String encryptedNumber = cursor.getString(3);
                // A fresh cipher is made for each row, configured from the same iv and key
                // strings, whose getBytes output forms the IV and the AES key.
                AesCipher crypto = new AesCipher();
                String number;
                try {
                    crypto.ivText = iv;
                    crypto.ivSpec = new IvParameterSpec(iv.getBytes());
                    crypto.keyText = key;
                    crypto.keySpec = new SecretKeySpec(key.getBytes(), "AES");
                    number = new String(crypto.decrypt(encryptedNumber));
                } catch (Exception e) {
                    e.printStackTrace();
                    number = null;
                }
                card.setNumber(number);
                card.setExpireDate(cursor.getString(4));
                card.setCvv2(cursor.getInt(5));
                // Any stored value above zero counts as primary.
                card.setPrimary(cursor.getInt(6) > 0);
                card.setPosition(cursor.getInt(7));
                list.add(card);
            } while (cursor.moveToNext());
        }
        cursor.close();
        list.size();
        cards = list;

        adapter = new CreditCardAdapter(list);
        views.recyclerView.setAdapter(adapter);

        // An empty table hides the recycler and shows the info box instead.
        if (cards.size() > 0) {
            views.recyclerView.setVisibility(View.VISIBLE);
            views.infoBox.setVisibility(View.GONE);
        } else {
            views.recyclerView.setVisibility(View.GONE);
            views.infoBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is an inner class so its field initializers can call the activity's findBaseView. It is
     * valid only after the stub has been inflated.
     */
    public class CardViews {
        public RecyclerView recyclerView = (RecyclerView) findBaseView(R.id.rv);
        public MyInfoBox infoBox = (MyInfoBox) findBaseView(R.id.infoBox);
    }
}
