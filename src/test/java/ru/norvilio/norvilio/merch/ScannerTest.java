/*
 * Robolectric tests drive codes from the Bluetooth scanner through the running activity. Each test
 * navigates to a screen, pushes one code line into the shadow socket's input feeder, and waits for
 * the dialog, toast or view the activity answers with. The @Before step grants BLUETOOTH_CONNECT
 * and saves a scanner address before any test opens the home screen. scan() first waits until the
 * activity has a scannerSocket, so every scan depends on that connection existing. Results are
 * checked on both sides: in the fake server's tables and in the local database, read back through
 * Barcode, Item and WTime.
 */
package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import ru.norvilio.norvilio.merch.Class.Barcode;
import ru.norvilio.norvilio.merch.Class.DatabaseHelper;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.RegData;
import ru.norvilio.norvilio.merch.Class.WTime;
import ru.norvilio.norvilio.merch.Fragments.NewDocFragment;
import ru.norvilio.norvilio.merch.Fragments.NewDocMenuFragment;
import ru.norvilio.norvilio.merch.Fragments.ProductFragment;

/** Issue 11: codes from the Bluetooth scanner (Robolectric's socket stands in for it) reach the screen shown. */
public class ScannerTest extends AppTest {

    /* Seed: Сок апельсиновый 0,2 л (117, cafe 1, Склад бара, Напитки) has code 4601234567893;
       Круассан (106, cafe 2) has 4607001771234 and is sold to the shop by "ИП Сидорова (выпечка)";
       Иванов Сергей's phone is 79005550101. */

    @Before
    public void chooseScanner() {
        // Robolectric plays no sound: it needs to be told how long the beep lasts
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // The permission has to be granted before home() starts the activity, because the activity
        // opens the socket with it.
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The address is written to the database rather than kept in memory, so the activity reads
        // it when it starts.
        RegData regData = new RegData().getFromBase(context);
        regData.setScanner("00:11:22:AA:BB:CC");
        regData.saveToBase(context);
    }

    @Test
    public void newDeliveryOpensTheSellersPriceLine() throws IOException {
        home();
        markAndReload(2);
        shadowOf(activity).clickMenuItem(R.id.menu_cafe);
        AlertDialog cafes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing smena makes the waitFor below pass only after the reply for the newly chosen
        // cafe sets it again. Without this, the old value would end the wait at once.
        activity.smena = null;
        // Row 1 of the cafe list has to select cafe id 2, and the assertion after the wait checks
        // exactly that.
        cafes.getListView().performItemClick(null, 1, 1);
        // the shift's reply puts the home screen back: wait for it before opening the new document
        waitFor(() -> activity.smena != null);
        assertEquals(2, (int) activity.cafeId);

        newDoc(R.id.tvPost);
        // Picks the seller, confirms the first follow-up prompt, then answers the second prompt
        // with text.
        tap(view(), "ИП Сидорова (выпечка)");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        answer("Н-15", DialogInterface.BUTTON_POSITIVE);
        // The code belongs to a product seeded only in cafe 2. The quantity prompt therefore shows
        // that the lookup used the cafe just chosen.
        scan("4607001771234");
        waitFor(() -> dialog().contains("Введите количество \nКруассан, упаковка 12 шт"));
    }

    @Test
    public void writeOffAsksTheAmount() throws IOException {
        home();
        newDoc(R.id.tvWroff);
        tap(view(), "Склад бара");
        tap(view(), "Напитки");
        // The same code is used in the inventory test below, so only the document type changes the
        // prompt's wording.
        scan("4601234567893");
        waitFor(() -> dialog().contains("Введите количество списания\nСок апельсиновый 0,2 л, шт"));
    }

    @Test
    public void inventoryAsksTheCount() throws IOException {
        home();
        newDoc(R.id.tvInva);
        tap(view(), "Склад бара");
        tap(view(), "Напитки");
        scan("4601234567893");
        waitFor(() -> dialog().contains("Введите фактическое количество\nСок апельсиновый 0,2 л, шт"));
    }

    @Test
    public void productCardLinksTheCode() throws IOException {
        home();
        shadowOf(activity).clickMenuItem(R.id.menu_products);
        idle();
        android.widget.Spinner groups = view().findViewById(R.id.spGroup);
        // The false argument skips the selection animation; the idle() call after it lets the
        // product list redraw for group index 3.
        groups.setSelection(3, false);
        idle();
        tap(view(), "Американо");
        // The code is in no table yet. Scanning it on an open product card links the code to that
        // product.
        scan("2000000000022");
        waitFor(() -> find(view(), "2000000000022") != null);

        JsonObject code = server.find("codes", "code", "2000000000022");
        // The server row must carry opt 3 and cafeid 1, and the local Barcode must share the
        // server's id. This shows the link was saved on both sides.
        assertEquals(3, code.get("opt").getAsInt());
        assertEquals(1, code.get("cafeid").getAsInt());
        Barcode stored = new Barcode().getFromBase("2000000000022", 1, context);
        assertEquals(code.get("id").getAsInt(), (int) stored.getId());
        assertEquals(3, (int) stored.getOpt());
        assertTrue(shown() instanceof ProductFragment);
    }

    @Test
    public void otherScreenShowsTheProductTheServerFound() throws IOException {
        home();
        JsonObject code = new JsonObject();
        code.addProperty("id", 20);
        code.addProperty("opt", 5);
        code.addProperty("code", "2000000000039");
        code.addProperty("cafeid", 1);
        server.table("codes").add(code);
        // The code exists only on the server, so the dialog at the next step can only come from a
        // server lookup. After that lookup, the barcode and item 118 are cached locally.
        assertNull(new Barcode().getFromBase("2000000000039", 1, context).getId());

        scan("2000000000039");
        waitFor(() -> dialog().contains("Булочка с корицей 1 шт"));
        assertEquals(5, (int) new Barcode().getFromBase("2000000000039", 1, context).getOpt());
        assertEquals("Булочка с корицей", new Item().getFromBase(118, context).getName());
    }

    @Test
    public void staffCodeOpensThenClosesWorkTime() throws IOException {
        home();
        // The seeded staff phone works as a code. The first scan offers to open a work time and
        // the second offers to close it.
        scan("79005550101");
        waitFor(() -> dialog().contains("Начать смену сотрудника Иванов Сергей?"));
        answer(null, DialogInterface.BUTTON_POSITIVE);
        WTime opened = new WTime().getFromBase(1, context);
        // A cdate of "0" marks the record as still open.
        assertEquals("0", opened.getCdate());

        scan("79005550101");
        waitFor(() -> dialog().contains("Завершить смену сотрудника Иванов Сергей?"));
        answer(null, DialogInterface.BUTTON_POSITIVE);
        WTime closed = new WTime().getFromBase(1, context);
        // Closing keeps the opening time and fills in cdate.
        assertEquals(opened.getOdate(), closed.getOdate());
        assertNotEquals("0", closed.getCdate());

        // the shift was yesterday's (rows are keyed by their opening second)
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // Moves both times of the closed row onto an earlier day, so the next scan sees a shift
        // that has already ended.
        db.execSQL("update tabel set topen = ?, tclose = ?", new Object[]{"2026-12-01 08:00:00", "2026-12-01 20:00:00"});
        db.close();
        scan("79005550101");
        waitFor(() -> dialog().contains("уже завершена"));
        answer(null, DialogInterface.BUTTON_POSITIVE);
        // After confirming, the record read for id 1 is open again. The list keeps the earlier row
        // first with its close time, for two rows in all.
        assertEquals("0", new WTime().getFromBase(1, context).getCdate());
        assertEquals("2026-12-01 20:00:00", WTime.getFromBaseList(context).get(0).getCdate());
        assertEquals(2, WTime.getFromBaseList(context).size());
    }

    @Test
    public void scannerChosenInSettingsConnectsAtOnce() throws IOException {
        RegData none = new RegData().getFromBase(context);
        // An empty scanner address means home() opens no socket, which the assertNull checks.
        none.setScanner("");
        none.saveToBase(context);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bonding one device puts exactly one entry in the settings list, which is the child at
        // index 0 clicked below.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:AA:BB:CC")));
        home();
        assertNull(activity.scannerSocket);
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        idle();
        view().findViewById(R.id.tvScan).performClick();
        ((ViewGroup) view().findViewById(R.id.linSettings)).getChildAt(0).performClick();

        // scan() waits for a socket, so this only passes if choosing the device connects without
        // reopening the activity.
        scan("4601234567893");
        waitFor(() -> dialog().contains("Сок апельсиновый 0,2 л"));
    }

    @Test
    public void switchedScannerReadsWithoutTellingTheOldOnesClose() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The bonded address differs from the one saved in @Before, so choosing it replaces the
        // scanner in use.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:AA:BB:DD")));
        home();
        // The old connection must be live first, so the switch has to close a connected socket.
        waitFor(() -> activity.scannerSocket != null && activity.scannerSocket.isConnected());
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        idle();
        view().findViewById(R.id.tvScan).performClick();
        ((ViewGroup) view().findViewById(R.id.linSettings)).getChildAt(0).performClick();
        assertEquals("00:11:22:AA:BB:DD", activity.regData.getScanner());

        scan("4601234567893");
        waitFor(() -> dialog().contains("Сок апельсиновый 0,2 л"));
        // Closing the old socket must not show up as a connection-failure toast.
        assertFalse(ShadowToast.showedToast("Сканер не подключён: socket closed"));
    }

    @Test
    public void unknownCodeIsReported() throws IOException {
        home();
        scan("4600000000000");
        waitFor(() -> ShadowToast.showedToast("Штрихкод 4600000000000 не найден"));
        // A failed lookup must leave no local barcode row behind.
        assertNull(new Barcode().getFromBase("4600000000000", 1, context).getId());
    }

    /* ---------------- helpers ---------------- */

    /** The scanner sends a code as a line. */
    private void scan(String code) throws IOException {
        // The socket is set some time after the screen appears, so writing before it exists would
        // fail with a null.
        waitFor(() -> activity.scannerSocket != null);
        ShadowBluetoothSocket socket = Shadow.extract(activity.scannerSocket);
        // Bytes written to the feeder become what the app reads from the socket's input stream.
        OutputStream scanner = socket.getInputStreamFeeder();
        // The trailing newline ends the code, because the app reads it as one line.
        scanner.write((code + "\n").getBytes(StandardCharsets.UTF_8));
        scanner.flush();
    }

    /** Opens a new document of the button id from the new-documents menu. */
    private void newDoc(int button) {
        shadowOf(activity).clickMenuItem(R.id.menu_newdoc);
        idle();
        assertTrue(shown() instanceof NewDocMenuFragment);
        view().findViewById(button).performClick();
        // The document screen appears after a delay, so it is waited for rather than checked once
        // after idle().
        waitFor(() -> shown() instanceof NewDocFragment);
    }

    private View view() {
        return shown().getView();
    }

    /** The texts of the latest dialog, or "" when none is open. */
    private static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returning "" for no dialog or a closed dialog lets contains() checks inside waitFor keep
        // polling instead of throwing.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }
}
