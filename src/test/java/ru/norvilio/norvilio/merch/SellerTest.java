/*
 * Robolectric tests cover the supplier screens: the seller list with balances, creating, editing
 * and deleting sellers, and adding, editing and deleting a seller's price lines. Each test opens
 * the seller list from home through openSellers(), then acts through taps and dialog buttons. The
 * fake server's seller, sellerprice and docs tables are checked alongside the local Seller and
 * SellerPrice reads, so every change must reach both. Balances are read from each list row's tvBal
 * by climbing from the seller's name to its clickable row. Amounts are stored in hundredths and
 * shown with two decimals.
 */
package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.Class.SellerPrice;
import ru.norvilio.norvilio.merch.Fragments.DocFragment;
import ru.norvilio.norvilio.merch.Fragments.DocsFragment;
import ru.norvilio.norvilio.merch.Fragments.NewDocFragment;
import ru.norvilio.norvilio.merch.Fragments.NewDocMenuFragment;
import ru.norvilio.norvilio.merch.Fragments.SellerFragment;
import ru.norvilio.norvilio.merch.Fragments.SmenaFragment;

/** Issue 7: suppliers with their balances, and their price lines. */
public class SellerTest extends AppTest {

    /* Seed, cafe 1: seller 1 "ООО «Молочный двор»" (phone +79011112233, opening debt 12500.00; price lines
       1 "Молоко 3,2% 1 л" and 2 "Сливки 33% 0,5 л"), seller 2 "ИП Петров (овощи)" (lines 3, 4), seller 3
       "ООО «Чистый дом» (уборка)" (opening -1500.00). */

    /** A balance adds the posted deliveries and takes off the posted payments to the seller's payee. */
    @Test
    public void browseSellersWithBalances() {
        // The docs table is emptied first, so the balances depend only on the four rows added
        // below.
        JsonArray docs = server.table("docs");
        while (docs.size() > 0) {
            docs.remove(0);
        }
        // Worked example for seller 1: opening 12500.00, plus posted delivery 276000 (2760.00),
        // minus the posted payment of 250000 to payee 5 (2500.00), gives 12760.00. The unposted
        // delivery of 90000 and the payment to payee 1 are not counted.
        for (String doc : new String[]{"{kind:1, id:1, entry:'True', seller:1, summadoc:276000}",
                "{kind:1, id:2, entry:'False', seller:1, summadoc:90000}",
                "{kind:8, id:3, entry:'True', pers:5, vid:2, tip:1, summa:250000}",
                "{kind:8, id:4, entry:'True', pers:1, vid:2, tip:1, summa:40000}"}) {
            JsonObject row = JsonParser.parseString(doc).getAsJsonObject();
            // Each row needs cafeid 1, or it is not counted for the current cafe.
            row.addProperty("cafeid", 1);
            docs.add(row);
        }
        openSellers();
        assertEquals("12760.00", balance("ООО «Молочный двор»"));
        assertEquals("-1500.00", balance("ООО «Чистый дом» (уборка)"));
        // A name that should be absent from cafe 1's list must not be found on screen.
        assertNull(find(screen(), "ООО «Бакалея-Опт»"));
    }

    @Test
    public void createSellerOfChosenKind() {
        openSellers();
        tap(screen(), "новый поставщик");
        type(R.id.etName, "ООО «Рыбный ряд»");
        // Ten digits are typed; the saved phone gains a "+7" prefix, as checked below.
        type(R.id.etPhone, "9067778899");
        type(R.id.etInn, "7705556667");
        ((Spinner) screen().findViewById(R.id.spVid)).setSelection(1);
        screen().findViewById(R.id.tvSend).performClick();
        // The form's etName disappears once the save finishes and the list returns.
        waitFor(() -> screen().findViewById(R.id.etName) == null);
        JsonObject row = server.find("seller", "name", "ООО «Рыбный ряд»");
        assertEquals("+79067778899", row.get("phone").getAsString());
        assertEquals("3", row.get("vid").getAsString());
        Seller saved = new Seller().getFromBase(row.get("sid").getAsInt(), context);
        assertEquals("ООО «Рыбный ряд»", saved.getName());
        assertEquals("3", saved.getVid());
        assertEquals(1, (int) saved.getCafeid());
        assertEquals("0.00", balance("ООО «Рыбный ряд»"));

        // after the reference reload it is paid as a supplier, and a posted payment lowers its balance
        markAndReload(1);
        shadowOf(activity).clickMenuItem(R.id.menu_newdoc);
        waitFor(() -> shown() instanceof NewDocMenuFragment && screen() != null);
        screen().findViewById(R.id.tvBank2).performClick();
        waitFor(() -> shown() instanceof NewDocFragment && screen() != null);
        // Picks the payment kind, then the seller, then answers the amount and comment prompts in
        // that order.
        tap(screen(), "Оплата поставщику");
        tap(screen(), "ООО «Рыбный ряд»");
        answer("300", DialogInterface.BUTTON_POSITIVE);
        answer("за рыбу", DialogInterface.BUTTON_POSITIVE);
        screen().findViewById(R.id.tvEntryYes).performClick();
        waitFor(() -> shown() instanceof DocsFragment);
        JsonArray docs = server.table("docs");
        // The new payment is the last docs row. It only counts toward the balance once entry is
        // "True".
        docs.get(docs.size() - 1).getAsJsonObject().addProperty("entry", "True"); // posted, as JournalTest does it
        shadowOf(activity).clickMenuItem(R.id.menu_home);
        waitFor(() -> shown() instanceof SmenaFragment);
        // Reopening the list recomputes the balance: 0.00 - 300.00 = -300.00.
        showSellers();
        assertEquals("-300.00", balance("ООО «Рыбный ряд»"));
    }

    @Test
    public void editSeller() {
        openSellers();
        tap(screen(), "ИП Петров (овощи)");
        type(R.id.etName, "ИП Петров А. А.");
        type(R.id.etPeriod, "5");
        ((Spinner) screen().findViewById(R.id.spVid)).setSelection(2);
        screen().findViewById(R.id.tvSend).performClick();
        waitFor(() -> "ИП Петров А. А.".equals(new Seller().getFromBase(2, context).getName()));
        JsonObject row = server.find("seller", "sid", 2);
        assertEquals("ИП Петров А. А.", row.get("name").getAsString());
        // The period is sent as a number, while vid stays a string.
        assertEquals(5, row.get("period").getAsInt());
        assertEquals("4", row.get("vid").getAsString());
        assertEquals("4", new Seller().getFromBase(2, context).getVid());
        // After saving, the form stays open and shows the new name.
        assertEquals("ИП Петров А. А.", ((EditText) screen().findViewById(R.id.etName)).getText().toString());
    }

    /** A seller named in a document stays; one in none goes with its price lines. */
    @Test
    public void deleteSellerWithItsPrices() {
        openSellers();
        tap(screen(), "ИП Петров (овощи)");
        // tvBack on the seller form starts deletion, which the positive answer confirms.
        screen().findViewById(R.id.tvBack).performClick();
        idle();
        answer(null, DialogInterface.BUTTON_POSITIVE);
        // Seller 2 is named in a docs row, so deletion is refused and both of its price lines
        // stay.
        waitFor(() -> ShadowToast.showedToast("Поставщик есть в документах, удалить нельзя"));
        assertEquals(2, server.where("sellerprice", "sid", 2).size());

        // Once no document names seller 2, the same steps delete it along with its price lines,
        // both on the server and locally.
        server.remove("docs", "seller", 2);
        screen().findViewById(R.id.tvBack).performClick();
        idle();
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> find(screen(), "ООО «Молочный двор»") != null);
        assertNull(find(screen(), "ИП Петров (овощи)"));
        assertNull(server.find("seller", "sid", 2));
        assertEquals(0, server.where("sellerprice", "sid", 2).size());
        assertEquals(0, SellerPrice.getFromBaseList(context, 2).size());
    }

    /** The dialog's positive button is an EditPriceClickListener: it reads the fields into the line and sends it. */
    @Test
    public void addPriceLineThroughEditPriceClickListener() {
        openSellers();
        tap(screen(), "ООО «Молочный двор»");
        JsonObject row = addCoffee();
        assertEquals(1, row.get("sid").getAsInt());
        assertEquals(107, row.get("prodid").getAsInt());
        // Worked conversion: "1450.5" is stored as 145050, in hundredths.
        assertEquals(145050, row.get("price").getAsInt());
        assertEquals(2, row.get("pricecol").getAsInt());
        assertEquals(2000, row.get("outcol").getAsInt());
        // The min-part field is left empty in addCoffee() and saved as 1.
        assertEquals(1, row.get("minpart").getAsInt());
        assertEquals("True", row.get("mainseller").getAsString());
        SellerPrice saved = new SellerPrice().getFromBase(row.get("pid").getAsInt(), context);
        assertEquals("Кофе арабика 1 кг", saved.getName());
        assertEquals(145050, (int) saved.getPrice());
    }

    @Test
    public void editPriceLine() {
        openSellers();
        tap(screen(), "ООО «Молочный двор»");
        tap(screen(), "Молоко 3,2% 1 л");
        // The stored price 8900 is shown as "89.00"; entering "92" saves 9200.
        assertEquals("89.00", ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.etPrice).getText().toString());
        fill(R.id.etPrice, "92");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> new SellerPrice().getFromBase(1, context).getPrice() == 9200);
        assertEquals(9200, server.find("sellerprice", "pid", 1).get("price").getAsInt());
        // Editing updates the existing row instead of adding a second one with the same name.
        assertEquals(1, server.where("sellerprice", "name", "Молоко 3,2% 1 л").size());
        assertTrue(find(screen(), "Молоко 3,2% 1 л") != null);
    }

    /** A deleted price line goes, and its id is not handed out again. */
    @Test
    public void deletePriceLine() {
        openSellers();
        tap(screen(), "ООО «Молочный двор»");
        int pid = addCoffee().get("pid").getAsInt();
        tap(screen(), "Кофе арабика 1 кг");
        // In the price-line dialog, the neutral button asks to delete and the positive answer
        // confirms.
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> find(screen(), "Кофе арабика 1 кг") == null);
        assertNull(server.find("sellerprice", "pid", pid));
        // Seller 1 is back to its two seeded lines.
        assertEquals(2, SellerPrice.getFromBaseList(context, 1).size());
        assertTrue(find(screen(), "Сливки 33% 0,5 л") != null);

        // Adding the same line again must get a new pid, not the deleted one.
        assertTrue(addCoffee().get("pid").getAsInt() != pid);
    }

    /** Issue 15: a posted delivery keeps what it brought in and its lines, whatever is done to the price list. */
    @Test
    public void priceListChangesLeaveDeliveriesAsTheyWere() {
        openSellers();
        tap(screen(), "ООО «Молочный двор»");
        tap(screen(), "Сливки 33% 0,5 л");
        // The cream line appears in a document, so its deletion is refused, but it can still be
        // edited below.
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowToast.showedToast("Товар поставщика есть в документах, удалить нельзя"));
        tap(screen(), "Сливки 33% 0,5 л");
        fill(R.id.etColProduct, "250");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> server.find("sellerprice", "pid", 2).get("outcol").getAsInt() == 250);

        // Changing outcol to 250 leaves stock(1, 102) at 2000.
        assertEquals(2000, stock(1, 102));
        activity.tipDoc = 1;
        activity.idDoc = 1;
        // Opens delivery document 1 directly; its lines keep the old name and the 980.00 amount.
        activity.getPostavka();
        waitFor(() -> shown() instanceof DocFragment && screen() != null);
        // The screen's full text is passed as the failure message, so a failing run shows what was
        // displayed.
        assertTrue(texts(screen()), texts(screen()).contains("Сливки 33% 0,5 л") && texts(screen()).contains("980.00"));
    }

    private void openSellers() {
        home();
        showSellers();
    }

    private void showSellers() {
        shadowOf(activity).clickMenuItem(R.id.menu_sellers);
        // The fragment is attached before its view exists, so both are waited for.
        waitFor(() -> shown() instanceof SellerFragment && shown().getView() != null);
    }

    /** Adds "Кофе арабика 1 кг" to the seller open through the price dialog; the server's row of it. */
    private JsonObject addCoffee() {
        // btPrice opens the price-line dialog, whose fields are filled through fill() rather than
        // type().
        screen().findViewById(R.id.btPrice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        select(dialog.findViewById(R.id.spGroup), "Продукты");
        select(dialog.findViewById(R.id.spProduct), "Кофе в зёрнах, г");
        fill(R.id.etName, "Кофе арабика 1 кг");
        fill(R.id.etColTovar, "2");
        fill(R.id.etPrice, "1450.5");
        fill(R.id.etColProduct, "2000");
        fill(R.id.etMinPart, "");
        ((CheckBox) dialog.findViewById(R.id.chMain)).setChecked(true);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> find(screen(), "Кофе арабика 1 кг") != null);
        // The row is looked up by its unique name, since its pid is only known after the save.
        return server.find("sellerprice", "name", "Кофе арабика 1 кг");
    }

    private View screen() {
        return shown().getView();
    }

    /** The balance shown in the list row of a seller. */
    private String balance(String name) {
        View row = find(screen(), name);
        // find() returns the name's TextView, so the loop climbs parents up to the clickable row.
        // tvBal is then looked up inside that row, not in a neighbouring one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.tvBal)).getText().toString();
    }

    /**
     * Sets text on the screen's fields directly, without key events.
     */
    private void type(int id, String text) {
        ((EditText) screen().findViewById(id)).setText(text);
    }
}
