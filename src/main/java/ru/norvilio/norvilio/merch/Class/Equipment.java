/*
 * Describes one piece of equipment and moves it between JSON, mapped by Gson field names, and the
 * local SQLite table equipment, opened through DatabaseHelper. The static methods read lists
 * filtered by tip, interf or cafeid, or bulk-insert a list. The instance methods load one row into
 * this object, or save it by upserting on the ind column. Every method opens its own helper and
 * database and closes it before returning, so no connection is shared between calls. Reads pick
 * columns by position while writes name them, so both must match the table's layout.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Equipment {

    public Equipment() {
    }

    /**
     * id is stored in the ind column, not in _id; _id is the table's own row key and is used only
     * to target updates.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("tip")
    private Integer tip;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("interf")
    private String interf;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("port")
    private String port;
    /**
     * Travels as id_sklad in JSON but is stored in the sklad column.
     */
    @Expose
    @SerializedName("id_sklad")
    private Integer id_sklad;
    @Expose
    @SerializedName("cafeid")
    private Integer cafeid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getInterf() {
        return interf;
    }

    public void setInterf(String interf) {
        this.interf = interf;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getId_sklad() {
        return id_sklad;
    }

    public void setId_sklad(Integer id_sklad) {
        this.id_sklad = id_sklad;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public Integer getTip() {
        return tip;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    /**
     * Returns every row with the given tip and cafeid, or an empty list when none match. Both
     * arguments must be non-null because toString turns them into query arguments. Columns are
     * read by position: index 0 is skipped, and indexes 1 to 8 are copied in the order id, tip,
     * model, interf, address, port, id_sklad, cafeid.
     */
    public static ArrayList<Equipment> getFromBaseListByTip(Integer tip, Integer cafeId, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        ArrayList<Equipment> equipments = new ArrayList<>();
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from equipment where tip =? and cafeid =? ", new String[]{tip.toString(), cafeId.toString()});
        if (cursor.moveToFirst()) {
            do {
                Equipment equipment = new Equipment();
                equipment.setId(cursor.getInt(1));
                equipment.setTip(cursor.getInt(2));
                equipment.setModel(cursor.getString(3));
                equipment.setInterf(cursor.getString(4));
                equipment.setAddress(cursor.getString(5));
                equipment.setPort(cursor.getString(6));
                equipment.setId_sklad(cursor.getInt(7));
                equipment.setCafeid(cursor.getInt(8));
                equipments.add(equipment);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return equipments;
    }

    /**
     * Works like getFromBaseListByTip but filters on interf. The Integer is bound as its decimal
     * text, so 2 is passed as "2".
     */
    public static ArrayList<Equipment> getFromBaseListByInterf(Integer interf, Integer cafeId, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        ArrayList<Equipment> equipments = new ArrayList<>();
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from equipment where interf =? and cafeid =? ", new String[]{interf.toString(), cafeId.toString()});
        if (cursor.moveToFirst()) {
            do {
                Equipment equipment = new Equipment();
                equipment.setId(cursor.getInt(1));
                equipment.setTip(cursor.getInt(2));
                equipment.setModel(cursor.getString(3));
                equipment.setInterf(cursor.getString(4));
                equipment.setAddress(cursor.getString(5));
                equipment.setPort(cursor.getString(6));
                equipment.setId_sklad(cursor.getInt(7));
                equipment.setCafeid(cursor.getInt(8));
                equipments.add(equipment);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return equipments;
    }

    /**
     * Fills this object from the first row whose sklad column equals id_sklad and returns this. If
     * no row matches, the fields keep their previous values, so a fresh Equipment comes back with
     * every field null.
     */
    public Equipment getFromBaseBySklad(Integer id_sklad, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from equipment where sklad =? ", new String[]{id_sklad.toString()});
        if (cursor.moveToFirst()) {
            this.setId(cursor.getInt(1));
            this.setTip(cursor.getInt(2));
            this.setModel(cursor.getString(3));
            this.setInterf(cursor.getString(4));
            this.setAddress(cursor.getString(5));
            this.setPort(cursor.getString(6));
            this.setId_sklad(cursor.getInt(7));
            this.setCafeid(cursor.getInt(8));
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Loads the first row matching both tip and ind into this object and returns it, leaving the
     * fields untouched when nothing matches. The values are written straight into the SQL text, so
     * tip 3 and ind 7 give where tip = 3 and ind= 7.
     */
    public Equipment getFromBase(Integer tip, Integer ind, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from equipment where tip = " + tip + " and ind= " + ind.toString(), null);
        if (cursor.moveToFirst()) {
            this.setId(cursor.getInt(1));
            this.setTip(cursor.getInt(2));
            this.setModel(cursor.getString(3));
            this.setInterf(cursor.getString(4));
            this.setAddress(cursor.getString(5));
            this.setPort(cursor.getString(6));
            this.setId_sklad(cursor.getInt(7));
            this.setCafeid(cursor.getInt(8));
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Upserts on ind. If a row with ind equal to id exists, the first such row is updated through
     * the _id read from column 0; otherwise a new row is inserted. A null id makes the filter ind
     * = null, which SQL never matches, so a new row is inserted.
     */
    public void saveToBase(Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // These keys are table column names, which differ from the JSON names for model (eqname),
        // address (addr) and id_sklad (sklad).
        ContentValues cval = new ContentValues();

        cval.put("ind", id);
        cval.put("tip", tip);
        cval.put("eqname", model);
        cval.put("interf", interf);
        cval.put("addr", address);
        cval.put("port", port);
        cval.put("sklad", id_sklad);
        cval.put("cafeid", cafeid);
        Cursor cursor = db.rawQuery("select * from equipment where ind = " + id, null);
        if (cursor.moveToFirst()) {
            db.update("equipment", cval, "_id=" + String.valueOf(cursor.getInt(0)), null);
        } else {
            db.insert("equipment", null, cval);
        }
        cursor.close();
        db.close();
    }

    /**
     * Inserts one row per item in list order and does not look for existing rows, so a second call
     * with the same list adds each equipment again. An empty list writes nothing.
     */
    public static void insertToBase(ArrayList<Equipment> equipments, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues cval = new ContentValues();
        for (Equipment equipment : equipments) {
            // One ContentValues is reused for the whole loop; clearing it first limits each insert
            // to the current item's values.
            cval.clear();
            cval.put("ind", equipment.id);
            cval.put("tip", equipment.tip);
            cval.put("eqname", equipment.model);
            cval.put("interf", equipment.interf);
            cval.put("addr", equipment.address);
            cval.put("port", equipment.port);
            cval.put("sklad", equipment.id_sklad);
            cval.put("cafeid", equipment.cafeid);
            db.insert("equipment", null, cval);
        }
        db.close();
    }

    /**
     * Returns all equipment for one cafeid, sorted by tip ascending and read by position like the
     * filtered list methods; an empty list means no rows.
     */
    public static ArrayList<Equipment> getFromBaseList(Integer cafeid, Context context) {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
        ArrayList<Equipment> equipments = new ArrayList<>();
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from equipment where cafeid =?  order by tip", new String[]{cafeid.toString()});
        if (cursor.moveToFirst()) {
            do {
                Equipment equipment = new Equipment();
                equipment.setId(cursor.getInt(1));
                equipment.setTip(cursor.getInt(2));
                equipment.setModel(cursor.getString(3));
                equipment.setInterf(cursor.getString(4));
                equipment.setAddress(cursor.getString(5));
                equipment.setPort(cursor.getString(6));
                equipment.setId_sklad(cursor.getInt(7));
                equipment.setCafeid(cursor.getInt(8));
                equipments.add(equipment);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return equipments;
    }
}
