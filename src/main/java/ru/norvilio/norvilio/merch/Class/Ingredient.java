/*
 * Links a card id to a product id with col and net values, and keeps these links both as
 * Gson-mapped JSON fields and as rows of the local SQLite table ingrad. Rows can be read by card,
 * saved one at a time as an upsert on the idcard and idprod pair, bulk-inserted without checks,
 * deleted by card, or cleared entirely. Each method opens its own DatabaseHelper connection and
 * closes it before returning.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Ingredient {
    public Ingredient() {
    }

    @Expose
    @SerializedName("idcard")
    private Integer idcard;
    @Expose
    @SerializedName("idprod")
    private Integer idprod;
    @Expose
    @SerializedName("col")
    private Integer col;
    @Expose
    @SerializedName("net")
    private Integer net;

    public Integer getIdcard() {
        return idcard;
    }

    public void setIdcard(Integer idcard) {
        this.idcard = idcard;
    }

    public Integer getIdprod() {
        return idprod;
    }

    public void setIdprod(Integer idprod) {
        this.idprod = idprod;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getNet() {
        return net;
    }

    public void setNet(Integer net) {
        this.net = net;
    }

    /**
     * Returns the ingrad rows for one card, or an empty list; idcard must be non-null. Fields are
     * read by position: index 0 is the row key and indexes 1 to 4 map to idcard, idprod, col and
     * net, so the table's column order must stay the same.
     */
    public static ArrayList<Ingredient> getListFromBaseByCard(Integer idcard, Context context){
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        ArrayList<Ingredient> ingrads = new ArrayList<Ingredient>();
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from ingrad where idcard=?",new String[]{idcard.toString()});
        if (cursor.moveToFirst()) {
            do {
                Ingredient ingredient = new Ingredient();
                ingredient.idcard = cursor.getInt(1);
                ingredient.idprod = cursor.getInt(2);
                ingredient.col = cursor.getInt(3);
                ingredient.net = cursor.getInt(4);
                ingrads.add(ingredient);
            }

            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ingrads;
    }

    /**
     * Upserts this ingredient, with the idcard and idprod pair identifying the row. Saving card 5
     * with product 9 twice inserts a row the first time and updates the first matching row the
     * second time. Both ids must be non-null because they are bound with toString.
     */
    public void saveToBase(Context context){
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cval = new ContentValues();
        cval.put("idcard", idcard);
        cval.put("idprod", idprod);
        cval.put("col", col);
        cval.put("net", net);
        Cursor cursor = db.rawQuery("select * from ingrad where idcard=? and idprod=?",new String[]{idcard.toString(),idprod.toString()});
        if (cursor.moveToFirst()) {
            db.update("ingrad", cval, "_id = " + String.valueOf(cursor.getInt(0)), null);
        }
        else {
            db.insert("ingrad", null, cval);
        }
        cursor.close();
        db.close();
    }

    /**
     * Inserts every item as a new row without a lookup, so an idcard and idprod pair that already
     * exists gets a second row. An empty list writes nothing.
     */
    public static void insertToBase(ArrayList<Ingredient> ingredients, Context context){
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cval = new ContentValues();
        for (Ingredient ingredient : ingredients) {
            cval.clear();
            cval.put("idcard", ingredient.idcard);
            cval.put("idprod", ingredient.idprod);
            cval.put("col", ingredient.col);
            cval.put("net", ingredient.net);
            db.insert("ingrad", null, cval);
        }
        db.close();
    }

    /**
     * Removes all rows of one card by selecting them and deleting each one by the _id taken from
     * column 0. When no rows match, nothing is deleted.
     */
    public static void deleteFromBase(Integer idcard, Context context){
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from ingrad where idcard=? ",new String[]{idcard.toString()});
        if (cursor.moveToFirst()){
            do {
                db.delete("ingrad","_id = ?", new String[]{String.valueOf(cursor.getInt(0))});
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    /**
     * Deletes every ingrad row one at a time through its _id, in the same way as deleteFromBase
     * but with no filter.
     */
    public static void clearBase(Context context){
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from ingrad",null);
        if (cursor.moveToFirst()){
            do {
                db.delete("ingrad","_id = ?", new String[]{String.valueOf(cursor.getInt(0))});
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }
}
