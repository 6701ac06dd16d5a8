/*
 * Maps barcode records between JSON, through Gson annotations, and the local SQLite table bcode,
 * which it opens through DatabaseHelper. Instance methods load, save or delete the record they are
 * called on, while the static methods read all barcodes for one optid or bulk-insert a downloaded
 * list. Each method opens its own database handle and closes it before returning, so calls share
 * no open connection and can come in any order.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Barcode {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("opt")
    @Expose
    private Integer opt;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOpt() {
        return opt;
    }

    public void setOpt(Integer opt) {
        this.opt = opt;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    /**
     * Получить Штрих-код из базы
     * @param barcode - код штрихкода
     * @param cafeid - id кафе
     * @param context - контекст
     * @return штрихкод
     */
    public Barcode getFromBase(String barcode,Integer cafeid,Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        // cafeid must be non-null, since toString is called on it to build the bind argument.
        Cursor cursor= db.rawQuery("select * from bcode where code=? and cafeid =? ",new String[]{barcode, cafeid.toString()});
        // Only the first matching row is read, by column position 0 to 2; if nothing matches, the
        // fields keep the values they had, and cafeid is never overwritten from the row either
        // way.
        if (cursor.moveToFirst()) {
            this.id=cursor.getInt(0);
            this.opt=cursor.getInt(1);
            this.code=cursor.getString(2);
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Удалить из базы запись с штрихкодом
     * @param context - контекст
     */
    public void delFromBase(Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        // The match is on code alone, so rows with this code are removed for every cafeid, not
        // just this object's, and each is deleted separately by its _id from column 0.
        Cursor c = db.rawQuery("select * from bcode where code=?", new String[]{this.code});
        if (c.moveToFirst()) {
            do {
                db.delete("bcode", "_id = ?", new String[]{String.valueOf(c.getInt(0))});
            } while (c.moveToNext());
        }
        c.close();
        db.close();

    }

    /**
     * Получить список всех штрихкодов для товара с id (код в базе)
     * @param opt - код управления
     * @param context - контекст
     * @return - список штрихкодов
     */
    public static ArrayList<Barcode> getBarcodes(String opt, Context context){
        ArrayList<Barcode> barcodes=new ArrayList<>();
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        // The opt string is compared with the optid column; the returned objects get id, opt and
        // code, but cafeid stays null.
        Cursor cursor= db.rawQuery("select * from bcode where optid = ?",new String[]{opt});
        if (cursor.moveToFirst()) {
            do  {
                Barcode barcode=new Barcode();
                barcode.id=cursor.getInt(0);
                barcode.opt=cursor.getInt(1);
                barcode.code=cursor.getString(2);
                barcodes.add(barcode);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return barcodes;
    }

    /**
     * Сохранить в базу данные штрихкода
     * @param context - контекст
     */
    public void saveToBase(Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Gets the data repository in write mode
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_id", this.id);
        values.put("optid", this.opt);
        values.put("code", this.code);
        values.put("cafeid", this.cafeid);
        //Проверяем есть ли такой штрихкод в базе
        Cursor cursor= db.rawQuery("select * from bcode where code = ? and cafeid=?",new String[]{this.code,this.cafeid.toString()});
        if (cursor.moveToFirst()){
            db.update("bcode",values,"_id="+String.valueOf(cursor.getInt(0)) ,null);
        }else{
            db.insert("bcode",null,values);
        }
        cursor.close();
        db.close();

    }

    /**
     * Заполнить базу списком штрихкодов
     * @param barcodes - список
     * @param context - контекст
     */
    public static void insertToBase(ArrayList<Barcode> barcodes,Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Gets the data repository in write mode
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // One ContentValues is cleared for each item, so no column carries over from the previous
        // barcode. Rows are inserted without the duplicate check that saveToBase makes, and
        // SQLiteDatabase.insert returns -1 on a conflict rather than throwing, so the loop goes
        // on. An empty list just opens and closes the database.
        for(Barcode barcode:barcodes){
            values.clear();
            values.put("_id", barcode.id);
            values.put("optid", barcode.opt);
            values.put("code", barcode.code);
            values.put("cafeid", barcode.cafeid);
            db.insert("bcode",null,values);
        }
        db.close();
    }

}
