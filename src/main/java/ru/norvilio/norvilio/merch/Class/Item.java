/*
 * Holds one product record in two forms: Gson fills it from JSON through the @SerializedName keys,
 * and the instance methods copy it to and from the local SQLite table items. Rows in that table
 * are keyed by the siteid column, which stores id. Every database method opens its own
 * DatabaseHelper connection and closes it before returning, so calls share no state beyond this
 * object's fields. getFromBase also loads rows of the option table into option, and delFromBase
 * removes the item's options and their barcodes before the items rows. Rows are read by column
 * position, so the items column order must match those indexes.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {

    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("sale")
    @Expose
    private String sale;
    @SerializedName("pos")
    @Expose
    private Integer pos;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("time")
    @Expose
    private Integer time;
    @SerializedName("parent")
    @Expose
    private Integer parent;
    @SerializedName("cash")
    @Expose
    private String cash;
    @SerializedName("elapse")
    @Expose
    private Integer elapse;
    @SerializedName("karta")
    @Expose
    private Integer karta;
    @SerializedName("make")
    @Expose
    private String make;
    @SerializedName("price")
    @Expose
    private Integer price;
    /**
     * Not annotated for Gson. getFromBase fills it from the option table, and it stays null unless
     * at least one option row was found.
     */
    private ArrayList<Option> option=null;
    /**
     * Not annotated. Only getListByKarta sets it (to 0), and no database method stores it.
     */
    private Integer col;
    @SerializedName("sklad")
    @Expose
    private String sklad;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("nds")
    @Expose
    private Integer nds;

    @SerializedName("prasch")
    @Expose
    private Integer prasch;
    @SerializedName("srasch")
    @Expose
    private Integer srasch;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public  ArrayList<Option> getOption() {
        return option;
    }

    public void setOption( ArrayList<Option>  option) {
        this.option = option;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getSklad() {
        return sklad;
    }

    public void setSklad(String sklad) {
        this.sklad = sklad;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getNds() {
        return nds;
    }

    public void setNds(Integer nds) {
        this.nds = nds;
    }

    public Integer getPrasch() {
        return prasch;
    }

    public void setPrasch(Integer prasch) {
        this.prasch = prasch;
    }

    public Integer getSrasch() {
        return srasch;
    }

    public void setSrasch(Integer srasch) {
        this.srasch = srasch;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public Integer getKarta() {
        return karta;
    }

    public void setKarta(Integer karta) {
        this.karta = karta;
    }

    public Integer getParent() {
        return parent;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public Integer getElapse() {
        return elapse;
    }

    public void setElapse(Integer elapse) {
        this.elapse = elapse;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    /**
     * Looks the row up by itid rather than by this.id, copies it into this object and returns this
     * for chaining. With no matching row every field keeps its previous value, so a fresh Item
     * comes back with nulls. Column 0 (the local _id) and column 4 are not read.
     */
    public Item getFromBase(Integer itid, Context context) {
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from items where siteid = ? ",new String[]{itid.toString()});
        if(cursor.moveToFirst()){
            cafeid=cursor.getInt(1);
            id=cursor.getInt(2);
            parent=cursor.getInt(3);
            pos=cursor.getInt(5);
            name=cursor.getString(6);
            photo=cursor.getString(7);
            sale=cursor.getString(8);
            time=cursor.getInt(9);
            sklad=cursor.getString(10);
            unit=cursor.getString(11);
            nds=cursor.getInt(12);
            prasch=cursor.getInt(13);
            srasch=cursor.getInt(14);
            make=cursor.getString(15);
            cash=cursor.getString(16);
            karta=cursor.getInt(17);
            elapse=cursor.getInt(18);
            price=cursor.getInt(19);
            // Options are matched on idprod = itid. When none exist, setOption is never called, so
            // option keeps its earlier value instead of becoming an empty list.
            ArrayList<Option> options=new ArrayList<>();
            Cursor ops=db.rawQuery("select * from option where idprod = ? ",new String[]{itid.toString()});
            if(ops.moveToFirst()){
                do{
                    Option op=new Option();
                    op.setOpt(ops.getString(3));
                    op.setOptid(ops.getInt(4));
                    op.setPort(ops.getInt(5));
                    op.setPrice(ops.getInt(6));
                    options.add(op);
                }while (ops.moveToNext());
                setOption(options);
            }
            ops.close();
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Upsert by siteid: the lookup matches on id, then the first matching row is updated through
     * its _id, or a new row is inserted. isgroup is always written as 0, and option and col are
     * not stored.
     */
    public void saveToBase (Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("cafeid",cafeid);
        cv.put("siteid",id);
        cv.put("pid",parent);
        cv.put("isgroup",0);
        cv.put("name",name);
        cv.put("photo",photo);
        cv.put("posit",pos);
        cv.put("sale",sale);
        cv.put("time",time);
        cv.put("sklad",sklad);
        cv.put("unit",unit);
        cv.put("nds",nds);
        cv.put("prasch",prasch);
        cv.put("srasch",srasch);
        cv.put("make",make);
        cv.put("cash",cash);
        cv.put("karta",karta);
        cv.put("elapse",elapse);
        cv.put("price",price);
        Cursor cursor=sqLiteDatabase.rawQuery("select * from items where siteid=?",new String[]{String.valueOf(this.getId())});
        if(cursor.moveToFirst()){
            // Column 0 is read as the row key _id that the update clause targets.
            int rowId=cursor.getInt(0);
            sqLiteDatabase.update("items",cv,"_id="+String.valueOf(rowId),null);
        }else {
            sqLiteDatabase.insert("items",null,cv);
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * Writes only posit from pos and leaves every other column as it is. When no row has this
     * siteid, nothing is inserted.
     */
    public void updatePosition(Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("posit",pos);
        Cursor cursor=sqLiteDatabase.rawQuery("select * from items where siteid = ? ",new String[]{String.valueOf(id)});
        if(cursor.moveToFirst()){
            sqLiteDatabase.update("items",cv,"_id = ?",new String[]{String.valueOf(cursor.getInt(0))});
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * True only when column 15 ("make") of the row holds exactly "True", compared
     * case-sensitively. Returns false when no row matches sitid or make is empty.
     */
    public static Boolean isCooking(Integer sitid, Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Boolean res=false;
        Cursor cursor=db.rawQuery("select * from items where siteid =? ",new String[]{String.valueOf(sitid)});
        if(cursor.moveToFirst()){
            if("True".equals(cursor.getString(15))) {
                res=true;
            }
        }
        cursor.close();
        db.close();
        return res;
    }

    /**
     * Deletes in a fixed order: for each option of this item, its barcodes (found by the option's
     * optid) go first, then the option, and finally every items row with this siteid.
     */
    public void delFromBase(Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase=databaseHelper.getReadableDatabase();
        // Only this.id is used here, so an Item with just id set is enough to delete it.
        ArrayList<Option> opts=Option.getFromBaseList(this.id,context);
        for (Option op:opts){
            ArrayList<Barcode> barcodes=Barcode.getBarcodes(op.getOptid().toString(),context);
            for (Barcode barcode:barcodes){
                barcode.delFromBase(context);
            }
            op.delFromBase(context);
        }
        // Deletes each matching row by its _id, so all rows sharing this siteid are removed, not
        // only the first.
        Cursor tmp=sqLiteDatabase.rawQuery("select * from items where siteid=?",new String[]{id.toString()});
        if(tmp.moveToFirst()){
            do{
                sqLiteDatabase.delete("items","_id = ?",new String[]{String.valueOf(tmp.getInt(0))});
            }while(tmp.moveToNext());
        }
        tmp.close();
        sqLiteDatabase.close();
    }

    /**
     * Builds one Item for each row whose karta equals the argument, in whatever order SQLite
     * returns them. Only id, pos, name, photo, sale, time, unit, sklad, make and karta are read;
     * cafeid, parent, price and the other fields stay null, and col starts at 0. Returns an empty
     * list when nothing matches.
     */
    public static ArrayList<Item> getListByKarta(Integer karta, Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from items where karta =? ",new String[]{String.valueOf(karta)});
        ArrayList<Item> res=new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                Item item=new Item();
                item.setId(cursor.getInt(2));
                item.setPos(cursor.getInt(5));
                item.setName(cursor.getString(6));
                item.setPhoto(cursor.getString(7));
                item.setSale(cursor.getString(8));
                item.setTime(cursor.getInt(9));
                item.setUnit(cursor.getString(11));
                item.setSklad(cursor.getString(10));
                item.setMake(cursor.getString(15));
                item.setKarta(cursor.getInt(17));
                item.setCol(0);
                res.add(item);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return res;
    }

}
