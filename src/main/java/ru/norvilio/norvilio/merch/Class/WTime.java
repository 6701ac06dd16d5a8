/*
 * Records work shifts per person in the SQLite table tabel, one row per shift with open and close
 * timestamps as yyyy-MM-dd HH:mm:ss text, where a close value of "0" marks a shift still running.
 * openNewTabel and closedTabel ask for confirmation and insert a fresh open row. closeTabel loads
 * the person's latest row first and, on confirmation, stamps its close time. saveToBase finds rows
 * by person and open time, so closing a shift updates the row created when it was opened, and
 * getTimeFromBase sums closed shifts into whole hours.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ru.norvilio.norvilio.merch.Servise.LocalDateUtils;

public class WTime {
    @Expose
    @SerializedName("idpers")
    private Integer idpers;
    @Expose
    @SerializedName("odate")
    private String odate;
    /**
     * Close timestamp, read from column 3 and written to tclose; the text "0" means the shift is
     * not closed yet, and getTimeFromBase skips such rows.
     */
    @Expose
    @SerializedName("cdate")
    private String cdate;

    public Integer getIdpers() {
        return idpers;
    }

    public void setIdpers(Integer idpers) {
        this.idpers = idpers;
    }

    public String getOdate() {
        return odate;
    }

    public void setOdate(String odate) {
        this.odate = odate;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public WTime() {

    }

    /**
     * Fills this object from the person's row with the highest _id, taken as the latest shift; if
     * the person has no rows, the fields keep their previous values (null for a new WTime).
     */
    public WTime getFromBase(Integer idpers, Context context) {

        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from tabel where idpers =  ? order by _id desc ",
                new String[]{ idpers.toString() });
        if (cursor.moveToFirst()) {

            this.idpers = cursor.getInt(1);
            this.odate = cursor.getString(2);
            this.cdate = cursor.getString(3);
        }
        cursor.close();
        db.close();
        return this;
    }

    /**
     * Totals the minutes of every row of the person whose close value is not "0" and converts them
     * to whole hours; no rows or a non-positive total returns 0.
     */
    public static Integer getTimeFromBase(Integer idpers, Context context) {

        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Integer hours = 0;
        Cursor cursor = db.rawQuery("select * from tabel where idpers = ?",
                new String[]{ idpers.toString() });
        if (cursor.moveToFirst()) {
            Integer minutes = 0;
            do {
                String odate = cursor.getString(2);
                String cdate = cursor.getString(3);

                // Timestamps must match this pattern; a row that fails to parse is logged and left
                // out of the total, and the loop continues.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                if (!cdate.equals("0")) {
                    try {
                        Date o = formatter.parse(odate);
                        Date c = formatter.parse(cdate);
                        long diff = c.getTime() - o.getTime();
                        // diff is cast to int before dividing by 60000, and the integer division
                        // drops partial minutes: a shift from 09:00:00 to 17:30:45 gives
                        // 30,645,000 ms and adds 510 minutes.
                        minutes += (int) diff / (60 * 1000);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            } while (cursor.moveToNext());
            if (minutes>0) {
                // minutes / 60 is integer division done before Math.round, so hours are truncated:
                // 510 minutes gives 8, not 9.
                hours = Math.round(minutes / 60);
            }
        }
        cursor.close();
        db.close();
        return hours;
    }

    /**
     * Upserts this shift keyed on idpers and the open time. Closing a shift leaves odate
     * unchanged, so the row from the open step is updated rather than a second row inserted.
     * idpers must not be null.
     */
    public void saveToBase( Context context)
    {
        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        // создаем объект для данных
        ContentValues cv = new ContentValues();
        cv.put("idpers", idpers);
        cv.put("topen", odate);
        cv.put("tclose", cdate);

        Cursor cursor2 = db.rawQuery("select * from tabel where idpers = ? and topen = ? ",
                new String[]{ idpers.toString(), odate });
        if (cursor2.moveToFirst()) {

            db.update("tabel", cv, "_id = " + cursor2.getInt(0), null);
        }
        else
        {
            db.insert("tabel", null, cv);
        }
        cursor2.close();
        db.close();
    }


    public static ArrayList<WTime> getFromBaseList(Context context) {

        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        ArrayList<WTime> wtList = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from tabel" ,
                null);
        if (cursor.moveToFirst()) {
            do {
                WTime wt = new WTime();
                wt.idpers = cursor.getInt(1);
                wt.odate = cursor.getString(2);
                wt.cdate = cursor.getString(3);

                wtList.add(wt);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return  wtList;
    }

    /**
     * Filters on tclose, not topen, keeping rows whose close value is greater than the argument;
     * for timestamps in this text format, text order matches time order.
     */
    public static ArrayList<WTime> getFromBaseByDate(String odate, Context context)
    {
        ArrayList<WTime> wtList = new ArrayList<>();

        DatabaseHelper mDBHelper = new DatabaseHelper(context);
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from tabel where tclose > ?",
                new String[]{ odate });

        if (cursor.moveToFirst()) {
            do {
                WTime wt = new WTime();
                wt.idpers = cursor.getInt(1);
                wt.odate = cursor.getString(2);
                wt.cdate = cursor.getString(3);

                wtList.add(wt);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return wtList;
    }

    /**
     * Shows a confirmation naming the person loaded through Personal. Yes inserts a new row opened
     * at the current time with close value "0", and No does nothing. There is no check for an
     * already open shift.
     */
    public static void openNewTabel(Integer idpers, Context context) {
        Personal pers = new Personal();
        pers = pers.getFromBase(idpers, context);
        String name = pers.getLastName() + " " + pers.getFirstName();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Начало работы")
                .setMessage("Начать смену сотрудника " + name + "?")
                .setPositiveButton("Да", (dialog, id) ->
                {
                    WTime time = new WTime();
                    time.setIdpers(idpers);
                    time.setOdate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    time.setCdate("0");
                    time.saveToBase(context);
                })
                .setNegativeButton("Нет", (dialog, id) ->
                {

                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void closeTabel(Integer idpers, Context context) {

        Personal pers = new Personal();
        pers = pers.getFromBase(idpers, context);
        String name = pers.getLastName() + " " + pers.getFirstName();
        // The latest row is read before the dialog appears and is captured by the listener, so Yes
        // closes the shift that was latest at that moment; the person needs at least one row,
        // since saveToBase uses idpers.
        WTime tabel = new WTime().getFromBase(idpers, context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Завершение работы")
                .setMessage("Завершить смену сотрудника " + name + "?")
                .setPositiveButton("Да",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the close time changes; odate stays as loaded, which lets
                        // saveToBase find and update the same row.
                        tabel.setCdate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                        tabel.saveToBase(context);
                    }
                })
                .setNegativeButton("Нет", (dialog, id) ->
                {

                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Follows the same insert path as openNewTabel with different text: Yes starts a new shift row
     * instead of clearing the close time of the finished one.
     */
    public static void closedTabel(Integer idpers, Context context)
    {
        Personal pers = new Personal();
        pers = pers.getFromBase(idpers, context);
        String name = pers.getLastName() + " " + pers.getFirstName();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Смена сотрудника завершена")
                .setMessage("Смена сотрудника " + name + " уже завершена. Открыть заново?")
                .setPositiveButton("Да", (dialog, id) ->
                {
                    WTime time = new WTime();
                    time.setIdpers(idpers);
                    time.setOdate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    time.setCdate("0");
                    time.saveToBase(context);
                })
                .setNegativeButton("Нет", (dialog, id) ->
                {

                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
