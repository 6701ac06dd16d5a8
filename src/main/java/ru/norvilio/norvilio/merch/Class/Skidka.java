/*
 * Carries a record that Gson fills from JSON keys and that is stored in the local SQLite table
 * skidka through DatabaseHelper. Each database method opens its own helper and database, runs one
 * query, then closes the cursor and database, so no connection is shared between calls. Reads take
 * columns by position, expecting _id, cafeid, sid, name, vid, col, lev, post, while writes use
 * those names. The JSON id is kept in column sid and the row's _id is never exposed. saveToBase
 * upserts by sid, getFromBase and getFromBaseList read rows back, and getIdFromBase gives a row
 * position.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Skidka {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("vid")
    @Expose
    private Integer vid;
    @SerializedName("col")
    @Expose
    private Integer col;
    @SerializedName("level")
    @Expose
    private Integer level;
    @SerializedName("post")
    @Expose
    private Integer postpay;
    /**
     * Has no getter or setter; only Gson or the database reads below fill it, and saveToBase
     * writes whatever it holds.
     */
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getCol() {
        return col;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getPostpay() {
        return postpay;
    }

    public void setPostpay(Integer postpay) {
        this.postpay = postpay;
    }

    /**
     * Copies the first row whose sid matches into this instance and returns this; with no match
     * the fields keep their earlier values, so the return value alone does not show a miss. A null
     * sid throws at toString.
     */
    public Skidka getFromBase(Integer sid, Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from skidka where sid=?",new String[]{sid.toString()});
        if (c.moveToFirst()) {
            cafeid = c.getInt(1);
            id = c.getInt(2);
            name = c.getString(3);
            vid = c.getInt(4);
            col = c.getInt(5);
            level = c.getInt(6);
            postpay = c.getInt(7);
        }
        c.close();
        db.close();
        return this;
    }

    /**
     * Возвращает порядковый номер первой записи, у которой cafeid совпадает с переданным значением
     * (или число записей, если такой нет)
     * @param sid значение для сравнения с cafeid
     * @param context context
     * @return порядковый номер записи
     */
    public static Integer getIdFromBase(Integer sid,Context context) {
        // Counts the rows passed before the match; for rows with cafeid 3, 5, 7, a sid of 5 gives
        // 1 and a sid of 9 gives 3, in whatever order the unordered select returns.
        Integer _id = 0;
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from skidka",null);
        if (c.moveToFirst()) {
            do {
                if (sid == c.getInt(1)) break;
                _id++;
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return _id;
    }

    public void saveToBase(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("cafeid",cafeid);
        contentValues.put("sid",id);
        contentValues.put("name",name);
        contentValues.put("vid",vid);
        contentValues.put("col",col);
        contentValues.put("lev",level);
        contentValues.put("post",postpay);
        // An existing row with the same sid is updated through its _id, otherwise a new row is
        // inserted, so repeated saves of one id keep a single row.
        Cursor c = db.rawQuery("select * from skidka where sid = ? ",new String[]{String.valueOf(id)});
        if (c.moveToFirst()) db.update("skidka",contentValues,"_id = "+String.valueOf(c.getInt(0)),null);
        else db.insert("skidka",null,contentValues);
        c.close();
        db.close();
    }

    /**
     * Builds a fresh Skidka for each matching row in cursor order; no match gives an empty list.
     */
    public static ArrayList<Skidka> getFromBaseList(Integer cafeid,Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Skidka> result = new ArrayList<>();
        Cursor c = db.rawQuery("select * from skidka where cafeid =? ",new String[]{cafeid.toString()});
        if (c.moveToFirst()) {
            do {
                Skidka skidka = new Skidka();
                skidka.cafeid = c.getInt(1);
                skidka.id = c.getInt(2);
                skidka.name = c.getString(3);
                skidka.vid = c.getInt(4);
                skidka.col = c.getInt(5);
                skidka.level = c.getInt(6);
                skidka.postpay = c.getInt(7);
                result.add(skidka);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return result;
    }
}
