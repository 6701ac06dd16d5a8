/*
 * Robolectric tests of the shift home screen and the screens it leads to, run against a stub
 * server whose tables the tests read and edit through `server`. Each test reaches a screen, clicks
 * views found by resource id, presses buttons of the latest dialog, and then uses waitFor until an
 * activity field or the shown fragment changes before it compares screen text and server rows.
 * Sums are kept in hundredths, so 650050 is shown as 6500.50. The helpers at the end find home
 * rows and order lines by position, and pause idles the looper for a while so a test can show that
 * a click changed nothing.
 */
package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ru.norvilio.norvilio.merch.Fragments.DocMenuFragment;
import ru.norvilio.norvilio.merch.Fragments.DocMenuFragment2;
import ru.norvilio.norvilio.merch.Fragments.DocsFragment;
import ru.norvilio.norvilio.merch.Fragments.KassaFragment;
import ru.norvilio.norvilio.merch.Fragments.OrderFragment;
import ru.norvilio.norvilio.merch.Fragments.SmenaFragment;

/** Issue 4: the shift, its cash records, orders, chat and the update. */
public class ShiftTest extends AppTest {

    @Test
    public void closeThenOpenTheShift() {
        home();
        // While the shift is open, the second tile of row 0 asks to close it, and the alert's
        // message is checked before its positive button is pressed.
        row(0).findViewById(R.id.linSm2).performClick();
        assertEquals("Подтвердите закрытие смены", message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // The close reaches activity.smena only after the server's reply, so the test waits for a
        // non-empty close date rather than checking right after the press.
        waitFor(() -> activity.smena.getCloseDate().length() > 0);
        // The date on screen must be the one the server stored for shift 12.
        String closed = smenaRow(12).get("closeDate").getAsString();
        assertTrue(screen().contains("закрыта " + closed));
        assertTrue(screen().contains("при закрытии"));

        // With shift 12 closed, the first tile of the same row now opens a shift.
        row(0).findViewById(R.id.linSm1).performClick();
        assertEquals("Подтвердите открытие смены", message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // The new shift is numbered one past the closed 12.
        waitFor(() -> activity.smena.getNumSmena() == 13);
        String screen = screen();
        assertTrue(screen, screen.contains("смена 13") && screen.contains("не закрыта"));
        // 660000 is 6600.00, the opening sum stored for shift 13, and its close date starts empty.
        assertEquals(660000, smenaRow(13).get("openSumma").getAsInt());
        assertEquals("", smenaRow(13).get("closeDate").getAsString());
    }

    @Test
    public void closingCashOfClosedShift() {
        home();
        // Counted cash can be entered only for a closed shift, since the cash tile does nothing
        // while the shift is open, so the shift is closed on the server first.
        closeOnServer();
        row(1).findViewById(R.id.linSm2).performClick();
        // "6500.5" is read as 650050 hundredths.
        editText(alert().getWindow().getDecorView()).setText("6500.5");
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> activity.smena.getCloseSumma() == 650050);

        assertEquals(650050, smenaRow(12).get("counted").getAsInt());
        // -9950 is 650050 less 660000, the 6600.00 the home screen lists, and it is shown as
        // -99.50.
        assertEquals(-9950, (int) activity.smena.getDeltaClose());
        assertTrue(screen().contains("6500.50") && screen().contains("-99.50"));
    }

    @Test
    public void openShiftOffersOnlyClosingAndClosedOnlyOpening() {
        home();
        // The latest dialog is kept so that assertSame can prove that neither click opened a new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        row(0).findViewById(R.id.linSm1).performClick();
        row(1).findViewById(R.id.linSm2).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Once the shift is closed, the close tile stays silent and the cash row offers the count
        // at closing.
        closeOnServer();
        before = ShadowDialog.getLatestDialog();
        row(0).findViewById(R.id.linSm2).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(screen().contains("при закрытии"));
    }

    @Test
    public void cashRecordsOfOneKind() {
        home();
        // The first tile of row 2 opens the list of cash records of its kind, and tipDoc 1 is the
        // kind chosen here.
        row(2).findViewById(R.id.linSm1).performClick();
        waitFor(() -> shown() instanceof KassaFragment);

        assertEquals(1, activity.tipDoc);
        String screen = screen();
        // The two children are the records of orders 1001 and 1003.
        assertEquals(2, ((ViewGroup) shown().getView().findViewById(R.id.linDoc)).getChildCount());
        for (String text : new String[]{"продажи наличные", "330.00", "150.00", "Гость", "Алексей Морозов", "1001", "1003"}) {
            assertTrue(text + " in\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void zeroTileOpensNothing() {
        home();
        Fragment home = shown();
        row(3).findViewById(R.id.linSm1).performClick();
        // Nothing is awaited here, so pause gives any request time to finish before the test
        // checks that the home fragment is still shown and no records were loaded.
        pause();
        assertSame(home, shown());
        assertTrue(activity.kassas.isEmpty());
    }

    @Test
    public void saleOpensItsOrder() {
        home();
        row(2).findViewById(R.id.linSm1).performClick();
        waitFor(() -> shown() instanceof KassaFragment);
        ((ViewGroup) shown().getView().findViewById(R.id.linDoc)).getChildAt(0).performClick();
        waitFor(() -> shown() instanceof OrderFragment);

        assertTrue(activity.order.getChuts().isEmpty());
        String screen = screen();
        for (String text : new String[]{"заказ 1001", "Гость", "завершен", "330.00", "Капучино", "Американо", "обслуживание: Петрова Анна"}) {
            assertTrue(text + " in\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void editAndAcceptOrder() {
        openOrder("1004");
        orderLine(0).performClick();
        // a count longer than an int holds is cut to nine digits as it is typed
        editText(alert().getWindow().getDecorView()).setText("99999999999");
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(999999999, (int) activity.order.getProducts().get(0).getQuantity());
        orderLine(0).performClick();
        editText(alert().getWindow().getDecorView()).setText("3");
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen().contains("630.00"));
        orderLine(1).performClick();
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen().contains("540.00"));
        shown().getView().findViewById(R.id.tvDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, so 11 is December and the date becomes 20 December
        // 2026.
        picker.updateDate(2026, 11, 20);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        // Here the new deadline is only checked to differ from the earlier one; its exact string
        // is compared later with what the server stored.
        String deadline = activity.order.getDeadline();
        assertNotEquals("2026-12-18 10:00", deadline);

        // Confirm sends the edited order with status 1, then shows the document list with tipDoc
        // 9.
        shown().getView().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> shown() instanceof DocsFragment);
        JsonObject order = server.find("orders", "ordnum", "1004");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(54000, order.get("summa").getAsInt());
        assertEquals(deadline, order.get("deadline").getAsString());
        assertEquals(1, order.getAsJsonArray("products").size());
        assertEquals(3, order.getAsJsonArray("products").get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals(9, activity.tipDoc);
        assertTrue(screen().contains("1004") && screen().contains("540.00"));
    }

    @Test
    public void cancelledOrderCanNoLongerBeChanged() {
        openOrder("1004");
        // Cancelling and confirming sets the order's status to 9 on the server.
        shown().getView().findViewById(R.id.tvCancel).performClick();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shown() instanceof DocsFragment);
        assertEquals(9, server.find("orders", "ordnum", "1004").get("status").getAsInt());

        // The activity is already running, so this second openOrder call skips home().
        openOrder("1004");
        assertTrue(screen().contains("отмена продавцом") && screen().contains("сохранить"));
        Fragment order = shown();
        // On a cancelled order, confirm neither leaves the screen nor changes the status.
        shown().getView().findViewById(R.id.tvConfirm).performClick();
        pause();
        assertSame(order, shown());
        assertEquals(9, server.find("orders", "ordnum", "1004").get("status").getAsInt());
    }

    @Test
    public void chatMessageIsSentAndShown() {
        openOrder("1004");
        ((EditText) shown().getView().findViewById(R.id.etChut)).setText("Да, без сахара");
        shown().getView().findViewById(R.id.btChut).performClick();
        // The order already had one message, so a count of two means the new one arrived, and
        // waiting for OrderFragment makes sure the screen was rebuilt with it.
        waitFor(() -> activity.order.getChuts().size() == 2 && shown() instanceof OrderFragment);

        assertTrue(screen().contains("Да, без сахара"));
        JsonObject chut = server.find("orders", "ordnum", "1004").getAsJsonArray("chuts").get(1).getAsJsonObject();
        // The message is sent under the cafe's name.
        assertEquals("Кафе на Ленина", chut.get("name").getAsString());
    }

    @Test
    public void refusedChatTextIsNotSent() {
        openOrder("1004");
        ((EditText) shown().getView().findViewById(R.id.etChut)).setText("<b>скидка</b>");
        shown().getView().findViewById(R.id.btChut).performClick();
        pause();
        assertEquals(1, server.find("orders", "ordnum", "1004").getAsJsonArray("chuts").size());
        assertEquals(1, activity.order.getChuts().size());
    }

    @Test
    public void journalAndWarningBlocksOpenTheirMenus() {
        home();
        // Row 6 has two blocks, journal and warning, each opening its own menu; openHome returns
        // to the home screen between them.
        row(6).findViewById(R.id.linEntry).performClick();
        waitFor(() -> shown() instanceof DocMenuFragment);
        activity.openHome();
        waitFor(() -> shown() instanceof SmenaFragment);
        row(6).findViewById(R.id.linWarning).performClick();
        waitFor(() -> shown() instanceof DocMenuFragment2);
    }

    @Test
    public void newVersionIsDownloaded() throws Exception {
        home();
        File apk = new File(activity.getFilesDir(), "merch.apk");
        assertFalse(apk.exists());

        byte[] update = "merch 1.47".getBytes(StandardCharsets.UTF_8);
        // Raising the server's version and serving the file makes the refresh button download it,
        // and the toast marks the end of the download before the bytes are compared.
        server.db.getAsJsonObject("app").addProperty("ver", "1.47");
        server.files.put("/files/merch.apk", update);
        activity.fab.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Загружена новая версия"));
        assertArrayEquals(update, Files.readAllBytes(apk.toPath()));
    }

    /* ---------------- helpers ---------------- */

    /** Row i of the home screen: 0 shift, 1 cash, 2 income, 3 credits/discounts, 4, 5, 6 counters. */
    private View row(int i) {
        // This is child i of linDoc on whatever fragment is shown, so it makes sense only on the
        // home screen; getChildAt gives null past the last row.
        return ((ViewGroup) shown().getView().findViewById(R.id.linDoc)).getChildAt(i);
    }

    private String screen() {
        return texts(shown().getView());
    }

    private JsonObject smenaRow(int num) {
        // The first server row with that shift number; get(0) throws if there is none.
        return server.where("smenas", "numSmena", num).get(0).getAsJsonObject();
    }

    /** Closes shift 12 in the server's state and refreshes the home screen. */
    private void closeOnServer() {
        // Only the server's state changes here. The refresh button pulls it in, and the wait needs
        // both the close date in the activity and the home fragment back.
        smenaRow(12).addProperty("closeDate", "2026-12-17 23:00:00");
        activity.fab.performClick();
        waitFor(() -> activity.smena.getCloseDate().length() > 0 && shown() instanceof SmenaFragment);
    }

    private void openOrder(String numdoc) {
        // Lets a test call this a second time without starting the app again.
        if (activity == null) {
            home();
        }
        // The wait also needs the view to exist, because callers look up its children right away.
        activity.getOrder(numdoc);
        waitFor(() -> shown() instanceof OrderFragment && activity.order.getOrdnum().equals(numdoc)
                && shown().getView() != null);
    }

    /** Line i of the shown order's products. */
    private View orderLine(int i) {
        ViewGroup lines = shown().getView().findViewById(R.id.linDoc);
        for (int c = 0; c < lines.getChildCount(); c++) {
            // Children without tvProductName are not product lines and are skipped, and i counts
            // down only on product lines. For i = 1, the first product line compares 1 == 0, which
            // is false, and leaves i at 0, so the second product line is returned.
            if (lines.getChildAt(c).findViewById(R.id.tvProductName) != null && i-- == 0) {
                return lines.getChildAt(c);
            }
        }
        // The order has fewer product lines than asked for.
        throw new AssertionError("no order line");
    }

    /**
     * This overload is for platform dialogs such as DatePickerDialog. The idle afterwards lets the
     * work the click posted to the main looper run before the next assertion.
     */
    private static void press(android.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static AlertDialog alert() {
        // The cast fails if the latest dialog is a platform one, such as the date picker.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets a while pass on the main looper, for checking that nothing happens. */
    private static void pause() {
        // Fifteen rounds of idle plus a 20 ms sleep, about 300 ms in all, give background work
        // time to post back. An interrupt is restored, not swallowed.
        for (int i = 0; i < 15; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }
}
