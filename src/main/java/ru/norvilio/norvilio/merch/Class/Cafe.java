/*
 * Maps cafe records between JSON, via Gson, and the SQLite table cafe, and also holds the routines
 * that wipe the other local tables. Single cafes are loaded, looked up by name or upserted by
 * their cid, and static readers return every cafe or only those whose uchet column is 1. The clear
 * methods either empty 23 data tables while leaving the cafe table intact, or remove one cafe's
 * goods or seller rows. Every method opens a handle through DatabaseHelper and closes it before
 * returning, so no connection is shared between calls.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Cafe {
    @SerializedName("id")
    @Expose
    private Integer idcafe;
    @SerializedName("name")
    @Expose
    private String namecafe;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The warehouse and equipment lists come only from JSON; none of the database methods here
     * store them, and getFromBase replaces them with empty lists.
     */
    @SerializedName("sklads")
    @Expose
    private ArrayList<Sklad> sklads;
    @SerializedName("equipments")
    @Expose
    private ArrayList<Equipment> equipments;
    /**
     * uchet has no Gson annotations, so it is never filled from JSON and exists only in the local
     * table, where the list queries treat the value 1 as marked.
     */
    private Integer uchet;


    public Integer getIdcafe() {
        return idcafe;
    }

    public void setIdcafe(Integer id) {
        this.idcafe = id;
    }

    public Integer getUchet() {
        return uchet;
    }

    public void setUchet(Integer uchet) {
        this.uchet = uchet;
    }

    public String getNamecafe() {
        return namecafe;
    }

    public void setNamecafe(String name) {
        this.namecafe = name;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<Sklad> getSklads() {
        return sklads;
    }

    public void setSklads(ArrayList<Sklad> sklads) {
        this.sklads = sklads;
    }

    public ArrayList<Equipment> getEquipments() {
        return equipments;
    }

    public void setEquipments(ArrayList<Equipment> equipments) {
        this.equipments = equipments;
    }

    /**
     * Получить кафе из базы
     * @param cafeid - id кафе
     * @param context - контекст
     * @return кафе
     */
    public Cafe getFromBase (Integer cafeid, Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        // Rows are matched on cid, and columns are read by position: 0 is the row _id, and 1 to 4
        // are cid, name, address and uchet, the same layout that saveToBase and the list readers
        // rely on.
        Cursor cursor= db.rawQuery("select * from cafe where cid = ?",new String[]{cafeid.toString()});
        // If no row matches, the scalar fields keep whatever values they held before the call.
        if (cursor.moveToFirst()) {
            this.idcafe=cursor.getInt(1);
            this.namecafe=cursor.getString(2);
            this.address=cursor.getString(3);
            this.uchet=cursor.getInt(4);
        }
        cursor.close();
        db.close();
        //Склады и оборудование из базы не загружаются
        this.sklads=new ArrayList<Sklad>();
        this.equipments=new ArrayList<Equipment>();
        return this;
    }

    /**
     * Получить имя кафе по его id
     * @param cafeid - id кафе
     * @param context - контекст
     * @return - имя кафе
     */
    public static String getNameById(Integer cafeid,Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        // The handle is closed on both return paths, and an unknown cafeid yields the empty string
        // instead of null.
        Cursor cursor= db.rawQuery("select * from cafe where cid = ?",new String[]{cafeid.toString()});
        if (cursor.moveToFirst()) {
            String name = cursor.getString(2);
            cursor.close();
            db.close();
            return name;
        }
        cursor.close();
        db.close();
        return "";
    }

    /**
     * Сохранить кафе в базу
     * @param context - контекст
     */
    public void saveToBase(Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Gets the data repository in write mode
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Создайте новый объект ContentValues
        ContentValues values = new ContentValues();
        values.put("cid", this.idcafe);
        values.put("cname", this.namecafe);
        values.put("addr", this.address);
        values.put("uchet", this.uchet);
        //Проверяем есть ли такое кафе в базе
        Cursor cursor= db.rawQuery("select * from cafe where cid=?",new String[]{this.idcafe.toString()});
        if (cursor.moveToFirst()){
            //Обновляем данные в базе
            db.update("cafe",values,"_id="+String.valueOf(cursor.getInt(0)),null);
        }else{
            //вставляем строку в базу
            db.insert("cafe",null,values);
        }
        cursor.close();
        db.close();
    }

    /**
     * Получить список кафе
     * @param context - контекст
     * @return список кафе
     */
    public static ArrayList<Cafe> getFromBaseList(Context context){
        DatabaseHelper databaseHelper= new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        ArrayList<Cafe> cafes=new ArrayList<Cafe>();
        // Returns every cafe regardless of uchet, and the lists on the returned objects stay null
        // because only the four table columns are copied.
        Cursor cursor= db.rawQuery("select * from cafe",null);
        if (cursor.moveToFirst()) {
            do {
                Cafe cafe=new Cafe();
                cafe.setIdcafe(cursor.getInt(1));
                cafe.setNamecafe(cursor.getString(2));
                cafe.setAddress(cursor.getString(3));
                cafe.setUchet(cursor.getInt(4));
                cafes.add(cafe);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cafes;
    }

    /**
     * Получить список привязанных кафе
     * @param context - контекст
     * @return список кафе
     */
    public static ArrayList<Cafe> getFromBaseListUchet(Context context){
        DatabaseHelper databaseHelper= new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        ArrayList<Cafe> cafes=new ArrayList<Cafe>();
        // The value 1 is passed as a string bind argument, and only cafes whose uchet matches it
        // are returned, so rows holding 0 or null are left out.
        Cursor cursor= db.rawQuery("select * from cafe where uchet = ? ",new String[]{String.valueOf(1)});
        if (cursor.moveToFirst()) {
            do {
                Cafe cafe=new Cafe();
                cafe.setIdcafe(cursor.getInt(1));
                cafe.setNamecafe(cursor.getString(2));
                cafe.setAddress(cursor.getString(3));
                cafe.setUchet(cursor.getInt(4));
                cafes.add(cafe);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cafes;
    }

    /**
     * Получить список id привязанных кафе
     * @param context - контекст
     * @return список id привязанных кафе
     */
    public static ArrayList<Integer> getFromBaseListId(Context context){
        DatabaseHelper databaseHelper= new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        ArrayList<Integer> cafesId=new ArrayList<Integer>();
        // Uses the same filter as getFromBaseListUchet but collects only the cid from column 1,
        // giving for example [3, 7] for two marked cafes.
        Cursor cursor= db.rawQuery("select * from cafe where uchet = ? ",new String[]{String.valueOf(1)});
        if (cursor.moveToFirst()) {
            do {
                cafesId.add(cursor.getInt(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cafesId;
    }

    /**
     * Очистить все таблицы базы, кроме таблицы кафе
     * @param context - контекст
     */
    public static void clearAllBase(Context context){
        DatabaseHelper databaseHelper= new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getWritableDatabase();
        //Очищаем таблицу товаров
        db.execSQL("DELETE FROM items");
        db.execSQL("DELETE FROM option");
        db.execSQL("DELETE FROM sklad"); //Очищаем список складов
        db.execSQL("DELETE FROM equipment"); //Очищаем список оборудования
        db.execSQL("DELETE FROM personal"); //Очищаем список сотрудников
        db.execSQL("DELETE FROM skidka");
        db.execSQL("DELETE FROM bcode");
        db.execSQL("DELETE FROM klient");
        db.execSQL("DELETE FROM smena");
        db.execSQL("DELETE FROM smenaprod");
        db.execSQL("DELETE FROM sellers");
        db.execSQL("DELETE FROM selprice");
        db.execSQL("DELETE FROM moover");
        db.execSQL("DELETE FROM payplan");
        db.execSQL("DELETE FROM enddates");
        db.execSQL("DELETE FROM modificator");
        db.execSQL("DELETE FROM info");
        db.execSQL("DELETE FROM mark");
        db.execSQL("DELETE FROM tabel");
        db.execSQL("DELETE FROM tcard");
        db.execSQL("DELETE FROM ingrad");
        db.execSQL("DELETE FROM robj");
        db.execSQL("DELETE FROM robjitem");
        db.close();
    }

    /**
     * Очистить базу товаров
     * @param cafeid - id кафе
     * @param context - контекст
     */
    public static void clearTovarBase(Integer cafeid,Context context){
        DatabaseHelper databaseHelper= new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getWritableDatabase();
        // The same pass of selecting rows and then deleting each by _id is repeated for items,
        // option, modificator and bcode, touching only rows whose cafeid matches. For cafe 7 with
        // three items rows this issues three deletes on items, and other cafes keep their data.
        Cursor cursor= db.rawQuery("select * from items where cafeid=?",new String[]{String.valueOf(cafeid)});
        if (cursor.moveToFirst()) {
            do {
                db.delete("items","_id = ?",new String[]{String.valueOf(cursor.getInt(0))});
            } while (cursor.moveToNext());
        }
        cursor.close();
        Cursor cursor1= db.rawQuery("select * from option where cafeid=?",new String[]{String.valueOf(cafeid)});
        if (cursor1.moveToFirst()) {
            do {
                db.delete("option","_id = ?",new String[]{String.valueOf(cursor1.getInt(0))});
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        //Очищаем таблицу модификаторов
        Cursor cursor2= db.rawQuery("select * from modificator where cafeid=?",new String[]{String.valueOf(cafeid)});
        if (cursor2.moveToFirst()) {
            do {
                db.delete("modificator","_id = ?",new String[]{String.valueOf(cursor2.getInt(0))});
            } while (cursor2.moveToNext());
        }
        cursor2.close();
        //Очищаем таблицу Штрихкодов
        Cursor cursor3= db.rawQuery("select * from bcode where cafeid=?",new String[]{String.valueOf(cafeid)});
        if (cursor3.moveToFirst()) {
            do {
                db.delete("bcode","_id = ?",new String[]{String.valueOf(cursor3.getInt(0))});
            } while (cursor3.moveToNext());
        }
        cursor3.close();
        db.close();
    }

    /**
     * Очистить базу продавцов
     * @param cafeid - id кафе
     * @param context - контекст
     */
    public static void clearSellerBase(Integer cafeid,Context context){
        DatabaseHelper databaseHelper= new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getWritableDatabase();
        //Очищаем таблицу продавцов
        Cursor cursor= db.rawQuery("select * from sellers where cafeid=?",new String[]{String.valueOf(cafeid)});
        if (cursor.moveToFirst()) {
            do {
                // Column 1 of a seller row holds the sid that links it to selprice; the prices are
                // deleted first and the seller row by its _id after, so no price row for that sid
                // is left behind.
                int sid=cursor.getInt(1);
                //Удаляем все записи с ценами для товаров этого продавца
                Cursor cursor1= db.rawQuery("select * from selprice where sid=?",new String[]{String.valueOf(sid)});
                if (cursor1.moveToFirst()){
                    do{
                        db.delete("selprice","_id = ?",new String[]{String.valueOf(cursor1.getInt(0))});
                    }while (cursor1.moveToNext());
                }cursor1.close();
                db.delete("sellers","_id = ?",new String[]{String.valueOf(cursor.getInt(0))});
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }
}
