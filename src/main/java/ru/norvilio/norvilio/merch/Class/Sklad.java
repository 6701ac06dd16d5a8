/*
 * Keeps records with an id, name and cafeid that Gson fills from JSON and that are stored in the
 * local SQLite table sklad through DatabaseHelper. Reads take columns by position (_id, cafeid,
 * sid, sname), and writes store id in sid and name in sname. Every method opens and closes its own
 * database. saveToBase upserts one object by sid, insertToBase appends a list, deleteAll empties
 * the table, and the three readers look up by sid, by name plus cafeid, or return all rows for a
 * cafeid.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Sklad {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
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

    /**
     * Loads the first row whose sid matches into this object and returns this; with no match the
     * fields stay as they were, and a null sid throws at toString.
     */
    public Sklad getFromBase(Integer sid, Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from sklad where sid = "+sid.toString(),null);
        if (cursor.moveToFirst()) {
            cafeid = cursor.getInt(1);
            id = cursor.getInt(2);
            name = cursor.getString(3);
        }
        cursor.close();
        db.close();
        return this;
    }

    public Sklad getFromBaseByName(String sname, Integer _cafeid,Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Both the name and the cafeid must match; a null _cafeid throws at toString, and a miss
        // leaves this object unchanged.
        Cursor cursor = db.rawQuery("select * from sklad where sname = ? and cafeid = ?",new String[]{String.valueOf(sname),_cafeid.toString()});
        if (cursor.moveToFirst()) {
            cafeid = cursor.getInt(1);
            id = cursor.getInt(2);
            name = cursor.getString(3);
        }
        cursor.close();
        db.close();
        return this;
    }

    public static ArrayList<Sklad> getFromBaseList(Integer cafeid, Context context) {
        ArrayList<Sklad> result = new ArrayList<>();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from sklad where cafeid = ?",new String[]{cafeid.toString()});
        if (c.moveToFirst()) {
            do {
                Sklad sklad = new Sklad();
                sklad.cafeid = c.getInt(1);
                sklad.id = c.getInt(2);
                sklad.name = c.getString(3);
                result.add(sklad);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return result;
    }

    public void saveToBase(Context context) {
        //сохранение объекта в базу данных
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("cafeid",cafeid);
        contentValues.put("sid",id);
        contentValues.put("sname",name);
        // A row with the same sid is updated in place through its _id; otherwise a new row is
        // added.
        Cursor c = db.rawQuery("select * from sklad where sid = ? ",new String[]{String.valueOf(id)});
        if (c.moveToFirst()) {
            db.update("sklad",contentValues,"_id = "+String.valueOf(c.getInt(0)),null);
        } else {
            db.insert("sklad",null,contentValues);
        }

        c.close();
        db.close();
    }

    public static void insertToBase(ArrayList<Sklad> items,Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // One ContentValues is reused and cleared for each item, so no value carries over from the
        // previous item. Unlike saveToBase, no existing sid is looked up, so an item whose sid is
        // already stored adds a second row.
        ContentValues contentValues = new ContentValues();
        //сохранение массива объектов в базу данных
        for(Sklad item : items) {
            contentValues.clear();
            contentValues.put("cafeid",item.cafeid);
            contentValues.put("sid",item.id);
            contentValues.put("sname",item.name);
            db.insert("sklad",null,contentValues);
        }
        db.close();
    }

    public static void deleteAll(Context context) {
        //удаление всех складов
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Issues one delete per row, using the _id read from column 0; on an empty table
        // moveToFirst is false and nothing is deleted.
        Cursor c = db.rawQuery("select * from sklad",null);
        if (c.moveToFirst()) {
            do{
                db.delete("sklad","_id = ?",new String[]{String.valueOf(c.getInt(0))});
            } while (c.moveToNext());
        }
        c.close();
        db.close();
    }
}
