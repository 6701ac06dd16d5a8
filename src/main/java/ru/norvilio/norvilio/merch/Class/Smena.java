/*
 * Holds one record of per-cafe totals that Gson can fill from JSON and that is mirrored into the
 * local SQLite table smena. saveToBase writes the fields by column name, updating the row for this
 * cafeid or inserting one, and getFromBase reads the first row for a cafeid back by column
 * position. The static methods scan every row ordered by nsmen descending and turn chosen sum
 * columns into MPAndroidChart bar and pie data, cafe names and totals. Each database method opens
 * its own DatabaseHelper database and closes it before returning.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Smena {
    /**
     * Lookup key for saveToBase, which calls toString on it, so it must be non-null before saving.
     * There is no setter, so it is set only by Gson or by getFromBase.
     */
    @Expose
    @SerializedName("cafeid")
    private Integer cafeid;
    /**
     * Written to column nsmen, which gives the descending row order used by every static query
     * below.
     */
    @Expose
    @SerializedName("numSmena")
    private Integer numSmena;
    @Expose
    @SerializedName("openDate")
    private String openDate;
    @Expose
    @SerializedName("closeDate")
    private String closeDate;
    @Expose
    @SerializedName("openSumma")
    private Integer openSumma;
    @Expose
    @SerializedName("closeSumma")
    private Integer closeSumma;
    @Expose
    @SerializedName("idKassir")
    private Integer idKassir;
    @Expose
    @SerializedName("colKassa")
    private Integer colKassa;
    @Expose
    @SerializedName("sumKassa")
    private Integer sumKassa;
    @Expose
    @SerializedName("colBeznal")
    private Integer colBeznal;
    @Expose
    @SerializedName("sumBeznal")
    private Integer sumBeznal;
    @Expose
    @SerializedName("colSkidka")
    private Integer colSkidka;
    @Expose
    @SerializedName("sumSkidka")
    private Integer sumSkidka;
    @Expose
    @SerializedName("colVnes")
    private Integer colVnes;
    @Expose
    @SerializedName("sumVnes")
    private Integer sumVnes;
    @Expose
    @SerializedName("colViplat")
    private Integer colViplat;
    @Expose
    @SerializedName("sumViplat")
    private Integer sumViplat;
    @Expose
    @SerializedName("colRashod")
    private Integer colRashod;
    @Expose
    @SerializedName("sumRashod")
    private Integer sumRashod;
    @Expose
    @SerializedName("colKassaBack")
    private Integer colKassaBack;
    @Expose
    @SerializedName("sumKassaBack")
    private Integer sumKassaBack;
    @Expose
    @SerializedName("colInternetOrders")
    private Integer colInternetOrders;
    @Expose
    @SerializedName("colOrders")
    private Integer colOrders;
    @Expose
    @SerializedName("colKredit")
    private Integer colKredit;
    @Expose
    @SerializedName("sumKredit")
    private Integer sumKredit;
    @Expose
    @SerializedName("deltaOpen")
    private Integer deltaOpen;
    @Expose
    @SerializedName("deltaClose")
    private Integer deltaClose;

    public Integer getNumSmena() {
        return numSmena;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public Integer getOpenSumma() {
        return openSumma;
    }

    public Integer getCloseSumma() {
        return closeSumma;
    }

    public Integer getIdKassir() {
        return idKassir;
    }

    public Integer getColKassa() {
        return colKassa;
    }

    public Integer getSumKassa() {
        return sumKassa;
    }

    public Integer getColBeznal() {
        return colBeznal;
    }

    public Integer getSumBeznal() {
        return sumBeznal;
    }

    public Integer getColSkidka() {
        return colSkidka;
    }

    public Integer getSumSkidka() {
        return sumSkidka;
    }

    public Integer getColVnes() {
        return colVnes;
    }

    public Integer getSumVnes() {
        return sumVnes;
    }

    public Integer getColViplat() {
        return colViplat;
    }

    public Integer getSumViplat() {
        return sumViplat;
    }

    public Integer getColRashod() {
        return colRashod;
    }

    public Integer getSumRashod() {
        return sumRashod;
    }

    public Integer getColKassaBack() {
        return colKassaBack;
    }

    public Integer getSumKassaBack() {
        return sumKassaBack;
    }

    public Integer getColInternetOrders() {
        return colInternetOrders;
    }

    public Integer getColOrders() {
        return colOrders;
    }

    public Integer getColKredit() {
        return colKredit;
    }

    public Integer getSumKredit() {
        return sumKredit;
    }

    public Integer getDeltaOpen() {
        return deltaOpen;
    }

    public Integer getDeltaClose() {
        return deltaClose;
    }

    /**
     * Loads into this object the first row whose cafeid equals the argument and returns this, so
     * the call can be chained after construction. Columns 1 to 27 are read by position, with
     * column 0 taken as _id. They line up with the fields only while the table's column order
     * matches the put order in saveToBase. If no row matches, the fields keep their prior values.
     * A null argument throws NullPointerException at toString.
     */
    public Smena getFromBase(Integer cafeid,Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from smena where cafeid=?", new String[]{cafeid.toString()});
        // Only the first match is read; any further rows with the same cafeid are ignored.
        if(cursor.moveToFirst()) {
            this.cafeid=cursor.getInt(1);
            this.numSmena=cursor.getInt(2);
            this.openDate=cursor.getString(3);
            this.closeDate=cursor.getString(4);
            this.openSumma=cursor.getInt(5);
            this.closeSumma=cursor.getInt(6);
            this.idKassir=cursor.getInt(7);
            this.colKassa=cursor.getInt(8);
            this.sumKassa=cursor.getInt(9);
            this.colBeznal=cursor.getInt(10);
            this.sumBeznal=cursor.getInt(11);
            this.colSkidka=cursor.getInt(12);
            this.sumSkidka=cursor.getInt(13);
            this.colVnes=cursor.getInt(14);
            this.sumVnes=cursor.getInt(15);
            this.colViplat=cursor.getInt(16);
            this.sumViplat=cursor.getInt(17);
            this.colRashod=cursor.getInt(18);
            this.sumRashod=cursor.getInt(19);
            this.colKassaBack=cursor.getInt(20);
            this.sumKassaBack=cursor.getInt(21);
            this.colInternetOrders=cursor.getInt(22);
            this.colOrders=cursor.getInt(23);
            this.colKredit=cursor.getInt(24);
            this.sumKredit=cursor.getInt(25);
            this.deltaOpen=cursor.getInt(26);
            this.deltaClose=cursor.getInt(27);
        }
        cursor.close();
        db.close();
        return this;
    }
    /**
     * Upserts this record. It looks for a row with the same cafeid and updates that row by its _id
     * from column 0; otherwise it inserts a new row. Repeated saves for one cafe therefore keep
     * overwriting a single row.
     */
    public void saveToBase(Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Column names are the table's own; the static readers assume this put order when they
        // read by index, taking for instance sumka as 9, sumbez as 11, numras as 19, sumvoz as 21
        // and sumkrd as 25.
        ContentValues cv = new ContentValues();
        cv.put("cafeid",this.cafeid);
        cv.put("nsmen",this.numSmena);
        cv.put("odate",this.openDate);
        cv.put("cdate",this.closeDate);
        cv.put("osumm",this.openSumma);
        cv.put("csumm",this.closeSumma);
        cv.put("kassir",this.idKassir);
        cv.put("colka",this.colKassa);
        cv.put("sumka",this.sumKassa);
        cv.put("colbez",this.colBeznal);
        cv.put("sumbez",this.sumBeznal);
        cv.put("colskid",this.colSkidka);
        cv.put("numskid",this.sumSkidka);
        cv.put("colvn",this.colVnes);
        cv.put("sumvn",this.sumVnes);
        cv.put("colvip",this.colViplat);
        cv.put("sumvip",this.sumViplat);
        cv.put("colras",this.colRashod);
        cv.put("numras",this.sumRashod);
        cv.put("colvoz",this.colKassaBack);
        cv.put("sumvoz",this.sumKassaBack);
        cv.put("colnet",this.colInternetOrders);
        cv.put("colord",this.colOrders);
        cv.put("cokrd",this.colKredit);
        cv.put("sumkrd",this.sumKredit);
        cv.put("dopen",this.deltaOpen);
        cv.put("dclose",this.deltaClose);
        Cursor cursor = db.rawQuery("select * from smena where cafeid=?", new String[]{this.cafeid.toString()});
        if(cursor.moveToFirst()){
            // Only the first matching row is updated; the where clause is built from the integer
            // _id, so no argument array is needed.
            db.update("smena",cv,"_id = "+cursor.getInt(0),null);
        }else{
            db.insert("smena",null,cv);
        }
        cursor.close();
        db.close();
    }
    /**
     * Builds five bar series, one entry per table row in each, from columns 9, 11, 25, 13 and 19
     * in that order. Every value is divided by 100 with integer division, so 12345 becomes 123 and
     * anything under 100 becomes 0. All entries of a series share one fixed x (1 to 5). An empty
     * table yields five empty series.
     */
    public static BarDataSet[] getInfoGraf(Context context){
        BarDataSet[] barDataSets=new BarDataSet[5];
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("smena", null, null, null, null, null, "nsmen DESC");
        ArrayList<BarEntry> Entrys1 = new ArrayList<>();
        ArrayList<BarEntry> Entrys2 = new ArrayList<>();
        ArrayList<BarEntry> Entrys3 = new ArrayList<>();
        ArrayList<BarEntry> Entrys4 = new ArrayList<>();
        ArrayList<BarEntry> Entrys5 = new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                Entrys1.add(new BarEntry(1, cursor.getInt(9)/100));
                Entrys2.add(new BarEntry(2, cursor.getInt(11)/100));
                Entrys3.add(new BarEntry(3, cursor.getInt(25)/100));
                Entrys4.add(new BarEntry(4, cursor.getInt(13)/100));
                Entrys5.add(new BarEntry(5, cursor.getInt(19)/100));
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // Array indexes 0 to 4 follow the same column order, each series with its own color and a
        // value text size of 12.
        BarDataSet barDataSet1=new BarDataSet(Entrys1,"касса");
        barDataSet1.setColor(Color.GREEN);
        barDataSet1.setValueTextSize(12f);
        barDataSets[0]=barDataSet1;
        BarDataSet barDataSet2=new BarDataSet(Entrys2,"карта");
        barDataSet2.setColor(Color.BLUE);
        barDataSet2.setValueTextSize(12f);
        barDataSets[1]=barDataSet2;
        BarDataSet barDataSet3=new BarDataSet(Entrys3,"кредит");
        barDataSet3.setColor(Color.DKGRAY);
        barDataSet3.setValueTextSize(12f);
        barDataSets[2]=barDataSet3;
        BarDataSet barDataSet4=new BarDataSet(Entrys4,"скидка");
        barDataSet4.setColor(Color.YELLOW);
        barDataSet4.setValueTextSize(12f);
        barDataSets[3]=barDataSet4;
        BarDataSet barDataSet5=new BarDataSet(Entrys5,"расход");
        barDataSet5.setColor(Color.RED);
        barDataSet5.setValueTextSize(12f);
        barDataSets[4]=barDataSet5;
        return barDataSets;
    }
    /**
     * Returns one cafe name per row in the same nsmen-descending order as the chart methods, so
     * name i belongs to row i of their series. Ids are collected first, and the database is closed
     * before Cafe.getNameById runs for each one. An empty table gives an empty array.
     */
    public static String[] getGrafName(Context context){
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("smena", null, null, null, null, null, "nsmen DESC");
        ArrayList<Integer> cafeIds=new ArrayList<>();
        if(cursor.moveToFirst()){
            do{
                cafeIds.add(cursor.getInt(1));
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        String[] strings=new String[cafeIds.size()];
        for (int i=0;i<cafeIds.size();i++){
            strings[i]=Cafe.getNameById(cafeIds.get(i),context);
        }
        return strings;
    }
    /**
     * Adds one slice per row, labeled with that row's cafe name and sized by columns 9, 11 and 25.
     * Each column is truncated to hundreds before adding, so 150, 150 and 150 give 1+1+1 = 3, not
     * 4.
     */
    public static ArrayList<PieEntry> getPieEntrys(Context context){
        ArrayList<PieEntry> entries=new ArrayList<>();
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("smena", null, null, null, null, null, "nsmen DESC");
        if(cursor.moveToFirst()) {
            do {
              int sum=cursor.getInt(9)/100+cursor.getInt(11)/100+cursor.getInt(25)/100;
              entries.add(new PieEntry(sum,Cafe.getNameById(cursor.getInt(1),context)));
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return entries;
    }
    /**
     * Totals the same three truncated columns over all rows and returns the total after a fixed
     * caption and a newline; with no rows the number is 0.
     */
    public static String getPieSumma(Context context){
        Integer sum=0;
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("smena", null, null, null, null, null, "nsmen DESC");
        if(cursor.moveToFirst()) {
            do {
                sum = sum + cursor.getInt(9) / 100 + cursor.getInt(11) / 100 + cursor.getInt(25) / 100;
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return "Приход\n"+sum.toString();
    }
    /**
     * Returns three values: the total of columns 9, 11 and 25 over all rows (as in getPieSumma),
     * the total of columns 19 and 21, and the first minus the second. For example, totals of 500
     * and 120 give [500, 120, 380], and an empty table gives [0, 0, 0].
     */
    public static ArrayList<Integer> getPieEntrys2(Context context){
        ArrayList<Integer> ints =new ArrayList<>();
        Integer sum1=0;
        Integer sum2=0;
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("smena", null, null, null, null, null, "nsmen DESC");
        if(cursor.moveToFirst()) {
            do {
              sum1=sum1+cursor.getInt(9)/100+cursor.getInt(11)/100+cursor.getInt(25)/100;
              sum2=sum2+cursor.getInt(19)/100+cursor.getInt(21)/100;
            } while(cursor.moveToNext());
        }
        ints.add(sum1);
        ints.add(sum2);
        ints.add(sum1-sum2);
        cursor.close();
        db.close();
        return ints;
    }
    /**
     * Counts the table's rows by stepping the cursor through them. It returns 0 when the table is
     * empty, and the sort order has no effect on the count.
     */
    public static Integer smenaExists(Context context){
        Integer i=0;
        DatabaseHelper databaseHelper=new DatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("smena", null, null, null, null, null, "nsmen DESC");
        if(cursor.moveToFirst()) {
            do {
                i++;
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return i;
    }
}
