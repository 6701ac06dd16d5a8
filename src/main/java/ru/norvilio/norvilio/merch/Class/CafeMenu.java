/*
 * CafeMenu is one menu category, mapped from JSON through its Gson-annotated fields, together with
 * its products. Its static helpers read and write a SQLite table named items, where categories
 * (isgroup 1) and products (isgroup 0) share one table and a product points to its category
 * through pid. Reads pick columns by fixed index, so they depend on the table's column order, and
 * writes name the columns. Each helper opens its own database through a new DatabaseHelper and
 * closes it before returning. insertToBase only appends rows, while saveToBase first looks for an
 * existing row and updates it.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CafeMenu {
 
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;
    @SerializedName("category_id")
    @Expose
    private Integer categoryId;
    @SerializedName("parent")
    @Expose
    private Integer parent;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("pos")
    @Expose
    private Integer pos;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("products")
    @Expose
    private ArrayList<Item> products = null;

    /**
     * Carries no Gson annotations, unlike the fields above, so it is filled only from code through
     * setNumObjects.
     */
    private Integer numObjects;

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Unboxes the Integer field, so it throws NullPointerException if categoryId was never set,
     * for example when the JSON lacked category_id.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public Integer getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public ArrayList<Item> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Item> products) {
        this.products = products;
    }
    public Integer getNumObjects() {
        return numObjects;
    }

    public void setNumObjects(int numObjects) {
        this.numObjects = numObjects;
    }

    /**
     * Loads the category rows of every cafe in ascending posit order, then runs one further query
     * per category to attach its products. The result has only categoryId, pos, category and
     * products set.
     */
    public static ArrayList<CafeMenu> getFullList(Context context){
        ArrayList<CafeMenu> data;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String query = "select * from items where isgroup= 1  order by posit asc ";
        Cursor cursor = database.rawQuery(query, null);
        data=new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                CafeMenu catModel = new CafeMenu();
                catModel.setCategoryId(cursor.getInt(2));
                catModel.setPos(cursor.getInt(5));
                catModel.setCategory(cursor.getString(6));
                data.add(catModel);
            }while (cursor.moveToNext());
        }
        cursor.close();
        ArrayList<Item> data2;
        // Every row whose pid equals the category id is attached, whatever its isgroup or cafeid.
        // Each attached Item has only id, name and unit filled.
        for(CafeMenu catModel:data){
            query = "select * from items where pid=? order by name";
            cursor = database.rawQuery(query,new String[]{ String.valueOf(catModel.getCategoryId())});
            data2=new ArrayList<>();
            if (cursor.moveToFirst()){
                do {
                    Item item =new Item();
                    item.setId(cursor.getInt(2));
                    item.setName(cursor.getString(6));
                    item.setUnit(cursor.getString(11));
                    data2.add(item);
                }while (cursor.moveToNext());
            }
            cursor.close();
            catModel.setProducts(data2);
        }
        // The same open database serves both loops, so it is closed only after every per-category
        // cursor has been closed.
        database.close();
        return data;
    }

    /**
     * Cuts to limit-1 characters, not limit. For example, "Espresso" with limit 5 has length 8 > 5
     * and becomes substring(0,4) = "Espr". A name exactly limit long is returned unchanged. A null
     * name throws NullPointerException, and limit 0 with a non-empty name throws
     * StringIndexOutOfBoundsException because the end index is -1.
     */
    public static String shortName(String name,int limit){
        if(name.length()>limit){
            return name.substring(0, limit-1);
        }else {
            return name;
        }
    }

    /**
     * Returns the categories of one cafe with id, parent, pos, name and photo. There is no ORDER
     * BY, so the order is whatever SQLite yields. Products are not loaded, so getProducts stays
     * null on each result.
     */
    public static ArrayList<CafeMenu> getListMenuName(Integer id, Context context) {

        ArrayList<CafeMenu> data;
        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        String query = "select * from items where cafeid=? and isgroup=?";
        Cursor cursor = mDb.rawQuery(query,  new String[]{ String.valueOf(id),String.valueOf(1)});
        data=new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                CafeMenu catModel = new CafeMenu();
                catModel.setCategoryId(cursor.getInt(2));
                catModel.setParent(cursor.getInt(3));
                catModel.setPos(cursor.getInt(5));
                catModel.setCategory(cursor.getString(6));
                catModel.setPhoto(cursor.getString(7));
                data.add(catModel);
            }while (cursor.moveToNext());
        }
        cursor.close();
        mDb.close();
        return data;
    }

    /**
     * Same query and field copy as getListMenuName, but keeps only rows whose column-2 id is above
     * 3. For example, ids 1, 2 and 3 are dropped and id 4 is kept.
     */
    public static ArrayList<CafeMenu> getListMenuNameTovar(Integer id, Context context) {

        ArrayList<CafeMenu> data;
        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        String query = "select * from items where cafeid=? and isgroup=?";
        Cursor cursor = mDb.rawQuery(query,  new String[]{ String.valueOf(id),String.valueOf(1)});
        data=new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                int siteId=cursor.getInt(2);
                if( siteId > 3){
                    CafeMenu catModel = new CafeMenu();
                    catModel.setCategoryId(cursor.getInt(2));
                    catModel.setParent(cursor.getInt(3));
                    catModel.setPos(cursor.getInt(5));
                    catModel.setCategory(cursor.getString(6));
                    catModel.setPhoto(cursor.getString(7));
                    data.add(catModel);
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        mDb.close();
        return data;
    }

    /**
     * Upserts this category and then each of its products. Preconditions: cafeid and categoryId
     * must be non-null, because toString is called on them, and products must be non-null, because
     * size is called on it.
     */
    public void saveToBase(Context context){
        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase mDb ;
        mDb = mDBHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        val.clear();
        val.put("cafeid",cafeid);
        val.put("siteid",categoryId);
        val.put("pid", parent);
        val.put("isgroup",1);
        val.put("name", category);
        val.put("photo",photo);
        val.put("posit", pos);
        // The category row is matched on both siteid and cafeid. If a row is found, it is updated
        // through the _id taken from column 0 of the first matching row; otherwise a new row is
        // inserted.
        String query="select * from items where siteid=? and cafeid =? ";
        Cursor cursor = mDb.rawQuery(query,new String[] {
                categoryId.toString(),
                cafeid.toString()
        });
        if(cursor.moveToFirst()){
            mDb.update("items", val, "_id="+String.valueOf(cursor.getInt(0)), null);
        }else {
            mDb.insert("items", null, val);
        }
        cursor.close();
        // Each product's pid is set to this category's categoryId, not to the item's own parent,
        // so saving re-links every listed product to this category.
        ArrayList<Item> list=products;
        for(int i=0;i<list.size();i++){
            Item item=list.get(i);
            // The ContentValues object is reused, and clearing it keeps the category's values out
            // of the product row when the product leaves some field unset.
            val.clear();
            val.put("cafeid",item.getCafeid());
            val.put("siteid",item.getId());
            val.put("pid",categoryId);
            val.put("isgroup", 0);
            val.put("name",item.getName());
            val.put("photo",item.getPhoto());
            val.put("posit",item.getPos());
            val.put("sale",item.getSale());
            val.put("time",item.getTime());
            val.put("sklad",item.getSklad());
            val.put("unit",item.getUnit());
            val.put("nds",item.getNds());
            val.put("prasch",item.getPrasch());
            val.put("srasch",item.getSrasch());
            val.put("make",item.getMake());
            val.put("cash",item.getCash());
            val.put("karta",item.getKarta());
            val.put("elapse",item.getElapse());
            val.put("price",item.getPrice());
            // Products are looked up by siteid alone, not by cafeid. A product id already stored
            // for another cafe is therefore overwritten rather than inserted again.
            query="select * from items where siteid=?";
            cursor = mDb.rawQuery(query,new String[] {
                    String.valueOf(item.getId())
            });
            if(cursor.moveToFirst()){
                mDb.update("items", val, "_id="+String.valueOf(cursor.getInt(0)), null);
            }else {
                mDb.insert("items", null, val);
            }
            cursor.close();
        }
        mDb.close();
    }

    /**
     * Returns the products of one category within one cafe, sorted by name. Rows whose isgroup is
     * not 0 are skipped in Java after the query. Each Item gets every field from parent through
     * price, read from columns 3 to 19.
     */
    public static ArrayList<Item> getProductListByCategory(Integer id, Integer cafeid, Context context) {

        ArrayList<Item> data;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String query = "select * from items where pid=?  and cafeid=?  order by name asc ";
        Cursor cursor = database.rawQuery(query, new String[]{ id.toString(),cafeid.toString()});
        data=new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                    int isgroup = cursor.getInt(4);
                    if(isgroup == 0) {
                     Item item = new Item();
                        item.setId(cursor.getInt(2));
                        item.setParent(cursor.getInt(3));
                        item.setPos(cursor.getInt(5));
                        item.setName(cursor.getString(6));
                        item.setPhoto(cursor.getString(7));
                        item.setSale(cursor.getString(8));
                        
                        item.setTime(cursor.getInt(9));
                        item.setSklad(cursor.getString(10));
                        item.setUnit(cursor.getString(11));
                        item.setNds(cursor.getInt(12));
                        item.setPrasch(cursor.getInt(13));
                        item.setSrasch(cursor.getInt(14));
                        item.setMake(cursor.getString(15));
                        item.setCash(cursor.getString(16));
                        item.setKarta(cursor.getInt(17));
                        item.setElapse(cursor.getInt(18));
                        item.setPrice(cursor.getInt(19));
                     data.add(item);
                    }
            }while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return data;
    }

    /**
     * Same field copy as getProductListByCategory, but across all categories of the cafe, so
     * products come back as one flat list sorted by name.
     */
    public static ArrayList<Item> getCafeProductList(Integer cafeid, Context context) {

        ArrayList<Item> data;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String query = "select * from items where cafeid=?  order by name asc ";
        Cursor cursor = database.rawQuery(query, new String[]{ cafeid.toString()});
        data=new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                    int isgroup = cursor.getInt(4);
                    if(isgroup == 0) {
                     Item item = new Item();
                        item.setId(cursor.getInt(2));
                        item.setParent(cursor.getInt(3));
                        item.setPos(cursor.getInt(5));
                        item.setName(cursor.getString(6));
                        item.setPhoto(cursor.getString(7));
                        item.setSale(cursor.getString(8));
                        item.setTime(cursor.getInt(9));
                        item.setSklad(cursor.getString(10));
                        item.setUnit(cursor.getString(11));
                        item.setNds(cursor.getInt(12));
                        item.setPrasch(cursor.getInt(13));
                        item.setSrasch(cursor.getInt(14));
                        item.setMake(cursor.getString(15));
                        item.setCash(cursor.getString(16));
                        item.setKarta(cursor.getInt(17));
                        item.setElapse(cursor.getInt(18));
                        item.setPrice(cursor.getInt(19));
                     data.add(item);
                    }
            }while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return data;
    }

    /**
     * Appends each category row and then its products, with no lookup for existing rows. Calling
     * it twice with the same list adds the rows twice unless the table itself refuses them. Every
     * category's products list must be non-null.
     */
    public static void insertToBase(ArrayList<CafeMenu> list,Context context) {
        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase mDb;
        mDb = mDBHelper.getWritableDatabase();
        ContentValues val = new ContentValues();
        // One ContentValues object is cleared and refilled for each row. The products are written
        // right after their category, with pid set to that category's categoryId.
        for (CafeMenu item : list) {
            val.clear();
            val.put("cafeid", item.cafeid);
            val.put("siteid", item.categoryId);
            val.put("pid", item.parent);
            val.put("isgroup", 1);
            val.put("name", item.category);
            val.put("photo", item.photo);
            val.put("posit", item.pos);
            mDb.insert("items", null, val);
            ArrayList<Item> list2 = item.products;
            for (int i = 0; i < list2.size(); i++) {
                Item item2 = list2.get(i);
                val.clear();
                val.put("cafeid", item2.getCafeid());
                val.put("siteid", item2.getId());
                val.put("pid", item.categoryId);
                val.put("isgroup", 0);
                val.put("name", item2.getName());
                val.put("photo", item2.getPhoto());
                val.put("posit", item2.getPos());
                 val.put("sale", item2.getSale());
                val.put("time", item2.getTime());
                val.put("sklad", item2.getSklad());
                val.put("unit", item2.getUnit());
                val.put("nds", item2.getNds());
                val.put("prasch", item2.getPrasch());
                val.put("srasch", item2.getSrasch());
                val.put("make", item2.getMake());
                val.put("cash", item2.getCash());
                val.put("karta", item2.getKarta());
                val.put("elapse", item2.getElapse());
                val.put("price", item2.getPrice());
                mDb.insert("items", null, val);
            }
        }
        mDb.close();
    }

    /**
     * Selects a cafe's rows with karta above 0 and make equal to the text "False", then keeps only
     * products (isgroup 0).
     */
    public static ArrayList<Item> getCookList(Integer cafeid,Context context) {

        ArrayList<Item> data;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String query = "select * from items where cafeid =? and karta > ? and make=? order by name asc";
        Cursor cursor = database.rawQuery(query, new String[]{ String.valueOf(cafeid),String.valueOf(0),"False"});
        data=new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                    int isgroup = cursor.getInt(4);
                    if(isgroup == 0) {
                    Item item = new Item();
                        item.setId(cursor.getInt(2));
                        item.setParent(cursor.getInt(3));
                        item.setPos(cursor.getInt(5));
                        item.setName(cursor.getString(6));
                        item.setPhoto(cursor.getString(7));
                        item.setSale(cursor.getString(8));
                        item.setTime(cursor.getInt(9));
                        // Only id, parent, pos, name, photo, sale, time, unit, sklad, make and
                        // karta are filled, so price and the other fields stay at Item's defaults.
                        item.setUnit(cursor.getString(11));

                        item.setSklad(cursor.getString(10));
                        item.setMake(cursor.getString(15));
                        item.setKarta(cursor.getInt(17));
                        // col is reset to 0 on every returned item, so each item starts from zero
                        // whatever Item's own default is.
                        item.setCol(0);
                    data.add(item);
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return data;
    }

    /**
     * A light list of a cafe's products with only id, parent, name, unit and karta. Here isgroup
     * is filtered in SQL rather than in Java.
     */
    public static ArrayList<Item> getListName(Integer cafeid,Context context) {

        ArrayList<Item> data;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String query = "select * from items where cafeid =? and isgroup=? order by name asc";
        Cursor cursor = database.rawQuery(query, new String[]{ String.valueOf(cafeid),String.valueOf(0)});
        data=new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                    Item item = new Item();
                        item.setId(cursor.getInt(2));
                        item.setParent(cursor.getInt(3));
                        item.setName(cursor.getString(6));
                        item.setUnit(cursor.getString(11));
                        item.setKarta(cursor.getInt(17));
                    data.add(item);
            }while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return data;
    }

    /**
     * The cafe id given here is matched against the sklad column, not cafeid, together with the
     * category pid and make = "False". The isgroup check still runs in Java after the query.
     */
    public static ArrayList<Item> getKassaProductListByCategory(Integer id, Integer cafeid,Context context) {

        ArrayList<Item> data;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String query = "select * from items where pid = ? and sklad = ? and make = ? order by name asc ";
        Cursor cursor = database.rawQuery(query, new String[]{ String.valueOf(id),String.valueOf(cafeid),"False"});
        data=new ArrayList<>();
        if (cursor.moveToFirst()){
            do {
                    int isgroup = cursor.getInt(4);
                    if(isgroup == 0) {
                         Item item = new Item();
                        item.setId(cursor.getInt(2));
                        item.setParent(cursor.getInt(3));
                        item.setPos(cursor.getInt(5));
                        item.setName(cursor.getString(6));
                        item.setPhoto(cursor.getString(7));
                        item.setSale(cursor.getString(8));
                        item.setTime(cursor.getInt(9));
                        item.setUnit(cursor.getString(11));
                        item.setPrasch(cursor.getInt(13));
                        item.setMake(cursor.getString(15));
                        // Only products whose prasch value is below 3 are returned. For example,
                        // prasch values 0, 1 and 2 are kept, while 3 and higher are dropped.
                        if(item.getPrasch() <3 ){
                            data.add(item);
                        }
                    }
            }while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return data;
    }
}
