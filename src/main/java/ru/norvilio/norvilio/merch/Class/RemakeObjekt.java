package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Remake object kept both as JSON and as a row of the local "robj" table, where the id is stored
 * as "idcard". col of product prod from warehouse sklad gives the outputs listed in robjitem.
 * colremake is stored nowhere: it is the amount typed in while a remake is being made, 0 until then.
 */
public class RemakeObjekt {
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("prod")
    @Expose
    private Integer prod;
    @SerializedName("col")
    @Expose
    private Integer col;
    @SerializedName("sklad")
    @Expose
    private Integer sklad;
    private Integer colremake = 0;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getProd() {
        return prod;
    }

    public Integer getCol() {
        return col;
    }

    public Integer getSklad() {
        return sklad;
    }

    public Integer getColremake() {
        return colremake;
    }

    public void setColremake(Integer colremake) {
        this.colremake = colremake;
    }

    /**
     * Reads by column position, in the order _id, cafeid, idcard, name, prod, col, sklad. Without
     * a matching row the instance comes back unchanged.
     */
    public RemakeObjekt getFromBase(Integer id, Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from robj where idcard = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            readRow(this, cursor);
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Returns an empty list, never null, when the cafe has no remake objects.
     */
    public static ArrayList<RemakeObjekt> getFromBaseList(Integer cafeid, Context context) {
        ArrayList<RemakeObjekt> result = new ArrayList<>();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from robj where cafeid = ?", new String[]{String.valueOf(cafeid)});
        if (c.moveToFirst()) {
            do {
                RemakeObjekt remakeObjekt = new RemakeObjekt();
                readRow(remakeObjekt, c);
                result.add(remakeObjekt);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * Always inserts without looking up the id, so an object already stored gets a second row.
     * One ContentValues is reused and cleared for each item.
     */
    public static void insertToBase(ArrayList<RemakeObjekt> items, Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        for (RemakeObjekt item : items) {
            contentValues.clear();
            contentValues.put("cafeid", item.cafeid);
            contentValues.put("idcard", item.id);
            contentValues.put("name", item.name);
            contentValues.put("prod", item.prod);
            contentValues.put("col", item.col);
            contentValues.put("sklad", item.sklad);
            db.insert("robj", null, contentValues);
        }
        db.close();
    }

    private static void readRow(RemakeObjekt remakeObjekt, Cursor cursor) {
        remakeObjekt.cafeid = cursor.getInt(1);
        remakeObjekt.id = cursor.getInt(2);
        remakeObjekt.name = cursor.getString(3);
        remakeObjekt.prod = cursor.getInt(4);
        remakeObjekt.col = cursor.getInt(5);
        remakeObjekt.sklad = cursor.getInt(6);
    }
}
