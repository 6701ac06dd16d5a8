/*
 * Represents a seller belonging to one cafe, with fields mapped from JSON by Gson, and stores it
 * in the local sellers table together with a current document number and date. Lookups by sid, or
 * by phone and cafe, fill the calling instance in place, while getFromBaseList builds new
 * instances for a whole cafe. saveToBase and insertToBase write the profile and set the document
 * columns to empty strings, after which saveDoc writes only those two columns. clearDoc blanks
 * them again and also resets the seller's selprice rows. Every method opens its own database
 * through DatabaseHelper and closes it before returning.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Seller {
    /**
     * The document number, date and sum have no JSON mapping. numdoc and datedoc are kept in the
     * number and date columns, while this code holds sumdoc only in memory.
     */
    private String numdoc;
    private String datedoc;
    private Integer sumdoc;

    /**
     * Leaves every field null; getFromBaseList then fills them directly from the cursor columns.
     */
    public Seller() {

    }

    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;

    @SerializedName("sid")
    @Expose
    private Integer sid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("inn")
    @Expose
    private String inn;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("bal")
    @Expose
    private Integer balance;

    @SerializedName("period")
    @Expose
    private Integer period;

    @SerializedName("postpay")
    @Expose
    private Integer postpay;

    @SerializedName("beforday")
    @Expose
    private Integer beforday;

    @SerializedName("vid")
    @Expose
    private String vid;

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getPostpay() {
        return postpay;
    }

    public void setPostpay(Integer postpay) {
        this.postpay = postpay;
    }

    public Integer getBeforday() {
        return beforday;
    }

    public void setBeforday(Integer beforday) {
        this.beforday = beforday;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getNumdoc() {
        return numdoc;
    }

    public void setNumdoc(String numdoc) {
        this.numdoc = numdoc;
    }

    public String getDatedoc() {
        return datedoc;
    }

    public void setDatedoc(String datedoc) {
        this.datedoc = datedoc;
    }

    public Integer getSumdoc() {
        return sumdoc;
    }

    public void setSumdoc(Integer sumdoc) {
        this.sumdoc = sumdoc;
    }

    /**
     * Builds a blank seller for the given cafe: sid 0, empty strings, zero balance, the preset
     * values 7, 7 and 2 for period, postpay and beforday, and vid "2". The document fields stay
     * null.
     */
    public Seller(Integer cafid) {
        this.cafeid = cafid;
        this.sid = 0;
        this.name = "";
        this.inn = "";
        this.phone = "";
        this.balance = 0;
        this.period = 7;
        this.postpay = 7;
        this.beforday = 2;
        this.vid = "2";

    }

    /**
     * Copies the first row with the given sid into this object's fields and returns this, so calls
     * can be chained. With no match the fields are left as they were. Columns are read by
     * position, from column 1 for cafeid through column 12 for the date; column 0 is not read and
     * sumdoc is not loaded. id must be non-null.
     */
    public Seller getFromBase(Integer id, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from sellers where sid=?", new String[]{id.toString()});
        if (cursor.moveToFirst()) {
            this.cafeid = cursor.getInt(1);
            this.sid = cursor.getInt(2);
            this.name = cursor.getString(3);
            this.phone = cursor.getString(4);
            this.inn = cursor.getString(5);
            this.balance = cursor.getInt(6);
            this.period = cursor.getInt(7);
            this.postpay = cursor.getInt(8);
            this.beforday = cursor.getInt(9);
            this.vid = cursor.getString(10);
            this.numdoc = cursor.getString(11);
            this.datedoc = cursor.getString(12);

        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Uses the same column mapping as getFromBase but matches on sphone together with cafeid, so
     * one phone number can belong to sellers of different cafes. Returns this whether or not a row
     * was found. cafid must be non-null, because toString() is called on it.
     */
    public Seller findByPhone(String phone, Integer cafid, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from sellers where sphone =? and cafeid=? ", new String[]{phone, cafid.toString()});
        if (cursor.moveToFirst()) {
            this.cafeid = cursor.getInt(1);
            this.sid = cursor.getInt(2);
            this.name = cursor.getString(3);
            this.phone = cursor.getString(4);
            this.inn = cursor.getString(5);
            this.balance = cursor.getInt(6);
            this.period = cursor.getInt(7);
            this.postpay = cursor.getInt(8);
            this.beforday = cursor.getInt(9);
            this.vid = cursor.getString(10);
            this.numdoc = cursor.getString(11);
            this.datedoc = cursor.getString(12);
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Deletes only the first row whose sid equals this.sid, addressing it by the _id value read
     * from column 0. sid must be non-null, because toString() is called on it.
     */
    public void deleteFromBase(Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from sellers where sid=?", new String[]{this.sid.toString()});
        if (cursor.moveToFirst()) {
            db.delete("sellers", "_id = " + String.valueOf(cursor.getInt(0)), null);
        }
        cursor.close();
        db.close();
    }

    /**
     * Upserts by sid: the first row with that sid is updated through its column 0 _id, otherwise a
     * new row is inserted. number and date are always written as empty strings, so a later
     * saveToBase wipes any document stored by saveDoc. String.valueOf turns a null sid into the
     * text "null" instead of throwing.
     */
    public void saveToBase(Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cafeid", this.cafeid);
        cv.put("sid", this.sid);
        cv.put("sname", this.name);
        cv.put("sphone", this.phone);
        cv.put("inn", this.inn);
        cv.put("bal", this.balance);
        cv.put("period", this.period);
        cv.put("postpay", this.postpay);
        cv.put("beforday", this.beforday);
        cv.put("vid", this.vid);
        cv.put("number", "");
        cv.put("date", "");
        Cursor cursor = db.rawQuery("select * from sellers where sid=?", new String[]{String.valueOf(this.sid)});
        if (cursor.moveToFirst()) {
            db.update("sellers", cv, "_id = " + String.valueOf(cursor.getInt(0)), null);
        } else {
            db.insert("sellers", null, cv);
        }
        cursor.close();
        db.close();
    }

    /**
     * Bulk insert with no lookup: each element becomes a new row even when its sid is already
     * stored, and the document columns start out empty. cv is cleared for each element so no value
     * carries over from the previous seller.
     */
    public static void insertToBase(ArrayList<Seller> sellers, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        for (Seller seller : sellers) {
            cv.clear();
            cv.put("cafeid", seller.cafeid);
            cv.put("sid", seller.sid);
            cv.put("sname", seller.name);
            cv.put("sphone", seller.phone);
            cv.put("inn", seller.inn);
            cv.put("bal", seller.balance);
            cv.put("period", seller.period);
            cv.put("postpay", seller.postpay);
            cv.put("beforday", seller.beforday);
            cv.put("vid", seller.vid);
            cv.put("number", "");
            cv.put("date", "");
            db.insert("sellers", null, cv);
        }
        db.close();
    }

    /**
     * Writes only numdoc and datedoc, into the number and date columns of the first row with this
     * sid. Unlike saveToBase it never inserts, so a seller that is not yet stored is left
     * unchanged. Call it after saveToBase, because saveToBase resets these columns.
     */
    public void saveDoc(Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("number", this.numdoc);
        cv.put("date", this.datedoc);
        Cursor cursor = db.rawQuery("select * from sellers where sid=?", new String[]{String.valueOf(this.sid)});
        if (cursor.moveToFirst()) {
            db.update("sellers", cv, "_id = " + String.valueOf(cursor.getInt(0)), null);
        }
        cursor.close();
        db.close();
    }

    /**
     * Resets a seller's document in two steps that share one database connection. First, number
     * and date are blanked on the seller's row. Then cv is cleared and reused to set col and sum
     * to 0 and date to empty on every selprice row with that sid. Clearing cv between the two
     * steps keeps the number value out of the selprice update.
     */
    public static void clearDoc(Integer sid, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("number", "");
        cv.put("date", "");
        Cursor cursor = db.rawQuery("select * from sellers where sid=?", new String[]{String.valueOf(sid)});
        if (cursor.moveToFirst()) {
            db.update("sellers", cv, "_id = " + String.valueOf(cursor.getInt(0)), null);
        }
        cursor.close();
        cv.clear();
        cv.put("col", 0);
        cv.put("sum", 0);
        cv.put("date", "");
        // The cursor walks every matching selprice row, and each one is updated on its own by the
        // _id value read from column 0.
        cursor = db.rawQuery("select * from selprice where sid=?", new String[]{String.valueOf(sid)});
        if (cursor.moveToFirst()) {
            do {
                db.update("selprice", cv, "_id = " + String.valueOf(cursor.getInt(0)), null);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    /**
     * Builds a new Seller for each row with this cafeid, using the same column positions as
     * getFromBase. Returns an empty list when the cafe has no sellers. cafeId must be non-null.
     */
    public static ArrayList<Seller> getFromBaseList(Integer cafeId, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        ArrayList<Seller> sellers = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from sellers where cafeid=? ", new String[]{cafeId.toString()});
        if (cursor.moveToFirst()) {
            do {
                Seller seller = new Seller();
                seller.cafeid = cursor.getInt(1);
                seller.sid = cursor.getInt(2);
                seller.name = cursor.getString(3);
                seller.phone = cursor.getString(4);
                seller.inn = cursor.getString(5);
                seller.balance = cursor.getInt(6);
                seller.period = cursor.getInt(7);
                seller.postpay = cursor.getInt(8);
                seller.beforday = cursor.getInt(9);
                seller.vid = cursor.getString(10);
                seller.numdoc = cursor.getString(11);
                seller.datedoc = cursor.getString(12);
                sellers.add(seller);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return sellers;
    }

}
