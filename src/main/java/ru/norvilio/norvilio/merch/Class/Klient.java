/*
 * Represents a client row that Gson fills from JSON and that the methods copy to and from the
 * local SQLite table klient. Lookups read columns by position (1 to 10). Writes use named columns
 * whose names differ from the JSON keys, such as klname, inid and kln. Each method opens a
 * DatabaseHelper connection and closes it before returning. saveToBase and deleteFromBase match
 * rows on kid, taken from id; insertToBase adds rows without any match; and getFromBase selects on
 * the local _id instead.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Klient {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("parent_id")
    @Expose
    private Integer parent_id;
    @SerializedName("isgroup")
    @Expose
    private Integer isgroup;
    @SerializedName("skidka_id")
    @Expose
    private Integer skidka_id;
    @SerializedName("dateReg")
    @Expose
    private String dateReg;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Has no getter or setter. It is set only by Gson or by the database reads from column 10, and
     * it is written back as kln.
     */
    @SerializedName("klient")
    @Expose
    private Integer klient;

    public Integer getId() {
        return id;
    }

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(Integer isgroup) {
        this.isgroup = isgroup;
    }

    public Integer getSkidka_id() {
        return skidka_id;
    }

    public void setSkidka_id(Integer skidka_id) {
        this.skidka_id = skidka_id;
    }

    public String getDateReg() {
        return dateReg;
    }

    public void setDateReg(String dateReg) {
        this.dateReg = dateReg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Filters on _id and on this.cafeid, so cafeid must be set beforehand or toString throws a
     * NullPointerException. On a hit every field, cafeid included, is overwritten from the row; on
     * a miss the object is returned unchanged.
     */
    public Klient getFromBase(Integer inid, Context context) {
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from klient where _id =? and cafeid =? ",new String[]{inid.toString(),this.cafeid.toString()});
        if(cursor.moveToFirst()){
            cafeid=cursor.getInt(1);
            id=cursor.getInt(2);
            name=cursor.getString(3);
            phone=cursor.getString(4);
            parent_id=cursor.getInt(5);
            isgroup=cursor.getInt(6);
            skidka_id=cursor.getInt(7);
            dateReg=cursor.getString(8);
            address=cursor.getString(9);
            this.klient=cursor.getInt(10);
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Returns column 3 of the first row whose kid matches, or an empty string when there is none.
     */
    public static String getKlientName (Integer kid, Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        String name="";
        Cursor cursor=db.rawQuery("select * from klient where kid = ? ",new String[]{kid.toString()});
        if(cursor.moveToFirst()){
            name=cursor.getString(3);
        }
        cursor.close();
        db.close();
        return name;
    }

    /**
     * Exact phone match within the given cafeid. The parameter shadows the field, hence the
     * explicit this. on each assignment. A miss leaves this object unchanged, so a fresh Klient
     * that comes back with a null id found no row.
     */
    public Klient findByPhone(String inPhone, Integer cafeid, Context context) {
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from klient where phone =? and cafeid =? ",new String[]{inPhone,cafeid.toString()});
        if(cursor.moveToFirst()){
            this.cafeid=cursor.getInt(1);
            this.id=cursor.getInt(2);
            this.name=cursor.getString(3);
            this.phone=cursor.getString(4);
            this.parent_id=cursor.getInt(5);
            this.isgroup=cursor.getInt(6);
            this.skidka_id=cursor.getInt(7);
            this.dateReg=cursor.getString(8);
            this.address=cursor.getString(9);
            this.klient=cursor.getInt(10);
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Selects by "kid" using this.id, as saveToBase stores it. Removes only the first matching row.
     */
    public void deleteFromBase(Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from klient where kid=?",new String[]{this.id.toString()});
        if(cursor.moveToFirst()){
            int rowId=cursor.getInt(0);
            sqLiteDatabase.delete("klient","_id = "+String.valueOf(rowId),null);
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * Upsert keyed on kid: updates the first row whose kid equals id, through its _id, or inserts
     * a new one. String.valueOf keeps a null id from throwing here, unlike the toString call in
     * deleteFromBase.
     */
    public void saveToBase (Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("cafeid",cafeid);
        cv.put("kid",id);
        cv.put("klname",name);
        cv.put("phone",phone);
        cv.put("inid",parent_id);
        cv.put("isgr",isgroup);
        cv.put("skid",skidka_id);
        cv.put("addr",address);
        cv.put("date",dateReg);
        cv.put("kln",klient);
        Cursor cursor=sqLiteDatabase.rawQuery("select * from klient where kid=?",new String[]{String.valueOf(this.id)});
        if(cursor.moveToFirst()){
            int rowId=cursor.getInt(0);
            sqLiteDatabase.update("klient",cv,"_id = "+String.valueOf(rowId),null);
        }else {
            sqLiteDatabase.insert("klient",null,cv);
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * Bulk insert with no lookup, so entries whose kid already exists are added as further rows
     * rather than updated. One ContentValues is reused and cleared for each entry. An empty list
     * opens and closes the database without writing.
     */
    public static void insertToBase(ArrayList<Klient> klientArrayList,Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getWritableDatabase();
        ContentValues cv=new ContentValues();
        for (Klient k:klientArrayList){
            cv.clear();
            cv.put("cafeid",k.cafeid);
            cv.put("kid",k.id);
            cv.put("klname",k.name);
            cv.put("phone",k.phone);
            cv.put("inid",k.parent_id);
            cv.put("isgr",k.isgroup);
            cv.put("skid",k.skidka_id);
            cv.put("addr",k.address);
            cv.put("date",k.dateReg);
            cv.put("kln",k.klient);
            sqLiteDatabase.insert("klient",null,cv);
        }
        sqLiteDatabase.close();
    }

    /**
     * Returns the clients whose inid column equals the given parent id, sorted by klname, or an
     * empty list when none match. A null inid throws on toString.
     */
    public static ArrayList<Klient> getListByParent(Context context,Integer inid) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        ArrayList<Klient> res = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from klient where inid = ? order by klname", new String[]{inid.toString()});
        if (cursor.moveToFirst()) {
            do {
                Klient kl=new Klient();
                kl.cafeid=cursor.getInt(1);
                kl.id=cursor.getInt(2);
                kl.name=cursor.getString(3);
                kl.phone=cursor.getString(4);
                kl.parent_id=cursor.getInt(5);
                kl.isgroup=cursor.getInt(6);
                kl.skidka_id=cursor.getInt(7);
                kl.dateReg=cursor.getString(8);
                kl.address=cursor.getString(9);
                kl.klient=cursor.getInt(10);
                res.add(kl);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return res;
    }

}
