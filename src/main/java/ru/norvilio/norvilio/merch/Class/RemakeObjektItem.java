/*
 * Holds one line of a service record, with fields mapped from JSON by Gson annotations, and copies
 * it to and from the local robjitem table. saveToBase upserts a single item keyed by its id.
 * insertToBase appends a whole list without any lookup, and getFromBaseList rebuilds every stored
 * item for one remakeid. Each method opens its own database through DatabaseHelper and closes the
 * cursor and the database before returning.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RemakeObjektItem {
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;

    //id позиции обсл
    @SerializedName("id")
    @Expose
    private Integer id;

    //id обсл
    @SerializedName("remakeid")
    @Expose
    private Integer remakeid;

    //id позиции
    @SerializedName("prodid")
    @Expose
    private Integer prodid;

    //кол-во
    @SerializedName("col")
    @Expose
    private Integer col;

    @SerializedName("krs")
    @Expose
    private Integer krs;

    @SerializedName("first")
    @Expose
    private String first;

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRemakeid() {
        return remakeid;
    }

    public void setRemakeid(Integer remakeid) {
        this.remakeid = remakeid;
    }

    public Integer getProdid() {
        return prodid;
    }

    public void setProdid(Integer prodid) {
        this.prodid = prodid;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getKrs() {
        return krs;
    }

    public void setKrs(Integer krs) {
        this.krs = krs;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }


    /**
     * Upserts by the id field, stored in column idit. The query finds an existing row, and the
     * update addresses it by the value in column 0, compared against _id; with no match a new row
     * is inserted. id must be non-null, because its toString() supplies the query argument. When
     * several rows share the same idit, only the first one returned is changed.
     */
    public void saveToBase(Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cafeid", this.cafeid);
        cv.put("idit", this.id);
        cv.put("idrem", this.remakeid);
        cv.put("prod", this.prodid);
        cv.put("col", this.col);
        cv.put("krs", this.krs);
        cv.put("fir", this.first);
        Cursor cursor = db.rawQuery("select * from robjitem where idit=? ", new String[]{this.id.toString()});
        if (cursor.moveToFirst()) {
            int recId = cursor.getInt(0);
            db.update("robjitem", cv, "_id = " + String.valueOf(recId), null);
        } else {
            db.insert("robjitem", null, cv);
        }
        cursor.close();
        db.close();
    }

    /**
     * Inserts one row per element without looking anything up, so an id that is already stored
     * gets a second row. An empty list opens and closes the database without writing. The shared
     * ContentValues is cleared on each pass so that no value from the previous item carries over.
     */
    public static void insertToBase(ArrayList<RemakeObjektItem> remakeObjektItems, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        for (RemakeObjektItem remakeObjektItem : remakeObjektItems) {
            cv.clear();
            cv.put("cafeid", remakeObjektItem.cafeid);
            cv.put("idit", remakeObjektItem.id);
            cv.put("idrem", remakeObjektItem.remakeid);
            cv.put("prod", remakeObjektItem.prodid);
            cv.put("col", remakeObjektItem.col);
            cv.put("krs", remakeObjektItem.krs);
            cv.put("fir", remakeObjektItem.first);
            db.insert("robjitem", null, cv);
        }
        db.close();
    }

    /**
     * Reads columns by position, skipping column 0 and taking columns 1 to 7 in the order
     * saveToBase writes them, from cafeid through fir. Returns an empty list when no row has this
     * remakeid. idrem must be non-null, since its toString() is the query argument.
     */
    public static ArrayList<RemakeObjektItem> getFromBaseList(Integer idrem, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        ArrayList<RemakeObjektItem> remakeObjektItems = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from robjitem where idrem=? ", new String[]{idrem.toString()});
        if (cursor.moveToFirst()) {
            do {
                RemakeObjektItem remakeObjektItem = new RemakeObjektItem();
                remakeObjektItem.setCafeid(cursor.getInt(1));
                remakeObjektItem.setId(cursor.getInt(2));
                remakeObjektItem.setRemakeid(cursor.getInt(3));
                remakeObjektItem.setProdid(cursor.getInt(4));
                remakeObjektItem.setCol(cursor.getInt(5));
                remakeObjektItem.setKrs(cursor.getInt(6));
                remakeObjektItem.setFirst(cursor.getString(7));
                remakeObjektItems.add(remakeObjektItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return remakeObjektItems;
    }
}
