package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Client record, filled by Gson and mirrored in the local table "klient". Field names differ from
 * column names: id is stored as "kid", name as "klname", parent_id as "inid", isgroup as "isgr",
 * skidka_id as "skid", address as "addr", dateReg as "date" and klient as "kln".
 */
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
     * cafeid must be set before calling, because it is bound into the query. inid is matched
     * against the "_id" column, not "kid". Returns this; when no row matches, the fields stay as
     * they were.
     */
    public Klient getFromBase(Integer inid, Context context) {
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor klient=db.rawQuery("select * from klient where _id =? and cafeid =? ",new String[]{inid.toString(),this.cafeid.toString()});
        if(klient.moveToFirst()){
            cafeid=klient.getInt(1);
            id=klient.getInt(2);
            name=klient.getString(3);
            phone=klient.getString(4);
            parent_id=klient.getInt(5);
            isgroup=klient.getInt(6);
            skidka_id=klient.getInt(7);
            dateReg=klient.getString(8);
            address=klient.getString(9);
            this.klient=klient.getInt(10);
        }
        klient.close();
        db.close();
        return this;
    }

    /**
     * Looks up by "kid" and returns the value of column 3. Returns an empty string when no row
     * matches.
     */
    public static String getKlientName (Integer kid, Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        String name="";
        Cursor klient=db.rawQuery("select * from klient where kid = ? ",new String[]{kid.toString()});
        if(klient.moveToFirst()){
            name=klient.getString(3);
        }
        klient.close();
        db.close();
        return name;
    }

    /**
     * The cafeid parameter shadows the field. The field changes only when a row matches, so with
     * no match this comes back unchanged.
     */
    public Klient findByPhone(String inPhone, Integer cafeid, Context context) {
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor klient=db.rawQuery("select * from klient where phone =? and cafeid =? ",new String[]{inPhone,cafeid.toString()});
        if(klient.moveToFirst()){
            this.cafeid=klient.getInt(1);
            this.id=klient.getInt(2);
            this.name=klient.getString(3);
            this.phone=klient.getString(4);
            this.parent_id=klient.getInt(5);
            this.isgroup=klient.getInt(6);
            this.skidka_id=klient.getInt(7);
            this.dateReg=klient.getString(8);
            this.address=klient.getString(9);
            this.klient=klient.getInt(10);
        }
        klient.close();
        db.close();
        return this;
    }

    /**
     * Selects by "kid" using this.id, as saveToBase stores it. Removes only the first matching row.
     */
    public void deleteFromBase(Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getReadableDatabase();
        Cursor murls=sqLiteDatabase.rawQuery("select * from klient where kid=?",new String[]{this.id.toString()});
        if(murls.moveToFirst()){
            int rowId=murls.getInt(0);
            sqLiteDatabase.delete("klient","_id = "+String.valueOf(rowId),null);
        }
        murls.close();
        sqLiteDatabase.close();
    }

    /**
     * Upsert keyed by kid. The first matching row is updated through its _id; otherwise a new row
     * is inserted.
     */
    public void saveToBase (Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getWritableDatabase();
        ContentValues itup=new ContentValues();
        itup.put("cafeid",cafeid);
        itup.put("kid",id);
        itup.put("klname",name);
        itup.put("phone",phone);
        itup.put("inid",parent_id);
        itup.put("isgr",isgroup);
        itup.put("skid",skidka_id);
        itup.put("addr",address);
        itup.put("date",dateReg);
        itup.put("kln",klient);
        Cursor murls=sqLiteDatabase.rawQuery("select * from klient where kid=?",new String[]{String.valueOf(this.id)});
        if(murls.moveToFirst()){
            int rowId=murls.getInt(0);
            sqLiteDatabase.update("klient",itup,"_id = "+String.valueOf(rowId),null);
        }else {
            sqLiteDatabase.insert("klient",null,itup);
        }
        murls.close();
        sqLiteDatabase.close();
    }

    /**
     * Unlike saveToBase, this does no lookup by kid. Every entry adds a new row. One ContentValues
     * object is reused across the loop.
     */
    public static void insertToBase(ArrayList<Klient> klientArrayList,Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getWritableDatabase();
        ContentValues itup=new ContentValues();
        for (Klient k:klientArrayList){
            // Clearing on each pass stops a value from one client carrying over to the next.
            itup.clear();
            itup.put("cafeid",k.cafeid);
            itup.put("kid",k.id);
            itup.put("klname",k.name);
            itup.put("phone",k.phone);
            itup.put("inid",k.parent_id);
            itup.put("isgr",k.isgroup);
            itup.put("skid",k.skidka_id);
            itup.put("addr",k.address);
            itup.put("date",k.dateReg);
            itup.put("kln",k.klient);
            sqLiteDatabase.insert("klient",null,itup);
        }
        sqLiteDatabase.close();
    }

    /**
     * inid must be non-null. Returns the direct children of inid ordered by klname, or an empty
     * list when there are none.
     */
    public static ArrayList<Klient> getListByParent(Context context,Integer inid) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        ArrayList<Klient> res = new ArrayList<>();
        Cursor klient = db.rawQuery("select * from klient where inid = ? order by klname", new String[]{inid.toString()});
        if (klient.moveToFirst()) {
            do {
                Klient kl=new Klient();
                kl.cafeid=klient.getInt(1);
                kl.id=klient.getInt(2);
                kl.name=klient.getString(3);
                kl.phone=klient.getString(4);
                kl.parent_id=klient.getInt(5);
                kl.isgroup=klient.getInt(6);
                kl.skidka_id=klient.getInt(7);
                kl.dateReg=klient.getString(8);
                kl.address=klient.getString(9);
                kl.klient=klient.getInt(10);
                res.add(kl);
            }while (klient.moveToNext());
        }
        klient.close();
        db.close();
        return res;
    }

}
