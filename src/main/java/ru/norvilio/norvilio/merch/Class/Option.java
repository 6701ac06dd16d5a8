/*
 * Maps an option record between Gson-read JSON and the local SQLite table option. Lookups go by
 * optid or by the product id stored in column idprod. Readers fill fields by cursor positions 2 to
 * 9 and never set cafeid, while writers put all nine fields by column name, so both depend on the
 * table's column order. Instance loaders fill and return this object, so a caller can write new
 * Option().getFromBase(...); static helpers bulk-insert rows or build a list. Each method opens
 * its own DatabaseHelper and closes the database before returning.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Option {
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;

    @SerializedName("opt")
    @Expose
    private String opt;

    @SerializedName("pid")
    @Expose
    private Integer pid;

    @SerializedName("optid")
    @Expose
    private Integer optid;

    @SerializedName("port")
    @Expose
    private Integer port;

    @SerializedName("price")
    @Expose
    private Integer price;

    /**
     * The JSON key is "abs", but saveToBase and insertToBase write this value to database column
     * "absolute", and the readers take it from cursor position 7.
     */
    @SerializedName("abs")
    @Expose
    private String absolut;

    @SerializedName("markup")
    @Expose
    private Integer markup;

    @SerializedName("sebest")
    @Expose
    private Integer sebest;


    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }


    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }


    public Integer getOptid() {
        return optid;
    }

    public void setOptid(Integer optid) {
        this.optid = optid;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getAbsolut() {
        return absolut;
    }

    public void setAbsolut(String absolut) {
        this.absolut = absolut;
    }

    public Integer getMarkup() {
        return markup;
    }

    public void setMarkup(Integer markup) {
        this.markup = markup;
    }

    public Integer getSebest() {
        return sebest;
    }

    public void setSebest(Integer sebest) {
        this.sebest = sebest;
    }

    /**
     * Copies the first row whose optid matches into this object and returns this. If no row
     * matches, the fields keep what they held before, so a fresh instance comes back with every
     * field null.
     */
    public Option getFromBase(String optid, Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from option where optid=?", new String[]{optid});
        if (cursor.moveToFirst()) {
            setPid(cursor.getInt(2));
            setOpt(cursor.getString(3));
            setOptid(cursor.getInt(4));
            setPort(cursor.getInt(5));
            setPrice(cursor.getInt(6));
            setAbsolut(cursor.getString(7));
            setMarkup(cursor.getInt(8));
            setSebest(cursor.getInt(9));
        }
        cursor.close();
        database.close();
        return this;
    }

    /**
     * Finds the first row with this object's optid and deletes it by the _id read from column 0;
     * any later rows with the same optid stay. optid must be set, because getOptid().toString()
     * throws on null.
     */
    public void delFromBase(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from option where optid=?", new String[]{getOptid().toString()});
        if (cursor.moveToFirst()) {
            database.delete("option", "_id = ?", new String[]{String.valueOf(cursor.getInt(0))});
        }
        cursor.close();
        database.close();
    }

    /**
     * Scans every row for the product and copies each row whose opt is exactly "весовой". Later
     * matches overwrite earlier ones, so the last such row in cursor order wins. With no match the
     * object is returned unchanged.
     */
    public Option getByIdProd(String pid, Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from option where idprod=?", new String[]{pid});
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(3).equals("весовой")) {
                    setPid(cursor.getInt(2));
                    setOpt(cursor.getString(3));
                    setOptid(cursor.getInt(4));
                    setPort(cursor.getInt(5));
                    setPrice(cursor.getInt(6));
                    setAbsolut(cursor.getString(7));
                    setMarkup(cursor.getInt(8));
                    setSebest(cursor.getInt(9));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return this;
    }

    /**
     * The mirror of getByIdProd: it copies rows whose opt is anything other than "весовой". For
     * rows A (other), B ("весовой") and C (other), the fields end up holding C's values.
     */
    public Option getByIdProdD(String pid, Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from option where idprod=?", new String[]{pid});
        if (cursor.moveToFirst()) {
            do {
                if (!cursor.getString(3).equals("весовой")) {
                    setPid(cursor.getInt(2));
                    setOpt(cursor.getString(3));
                    setOptid(cursor.getInt(4));
                    setPort(cursor.getInt(5));
                    setPrice(cursor.getInt(6));
                    setAbsolut(cursor.getString(7));
                    setMarkup(cursor.getInt(8));
                    setSebest(cursor.getInt(9));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return this;
    }

    /**
     * Updates the first row with this optid, or inserts a new row when none exists; unlike the
     * readers, it also writes cafeid.
     */
    public void saveToBase(Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("cafeid", cafeid);
        cv.put("idprod", pid);
        cv.put("opt", opt);
        cv.put("optid", optid);
        cv.put("port", port);
        cv.put("price", price);
        cv.put("absolute", absolut);
        cv.put("markup", markup);
        cv.put("sebest", sebest);

        // The lookup runs after cv is built, so the update and the insert share the same values.
        // The update targets only the first matching _id.
        Cursor cursor = database.rawQuery("select * from option where optid=?", new String[]{String.valueOf(getOptid())});
        if (cursor.moveToFirst()) {
            database.update("option", cv, "_id=" + String.valueOf(cursor.getInt(0)), null);
        } else {
            database.insert("option", null, cv);
        }
        cursor.close();
        database.close();
    }

    /**
     * Inserts every option in the list as a new row without checking optid, so inserting the same
     * data twice leaves duplicates, where saveToBase would update instead. An empty list opens and
     * closes the database without writing anything.
     */
    public static void insertToBase(ArrayList<Option> option, Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getWritableDatabase();

        ContentValues cv = new ContentValues();

        for (Option value : option) {
            cv.clear();
            cv.put("cafeid", value.cafeid);
            cv.put("idprod", value.pid);
            cv.put("opt", value.opt);
            cv.put("optid", value.optid);
            cv.put("port", value.port);
            cv.put("price", value.price);
            cv.put("absolute", value.absolut);
            cv.put("markup", value.markup);
            cv.put("sebest", value.sebest);

            database.insert("option", null, cv);
        }
        database.close();
    }

    /**
     * Builds one new Option per row with this idprod, in cursor order, leaving cafeid null in
     * each. It returns an empty list when no row matches, and pid must not be null.
     */
    public static ArrayList<Option> getFromBaseList(Integer pid, Context context) {
        DatabaseHelper db = new DatabaseHelper(context);
        SQLiteDatabase database = db.getReadableDatabase();

        ArrayList<Option> option = new ArrayList<>();

        Cursor cursor = database.rawQuery("select * from option where idprod=?", new String[]{pid.toString()});
        if (cursor.moveToFirst()) {
            do {
                Option value = new Option();
                value.setPid(cursor.getInt(2));
                value.setOpt(cursor.getString(3));
                value.setOptid(cursor.getInt(4));
                value.setPort(cursor.getInt(5));
                value.setPrice(cursor.getInt(6));
                value.setAbsolut(cursor.getString(7));
                value.setMarkup(cursor.getInt(8));
                value.setSebest(cursor.getInt(9));

                option.add(value);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return option;
    }
}
