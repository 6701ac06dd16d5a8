/*
 * Carries a seller's balance as mapped from JSON and writes it into the sellers table, the same
 * table Seller uses, keyed by sid.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SellerBalance {

    @SerializedName("sid")
    @Expose
    private Integer sid;

    @SerializedName("bal")
    @Expose
    private Integer balance;

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }


    /**
     * Changes only the sid and bal columns of the first row with this sid and leaves the seller's
     * other columns untouched. With no match, the insert creates a row that holds just sid and
     * bal, and every other column takes whatever the table supplies.
     */
    public void saveToBase(Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sid", this.sid);
        cv.put("bal", this.balance);
        Cursor cursor = db.rawQuery("select * from sellers where sid=?", new String[]{String.valueOf(this.sid)});
        if (cursor.moveToFirst()) {
            db.update("sellers", cv, "_id = " + String.valueOf(cursor.getInt(0)), null);
        } else {
            db.insert("sellers", null, cv);
        }
        cursor.close();
        db.close();
    }
}
