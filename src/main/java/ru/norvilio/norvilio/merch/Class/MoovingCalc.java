/*
 * Stores per-product lines of a document in the local SQLite table "moover". Each row links a
 * document id (mid) to a product and count in one cafe (cid, pid, col) and a product and count in
 * a second cafe (cid2, pid2, col2). saveToBase inserts or updates one line keyed by mid and pid,
 * and insertToBase bulk-inserts a list. getFromBase, getFromBaseList and findByProduct read rows
 * back by column position. The fields cid and cid2 are written to the columns cafe and cafe2.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MoovingCalc {
    @Expose
    @SerializedName("mid")
    private Integer mid;///ид документа

    public Integer getMid() {
        return mid;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getCid2() {
        return cid2;
    }

    public void setCid2(Integer cid2) {
        this.cid2 = cid2;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getPid2() {
        return pid2;
    }

    public void setPid2(Integer pid2) {
        this.pid2 = pid2;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getCol2() {
        return col2;
    }

    public void setCol2(Integer col2) {
        this.col2 = col2;
    }

    public Integer getColMoov() {
        return colMoov;
    }

    public void setColMoov(Integer colMoov) {
        this.colMoov = colMoov;
    }

    @Expose
    @SerializedName("cid")
    private Integer cid;///ид кафе
    @Expose
    @SerializedName("cid2")
    private Integer cid2;///ид кафе2
    @Expose
    @SerializedName("pid")
    private Integer pid;///ид продукта кафе
    @Expose
    @SerializedName("pid2")
    private Integer pid2;//ид продукта кафе2
    @Expose
    @SerializedName("col")
    private Integer col;///количество
    @Expose
    @SerializedName("col2")
    private Integer col2;///количество2
    /**
     * Has no Gson annotations and is never written by saveToBase or insertToBase, so it exists
     * only in memory. The list readers set it to 0.
     */
    private Integer  colMoov;//колич. приходуемое

    //------------------------------------------------------------------------------------------------
    public MoovingCalc getFromBase(Integer id,Context context) {
        DatabaseHelper dbHelper=new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from moover where _id = ?", new String[]{id.toString()});
        if (cursor.moveToFirst()) {
            this.mid=cursor.getInt(1);
            this.cid=cursor.getInt(2);
            this.cid2=cursor.getInt(3);
            this.pid=cursor.getInt(4);
            this.pid2=cursor.getInt(5);
            this.col=cursor.getInt(6);
            this.col2=cursor.getInt(7);
        }
        cursor.close();
        db.close();
        return this;
    }
//------------------------------------------------------------------------------------------------
    public void saveToBase(Context context) {
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
            cv.put("mid",mid);
            cv.put("cafe",cid);
            cv.put("cafe2",cid2);
            cv.put("pid",pid);
            cv.put("pid2",pid2);
            cv.put("col",col);
            cv.put("col2",col2);
            // mid and pid must be non-null and together identify a line. For example, saving mid 5
            // and pid 12 with col 3 and then with col 4 leaves one row with col 4.
            Cursor cursor = db.rawQuery("select * from moover where mid=? and pid=?", new String[]{mid.toString(), pid.toString()});
            if (cursor.moveToFirst()) {
                db.update("moover", cv,"_id=" + String.valueOf(cursor.getInt(0)),null);
            } else {
                db.insert("moover", null, cv);
            }
        cursor.close();
        db.close();
    }
//------------------------------------------------------------------------------------------------
    public static void insertToBase(ArrayList<MoovingCalc> arrayList, Context context){
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        for (MoovingCalc calc: arrayList) {
            cv.clear();
            cv.put("mid",calc.mid);
            cv.put("cafe",calc.cid);
            cv.put("cafe2", calc.cid2);
            cv.put("pid", calc.pid);
            cv.put("pid2", calc.pid2);
            cv.put("col", calc.col);
            cv.put("col2", calc.col2);
            db.insert("moover", null, cv);
        }
        db.close();

    }
//------------------------------------------------------------------------------------------------
    public static ArrayList<MoovingCalc> getFromBaseList(Integer idCafe,Integer idCafe2,Context context) {
        DatabaseHelper dbHelper=new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<MoovingCalc> arrayList=new ArrayList<>();
        // Both cafe columns must match exactly, so the order of the arguments matters. A call with
        // (1, 2) does not return rows stored with cafe 2 and cafe2 1.
        Cursor cursor = db.rawQuery("select * from moover where cafe =? and cafe2 =? ", new String[]{idCafe.toString(),idCafe2.toString()});
        if (cursor.moveToFirst()) {
            do {
                MoovingCalc calc = new MoovingCalc();
                calc.mid=cursor.getInt(1);
                calc.cid=cursor.getInt(2);
                calc.cid2=cursor.getInt(3);
                calc.pid=cursor.getInt(4);
                calc.pid2=cursor.getInt(5);
                calc.col=cursor.getInt(6);
                calc.col2=cursor.getInt(7);
                // colMoov starts at 0 rather than null for every loaded line.
                calc.colMoov=0;
                arrayList.add(calc);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return (arrayList);
    }
//------------------------------------------------------------------------------------------------
    public static ArrayList<MoovingCalc> findByProduct(Integer idCafe,Integer prod,Context context) {
        DatabaseHelper dbHelper=new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<MoovingCalc> arrayList=new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from moover where cafe =? and pid =? ", new String[]{idCafe.toString(),prod.toString()});
        if (cursor.moveToFirst()) {
            do {
                MoovingCalc calc = new MoovingCalc();
                calc.mid=cursor.getInt(1);
                calc.cid=cursor.getInt(2);
                calc.cid2=cursor.getInt(3);
                calc.pid=cursor.getInt(4);
                calc.pid2=cursor.getInt(5);
                calc.col=cursor.getInt(6);
                calc.col2=cursor.getInt(7);
                calc.colMoov=0;
                arrayList.add(calc);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return (arrayList);
    }
}
