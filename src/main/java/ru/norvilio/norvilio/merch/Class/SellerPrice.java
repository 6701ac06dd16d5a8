/*
 * Keeps one seller price record, filled either from JSON through the Gson-annotated fields or from
 * rows of the local SQLite table selprice opened through DatabaseHelper. Instance methods find the
 * row whose pid matches this object and then read it, insert or update it, update only its col,
 * sum and date columns, or delete it. Static methods load lists by sid, by sid plus product, or by
 * sid plus a name pattern, and total the sum column. Every database method opens its own database
 * and closes it before returning, so no connection or cursor is shared between calls.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Readers assume that index 0 holds the value matched against _id when updating or deleting. They
 * also assume that indexes 1 to 13 map, in order, to sid, pid, name, price, pricecol, prodid,
 * outcol, minpart, discret, mainseller, col, summa and rdate, so changing the table's column order
 * breaks every reader.
 */
public class SellerPrice {
    @SerializedName("sid")
    @Expose
    private Integer sid;

    @SerializedName("pid")
    @Expose
    private Integer pid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("price")
    @Expose
    private Integer price;

    @SerializedName("pricecol")
    @Expose
    private Integer pricecol;

    @SerializedName("outcol")
    @Expose
    private Integer outcol;

    @SerializedName("minpart")
    @Expose
    private Integer minpart;

    @SerializedName("discret")
    @Expose
    private Integer discret;

    @SerializedName("prodid")
    @Expose
    private Integer prodid;


    /**
     * col and summa carry no Gson annotations. They are loaded from the col and sum columns and
     * written back only by saveOrderCol, while saveToBase and insertToBase store 0 for both.
     */
    private Integer col;
    private Integer summa;

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    /**
     * Like col and summa, rdate has no Gson annotations and maps to the date column; saveToBase
     * and insertToBase store an empty string there.
     */
    private String rdate;

    public Integer getOutcol() {
        return outcol;
    }

    public void setOutcol(Integer outcol) {
        this.outcol = outcol;
    }

    public Integer getMinpart() {
        return minpart;
    }

    public void setMinpart(Integer minpart) {
        this.minpart = minpart;
    }

    public Integer getDiscret() {
        return discret;
    }

    public void setDiscret(Integer discret) {
        this.discret = discret;
    }

    @SerializedName("mainseller")
    @Expose
    private String mainseller;

   public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getSumma() {
        return summa;
    }

    public void setSumma(Integer summa) {
        this.summa = summa;
    }

    public Integer getPricecol() {
        return pricecol;
    }

    public void setPricecol(Integer pricecol) {
        this.pricecol = pricecol;
    }

    public Integer getProdid() {
        return prodid;
    }

    public void setProdid(Integer prodid) {
        this.prodid = prodid;
    }

    public String getMainseller() {
        return mainseller;
    }

    public void setMainseller(String mainseller) {
        this.mainseller = mainseller;
    }

    /**
     * Defaults make a new record usable before loading: ids, price, col and summa are 0, strings
     * are empty, pricecol, outcol, minpart and discret are 1, and mainseller is "Yes".
     */
    public SellerPrice() {
        this.sid = 0;
        this.pid = 0;
        this.prodid = 0;
        this.name = "";
        this.price = 0;
        this.pricecol = 1;
        this.outcol = 1;
        this.minpart = 1;
        this.discret = 1;
        this.col = 0;
        this.summa = 0;
        this.rdate = "";
        this.mainseller = "Yes";

        col = 0;
        summa = 0;
        rdate = "";

    }

     /**
      * Loads the first row whose pid equals the argument into this object, not a new one, and
      * returns this. With no match every field keeps its current value, so a fresh object stays at
      * the constructor defaults. The parameter hides the field, which is why the pid column is
      * assigned through this.pid.
      */
     public SellerPrice getFromBase(Integer pid, Context context) {

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from selprice where pid=?",
                new String[]{pid.toString()} );

        if (cursor.moveToFirst()) {
            // Starts at 1 to skip column 0, the row id used by the update and delete methods; the
            // thirteen reads that follow end at index 13.
            int Index = 1;

            sid = cursor.getInt(Index++);
            this.pid = cursor.getInt(Index++);
            name = cursor.getString(Index++);
            price = cursor.getInt(Index++);
            pricecol = cursor.getInt(Index++);
            prodid = cursor.getInt(Index++);
            outcol = cursor.getInt(Index++);
            minpart  = cursor.getInt(Index++);
            discret  = cursor.getInt(Index++);
            mainseller  = cursor.getString(Index++);

            // col, summa and rdate sit at indexes 11, 12 and 13, after mainseller at 10;
            // getSummaDoc reads the same sum column at index 12.
            col = cursor.getInt(Index++);
            summa = cursor.getInt(Index++);
            rdate = cursor.getString(Index++);

        }
        cursor.close();

        database.close();

        return this;
    }
    /**
     * Removes only the first row found for this object's pid, addressed by its column-0 value as
     * _id. Further rows with the same pid stay, and with no match nothing is deleted.
     */
    public void  deleteFromBase(Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery("select * from selprice where pid=?",new String[]{pid.toString()});

        if (cursor.moveToFirst()) {
            database.delete("selprice", "_id = " + String.valueOf(cursor.getInt(0)), null);

        }

        cursor.close();
        database.close();
    }

    /**
     * Upserts keyed by pid: the first matching row is updated by its _id, otherwise a new row is
     * inserted.
     */
    public void saveToBase(Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("sid", sid);
        contentValues.put("pid", pid);
        contentValues.put("spname", name);
        contentValues.put("sprice", price);
        contentValues.put("spricecol", pricecol);
        contentValues.put("sprod", prodid);

        contentValues.put("outcol", outcol);
        contentValues.put("ppart", minpart);
        contentValues.put("discret", discret);
        contentValues.put("main", mainseller);

        // The order fields are reset on every save, so col, sum and date written earlier by
        // saveOrderCol are lost; saveOrderCol has to run after saveToBase to keep its values.
        contentValues.put("col", 0);
        contentValues.put("sum", 0);
        contentValues.put("date","");



        Cursor cursor = database.rawQuery("select * from selprice where pid=?",new String[]{String.valueOf(pid)});

        if (cursor.moveToFirst()) {
            database.update("selprice", contentValues, "_id = " + String.valueOf(cursor.getInt(0)), null);

        }
        else {
            database.insert("selprice", null, contentValues);
        }
        cursor.close();
        database.close();
    }

    /**
     * Inserts every element as a new row without checking for an existing pid, so loading the same
     * list twice leaves duplicates, and pid lookups then act on the first copy only. An empty list
     * opens and closes the database without writing.
     */
    public static void insertToBase(ArrayList<SellerPrice> sellerPrices,  Context context) {

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        for (SellerPrice sellerPrice : sellerPrices) {

            // The one ContentValues is reused across iterations; clearing it keeps keys from the
            // previous element out of the next insert.
            contentValues.clear();
            contentValues.put("sid", sellerPrice.sid);
            contentValues.put("pid", sellerPrice.pid);
            contentValues.put("spname", sellerPrice.name);
            contentValues.put("sprice", sellerPrice.price);
            contentValues.put("spricecol", sellerPrice.pricecol);
            contentValues.put("sprod", sellerPrice.prodid);

            contentValues.put("outcol", sellerPrice.outcol);
            contentValues.put("ppart", sellerPrice.minpart);
            contentValues.put("discret", sellerPrice.discret);
            contentValues.put("main", sellerPrice.mainseller);


            contentValues.put("col", 0);
            contentValues.put("sum", 0);
            contentValues.put("date","");

            database.insert("selprice", null, contentValues);
        }

        database.close();
    }

    /**
     * Writes only col, sum and date from this object onto the first row with its pid, and the
     * other columns keep their stored values. Unlike saveToBase it never inserts, so if no row has
     * this pid the values are dropped.
     */
    public void saveOrderCol(Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("col", col);
        contentValues.put("sum", summa);
        contentValues.put("date", rdate);


        Cursor cursor = database.rawQuery("select * from selprice where pid=?",new String[]{String.valueOf(pid)});

        if (cursor.moveToFirst()) {
            database.update("selprice", contentValues, "_id = " + String.valueOf(cursor.getInt(0)), null);

        }

        cursor.close();
        database.close();
    }

    /**
     * Returns one new SellerPrice per row whose sid equals sellerId, in the order the query yields
     * them, or an empty list when none match. Each object starts from the constructor defaults
     * before its columns are copied in.
     */
    public static ArrayList<SellerPrice> getFromBaseList(Context context, Integer sellerId) {

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<SellerPrice> sellerPriceList =  new ArrayList<>();

        Cursor cursor;


        cursor  = database.rawQuery("select * from selprice where sid=?",new String[]{sellerId.toString()});


            if (cursor.moveToFirst()) {

                int Index = 1;

                do {
                    SellerPrice sellerPrice = new SellerPrice();

                    sellerPrice.sid = cursor.getInt(Index++);
                    sellerPrice.pid = cursor.getInt(Index++);
                    sellerPrice.name = cursor.getString(Index++);
                    sellerPrice.price = cursor.getInt(Index++);
                    sellerPrice.pricecol = cursor.getInt(Index++);
                    sellerPrice.prodid = cursor.getInt(Index++);
                    sellerPrice.outcol = cursor.getInt(Index++);
                    sellerPrice.minpart  = cursor.getInt(Index++);
                    sellerPrice.discret  = cursor.getInt(Index++);
                    sellerPrice.mainseller  = cursor.getString(Index++);

                    sellerPrice.col = cursor.getInt(Index++);
                    sellerPrice.summa = cursor.getInt(Index++);
                    sellerPrice.rdate = cursor.getString(Index++);

                    sellerPriceList.add(sellerPrice);
                    // Resetting to 1 restarts the positional read for the next row; without it the
                    // second row would read past column 13.
                    Index = 1;
                }
                while (cursor.moveToNext());
            }
            cursor.close();




        database.close();
        return  sellerPriceList;

    }
    /**
     * Adds the sum column of every row for sellerId and returns the total, or 0 when the seller
     * has no rows; rows holding 150 and 250 give 400. Values are added as int, so a total past
     * Integer.MAX_VALUE wraps to a negative number.
     */
    public static Integer getSummaDoc(Context context, Integer sellerId) {

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();


        Cursor cursor;
        Integer  summa = 0;

        cursor  = database.rawQuery("select * from selprice where sid=?",new String[]{sellerId.toString()});


        if (cursor.moveToFirst()) {

            // column 12 holds the row sum
            int Index = 12;

            do {
               summa=summa + cursor.getInt(Index);

            }
            while (cursor.moveToNext());
        }
        cursor.close();




        database.close();
        return  summa;

    }

    /**
     * Uses the same row mapping as getFromBaseList, limited to rows whose sprod equals prod as
     * well as sid. Several rows may match, so a list is returned, and it is empty when none do.
     */
    public static ArrayList<SellerPrice> getFromBaseListByScanner(Context context, Integer sellerId, Integer prod) {

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<SellerPrice> sellerPriceList =  new ArrayList<>();

        Cursor cursor;


        cursor  = database.rawQuery("select * from selprice where sid=? and sprod =?",new String[]{sellerId.toString(),prod.toString()});


        if (cursor.moveToFirst()) {

            int Index = 1;

            do {
                SellerPrice sellerPrice = new SellerPrice();

                sellerPrice.sid = cursor.getInt(Index++);
                sellerPrice.pid = cursor.getInt(Index++);
                sellerPrice.name = cursor.getString(Index++);
                sellerPrice.price = cursor.getInt(Index++);
                sellerPrice.pricecol = cursor.getInt(Index++);
                sellerPrice.prodid = cursor.getInt(Index++);
                sellerPrice.outcol = cursor.getInt(Index++);
                sellerPrice.minpart  = cursor.getInt(Index++);
                sellerPrice.discret  = cursor.getInt(Index++);
                sellerPrice.mainseller  = cursor.getString(Index++);

                sellerPrice.col = cursor.getInt(Index++);
                sellerPrice.summa = cursor.getInt(Index++);
                sellerPrice.rdate = cursor.getString(Index++);

                sellerPriceList.add(sellerPrice);
                Index = 1;
            }
            while (cursor.moveToNext());
        }
        cursor.close();




        database.close();
        return  sellerPriceList;

    }

    /**
     * text is bound unchanged as the LIKE pattern, so the caller must supply any % or _ wildcards.
     * For example, "%tea%" matches names containing tea, while "tea" alone matches only that whole
     * name, with SQLite ignoring ASCII letter case. Results are sorted by spname ascending.
     */
    public static ArrayList<SellerPrice> searchByName(Context context, Integer sellerId, String text) {

        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        ArrayList<SellerPrice> sellerPriceList =  new ArrayList<>();

        Cursor cursor;


        cursor  = database.rawQuery("select * from selprice where sid=? and spname like ? order by spname asc "
                ,new String[]{sellerId.toString(),text});


        if (cursor.moveToFirst()) {

            int Index = 1;

            do {
                SellerPrice sellerPrice = new SellerPrice();

                sellerPrice.sid = cursor.getInt(Index++);
                sellerPrice.pid = cursor.getInt(Index++);
                sellerPrice.name = cursor.getString(Index++);
                sellerPrice.price = cursor.getInt(Index++);
                sellerPrice.pricecol = cursor.getInt(Index++);
                sellerPrice.prodid = cursor.getInt(Index++);
                sellerPrice.outcol = cursor.getInt(Index++);
                sellerPrice.minpart  = cursor.getInt(Index++);
                sellerPrice.discret  = cursor.getInt(Index++);
                sellerPrice.mainseller  = cursor.getString(Index++);

                sellerPrice.col = cursor.getInt(Index++);
                sellerPrice.summa = cursor.getInt(Index++);
                sellerPrice.rdate = cursor.getString(Index++);

                sellerPriceList.add(sellerPrice);
                Index = 1;
            }
            while (cursor.moveToNext());
        }
        cursor.close();




        database.close();
        return  sellerPriceList;
    }
}
