/*
 * Holds one recipe card (a name, instruction text, several integer figures including the yield
 * outl, a category id and an ingredient list) and moves it between Gson JSON and the local SQLite
 * tables tcard and ingrad. The static loaders return lists of cards whose ingredient lists are
 * left empty. getFromBase fills a single card with its ingrad rows and can rescale their amounts
 * to a requested yield. saveToBase writes the card row and then hands each ingredient to
 * Ingredient.saveToBase; insertToBase bulk-inserts card rows only, and deleteFromBase removes one.
 * Each database method opens its own DatabaseHelper and closes the database before returning; row
 * reads map columns 1 to 9 to the fields in declaration order, and column 0 serves as the _id key
 * for updates and deletes.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Techcard {

    @Expose
    @SerializedName("cafeid")
    private Integer cafeid;
    @Expose
    @SerializedName("idcard")
    private Integer idcard;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("instr")
    private String instr;

    @Expose
    @SerializedName("tcook")
    private Integer tcook;
    /**
     * Yield that getFromBase scales ingredient amounts from; while it is 0, as after the
     * constructor, no rescaling happens.
     */
    @Expose
    @SerializedName("outl")
    private Integer outl;

    @Expose
    @SerializedName("lowl")
    private Integer lowl;

    @Expose
    @SerializedName("step")
    private Integer step;

    @Expose
    @SerializedName("idcat")
    private Integer idcat;

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public Integer getIdcard() {
        return idcard;
    }

    public void setIdcard(Integer idcard) {
        this.idcard = idcard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstr() {
        return instr;
    }

    public void setInstr(String instr) {
        this.instr = instr;
    }

    public Integer getTcook() {
        return tcook;
    }

    public void setTcook(Integer tcook) {
        this.tcook = tcook;
    }

    public Integer getOutl() {
        return outl;
    }

    public void setOutl(Integer outl) {
        this.outl = outl;
    }

    public Integer getLowl() {
        return lowl;
    }

    public void setLowl(Integer lowl) {
        this.lowl = lowl;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getIdcat() {
        return idcat;
    }

    public void setIdcat(Integer idcat) {
        this.idcat = idcat;
    }

    private ArrayList<Ingredient> ingredients;

    public ArrayList<Ingredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(ArrayList<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * Starts every field at 0, an empty string or an empty list, so getters return non-null values
     * until a setter or a database read stores null.
     */
    public Techcard() {
        cafeid = 0;
        idcard = 0;
        name = "";
        instr = "";
        tcook = 0;
        outl = 0;
        lowl = 0;
        step = 0;
        idcat = 0;
        ingredients = new ArrayList<>();
    }

    /**
     * Fills this object from the first tcard row with the given idcard and appends that card's
     * ingrad rows. If pOutl and the stored yield are positive, ingredient amounts are rescaled to that yield. If no card
     * row matches, the fields keep their previous values. pidcard must not be null.
     */
    public Techcard getFromBase(Integer pidcard, Integer pOutl, Context context)
    {

        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from tcard where idcard=?",
                new String[]{ pidcard.toString() });
        if (cursor.moveToFirst()) {

            // Columns are read by position: column 0 is skipped here, and columns 1 to 9 must stay
            // in the same order as the fields, or values land in the wrong fields.
            this.cafeid = cursor.getInt(1);
            this.idcard = cursor.getInt(2);
            this.name = cursor.getString(3);
            this.instr = cursor.getString(4);
            this.tcook = cursor.getInt(5);
            this.outl = cursor.getInt(6);
            this.lowl = cursor.getInt(7);
            this.step = cursor.getInt(8);
            this.idcat = cursor.getInt(9);
            // The list is replaced only when a card row is found; otherwise ingredient rows are
            // appended to whatever list the object already held.
            this.ingredients = new ArrayList<>();
        }
        cursor.close();

        // Looks up ingredients by this.idcard rather than pidcard, so when no card matched, the
        // query uses the idcard the object already had, which is 0 for a fresh Techcard.
        Cursor cursor1 = db.rawQuery("select * from ingrad where idcard =? ",
                new String[]{ String.valueOf(this.idcard) });

        if (cursor1.moveToFirst()) {
            do {

                Ingredient ing = new Ingredient();
                ing.setIdcard(cursor1.getInt(1));
                ing.setIdprod(cursor1.getInt(2));
                ing.setCol(cursor1.getInt(3));
                ing.setNet(cursor1.getInt(4));
                this.ingredients.add(ing);
            } while (cursor1.moveToNext());
        }
        cursor1.close();

        // The database is closed before rescaling, so the scaled amounts and the new outl exist
        // only in this object unless saveToBase is called.
        db.close();

        // пересчитываем количество ингредиентов на заданный выход
        if (pOutl !=null && pOutl>0 && this.outl>0) {
            // Amounts scale by pOutl / outl in float math and round to the nearest integer: for
            // outl 500 and pOutl 250, a col of 120 becomes 60 and a net of 7 becomes round(3.5) =
            // 4.
            float k1 = this.outl;
            float k2 = pOutl;
            for (Ingredient i : this.ingredients) {
                i.setCol(Math.round(i.getCol() * k2 / k1));
                i.setNet(Math.round(i.getNet() * k2 / k1));
            }
            // Storing the requested yield makes the object describe the scaled portion, so a later
            // saveToBase writes this yield into the tcard row.
            this.outl = pOutl;
        }

        return  this;
    }

    /**
     * Returns all cards of one cafe sorted by name, each with an empty ingredient list; no
     * matching rows gives an empty list. pCafeId must not be null.
     */
    public static ArrayList<Techcard> getFromBaseList(Integer pCafeId, Context context)
    {
        DatabaseHelper mDBHelper = new DatabaseHelper(context);

        ArrayList<Techcard> techcardList = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from tcard where cafeid =? order by name asc",
                new String[]{ pCafeId.toString() });

        if (cursor.moveToFirst()) {
            do {

                Techcard techcard = new Techcard();
                techcard.cafeid = cursor.getInt(1);
                techcard.idcard = cursor.getInt(2);
                techcard.name = cursor.getString(3);
                techcard.instr = cursor.getString(4);
                techcard.tcook = cursor.getInt(5);
                techcard.outl = cursor.getInt(6);
                techcard.lowl = cursor.getInt(7);
                techcard.step = cursor.getInt(8);
                techcard.idcat = cursor.getInt(9);
                techcard.ingredients = new ArrayList<>();

                techcardList.add(techcard);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();

        return techcardList;
    }

    /**
     * Uses the same row mapping as getFromBaseList but filters by category and cafe; the query has
     * no order by, so list order is whatever SQLite returns.
     */
    public static ArrayList<Techcard> getListFromBaseByCat(Integer pCat, Integer pCafeId, Context context)
    {
        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        ArrayList<Techcard> techcardList = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from tcard where idcat =? and cafeid =? ",
                new String[]{ pCat.toString(), pCafeId.toString() });

        if (cursor.moveToFirst()) {
            do {

                Techcard techcard = new Techcard();
                techcard.cafeid = cursor.getInt(1);
                techcard.idcard = cursor.getInt(2);
                techcard.name = cursor.getString(3);
                techcard.instr = cursor.getString(4);
                techcard.tcook = cursor.getInt(5);
                techcard.outl = cursor.getInt(6);
                techcard.lowl = cursor.getInt(7);
                techcard.step = cursor.getInt(8);
                techcard.idcat = cursor.getInt(9);
                techcard.ingredients = new ArrayList<>();

                techcardList.add(techcard);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();

        return techcardList;
    }

    /**
     * Splits on pName: text of length 1 or more filters by substring on name, and empty text falls
     * back to the full cafe list. pName must not be null.
     */
    public static ArrayList<Techcard> getFromBaseListFilter(Integer pCafeId, CharSequence pName, Context context) {

        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        ArrayList<Techcard> techcardList = new ArrayList<>();

        if (pName.length() >0) {

            // pName is wrapped in % on both sides and passed as a bound argument, so any % or _
            // inside pName still acts as a LIKE wildcard.
            Cursor cursor = db.rawQuery("select * from tcard where cafeid =? and name like ? order by name asc",
                    new String[]{ pCafeId.toString(), "%" + pName.toString() + "%" });

            if (cursor.moveToFirst()) {
                do {

                    Techcard techcard = new Techcard();
                    techcard.cafeid = cursor.getInt(1);
                    techcard.idcard = cursor.getInt(2);
                    techcard.name = cursor.getString(3);
                    techcard.instr = cursor.getString(4);
                    techcard.tcook = cursor.getInt(5);
                    techcard.outl = cursor.getInt(6);
                    techcard.lowl = cursor.getInt(7);
                    techcard.step = cursor.getInt(8);
                    techcard.idcat = cursor.getInt(9);
                    techcard.ingredients = new ArrayList<>();

                    techcardList.add(techcard);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        else
        {
            // This connection is closed before delegating, because getFromBaseList opens and
            // closes its own.
            db.close();
            techcardList = getFromBaseList(pCafeId, context);
        }
        return techcardList;
    }

    /**
     * Writes this card as an upsert keyed on idcard, then saves each ingredient; idcard must not
     * be null.
     */
    public void saveToBase( Context context)
    {
        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        // создаем объект для данных
        ContentValues cv = new ContentValues();
        cv.put("cafeid", cafeid);
        cv.put("idcard", idcard);
        cv.put("name", name);
        cv.put("instr", instr);
        cv.put("tcook", tcook);
        cv.put("outl", outl);
        cv.put("lowl", lowl);
        cv.put("step", step);
        cv.put("idcat", idcat);

        Cursor cursor2 = db.rawQuery("select * from tcard where idcard=?",
                new String[]{ idcard.toString() });
        // Only the first matching row is updated, addressed by its column 0 value as _id; any
        // further rows with the same idcard stay unchanged.
        if (cursor2.moveToFirst()) {

            db.update("tcard", cv, "_id = " + cursor2.getInt(0), null);
        }
        else
        {
            db.insert("tcard", null, cv);
        }
        cursor2.close();
        // The card's connection is closed before the ingredient loop; ingredients are saved
        // afterwards with only the context passed in.
        db.close();

        // A null or empty list skips ingredient saving; rows already in ingrad are not removed by
        // this method.
        if (ingredients!=null && ingredients.size()>0)
        {
            for (Ingredient ing : ingredients)
            {
                ing.saveToBase(context);
            }
        }
    }

    /**
     * Bulk-inserts card rows with no lookup for an existing idcard, unlike saveToBase, so
     * repeating a card adds another row unless the table forbids it. Ingredient lists are not
     * written, and an empty list only opens and closes the database.
     */
    public static void insertToBase(ArrayList<Techcard> techcards, Context context)
    {


        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        for(Techcard tc : techcards)
        {

            // One ContentValues is reused across cards, so it is cleared on each pass so that only
            // the current card's values reach the insert.
            cv.clear();
            cv.put("cafeid", tc.cafeid);
            cv.put("idcard", tc.idcard);
            cv.put("name", tc.name);
            cv.put("instr", tc.instr);
            cv.put("tcook", tc.tcook);
            cv.put("outl", tc.outl);
            cv.put("lowl", tc.lowl);
            cv.put("step", tc.step);
            cv.put("idcat", tc.idcat);

            db.insert("tcard", null, cv);

        }
        db.close();

    }

    /**
     * Deletes the first tcard row whose idcard matches, addressed by its _id; other rows with that
     * idcard and the card's ingrad rows are not touched here. No match does nothing.
     */
    public static void deleteFromBase(Integer pIdCard, Context context)
    {
        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        Cursor cursor2 = db.rawQuery("select * from tcard where idcard=?",
                new String[]{ pIdCard.toString() });
        if (cursor2.moveToFirst()) {

            db.delete("tcard", "_id = ?",
                    new String[]{ String.valueOf(cursor2.getInt(0)) });
        }
        cursor2.close();
        db.close();
    }

}
