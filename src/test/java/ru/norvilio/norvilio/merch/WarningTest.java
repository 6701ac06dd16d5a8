/*
 * Drives the home screen's warnings block and checks each list it opens: negative stock,
 * auto-order, payments due today and tomorrow, and expired shelf life. tile() clicks the block,
 * waits for its menu, clicks one tile and passes to list(), which waits for a WarningFragment of
 * the expected tipDoc and returns the texts of its view. The correction and payment tests then act
 * on rows of the list and check the stub server's tables.
 */
package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import ru.norvilio.norvilio.merch.Fragments.DocFragment;
import ru.norvilio.norvilio.merch.Fragments.DocMenuFragment2;
import ru.norvilio.norvilio.merch.Fragments.WarningFragment;

/** Issue 9: negative stock, auto-order, payments due, expired shelf life. */
public class WarningTest extends AppTest {

    /** The warnings list that a tile of the home screen's warnings block opens. */
    private String tile(int id, int tip) {
        activity.findViewById(R.id.linWarning).performClick();
        // The non-null view is needed before findViewById below; the menu fragment and its view
        // can appear after the click returns.
        waitFor(() -> shown() instanceof DocMenuFragment2 && shown().getView() != null);
        shown().getView().findViewById(id).performClick();
        return list(tip);
    }

    private String list(int tip) {
        // Matching tipDoc as well as the fragment type keeps a list of another warning kind from
        // passing.
        waitFor(() -> shown() instanceof WarningFragment && activity.tipDoc == tip && shown().getView() != null);
        return texts(shown().getView());
    }

    /**
     * Substring checks only, so a value such as "-50" also matches inside a longer text; the
     * failure message carries the whole screen.
     */
    private static void assertShows(String screen, String... expected) {
        for (String text : expected) {
            assertTrue(text + " in\n" + screen, screen.contains(text));
        }
    }

    /**
     * Adds an unposted payment plan dated dd.MM.yyyy; summa is in hundredths, so 300000 shows as
     * "3000.00".
     */
    private void plan(int id, int pers, int vid, int summa, LocalDate day) {
        server.table("docs").add(JsonParser.parseString("{\"kind\":12,\"id\":" + id + ",\"cafeid\":1,\"numdoc\":\"" + id
                + "\",\"entry\":\"False\",\"pers\":" + pers + ",\"vid\":" + vid + ",\"summa\":" + summa
                + ",\"date\":\"" + day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "\"}"));
    }

    @Test
    public void negativeStockTileListsTheRows() {
        home();
        assertShows(tile(R.id.btMinus, 10), "отрицательные остатки", "Мука пшеничная, г", "-600", "Склад кухни",
                "Сахар-песок, г", "-50");
    }

    @Test
    public void excludedAndCountedRowsInOneCorrection() {
        home();
        activity.tipDoc = 10;
        activity.getMinus();
        list(10);
        View screen = shown().getView();
        View sugar = find(screen, "Сахар-песок, г");
        // The view found by its text may sit inside the row that handles long clicks, so the loop
        // climbs to that row.
        while (!sugar.isLongClickable()) {
            sugar = (View) sugar.getParent();
        }
        sugar.performLongClick();
        tap(screen, "Мука пшеничная, г");
        answer("1500", DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.tvSend).performClick();
        waitFor(() -> activity.minuses.size() == 1);

        // After sending, the tapped row takes the counted 1500 and the long-clicked row keeps its
        // -50.
        assertEquals(104, (int) activity.minuses.get(0).getProd());
        assertEquals(1500, stock(2, 108));
        assertEquals(-50, stock(2, 110));
    }

    @Test
    public void autoOrderTileListsWhatToOrder() {
        home();
        assertShows(tile(R.id.btAvto, 11), "автозаказ", "Кофе в зёрнах, г", "1000", "Стакан бумажный 300 мл, шт", "200");
    }

    @Test
    public void paymentsDueArePostedAndDeletedFromTheirView() {
        // Only the two plans added below remain: id 100 due today, id 101 due tomorrow.
        server.remove("docs", "kind", 12);
        plan(100, 1, 1, 300000, LocalDate.now());
        plan(101, 5, 2, 1250000, LocalDate.now().plusDays(1));
        home();
        String today = tile(R.id.btPayToday, 12);
        assertShows(today, "платежи сегодня", "Иванов Сергей", "3000.00", "заработная плата");
        tap(shown().getView(), "Иванов Сергей");
        waitFor(() -> shown() instanceof DocFragment && shown().getView() != null);
        shown().getView().findViewById(R.id.tvEntryYes).performClick();
        list(12);
        assertEquals("True", server.find("docs", "id", 100).get("entry").getAsString());

        // tipDoc is already 13 before the new list appears, so list(13) alone would accept today's
        // fragment; waiting for a different fragment avoids that.
        androidx.fragment.app.Fragment todays = shown();
        activity.tipDoc = 13;
        activity.getPayPlan(2);
        waitFor(() -> shown() != todays);
        assertShows(list(13), "платежи завтра", "ООО «Молочный двор»", "12500.00", "оплата поставщику");
        tap(shown().getView(), "ООО «Молочный двор»");
        waitFor(() -> shown() instanceof DocFragment && shown().getView() != null);
        shown().getView().findViewById(R.id.tvDelete).performClick();
        // The delete confirmation takes no input, hence null.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shown() instanceof WarningFragment && activity.payPlans.isEmpty());
        assertNull(server.find("docs", "id", 101));
    }

    @Test
    public void expiredShelfLifeTileListsDeliveredLinesStillInStock() {
        home();
        assertShows(tile(R.id.btEnddate, 14), "истекшие сроки реализации", "Молоко 3,2%", "09.12.2026", "19700",
                "Сливки 33%", "12.12.2026", "2000");
    }
}
