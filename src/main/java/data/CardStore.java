package data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ui.BankTable;
import app.ui.Decryptor;

import core.GBase;

import database.DbHelper;

import java.util.ArrayList;

import model.MyListItem;

/**
 * The saved bank cards as picker items, newest first: title = owner and bank, second text = the
 * card number with its dashes.
 */
public class CardStore {

    public ArrayList<MyListItem> getCards() {
        ArrayList<MyListItem> items = new ArrayList<>();
        String[][] banks = new BankTable().bankTable;
        Decryptor decryptor = new Decryptor();
        SQLiteDatabase db = new DbHelper(GBase.getContext()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT owner, bank, number FROM credit_cards_v2 ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            int bank = cursor.getInt(1);
            MyListItem item = new MyListItem();
            item.setTitle(cursor.getString(0) + (bank > 0 ? " - " + banks[bank][1] : ""));
            item.setMetaText(decryptor.decrypt(cursor.getString(2)));
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
