/*
 * Keeps per-cafe panel values, read from JSON by Gson, in the local SQLite table info, with one
 * row per cafeid. getFromBase copies cursor columns 1 to 23 by position into the fields, while
 * saveToBase writes them under shortened column names such as postav, mout and wroff, so the two
 * must agree on the table's column order. saveToBase is an upsert keyed by cafeid. The two static
 * helpers each read a single column from that row and fall back to 0. Each method opens its own
 * DatabaseHelper and closes the database before returning.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PanelInfo {
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;

    @SerializedName("zakaz")
    @Expose
    private Integer zakaz;

    @SerializedName("postavka")
    @Expose
    private Integer postavka;

    @SerializedName("make")
    @Expose
    private Integer make;

    @SerializedName("remake")
    @Expose
    private Integer remake;

    @SerializedName("moovout")
    @Expose
    private Integer moovout;

    @SerializedName("moovint")
    @Expose
    private Integer moovint;

    @SerializedName("writeoff")
    @Expose
    private Integer writeoff;

    @SerializedName("inventar")
    @Expose
    private Integer inventar;

    @SerializedName("bank")
    @Expose
    private Integer bank;

    @SerializedName("minus")
    @Expose
    private Integer minus;

    @SerializedName("price")
    @Expose
    private Integer price;

    @SerializedName("planmake")
    @Expose
    private Integer planmake;

    @SerializedName("pay_today")
    @Expose
    private Integer pay_today;

    @SerializedName("pay_tomorrow")
    @Expose
    private Integer pay_tomorrow;

    @SerializedName("message")
    @Expose
    private Integer message;

    @SerializedName("noentry")
    @Expose
    private Integer noentry;

    @SerializedName("allinfo")
    @Expose
    private Integer allinfo;

    @SerializedName("avtozak")
    @Expose
    private Integer avtozak;

    @SerializedName("neworder")
    @Expose
    private Integer neworder;

    @SerializedName("delivery")
    @Expose
    private Integer delivery;

    @SerializedName("declaration")
    @Expose
    private Integer declaration;


    /**
     * enddate is an Integer, not a date string; it is stored and read back as a plain int.
     */
    @SerializedName("enddate")
    @Expose
    private Integer enddate;

    /**
     * Every field except cafeid has a getter. cafeid can only be set, and saveToBase then uses it
     * as the key.
     */
    public Integer getZakaz() {
        return zakaz;
    }

    public Integer getPostavka() {
        return postavka;
    }

    public Integer getMake() {
        return make;
    }

    public Integer getRemake() {
        return remake;
    }

    public Integer getMoovout() {
        return moovout;
    }

    public Integer getMoovint() {
        return moovint;
    }

    public Integer getWriteoff() {
        return writeoff;
    }

    public Integer getInventar() {
        return inventar;
    }

    public Integer getBank() {
        return bank;
    }

    public Integer getMinus() {
        return minus;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getPlanmake() {
        return planmake;
    }

    public Integer getPay_today() {
        return pay_today;
    }

    public Integer getPay_tomorrow() {
        return pay_tomorrow;
    }

    public Integer getMessage() {
        return message;
    }

    public Integer getNoentry() {
        return noentry;
    }

    public Integer getAllinfo() {
        return allinfo;
    }

    public Integer getAvtozak() {
        return avtozak;
    }

    public Integer getNeworder() {
        return neworder;
    }

    public Integer getDelivery() {
        return delivery;
    }


    public Integer getDeclaration() {
        return declaration;
    }



    public Integer getEnddate() {
        return enddate;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public void setZakaz(Integer zakaz) {
        this.zakaz = zakaz;
    }

    public void setPostavka(Integer postavka) {
        this.postavka = postavka;
    }

    public void setMake(Integer make) {
        this.make = make;
    }

    public void setRemake(Integer remake) {
        this.remake = remake;
    }

    public void setMoovout(Integer moovout) {
        this.moovout = moovout;
    }

    public void setMoovint(Integer moovint) {
        this.moovint = moovint;
    }

    public void setWriteoff(Integer writeoff) {
        this.writeoff = writeoff;
    }

    public void setInventar(Integer inventar) {
        this.inventar = inventar;
    }

    public void setBank(Integer bank) {
        this.bank = bank;
    }

    public void setMinus(Integer minus) {
        this.minus = minus;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPlanmake(Integer planmake) {
        this.planmake = planmake;
    }

    public void setPay_today(Integer pay_today) {
        this.pay_today = pay_today;
    }

    public void setPay_tomorrow(Integer pay_tomorrow) {
        this.pay_tomorrow = pay_tomorrow;
    }

    public void setMessage(Integer message) {
        this.message = message;
    }

    public void setNoentry(Integer noentry) {
        this.noentry = noentry;
    }

    public void setAllinfo(Integer allinfo) {
        this.allinfo = allinfo;
    }

    public void setAvtozak(Integer avtozak) {
        this.avtozak = avtozak;
    }

    public void setNeworder(Integer neworder) {
        this.neworder = neworder;
    }

    public void setDelivery(Integer delivery) {
        this.delivery = delivery;
    }

    public void setDeclaration(Integer declaration) {
        this.declaration = declaration;
    }

    public void setEnddate(Integer enddate) {
        this.enddate = enddate;
    }

    /**
     * Copies the first info row for this cafeid into the fields, including cafeid itself from
     * column 1, and returns this. If no row exists, the fields keep their previous values, so a
     * fresh object comes back all null. cafeid must not be null, because toString is called on it.
     */
    public PanelInfo getFromBase(Integer cafeid, Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from info where cafeid=?", new String[]{cafeid.toString()});
        if (cursor.moveToFirst()) {
            // Column 0 holds the row _id, which saveToBase uses for its update, so reading starts
            // at position 1.
            this.cafeid = cursor.getInt(1);
            this.zakaz = cursor.getInt(2);
            this.postavka = cursor.getInt(3);
            this.make = cursor.getInt(4);
            this.remake = cursor.getInt(5);
            this.moovout = cursor.getInt(6);
            this.moovint = cursor.getInt(7);
            this.writeoff = cursor.getInt(8);
            this.inventar = cursor.getInt(9);
            this.bank = cursor.getInt(10);
            this.minus = cursor.getInt(11);
            this.price = cursor.getInt(12);
            this.planmake = cursor.getInt(13);
            this.pay_today = cursor.getInt(14);
            this.pay_tomorrow = cursor.getInt(15);
            this.message = cursor.getInt(16);
            this.noentry = cursor.getInt(17);
            this.allinfo = cursor.getInt(18);
            this.avtozak = cursor.getInt(19);
            this.neworder = cursor.getInt(20);
            this.delivery = cursor.getInt(21);
            this.declaration = cursor.getInt(22);
            this.enddate = cursor.getInt(23);
        }
        cursor.close();
        database.close();
        return this;
    }

    /**
     * Writes every field, nulls included, then updates the first existing row for this cafeid by
     * its _id, or inserts a new row when there is none. setCafeid must be called first, because
     * the lookup calls cafeid.toString().
     */
    public void saveToBase(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("cafeid", cafeid);
        cv.put("zakaz", zakaz);
        // Column names differ from the field and JSON names here (postav for postavka, mout for
        // moovout and so on), so a renamed column must also be changed in this map.
        cv.put("postav", postavka);
        cv.put("make", make);
        cv.put("remake", remake);
        cv.put("mout", moovout);
        cv.put("mint", moovint);
        cv.put("wroff", writeoff);
        cv.put("inva", inventar);
        cv.put("bank", bank);
        cv.put("minus", minus);
        cv.put("price", price);
        cv.put("plmake", planmake);
        cv.put("ptoday", pay_today);
        cv.put("ptomor", pay_tomorrow);
        cv.put("messag", message);
        cv.put("nentry", noentry);
        cv.put("allin", allinfo);
        cv.put("autoz", avtozak);
        cv.put("norder", neworder);
        cv.put("deliv", delivery);
        cv.put("declar", declaration);
        cv.put("enddate", enddate);

        // The lookup comes after cv is built, so the same values go to either branch. Rows that
        // share a cafeid after the first are left unchanged.
        Cursor cursor = database.rawQuery("select * from info where cafeid=?", new String[]{cafeid.toString()});
        if (cursor.moveToFirst()) {
            database.update("info", cv, "_id = " + String.valueOf(cursor.getInt(0)), null);
        } else {
            database.insert("info", null, cv);
        }
        cursor.close();
        database.close();
    }

    /**
     * Returns column 17 of the first info row for the cafe, the position getFromBase stores into
     * noentry, or 0 when the cafe has no row.
     */
    public static Integer getColEntry(Integer cafeid, Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from info where cafeid=?", new String[]{cafeid.toString()});
        // Starting at 0 means a missing row yields 0 rather than null, so the result can be
        // unboxed directly.
        Integer result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(17);
        }
        cursor.close();
        database.close();

        return result;
    }

    /**
     * Works like getColEntry but reads column 18, the position getFromBase stores into allinfo. A
     * row whose column 18 holds 4 returns 4, and a cafe that was never saved returns 0.
     */
    public static Integer getColWarning(Integer cafeid, Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from info where cafeid=?", new String[]{cafeid.toString()});
        Integer result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(18);
        }
        cursor.close();
        database.close();

        return result;
    }
}
