/*
 * Holds one mark record (cafe id, product id, gtin and serial) that Gson fills from the JSON keys
 * of the same names, and copies it to and from the local SQLite table "mark" through
 * DatabaseHelper. insertToBase adds or replaces a row keyed by the gtin and serial pair.
 * getFromBaseList reads every row back by column position. clearBase empties the table. Each
 * method opens its own database handle and closes it before returning, so the methods share no
 * state except the table and need no set call order.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Mark {
    @Expose
    @SerializedName("cafeid")
    private Integer cafeid;
    @Expose
    @SerializedName("idprod")
    private Integer idprod;
    @Expose
    @SerializedName("gtin")
    private String gtin;
    @Expose
    @SerializedName("serial")
    private String serial;

    /**
     * Carries no Gson annotations; it is set only from the table's first column in getFromBaseList
     * or through setId.
     */
    private Integer id;
//Method Get
    public Integer getId() {
        return id;
    }
    public Integer getCafeid() {
        return cafeid;
    }
    public Integer getIdprod() {
        return idprod;
    }
    public String getGtin() {
        return gtin;
    }
    public String getSerial() { return serial; }
//Method Set
    public void setId(Integer id) {
        this.id = id;
    }
    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }
    public void setIdprod(Integer idprod) {  this.idprod = idprod;    }
    public void setGtin(String gtin) {
        this.gtin = gtin;
    }
    public void setSerial(String serial){
        this.serial=serial;
    }
//-------------------------------------------------------------------------------------
    public static void clearBase(Context context) {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        SQLiteDatabase db=dbHelp.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from mark",null);
        // On an empty table no delete is issued.
        if (cursor.moveToFirst()) {
            // A null where clause deletes every row in the table.
            db.delete("mark",null,null);
        }
        cursor.close();
        db.close();
    }
//-------------------------------------------------------------------------------------
    public void insertToBase(Context context) {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        SQLiteDatabase db=dbHelp.getWritableDatabase();
        ContentValues cv=new ContentValues();
            cv.put("cafeid", cafeid);
            cv.put("idprod", idprod);
            cv.put("gtin", gtin);
            cv.put("serial", serial);
            // Both gtin and serial are bound as query arguments. A match updates that row by its
            // first column (_id), so saving the same pair twice leaves one row holding the newer
            // cafeid and idprod instead of adding a second row.
            Cursor cursor=db.rawQuery("select * from mark where gtin=? and serial =? ",new String[]{gtin,serial});
            if (cursor.moveToFirst()){
                db.update("mark", cv, "_id = " + String.valueOf(cursor.getInt(0)), null);
            }else{
                db.insert("mark", null, cv);
            }
        cursor.close();
        db.close();
    }
//-------------------------------------------------------------------------------------
    public static ArrayList<Mark> getFromBaseList(Context context) {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        ArrayList<Mark> marksList = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from mark", null);
        // An empty table gives an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                Mark marks = new Mark();
                // Columns are read by position: 0 is the row id, then cafeid, idprod, gtin and
                // serial. This mapping depends on the table's column order.
                marks.id = cursor.getInt(0);
                marks.cafeid=cursor.getInt(1);
                marks.idprod = cursor.getInt(2);
                marks.gtin = cursor.getString(3);
                marks.serial = cursor.getString(4);
                marksList.add(marks);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return marksList;
    }
//-------------------------------------------------------------------------------------
}
