/*
 * Fills each kind of new-document form through the activity's screens and checks the document that
 * reaches the fake server. form opens the new-document menu and taps a tile, the test taps rows
 * and answers the dialogs that follow, and send presses the send button. sent then waits for the
 * resulting list, takes the last row of the server's docs table, and checks its kind, that it is
 * unposted and that the activity lists it. Money typed into the forms arrives on the server in
 * hundredths, so 1350 typed becomes 135000.
 */
package ru.norvilio.norvilio.merch;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.Class.SellerPrice;
import ru.norvilio.norvilio.merch.Fragments.DocFragment;
import ru.norvilio.norvilio.merch.Fragments.DocsFragment;
import ru.norvilio.norvilio.merch.Fragments.NewDocFragment;
import ru.norvilio.norvilio.merch.Fragments.NewDocMenuFragment;
import ru.norvilio.norvilio.merch.Fragments.WarningFragment;

/** Issue 10: each new-document form ends in a send; the server stores it unposted with its lines. */
public class NewDocTest extends AppTest {

    /** The form that a tile of the "new document" menu opens. */
    private View form(int tile) {
        // The menu item is clicked through Robolectric's activity shadow, which passes the item to
        // the activity as a menu selection.
        shadowOf(activity).clickMenuItem(R.id.menu_newdoc);
        waitFor(() -> shown() instanceof NewDocMenuFragment && shown().getView() != null);
        shown().getView().findViewById(tile).performClick();
        waitFor(() -> shown() instanceof NewDocFragment && shown().getView() != null);
        return shown().getView();
    }

    private static void send(View form) {
        form.findViewById(R.id.tvEntryYes).performClick();
        idle();
    }

    /** The document the form sent: the server's newest, unposted, of that kind; then its list shows. */
    private JsonObject sent(int kind) {
        // A payment plan ends on WarningFragment rather than DocsFragment, so either screen ends
        // the wait.
        waitFor(() -> shown() instanceof DocsFragment || shown() instanceof WarningFragment);
        JsonArray docs = server.table("docs");
        // The newest document is taken as the last element, so this relies on the fake server
        // appending documents in order.
        JsonObject doc = docs.get(docs.size() - 1).getAsJsonObject();
        assertEquals(kind, doc.get("kind").getAsInt());
        assertEquals("False", doc.get("entry").getAsString());
        int id = doc.get("id").getAsInt();
        // The list checked follows the screen: docs for the journal, payPlans for the payment-plan
        // view.
        if (shown() instanceof DocsFragment) {
            assertTrue(activity.docs.stream().anyMatch(row -> row.getId() == id));
        } else {
            assertTrue(activity.payPlans.stream().anyMatch(row -> row.getId() == id));
        }
        return doc;
    }

    private static JsonObject line(JsonObject doc, String key) {
        // Fails unless the document has exactly one line under key, so each form here adds a
        // single line.
        assertEquals(1, doc.getAsJsonArray(key).size());
        return doc.getAsJsonArray(key).get(0).getAsJsonObject();
    }

    /** Seller 2's delivery up to its first line: date, number, the potato line's quantity. */
    private View potatoes(String amount) {
        View form = form(R.id.tvPost);
        tap(form, "ИП Петров (овощи)");
        // The first dialog after choosing the seller is accepted as offered, and the seller's
        // document number is typed into the next one.
        answer(null, BUTTON_POSITIVE);
        answer("П-15", BUTTON_POSITIVE);
        tap(form, "Картофель мешок 10 кг");
        answer("3", BUTTON_POSITIVE);
        // The amount is the line's total rather than a unit price: 1350 for 3 bags arrives as
        // price 135000 on the line.
        answer(amount, BUTTON_POSITIVE);
        return form;
    }

    @Test
    public void deliveryArrivesWithItsLinesAndClearsTheSellersDraft() {
        home();
        View form = potatoes("1350");
        tap(form, "без срока годности");
        answer(null, BUTTON_POSITIVE);
        send(form);
        answer(null, BUTTON_NEGATIVE); // Удалить on the VAT prompt leaves the lines as they are
        // The second send asks for VAT, and 270 typed arrives as nds 27000 against a total of
        // 135000.
        send(form);
        answer("270", BUTTON_POSITIVE);
        JsonObject doc = sent(1);
        assertEquals(2, doc.get("seller").getAsInt());
        assertEquals("П-15", doc.get("numseller").getAsString());
        assertFalse(doc.get("dateseller").getAsString().isEmpty());
        assertEquals(27000, doc.get("nds").getAsInt());
        assertEquals(135000, doc.get("summadoc").getAsInt());
        JsonObject line = line(doc, "items");
        assertEquals(3, line.get("product").getAsInt());
        assertEquals(3, line.get("incol").getAsInt());
        assertEquals(135000, line.get("price").getAsInt());
        assertFalse(line.get("rdate").getAsString().isEmpty());
        assertTrue(texts(shown().getView()).contains("1350.00"));

        // After the send, seller 2's draft is expected to be cleared: no document number and a
        // quantity of 0 on every one of its price-list rows.
        assertEquals("", new Seller().getFromBase(2, context).getNumdoc());
        for (SellerPrice price : SellerPrice.getFromBaseList(context, 2)) {
            assertEquals(0, (int) price.getCol());
        }
    }

    @Test
    public void cookingArrivesWithTheRecipeScaled() {
        home();
        View form = form(R.id.tvMake);
        tap(form, "Анна Петрова");
        tap(form, "Тесто дрожжевое");
        // 500 is the amount to cook, and the ingredient line expected for product 108 is the
        // recipe quantity scaled to that amount.
        answer("500", BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(2);
        assertEquals(111, doc.get("prod").getAsInt());
        assertEquals(500, doc.get("col").getAsInt());
        assertEquals(2, doc.get("pers").getAsInt());
        assertTrue(doc.get("ingredients").toString(), doc.get("ingredients").toString().contains("\"idprod\":108,\"col\":300"));
    }

    @Test
    public void processingArrivesWithItsOutputs() {
        home();
        View form = form(R.id.tvRemake);
        tap(form, "Павел Сидоров");
        tap(form, "Разделка курицы");
        answer("2000", BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(3);
        assertEquals(1, doc.get("robj").getAsInt());
        assertEquals(109, doc.get("prod").getAsInt());
        assertEquals(2000, doc.get("col").getAsInt());
        assertEquals(2, doc.get("sklad").getAsInt());
        // outputs is compared as exact JSON, so both the order of the two output lines and the
        // order of fields in each must match.
        assertEquals("[{\"idprod\":112,\"col\":900},{\"idprod\":113,\"col\":800}]", doc.get("outputs").toString());
    }

    @Test
    public void shipmentArrivesConvertedForTheOtherCafe() {
        home();
        markAndReload(2);
        // With cafeId set to 2, cafe 2 sends the shipment and cafe 1 receives it, as cafeid and
        // cafeid2 below expect.
        activity.cafeId = 2;
        View form = form(R.id.tvOut);
        tap(form, "Кафе на Ленина");
        tap(form, "Молоко 3,2% 1 л");
        answer("3", BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(4);
        assertEquals(2, doc.get("cafeid").getAsInt());
        assertEquals(1, doc.get("cafeid2").getAsInt());
        // The line carries both sides: 3 of product 120 in cafe 2 become 3000 of product 101 in
        // cafe 1.
        assertEquals("{\"product\":120,\"col\":3,\"product2\":101,\"col2\":3000}", line(doc, "items").toString());
    }

    @Test
    public void warehouseMoveArrivesWithItsLines() {
        home();
        View form = form(R.id.tvIn);
        tap(form, "Склад бара");
        tap(form, "Склад кухни");
        tap(form, "Материалы");
        tap(form, "Стакан бумажный 300 мл");
        answer("50", BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(5);
        assertEquals(1, doc.get("sklad1").getAsInt());
        assertEquals(2, doc.get("sklad2").getAsInt());
        assertEquals("{\"product\":114,\"col\":50}", line(doc, "items").toString());
    }

    @Test
    public void writeOffArrivesWithAmountAndComment() {
        home();
        View form = form(R.id.tvWroff);
        tap(form, "Склад бара");
        tap(form, "Продукты");
        tap(form, "Молоко 3,2%");
        answer("500", BUTTON_POSITIVE);
        answer("пролили", BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(6);
        assertEquals(1, doc.get("sklad").getAsInt());
        // The comment typed in the second dialog travels on the line itself, not on the document.
        assertEquals("{\"product\":101,\"col\":500,\"comment\":\"пролили\"}", line(doc, "items").toString());
        assertEquals(4450, doc.get("summa").getAsInt());
    }

    @Test
    public void inventoryArrivesWithTheDiscrepancy() {
        home();
        View form = form(R.id.tvInva);
        tap(form, "Склад бара");
        tap(form, "Продукты");
        tap(form, "Молоко 3,2%");
        answer("19000", BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(7);
        assertEquals(1, doc.get("sklad").getAsInt());
        // col is the gap to the recorded stock, so a count of 19000 that gives -700 means 19700
        // was recorded for this product on warehouse 1.
        assertEquals("{\"product\":101,\"col\":-700,\"colfact\":19000}", line(doc, "items").toString());
    }

    @Test
    public void bankIncomeArrives() {
        home();
        View form = form(R.id.tvBank1);
        tap(form, "Аренда зала");
        answer("1500", BUTTON_POSITIVE);
        answer("аренда", BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(8);
        // The five fields are compared as one list so that a failure shows all of them; income is
        // tip 0, and 1500 typed arrives as 150000.
        assertEquals("[0, 0, 6, 150000, аренда]", Arrays.asList(doc.get("tip").getAsInt(), doc.get("vid").getAsInt(),
                doc.get("pers").getAsInt(), doc.get("summa").getAsInt(), doc.get("comm").getAsString()).toString());
    }

    @Test
    public void bankExpenseArrives() {
        home();
        View form = form(R.id.tvBank2);
        tap(form, "заработная плата");
        tap(form, "Сергей Иванов");
        answer("2000", BUTTON_POSITIVE);
        answer("аванс", BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(8);
        // The expense differs from the income in tip and vid, both 1 here, and 2000 typed arrives
        // as 200000.
        assertEquals("[1, 1, 1, 200000, аванс]", Arrays.asList(doc.get("tip").getAsInt(), doc.get("vid").getAsInt(),
                doc.get("pers").getAsInt(), doc.get("summa").getAsInt(), doc.get("comm").getAsString()).toString());
    }

    @Test
    public void paymentPlanArrivesAndIsListedAsTheKindChosen() {
        // Seeded kind-12 documents are removed first, so the seller and kind found in the list
        // afterwards come from the plan sent here.
        server.remove("docs", "kind", 12);
        home();
        View form = form(R.id.tvPay);
        tap(form, "оплата поставщику");
        tap(form, "ООО «Молочный двор»");
        answer("12500", BUTTON_POSITIVE);
        // The dialog after the amount is accepted as offered.
        answer(null, BUTTON_POSITIVE);
        send(form);
        JsonObject doc = sent(12);
        assertEquals(5, doc.get("pers").getAsInt());
        // 12500 typed arrives as 1250000 in hundredths.
        assertEquals(1250000, doc.get("summa").getAsInt());
        assertEquals(2, doc.get("vid").getAsInt());
        String list = texts(shown().getView());
        assertTrue(list, list.contains("ООО «Молочный двор»") && list.contains("оплата поставщику"));
    }

    @Test
    public void editedDeliveryReplacesTheOldOne() {
        home();
        // The count of deliveries must be the same after the send, which proves that the edit
        // replaced document 3 instead of adding a new one.
        int deliveries = server.where("docs", "kind", 1).size();
        activity.tipDoc = 1;
        activity.getDocs();
        waitFor(() -> shown() instanceof DocsFragment && shown().getView() != null);
        tap(shown().getView(), "3");
        waitFor(() -> shown() instanceof DocFragment && shown().getView() != null);
        shown().getView().findViewById(R.id.tvEdit).performClick();
        waitFor(() -> shown() instanceof NewDocFragment && shown().getView() != null);
        View form = shown().getView();
        // Tapping the line's current quantity opens its dialogs; the quantity becomes 5 and the
        // amount 2250, which arrives as 225000.
        tap(form, "2");
        answer("5", BUTTON_POSITIVE);
        answer("2250", BUTTON_POSITIVE);
        send(form);
        // 0 is typed for VAT before the journal returns.
        answer("0", BUTTON_POSITIVE);
        waitFor(() -> shown() instanceof DocsFragment);

        assertEquals(deliveries, server.where("docs", "kind", 1).size());
        JsonObject doc = server.find("docs", "id", 3);
        assertEquals(225000, doc.get("summadoc").getAsInt());
        // The whole line is compared as exact JSON, including the fields the edit kept and the
        // empty rdate.
        assertEquals("{\"product\":3,\"incol\":5,\"price\":225000,\"rdate\":\"\",\"prodid\":103,\"outcol\":10000,\"pricecol\":1}",
                line(doc, "items").toString());
    }

    @Test
    public void newDeliveryAfterALeftEditOpensEmpty() {
        home();
        // An edit of delivery 1 is opened and then left without sending, so the activity is still
        // in edit mode when the next form opens.
        activity.idDoc = 1;
        activity.tipDoc = 1;
        activity.getPostavka();
        waitFor(() -> shown() instanceof DocFragment && shown().getView() != null);
        shown().getView().findViewById(R.id.tvEdit).performClick();
        waitFor(() -> shown() instanceof NewDocFragment && shown().getView() != null);

        // Opening the delivery tile afterwards must reset editDoc and show an empty new delivery
        // with the seller list rather than the copy.
        String screen = texts(form(R.id.tvPost));
        assertFalse(activity.editDoc);
        assertTrue(screen, screen.contains("новое поступление") && screen.contains("ИП Петров (овощи)"));
        assertFalse(screen, screen.contains("копия"));
    }

    @Test
    public void emptyAmountIsComputedFromThePriceListOrAskedAgain() {
        home();
        // An empty amount is filled from the seller's price list and gives the same 1350.00 as
        // typing it.
        View form = potatoes("");
        assertTrue(texts(form), texts(form).contains("1350.00"));

        form = form(R.id.tvBank1);
        tap(form, "Аренда зала");
        // A bank document has no price list, so an empty amount keeps the dialog open until a
        // value is typed.
        answer("", BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer("700", BUTTON_POSITIVE);
        assertTrue(texts(form).contains("700.00"));
    }
}
