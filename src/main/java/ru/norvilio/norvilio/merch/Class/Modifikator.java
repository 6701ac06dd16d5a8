/*
 * Holds a modifier entry tying an option id to a product, an amount and a cafe, filled by Gson
 * from JSON and stored in the local SQLite table "modificator". getFromBase loads a row by _id,
 * delFromBase removes the row for this object's id, saveToBase inserts or updates one row keyed by
 * _id, insertToBase bulk-inserts a list, and getFromBaseListByOption returns every row for one
 * option. Writes name the columns optid and cafeid for the fields idopt and idcafe, while reads go
 * purely by column position. Each method opens and closes its own database handle.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Modifikator {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("idopt")
    private Integer idopt;
    @Expose
    @SerializedName("idprod")
    private Integer idprod;

    @Expose
    @SerializedName("amount")
    private Integer amount;
    @Expose
    @SerializedName("idcafe")
    private Integer idcafe;

//Method Get
    public Integer getId() {
        return id;
    }
    public Integer getIdopt() {
        return idopt;
    }
    public Integer getIdprod() {
        return idprod;
    }
    public Integer getAmount() {
        return amount;
    }
    public Integer getIdcafe() { return idcafe; }
//Method Set
    public void setId(Integer id) {
        this.id = id;
    }
    public void setIdopt(Integer idopt) {
        this.idopt = idopt;
    }
    public void setIdprod(Integer idprod) {  this.idprod = idprod;    }
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setIdcafe(Integer idcafe) {
        this.idcafe = idcafe;
    }
//-------------------------------------------------

    public Modifikator getFromBase(Integer id,Context context) {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        SQLiteDatabase db=dbHelp.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from modificator where _id=?",new String[]{id.toString()});
        if (cursor.moveToFirst()) {
            // Positions 0 to 4 are read as _id, option, product, amount and cafe, so the mapping
            // depends on the table's column order.
            this.id = cursor.getInt(0);
            this.idopt = cursor.getInt(1);
            this.idprod = cursor.getInt(2);
            this.amount = cursor.getInt(3);
            this.idcafe = cursor.getInt(4);
        }
        cursor.close();
        db.close();
        return  this;
    }
//-------------------------------------------------
    public void delFromBase(Context context) {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        SQLiteDatabase db=dbHelp.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from modificator where _id=?",new String[]{id.toString()});
        if (cursor.moveToFirst()) {
            db.delete("modificator","_id = " + String.valueOf( cursor.getInt(0)),null);
        }
        cursor.close();
        db.close();
    }
//-------------------------------------------------
    public void saveToBase(Context context) {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        SQLiteDatabase db=dbHelp.getWritableDatabase();
        ContentValues cv=new ContentValues();
            // _id is written explicitly, so the id from JSON becomes the local key that the
            // following lookup and later getFromBase calls match on.
            cv.put("_id",id);
            cv.put("optid", idopt);
            cv.put("idprod", idprod);
            cv.put("amount", amount);
            cv.put("cafeid", idcafe);
            Cursor cursor=db.rawQuery("select * from modificator where _id=?",new String[]{id.toString()});
            // An existing row with this _id is overwritten in place; otherwise a new row is added
            // with the same _id.
            if (cursor.moveToFirst()) {
                db.update("modificator", cv, "_id = " + String.valueOf(cursor.getInt(0)), null);
            }else {
                db.insert("modificator", null, cv);
            }
        cursor.close();
        db.close();
    }
//-------------------------------------------------------------------------
    public static void insertToBase(ArrayList<Modifikator> modifList, Context context) {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        SQLiteDatabase db=dbHelp.getWritableDatabase();
        ContentValues cv=new ContentValues();
        for (Modifikator modif : modifList) {
            cv.clear();
            cv.put("_id",modif.id);
            cv.put("optid", modif.idopt);
            cv.put("idprod", modif.idprod);
            cv.put("amount", modif.amount);
            cv.put("cafeid", modif.idcafe);
        db.insert("modificator", null, cv);
  }
        db.close();
    }
//-------------------------------------------------------------------------
    public static ArrayList<Modifikator> getFromBaseListByOption(Context context,Integer id) {
        DatabaseHelper dbHelp = new DatabaseHelper(context);
        SQLiteDatabase db=dbHelp.getReadableDatabase();
        ArrayList<Modifikator> list=new ArrayList<>();
        // Filters on the optid column, the same column that saveToBase and insertToBase write
        // idopt into. Returns an empty list when no row has that option.
        Cursor cursor=db.rawQuery("select * from modificator where optid = ?",new String[]{id.toString()});
        if (cursor.moveToFirst()) {
            do {
                Modifikator modif =new Modifikator();
                modif.id=cursor.getInt(0);
                modif.idopt= cursor.getInt(1);
                modif.idprod=cursor.getInt(2);
                modif.amount = cursor.getInt(3);
                modif.idcafe = cursor.getInt(4);
                list.add(modif);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;

    }
}
