package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.Decryptor;

import model.Transaction;

/**
 * Online purchases. TransactionsActivity reads SELECT * by column index, so the column order below
 * is fixed; refId, cellPhone and pin are kept encrypted (app.ui.Decryptor).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "transactions.db";
    public static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tranactions (id INTEGER PRIMARY KEY AUTOINCREMENT, productName TEXT, productType TEXT, "
                + "billType TEXT, billId TEXT, billPaymentId TEXT, refId TEXT, date TEXT, cellPhone TEXT, pin TEXT, "
                + "serialNumber TEXT, price INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveTransaction(Transaction transaction) {
        Decryptor decryptor = new Decryptor();
        ContentValues values = new ContentValues();
        values.put("productName", transaction.getProductName());
        values.put("productType", transaction.getProductType());
        values.put("billType", transaction.getBillType());
        values.put("billId", transaction.getBillId());
        values.put("billPaymentId", transaction.getBillPaymentId());
        values.put("refId", encrypt(decryptor, transaction.getRefId()));
        values.put("date", transaction.getDate());
        values.put("cellPhone", encrypt(decryptor, transaction.getCellPhone()));
        values.put("pin", encrypt(decryptor, transaction.getPin()));
        values.put("serialNumber", transaction.getSerialNumber());
        values.put("price", transaction.getPrice());
        SQLiteDatabase db = getWritableDatabase();
        db.insert("tranactions", null, values);
        db.close();
    }

    private static String encrypt(Decryptor decryptor, String value) {
        return value == null ? null : decryptor.encryptToHex(value);
    }
}
