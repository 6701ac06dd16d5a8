package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Login and device settings kept as the single row of the local "sets" table. The password is
 * stored as "passwd", the printer as "print" and the scanner as "scan". The strings are never
 * null: a missing row or column reads as "".
 */
public class RegData {
    private String phone = "";
    private String password = "";
    private String token = "";
    private Integer printer = 0;
    private String scanner = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getScanner() {
        return scanner;
    }

    public void setScanner(String scanner) {
        this.scanner = scanner;
    }

    /**
     * Fills this object from the first row of "sets" and returns it. Without a row the fields keep
     * their values.
     */
    public RegData getFromBase(Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select phone, passwd, token, print, scan from sets", null);
        if (cursor.moveToFirst()) {
            phone = notNull(cursor.getString(0));
            password = notNull(cursor.getString(1));
            token = notNull(cursor.getString(2));
            printer = cursor.getInt(3);
            scanner = notNull(cursor.getString(4));
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * The table is created empty, so the first save inserts the row and every later save updates
     * that same row.
     */
    public void saveToBase(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone", phone);
        contentValues.put("passwd", password);
        contentValues.put("token", token);
        contentValues.put("print", printer);
        contentValues.put("scan", scanner);
        Cursor c = db.rawQuery("select _id from sets", null);
        if (c.moveToFirst()) {
            db.update("sets", contentValues, "_id = ?", new String[]{String.valueOf(c.getInt(0))});
        } else {
            db.insert("sets", null, contentValues);
        }
        c.close();
        db.close();
    }

    private static String notNull(String value) {
        return value == null ? "" : value;
    }
}
