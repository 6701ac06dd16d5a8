/*
 * Robolectric tests of login, the home screen's sums, loading a cafe's reference data into local
 * SQLite tables, token handling and choosing a Bluetooth scanner. Tests start the app, enter
 * credentials with logIn and wait for a fragment or a toast. They then compare the screen and
 * local storage (RegData, Cafe, DatabaseHelper) with the stub server's tables. The where and count
 * helpers pair the number of server rows for cafe 1 with the number of rows in a local table.
 */
package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ru.norvilio.norvilio.merch.Class.Cafe;
import ru.norvilio.norvilio.merch.Class.DatabaseHelper;
import ru.norvilio.norvilio.merch.Class.RegData;
import ru.norvilio.norvilio.merch.Fragments.SettingsFragment;
import ru.norvilio.norvilio.merch.Fragments.SmenaFragment;

/** Issue 3: login, the home screen's sums, the reference data, the scanner. */
public class StartTest extends AppTest {

    @Test
    public void rightPasswordReachesSettingsAndStoresToken() {
        start();
        // The phone is typed without its leading 7; the server's user row and the settings screen
        // carry 79001234567.
        logIn("9001234567", "secret");
        waitFor(() -> shown() instanceof SettingsFragment);

        String token = server.find("users", "phone", "79001234567").get("token").getAsString();
        // The token the server issued is the one stored locally in RegData.
        assertEquals(token, new RegData().getFromBase(context).getToken());
        // On success the login dialog fragment, tagged "authorisation", is removed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("authorisation"));
        String screen = texts(shown().getView());
        assertTrue(screen, screen.contains("Логин: 79001234567"));
        assertTrue(screen, screen.contains("Кафе на Ленина") && screen.contains("Магазин у парка"));
    }

    @Test
    public void wrongPasswordKeepsDialogAndShowsRefusal() {
        start();
        logIn("9001234567", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Неверный логин или пароль", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.authorisation.getDialog().isShowing());
        // A refused login leaves the stored token empty.
        assertEquals("", new RegData().getFromBase(context).getToken());
    }

    @Test
    public void homeShowsTheSumsTheServerComputed() {
        home();
        String screen = texts(shown().getView());
        for (String text : new String[]{"смена 12", "не закрыта", "-100.00", "8500.00", "6600.00",
                "приход касса 2", "480.00", "приход безнал 1", "400.00", "скидки 1", "40.00",
                "расходы 1", "1200.00", "возвраты 1", "180.00", "внесения 1", "2000.00",
                "инкассации 1", "3000.00", "новые заказы 1"}) {
            assertTrue(text + " in\n" + screen, screen.contains(text));
        }

        // a cash sale rung up meanwhile shows after the refresh button
        JsonObject sale = server.find("kassa", "id", 3).deepCopy();
        sale.addProperty("id", 10);
        sale.addProperty("nal", 25000);
        server.table("kassa").add(sale);
        activity.fab.performClick();
        waitFor(() -> texts(shown().getView()).contains("приход касса 3"));
        screen = texts(shown().getView());
        // Cash income goes from 480.00 to 730.00 (480.00 + 250.00), and 6600.00 becomes 6850.00 by
        // the same amount.
        assertTrue(screen, screen.contains("730.00") && screen.contains("6850.00"));
    }

    @Test
    public void markingCafeAndReloadingFillsLocalTables() {
        start();
        logIn("9001234567", "secret");
        waitFor(() -> shown() instanceof SettingsFragment);
        View settings = shown().getView();
        View tvSprav = settings.findViewById(R.id.tvSprav);
        // The reference-data button stays hidden until a cafe is marked.
        assertEquals(View.GONE, tvSprav.getVisibility());
        ViewGroup rows = settings.findViewById(R.id.linSettings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvCafeName)).getText().toString().equals("Кафе на Ленина")) {
                row.findViewById(R.id.chUchet).performClick();
            }
        }
        assertEquals(View.VISIBLE, tvSprav.getVisibility());
        tvSprav.performClick();
        // The personal table filling up marks the end of the load, and the other tables are
        // checked afterwards.
        waitFor(() -> count("personal", "1=1") > 0);

        // Each local table must hold exactly the server's rows for cafe 1. The key column differs
        // by table (idcafe for modifs, cid for moovcalc), and menu groups and items share the
        // items table, told apart by isgroup.
        assertEquals(where("personals", "cafeid"), count("personal", "1=1"));
        assertEquals(where("klients", "cafeid"), count("klient", "1=1"));
        assertEquals(where("cafemenu", "cafeid"), count("items", "isgroup=1"));
        assertEquals(where("items", "cafeid"), count("items", "isgroup=0"));
        assertEquals(where("prices", "cafeid"), count("option", "1=1"));
        assertEquals(where("modifs", "idcafe"), count("modificator", "1=1"));
        assertEquals(where("codes", "cafeid"), count("bcode", "1=1"));
        assertEquals(where("seller", "cafeid"), count("sellers", "1=1"));
        assertEquals(where("cards", "cafeid"), count("tcard", "1=1"));
        assertEquals(where("robjects", "cafeid"), count("robj", "1=1"));
        assertEquals(where("sklads", "cafeid"), count("sklad", "1=1"));
        assertEquals(where("equipments", "cafeid"), count("equipment", "1=1"));
        assertEquals(where("moovcalc", "cid"), count("moover", "1=1"));
        // These three tables are only checked to be non-empty.
        assertTrue(count("selprice", "1=1") > 0 && count("ingrad", "1=1") > 0 && count("robjitem", "1=1") > 0);

        // the menu now opens the screens of the marked cafe
        shadowOf(activity).clickMenuItem(R.id.menu_home);
        waitFor(() -> shown() instanceof SmenaFragment);
        assertEquals(1, (int) activity.cafeId);
    }

    @Test
    public void newLoginKeepsTheCafesMark() {
        start();
        logIn("9001234567", "secret");
        waitFor(() -> shown() instanceof SettingsFragment);
        // Cafe 1 is marked directly in the local database, not through the settings screen.
        Cafe cafe = new Cafe().getFromBase(1, context);
        cafe.setUchet(1);
        cafe.saveToBase(context);
        Fragment settings = shown();
        // A fresh token request stands for a new login, and the wait is for the settings fragment
        // to be replaced.
        activity.getTokenServer();
        waitFor(() -> shown() != settings);
        // The mark survived the login, so one cafe is marked and the home screen opens instead of
        // settings.
        assertEquals(1, Cafe.getFromBaseListUchet(context).size());
        assertTrue(shown() instanceof SmenaFragment);
    }

    @Test
    public void storedTokenOpensHomeWithoutLogin() {
        home();
        // The activity is destroyed, and start() builds a new one over the same local storage,
        // where the stored token skips the login dialog.
        controller.pause().stop().destroy();
        start();
        assertNull(activity.authorisation);
        waitFor(() -> shown() instanceof SmenaFragment);
    }

    @Test
    public void wrongTokenIsRefused() {
        home();
        // Only the local token is changed, so the next server call is refused.
        activity.regData.setToken("wrong");
        activity.regData.saveToBase(context);
        activity.getSmenaInfo(1);
        waitFor(() -> ShadowToast.showedToast("Неверный токен, войдите снова"));
    }

    @Test
    public void choosingPairedScannerStoresItsAddress() {
        // The permission and the single bonded device are set before start so that settings can
        // list the device.
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:AA:BB:CC")));
        start();
        logIn("9001234567", "secret");
        waitFor(() -> shown() instanceof SettingsFragment);
        View settings = shown().getView();
        settings.findViewById(R.id.tvScan).performClick();
        ViewGroup rows = settings.findViewById(R.id.linSettings);
        // tvScan fills linSettings with bonded devices in place of cafes: one device gives one
        // row.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();

        assertEquals("00:11:22:AA:BB:CC", new RegData().getFromBase(context).getScanner());
        assertTrue(((TextView) settings.findViewById(R.id.tvScan)).getText().toString().endsWith("00:11:22:AA:BB:CC"));
    }

    /** Rows of the server's table that belong to cafe 1. */
    private int where(String table, String key) {
        return server.where(table, key, 1).size();
    }

    private int count(String table, String condition) {
        // Each call opens a new helper and closes the cursor and database before returning.
        // count(*) always yields one row, so moveToFirst succeeds. The condition is raw SQL, such
        // as "1=1" for all rows.
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from " + table + " where " + condition, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        db.close();
        return n;
    }
}
