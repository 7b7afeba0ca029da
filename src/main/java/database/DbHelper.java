package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Saved bank cards. Readers use SELECT * by column index, so the column order below is fixed.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "credit_cards.db";
    public static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE credit_cards_v2 (id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, bank INTEGER, "
                + "number TEXT, expire_date TEXT, cvv2 INTEGER, is_primary INTEGER, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
