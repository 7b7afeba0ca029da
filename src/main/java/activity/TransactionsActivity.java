/*
 * Lists past online purchases stored in the local database. onCreate inflates a RecyclerView
 * layout into the base stub and takes the title from the TITLE or CLEAN_TITLE extra. It reads
 * every transaction row newest first, decrypting the reference, phone and pin columns, and hands
 * the list to TransactionAdapter. An info box with a help button is always built. It is shown in
 * place of the list when no rows exist. showHelp serves that button.
 */
package activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import adapter.TransactionAdapter;

import app.action.MainActivity;
import app.action.TransactionsClickListener;

import core.GBase;

import app.ui.Decryptor;

import database.DatabaseHelper;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.ArrayList;
import java.util.List;

import app.resources.DimenIds;
import app.resources.ViewIds;

import model.Transaction;

import app.payment3.MessageDialog;

import app.util.AppUtils;

import widget.my.MyInfoBox;

public class TransactionsActivity extends MainActivity {

    public ListViews views;

    public DatabaseHelper dbHelper;

    public TransactionAdapter adapter;

    /**
     * The same list that is handed to the adapter, and it decides whether the list or the info box
     * is shown.
     */
    public List<Transaction> transactions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!AppUtils.isSuspiciousEnvironment()) {
            AppUtils.scheduleRateReminder();
        }

        final ViewStub stub = (ViewStub) findViewById(ViewIds.layout_stub);
        stub.setLayoutResource(R.layout.activity_base_recyclerview);
        stub.inflate();

        views = new ListViews();

        actionBar.setTitle("گزارش خریدهای آنلاین");

        // TITLE wins over CLEAN_TITLE. For example, TITLE "A" with CLEAN_TITLE "B" gives "A". With
        // neither set, the fixed title above stays.
        if(AppUtils.getStringExtra("TITLE", null) == null && AppUtils.getStringExtra("CLEAN_TITLE", null) == null) {
            // do nothing
        } else {
            if(AppUtils.getStringExtra("TITLE", null) != null) {
                actionBar.setTitle(AppUtils.getStringExtra("TITLE", null));
            } else if(AppUtils.getStringExtra("CLEAN_TITLE", null) != null){
                actionBar.setTitle(AppUtils.getStringExtra("CLEAN_TITLE", null));
            }
        }

        // The info action button is handled by TransactionsClickListener, which is given this
        // activity.
        actionBar.addActionButton(R.drawable.ic_white_56dp_info2, new TransactionsClickListener(TransactionsActivity.this));



        /***********
         * CONTENT *
         **********/

        dbHelper = new DatabaseHelper(GBase.getContext());

        // stored reference, phone number and pin are kept encrypted
        Decryptor decryptor = new Decryptor();
        ArrayList<Transaction> list = new ArrayList<>();
        // Ordering by id descending puts the newest row first. Columns are read by position, so
        // this mapping depends on the table's column order: 0 is id, 6 is ref, 7 is date, 8 is
        // phone, 9 is pin, 10 is serial and 11 is price.
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM tranactions ORDER BY id DESC", null);
        // On an empty table moveToFirst returns false, the list stays empty and the info box is
        // shown.
        if (cursor.moveToFirst()) {
            do {
                Transaction transaction = new Transaction();
                transaction.setId(cursor.getInt(0));
                transaction.setProductName(cursor.getString(1));
                transaction.setProductType(cursor.getString(2));
                transaction.setBillType(cursor.getString(3));
                transaction.setBillId(cursor.getString(4));
                transaction.setBillPaymentId(cursor.getString(5));
                // Only columns 6, 8 and 9 pass through the decryptor; the others are read as
                // stored.
                transaction.setRefId(decryptor.decrypt(cursor.getString(6)));
                transaction.setDate(cursor.getString(7));
                transaction.setCellPhone(decryptor.decrypt(cursor.getString(8)));
                transaction.setPin(decryptor.decrypt(cursor.getString(9)));
                transaction.setSerialNumber(cursor.getString(10));
                transaction.setPrice(cursor.getInt(11));
                list.add(transaction);
            } while (cursor.moveToNext());
        }
        // The cursor and the helper are closed before any UI work, because the list already holds
        // every value it needs.
        cursor.close();
        dbHelper.close();
        list.size();
        transactions = list;


        adapter = new TransactionAdapter(list);

        // The info box is filled whether or not there are rows; the size check below decides which
        // view is visible.
        MyInfoBox infoBox = views.infoBox;
        infoBox.setIcon(MyInfoBox.DEFAULT_ICON);
        infoBox.addText("شما تا کنون تراکنشی انجام نداده\u200cاید")
                .setTextSizeFromDimen(DimenIds._10ssp);

        infoBox.addButton("اطلاعات بیشتر", 2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelp(TransactionsActivity.this);
            }
        });

        infoBox.apply();

        // With rows, the list gets horizontal padding, a vertical layout manager and the adapter,
        // and the info box is hidden. Without rows, the two visibilities are swapped.
        if(transactions.size() > 0) {

            final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen._16sdp);
            views.recyclerView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);

            views.recyclerView.setLayoutManager(new LinearLayoutManager(GBase.getContext()));
            views.recyclerView.setAdapter(adapter);
            views.recyclerView.setVisibility(View.VISIBLE);
            views.infoBox.setVisibility(View.GONE);
        } else {
            views.recyclerView.setVisibility(View.GONE);
            views.infoBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both lookups need the recyclerview layout inflated first, since they search the base view by
     * id.
     */
    public class ListViews {

        public RecyclerView recyclerView;

        public MyInfoBox infoBox;

        public ListViews() {
            recyclerView = (RecyclerView) findBaseView(R.id.rv);
            infoBox = (MyInfoBox) findBaseView(R.id.infoBox);
        }
    }

    /**
     * Each call builds a new help dialog with a title and two lines.
     */
    public static void showHelp(TransactionsActivity activity) {
        MessageDialog dialog = new MessageDialog();
        dialog.title = "راهنما";
        dialog.positiveText = "باشه";
        dialog.addMessageLine("- لیست تراکنش\u200cها فقط شامل خرید و پرداخت\u200cهایی است که به صورت آنلاین انجام داده\u200cاید.");
        dialog.addMessageLine("- با لمس کد شارژ یا کد گیفت کارت می\u200cتوانید کد مربوطه را کپی کنید.");
        dialog.show();
    }
}
