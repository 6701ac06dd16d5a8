/*
 * Holds one staff record that Gson maps from JSON and that is also stored in the local SQLite
 * table personal. Its instance and static methods read, write and delete that record. Each
 * database method builds its own DatabaseHelper from the given Context, runs one query or write,
 * then closes the cursor and database, so calls need no set order and share no connection. Reads
 * pick columns by position: column 0 is used as the row key _id, and columns 1 to 11 follow the
 * order in which saveToBase and insertToBase write idpers through inn. Every reader therefore
 * depends on that column layout, and getPostString turns the stored post code into a label.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Personal {
    /**
     * JSON key id; the database keeps this value in column idpers, not in the row key _id that the
     * update and delete calls use.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;
    @SerializedName("login")
    @Expose
    private String login;
    /**
     * JSON key pas, but the database column is passw, and readers take it from column 4.
     */
    @SerializedName("pas")
    @Expose
    private String password;
    /**
     * A numeric code kept as a String; getPostString parses it, and getFromBaseListMaker filters
     * on it in SQL.
     */
    @SerializedName("post")
    @Expose
    private String post;
    @SerializedName("fname")
    @Expose
    private String firstName;
    @SerializedName("lname")
    @Expose
    private String lastName;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Stored in column parent and matched by getListByParent together with cafeid.
     */
    @SerializedName("parent")
    @Expose
    private Integer parent;
    /**
     * Kept as text; getFromBaseListPodotchet selects only rows whose value is exactly the string
     * True.
     */
    @SerializedName("otchet")
    @Expose
    private String otchet;
    @SerializedName("inn")
    @Expose
    private String inn;

    private String postString;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getParent() {
        return parent;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public String getOtchet() {
        return otchet;
    }

    public void setOtchet(String otchet) {
        this.otchet = otchet;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    /**
     * Fills this object from the first row whose idpers equals idPers and returns this. With no
     * match the fields keep their previous values, so a fresh object comes back with every field
     * null. A null idPers fails at toString before the query runs.
     */
    public Personal getFromBase(Integer idPers, Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // создаем объект для данных
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from personal where idpers=?", new String[]{idPers.toString()});
        if (cursor.moveToFirst()){
            // Column 0 is skipped because update and delete use it as the row key; indexes 1 to 11
            // match the order of the columns written by saveToBase.
            this.id = cursor.getInt(1);
            this.cafeid = cursor.getInt(2);
            this.login = cursor.getString(3);
            this.password = cursor.getString(4);
            this.post = cursor.getString(5);
            this.firstName = cursor.getString(6);
            this.lastName = cursor.getString(7);
            this.phone = cursor.getString(8);
            this.parent = cursor.getInt(9);
            this.otchet = cursor.getString(10);
            this.inn = cursor.getString(11);
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Works like getFromBase but matches on phone. When several rows share a phone, only the first
     * row the query returns is used, and a null phone fails at toString.
     */
    public Personal getFromBaseByPhone(String phone, Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // создаем объект для данных
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from personal where phone=?", new String[]{phone.toString()});
        if (cursor.moveToFirst()){
            this.id = cursor.getInt(1);
            this.cafeid = cursor.getInt(2);
            this.login = cursor.getString(3);
            this.password = cursor.getString(4);
            this.post = cursor.getString(5);
            this.firstName = cursor.getString(6);
            this.lastName = cursor.getString(7);
            this.phone = cursor.getString(8);
            this.parent = cursor.getInt(9);
            this.otchet = cursor.getString(10);
            this.inn = cursor.getString(11);
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Upserts this record keyed on idpers. If any rows already carry this id, each is updated by
     * its _id with all eleven values; otherwise one new row is inserted. Example: with two stored
     * rows for idpers 7 and id 7, both rows get the same new values. id must be non-null because
     * it becomes the query argument.
     */
    public void saveToBase(Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // создаем объект для данных
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Built before the lookup so that the update branch and the insert branch write the same
        // values.
        ContentValues cv = new ContentValues();
        cv.put("idpers", this.id);
        cv.put("cafeid", this.cafeid);
        cv.put("login", this.login);
        cv.put("passw", this.password);
        cv.put("post", this.post);
        cv.put("fname", this.firstName);
        cv.put("lname", this.lastName);
        cv.put("phone", this.phone);
        cv.put("parent", this.parent);
        cv.put("otchet", this.otchet);
        cv.put("inn", this.inn);

        Cursor cursor = db.rawQuery("select * from personal where idpers=?", new String[]{this.id.toString()});
        if (cursor.moveToFirst()) {
            do {
                // Updating by the cursor's _id rather than by idpers targets exactly the row the
                // cursor is on.
                db.update("personal", cv, "_id =? ",
                        new String[]{String.valueOf(cursor.getInt(0))});
            } while (cursor.moveToNext());
        } else{
            db.insert("personal", null, cv);
        }
        cursor.close();

        db.close();
    }

    /**
     * Inserts each given record as a new row without a lookup, so unlike saveToBase it can add a
     * second row for an idpers already stored. An empty list only opens and closes the database.
     */
    public static void insertToBase(ArrayList<Personal> personals, Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // создаем объект для данных
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        for (Personal personal : personals) {
            // One ContentValues is reused across the loop; clearing it first means each insert
            // carries only the current record's values.
            cv.clear();
            cv.put("idpers", personal.id);
            cv.put("cafeid", personal.cafeid);
            cv.put("login", personal.login);
            cv.put("passw", personal.password);
            cv.put("post", personal.post);
            cv.put("fname", personal.firstName);
            cv.put("lname", personal.lastName);
            cv.put("phone", personal.phone);
            cv.put("parent", personal.parent);
            cv.put("otchet", personal.otchet);
            cv.put("inn", personal.inn);
            db.insert("personal", null, cv);
        }
        db.close();
    }

    /**
     * Returns every row for the given cafe as new Personal objects in query order, built from the
     * same column positions as getFromBase. It returns an empty list, never null, when nothing
     * matches.
     */
    public static ArrayList<Personal> getFromBaseList(Integer cafeid, Context context){
        // создаем объект для создания и управления версиями БД
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<Personal> personalsList = new ArrayList<Personal>();
        // создаем объект для данных
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from personal where cafeid =? ", new String[]{cafeid.toString()});

        if (cursor.moveToFirst()){
            Personal personal;
            do {
                personal = new Personal();
                personal.setId(cursor.getInt(1));
                personal.setCafeid(cursor.getInt(2));
                personal.setLogin(cursor.getString(3));
                personal.setPassword(cursor.getString(4));
                personal.setPost(cursor.getString(5));
                personal.setFirstName(cursor.getString(6));
                personal.setLastName(cursor.getString(7));
                personal.setPhone(cursor.getString(8));
                personal.setParent(cursor.getInt(9));
                personal.setOtchet(cursor.getString(10));
                personal.setInn(cursor.getString(11));
                personalsList.add(personal);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return personalsList;
    }

    /**
     * Returns the records for one cafe that have the given parent, sorted by last name ascending,
     * or an empty list when none match. Both arguments must be non-null because each is converted
     * with toString.
     */
    public static ArrayList<Personal> getListByParent(Integer parent, Integer cafeid, Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // создаем объект для данных
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        ArrayList<Personal> list = new ArrayList<Personal>();
        Cursor cursor = db.rawQuery("select * from personal where parent = ? and cafeid =? order by lname asc ",
                new String[]{parent.toString(), cafeid.toString()});
        Personal personal;
        if (cursor.moveToFirst()){
            do {
                personal = new Personal();
                personal.setId(cursor.getInt(1));
                personal.setCafeid(cursor.getInt(2));
                personal.setLogin(cursor.getString(3));
                personal.setPassword(cursor.getString(4));
                personal.setPost(cursor.getString(5));
                personal.setFirstName(cursor.getString(6));
                personal.setLastName(cursor.getString(7));
                personal.setPhone(cursor.getString(8));
                personal.setParent(cursor.getInt(9));
                personal.setOtchet(cursor.getString(10));
                personal.setInn(cursor.getString(11));
                list.add(personal);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Deletes every row whose idpers equals this id, one delete per _id found by the lookup; when
     * nothing matches, nothing changes.
     */
    public void deleteFromBase(Context context){
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from personal where idpers=?", new String[]{this.id.toString()});
        if (cursor.moveToFirst()) {
            do {
                db.delete("personal", "_id = ?",
                        new String[]{String.valueOf(cursor.getInt(0))});
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    /**
     * Returns the last name and then the first name (columns 7 and 6), separated by a space, from
     * the first row with that idpers. It returns an empty string when there is no such row.
     */
    public static String getPersonalName(Integer idpers, Context context){
        String name = "";
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from personal where idpers = ? ", new String[]{idpers.toString()});
        if (cursor.moveToFirst()){
            name = cursor.getString(7) + " " + cursor.getString(6);
        }
        cursor.close();
        db.close();
        return name;
    }

    /**
     * Returns the cafe's records whose post column is one of 0, 2, 3, 5, 7 or 17, each built the
     * same way as in getFromBaseList. An empty list comes back when none match.
     */
    public static ArrayList<Personal> getFromBaseListMaker(Integer cafeid, Context context){
        // создаем объект для создания и управления версиями БД
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<Personal> personalsList = new ArrayList<Personal>();
        // создаем объект для данных
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from personal where cafeid = ? and post in (0, 2, 3, 5, 7, 17)", new String[]{cafeid.toString()});
        Personal personal;
        if (cursor.moveToFirst()){
            do {
                personal = new Personal();
                personal.setId(cursor.getInt(1));
                personal.setCafeid(cursor.getInt(2));
                personal.setLogin(cursor.getString(3));
                personal.setPassword(cursor.getString(4));
                personal.setPost(cursor.getString(5));
                personal.setFirstName(cursor.getString(6));
                personal.setLastName(cursor.getString(7));
                personal.setPhone(cursor.getString(8));
                personal.setParent(cursor.getInt(9));
                personal.setOtchet(cursor.getString(10));
                personal.setInn(cursor.getString(11));
                personalsList.add(personal);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return personalsList;
    }

    /**
     * Returns the cafe's records whose otchet column equals the text True, passed as a bound
     * argument next to the cafe id.
     */
    public static ArrayList<Personal> getFromBaseListPodotchet(Integer cafeid, Context context){
        // создаем объект для создания и управления версиями БД
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<Personal> personalsList = new ArrayList<Personal>();
        // создаем объект для данных
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from personal where cafeid = ? and otchet = ?", new String[]{cafeid.toString(), "True"});
        Personal personal;
        if (cursor.moveToFirst()){
            do {
                personal = new Personal();
                personal.setId(cursor.getInt(1));
                personal.setCafeid(cursor.getInt(2));
                personal.setLogin(cursor.getString(3));
                personal.setPassword(cursor.getString(4));
                personal.setPost(cursor.getString(5));
                personal.setFirstName(cursor.getString(6));
                personal.setLastName(cursor.getString(7));
                personal.setPhone(cursor.getString(8));
                personal.setParent(cursor.getInt(9));
                personal.setOtchet(cursor.getString(10));
                personal.setInn(cursor.getString(11));
                personalsList.add(personal);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return personalsList;
    }

    /**
     * Parses post as an integer and maps codes 0 to 17 to a fixed label, which it stores in
     * postString and returns. A null post or a code outside 0 to 17 gives an empty string, and a
     * non-numeric post makes Integer.valueOf throw NumberFormatException. Example: post "3"
     * reaches case 3 and returns that case's label.
     */
    public String getPostString(){
        // Reset first so that a code with no matching case returns an empty string rather than the
        // label from the previous call.
        postString = "";
        if (post != null)
        switch(Integer.valueOf(post)){
            case 0:
                postString = "Руководитель";
                break;
            case 1:
                postString = "Кассир";
                break;
            case 2:
                postString = "Повар";
                break;
            case 3:
                postString = "Бармен";
                break;
            case 4:
                postString = "Официант";
                break;
            case 5:
                postString = "Кухонный рабочий";
                break;
            case 6:
                postString = "Мойщик посуды";
                break;
            case 7:
                postString = "Буфетчик";
                break;
            case 8:
                postString = "Товаровед";
                break;
            case 9:
                postString = "Комплектовщик";
                break;
            case 10:
                postString = "Техслужащий";
                break;
            case 11:
                postString = "Администратор";
                break;
            case 12:
                postString = "Менеджер";
                break;
            case 13:
                postString = "Бухгалтер";
                break;
            case 14:
                postString = "Прочие";
                break;
            case 15:
                postString = "Поставщик";
                break;
            case 16:
                postString = "Курьер";
                break;
            case 17:
                postString = "Шашлычник";
                break;
        }
        return postString;
    }
}
