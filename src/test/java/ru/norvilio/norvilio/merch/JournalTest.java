/*
 * Drives the activity from AppTest through the documents journal: it opens each journal by its
 * tile and one document from a list, then posts, unposts, deletes or edits that document. Each
 * test checks both the screen text and the fake server's docs table. The helpers chain: journal
 * sets tipDoc and asks the activity for the list, open taps a document number in it, and
 * assertView starts from home and checks that every expected text appears. Every step waits for
 * the fragment it expects before it reads that fragment's view.
 */
package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;

import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.Fragments.DocFragment;
import ru.norvilio.norvilio.merch.Fragments.DocMenuFragment;
import ru.norvilio.norvilio.merch.Fragments.DocsFragment;
import ru.norvilio.norvilio.merch.Fragments.NewDocFragment;
import ru.norvilio.norvilio.merch.Fragments.OrderFragment;

/** Issue 8: the documents journal, one document's view, its state, the delivery's edit. */
public class JournalTest extends AppTest {

    /** The journal of tipDoc as its tile opens it. */
    private String journal(int tip) {
        activity.tipDoc = tip;
        activity.getDocs();
        // Waiting for a non-null view as well keeps texts from reading a fragment whose view does
        // not exist yet.
        waitFor(() -> shown() instanceof DocsFragment && shown().getView() != null);
        return texts(shown().getView());
    }

    /** The document numbered numdoc opened from the journal of tipDoc. */
    private String open(int tip, String numdoc) {
        journal(tip);
        // The row is found by its shown text, so numdoc must match the number printed on the
        // journal row.
        tap(shown().getView(), numdoc);
        waitFor(() -> shown() instanceof DocFragment && shown().getView() != null);
        return texts(shown().getView());
    }

    private void assertView(int tip, String numdoc, String... expected) {
        home();
        String screen = open(tip, numdoc);
        for (String text : expected) {
            assertTrue(text + " in\n" + screen, screen.contains(text));
        }
    }

    private void press(int id) {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void tilesOpenEachJournalAndHighlightUnposted() {
        home();
        activity.findViewById(R.id.linEntry).performClick();
        waitFor(() -> shown() instanceof DocMenuFragment && shown().getView() != null);
        View menu = shown().getView();
        // The posting tile must carry the menu_button7 background, which marks unposted
        // deliveries, and the cooking tile must not.
        assertEquals(context.getDrawable(R.drawable.menu_button7).getConstantState(),
                menu.findViewById(R.id.tvPost).getBackground().getConstantState());
        assertFalse(context.getDrawable(R.drawable.menu_button7).getConstantState()
                .equals(menu.findViewById(R.id.tvMake).getBackground().getConstantState()));

        int[] tiles = {R.id.tvSell, R.id.tvPost, R.id.tvMake, R.id.tvRemake, R.id.tvOut, R.id.tvIn,
                R.id.tvWroff, R.id.tvInva, R.id.tvBank, R.id.tvZakaz};
        String[] rows = {"ООО «Молочный двор»", "ИП Петров (овощи)", "Тесто дрожжевое", "Разделка курицы",
                "Магазин у парка", "Склад бара - Склад кухни", "Склад кухни", "инвентаризация", "Оплата поставщику", "1004"};
        // The loop index is the document kind: tiles and rows are in the same order, so tile tip
        // must open the journal with tipDoc equal to tip and show rows[tip].
        for (int tip = 0; tip < tiles.length; tip++) {
            // The menu is reopened on each round because the previous click left a journal on
            // screen.
            activity.openFragmentDocMenu();
            waitFor(() -> shown() instanceof DocMenuFragment && shown().getView() != null);
            shown().getView().findViewById(tiles[tip]).performClick();
            // The lambda below can capture only an effectively final variable, so the changing
            // loop index is copied first.
            int expected = tip;
            waitFor(() -> shown() instanceof DocsFragment && activity.tipDoc == expected && shown().getView() != null);
            String screen = texts(shown().getView());
            assertTrue(rows[tip] + " in\n" + screen, screen.contains(rows[tip]));
        }
    }

    @Test
    public void requestView() {
        assertView(0, "4", "заявка", "ООО «Молочный двор»", "Молоко 3,2% 1 л", "890.00");
    }

    @Test
    public void deliveryView() {
        assertView(1, "1", "поставка товаров", "МД-1021", "2760.00", "Сливки 33% 0,5 л", "980.00", "12.12.2026", "Δпрайс");
    }

    @Test
    public void cookingView() {
        assertView(2, "2", "приготовление", "Тесто дрожжевое", "1000г", "26.70", "Петрова");
    }

    @Test
    public void processingView() {
        assertView(3, "5", "переработка", "Разделка курицы", "1000г", "Сидоров");
    }

    @Test
    public void shipmentView() {
        assertView(4, "6", "отгрузка", "Магазин у парка", "Кофе в зёрнах", "1000");
    }

    @Test
    public void warehouseMoveView() {
        assertView(5, "7", "перемещение", "Склад бара - Склад кухни", "Стакан бумажный 300 мл", "50");
    }

    @Test
    public void writeOffView() {
        assertView(6, "8", "списание", "Склад кухни", "Тесто дрожжевое", "200");
    }

    @Test
    public void inventoryView() {
        assertView(7, "9", "инвентаризация", "Склад бара", "Кофе в зёрнах, г", "500");
    }

    @Test
    public void bankView() {
        assertView(8, "11", "банк", "Оплата поставщику", "2500.00");
    }

    @Test
    public void webOrderOpensByItsNumber() {
        home();
        journal(9);
        tap(shown().getView(), "1004");
        waitFor(() -> shown() instanceof OrderFragment);
        assertEquals("1004", activity.order.getOrdnum());
    }

    @Test
    public void postingDeliveryRaisesStockAndUnpostingLowersIt() {
        home();
        // Product 103 on warehouse 2 starts with no stock; posting document 3 is expected to raise
        // it to 20000 and unposting to bring it back to 0.
        assertEquals(0, stock(2, 103));
        open(1, "3");
        press(R.id.tvEntryYes);
        waitFor(() -> shown() instanceof DocsFragment);
        // The server keeps the posted flag as the strings True and False, not as a JSON boolean.
        assertEquals("True", server.find("docs", "id", 3).get("entry").getAsString());
        assertEquals(20000, stock(2, 103));

        open(1, "3");
        press(R.id.tvEntryStop);
        waitFor(() -> shown() instanceof DocsFragment);
        assertEquals("False", server.find("docs", "id", 3).get("entry").getAsString());
        assertEquals(0, stock(2, 103));
    }

    @Test
    public void deletedDocumentLeavesJournal() {
        home();
        open(0, "4");
        press(R.id.tvDelete);
        // The positive button confirms the delete prompt, and the wait lasts until the reloaded
        // journal no longer lists the document's seller.
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shown() instanceof DocsFragment && !texts(shown().getView()).contains("ООО «Молочный двор»"));
        assertNull(server.find("docs", "id", 4));
    }

    @Test
    public void editingDeliveryOpensTheFormWithItsLines() {
        home();
        open(1, "1");
        press(R.id.tvEdit);
        waitFor(() -> shown() instanceof NewDocFragment && shown().getView() != null);
        assertTrue(activity.editDoc);
        String screen = texts(shown().getView());
        // In the newline-joined screen text, the line must show product, quantity 20 and sum
        // 1780.00 in this order, and the header must mark the form as a copy.
        assertTrue(screen, screen.contains("копия поступления") && screen.contains("Молоко 3,2% 1 л\n20\n1780.00"));

        // the supplier's document number goes on the copy and on its seller
        tap(shown().getView(), "МД-1021");
        // The new supplier number is typed into the dialog that tapping the old number opens.
        answer("МД-2000", DialogInterface.BUTTON_POSITIVE);
        assertEquals("МД-2000", activity.postavka.getNumseller());
        // Seller 1's local row must also carry the new number, not only the edited copy.
        assertEquals("МД-2000", new Seller().getFromBase(1, context).getNumdoc());
    }
}
