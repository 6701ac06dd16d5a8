/*
 * Checks that the one settings row RegData reads and writes is inserted on the first save and
 * updated in place afterwards. rows reads table sets directly through DatabaseHelper, so every
 * stored row shows.
 */
package ru.norvilio.norvilio.merch.Class;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegDataTest {

    @Test
    public void firstSaveInsertsTheRowAndLaterSavesUpdateIt() {
        Context context = RuntimeEnvironment.getApplication();
        RegData regData = new RegData().getFromBase(context);
        // On an empty table, getFromBase still gives a RegData whose fields read as empty strings.
        assertEquals("", regData.getPhone());
        assertEquals("", regData.getScanner());

        regData.setPhone("79990000001");
        regData.setPassword("one");
        regData.saveToBase(context);
        // The empty token and scan fields show that they are stored as empty strings, since a SQL
        // NULL comes back from getString as null and StringBuilder would append it as "null".
        assertEquals("79990000001|one||", rows(context));

        regData = new RegData().getFromBase(context);
        regData.setToken("t1");
        regData.setScanner("00:11:22:33:44:55");
        regData.saveToBase(context);
        // A single row with no ';' proves that the second save updated the first row instead of
        // adding another.
        assertEquals("79990000001|one|t1|00:11:22:33:44:55", rows(context));
        assertEquals("t1", new RegData().getFromBase(context).getToken());
    }

    /** Every row of table sets as phone|passwd|token|scan, rows joined by ';'. */
    private static String rows(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor c = db.rawQuery("select phone, passwd, token, scan from sets", null);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            if (sb.length() > 0) sb.append(';');
            sb.append(c.getString(0)).append('|').append(c.getString(1)).append('|')
                    .append(c.getString(2)).append('|').append(c.getString(3));
        }
        c.close();
        db.close();
        return sb.toString();
    }
}
