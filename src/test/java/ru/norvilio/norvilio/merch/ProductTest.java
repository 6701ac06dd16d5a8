/*
 * Exercises the product and tech-card screens of the activity from AppTest. It browses a category
 * and creates, edits and deletes products, their options, modificators, barcodes and photo, and
 * tech cards with their ingredients. Each test opens a screen through the options menu, edits
 * fields and answers dialogs, then checks the fake server's tables, the local rows read back
 * through the model classes, and the screen text. Both screens swap a list and an editor inside
 * the same linDoc container, and the helpers rely on that: editor is its first child, and
 * listShown means no name field is left in it.
 */
package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ru.norvilio.norvilio.merch.Class.Barcode;
import ru.norvilio.norvilio.merch.Class.Ingredient;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Modifikator;
import ru.norvilio.norvilio.merch.Class.Option;
import ru.norvilio.norvilio.merch.Class.Techcard;
import ru.norvilio.norvilio.merch.Fragments.ProductFragment;
import ru.norvilio.norvilio.merch.Fragments.TechcardFragment;

/** Issue 6: products with their options, modificators, barcodes and photo; tech cards. */
public class ProductTest extends AppTest {

    /* Seed: cafe 1, category 4 "Напитки" holds Капучино (115, card 1; options 1 "300 мл" with modificator 1,
       2 "400 мл"), Американо (116, card 3) and the unsold Сок (117, cash "False"; option 4 with barcode 1). */

    @Test
    public void browseCategoryWithMarks() {
        openProducts();
        select(spinner(), "Напитки");
        String list = texts(list());
        // Category rows show each product's warehouse and unit alongside its name.
        assertTrue(list, list.contains("Капучино") && list.contains("Склад бара") && list.contains("шт"));
        // marks reads the icons on a row: the product with a card shows only the cook icon, and
        // the juice seeded with cash "False" shows only the cash icon.
        assertEquals(List.of(R.drawable.cook), marks(row("Капучино")));
        assertEquals(List.of(R.drawable.cash), marks(row("Сок апельсиновый 0,2 л")));
        // Choosing a category stores its id 4 in groupSelect, and a product created next takes it
        // as parent, as createProduct checks.
        assertEquals(4, (int) activity.groupSelect);

        select(spinner(), "Продукты");
        list = texts(list());
        assertTrue(list, list.contains("Молоко 3,2%") && list.contains("мл") && !list.contains("Капучино"));
    }

    @Test
    public void createProduct() {
        openProducts();
        select(spinner(), "Напитки");
        int before = server.table("items").size();
        view().findViewById(R.id.btNew).performClick();
        editor().<EditText>findViewById(R.id.etName).setText("Латте");
        // Position 2 of the unit spinner is expected to send мл.
        editor().<Spinner>findViewById(R.id.spUnit).setSelection(2);
        // Unchecking cash sends the string False and gives the new row the same cash mark the
        // juice has.
        editor().<CheckBox>findViewById(R.id.chCash).setChecked(false);
        editor().findViewById(R.id.tvSend).performClick();
        waitFor(() -> listShown() && texts(list()).contains("Латте"));

        // One more row proves that the send created a product instead of updating one.
        assertEquals(before + 1, server.table("items").size());
        JsonObject sent = server.find("items", "name", "Латте");
        assertEquals("мл", sent.get("unit").getAsString());
        assertEquals(1, sent.get("cafeid").getAsInt());
        assertEquals("False", sent.get("cash").getAsString());
        Item stored = new Item().getFromBase(sent.get("id").getAsInt(), context);
        assertEquals("мл", stored.getUnit());
        assertEquals(4, (int) stored.getParent());
        assertEquals(List.of(R.drawable.cash), marks(row("Латте")));
    }

    @Test
    public void editProduct() {
        openProducts();
        select(spinner(), "Напитки");
        int before = server.table("items").size();
        tap(list(), "Американо");
        editor().<EditText>findViewById(R.id.etName).setText("Американо двойной");
        editor().<EditText>findViewById(R.id.etTime).setText("4");
        editor().findViewById(R.id.tvSend).performClick();
        waitFor(() -> listShown() && texts(list()).contains("Американо двойной"));

        // The unchanged count and the unchanged unit шт show that the edit rewrote row 116 and
        // kept the fields the test did not touch.
        assertEquals(before, server.table("items").size());
        JsonObject row = server.find("items", "id", 116);
        assertEquals("Американо двойной", row.get("name").getAsString());
        assertEquals("шт", row.get("unit").getAsString());
        assertEquals(4, row.get("time").getAsInt());
        assertEquals("Американо двойной", new Item().getFromBase(116, context).getName());
        assertEquals("шт", new Item().getFromBase(116, context).getUnit());
    }

    @Test
    public void deleteProductUsedInCards() {
        openProducts();
        select(spinner(), "Продукты");
        tap(list(), "Кофе в зёрнах");
        // tvBack on the editor asks before deleting, and the positive answer deletes the product.
        editor().findViewById(R.id.tvBack).performClick();
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !texts(list()).contains("Кофе в зёрнах"));

        assertNull(server.find("items", "id", 107));
        // The product's ingredient rows go with it, both on the server and in card 3 locally.
        assertNull(server.find("ingra", "idprod", 107));
        // A missing product reads back as an Item with a null id, not as null.
        assertNull(new Item().getFromBase(107, context).getId());
        assertTrue(Ingredient.getListFromBaseByCard(3, context).isEmpty());
        // the card that used it still opens
        shadowOf(activity).clickMenuItem(R.id.menu_techcards);
        idle();
        tap(view(), "Американо");
        // Finding the output field in the view shows that the card still opened without its
        // ingredient.
        assertTrue(view().findViewById(R.id.etOutcol) != null);
    }

    @Test
    public void changePhoto() throws Exception {
        // Robolectric creates the manifest's providers only when asked; a device creates Picasso's at start
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "ru.norvilio.norvilio.merch.com.squareup.picasso");
        openProducts();
        select(spinner(), "Напитки");
        tap(list(), "Капучино");
        editor().findViewById(R.id.ivPhoto).performClick();
        // Tapping the photo starts a content picker for a result, which receiveResult below
        // answers.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 PNG is written to the cache and returned as the picked file, so its width can
        // be checked on screen and its byte count on the server.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(context.getCacheDir(), "picked.png");
        Files.write(file.toPath(), png.toByteArray());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Picasso hands finished images over in 200 ms batches on Robolectric's clock
        waitFor(() -> {
            // Each poll advances the main looper by 250 ms, more than one batch, before it checks
            // for the bitmap.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return editor().<ImageView>findViewById(R.id.ivPhoto).getDrawable() instanceof BitmapDrawable;
        });

        String path = server.find("items", "id", 115).get("photo").getAsString();
        assertTrue(path, path.length() > 0);
        // server.files holds the uploaded bytes under the path stored in photo, so an equal length
        // shows the whole file went up.
        assertEquals(png.size(), server.files.get(path).length);
        assertEquals(path, new Item().getFromBase(115, context).getPhoto());
        assertEquals(7, ((BitmapDrawable) editor().<ImageView>findViewById(R.id.ivPhoto).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void addOption() {
        openCard("Капучино");
        editor().findViewById(R.id.btOption).performClick();
        fill(R.id.etOption, "500 мл");
        fill(R.id.etPortion, "1");
        fill(R.id.etPrice, "250.5");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> texts(editor()).contains("500 мл"));

        JsonObject row = server.find("prices", "opt", "500 мл");
        assertEquals(115, row.get("pid").getAsInt());
        // 250.5 typed is stored as 25050 on the server and in the local option, shown back as
        // 250.50, and a new option starts with markup 0.
        assertEquals(25050, row.get("price").getAsInt());
        assertEquals(0, row.get("markup").getAsInt());
        Option stored = new Option().getFromBase(row.get("optid").getAsString(), context);
        assertEquals(25050, (int) stored.getPrice());
        assertTrue(texts(editor()).contains("250.50"));
    }

    @Test
    public void editOptionPrice() {
        openCard("Капучино");
        int before = server.table("prices").size();
        tap(editor(), "400 мл");
        fill(R.id.etPrice, "230");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> texts(editor()).contains("230.00"));

        // An equal row count means the price edit updated option 2 instead of adding a price.
        assertEquals(before, server.table("prices").size());
        assertEquals(23000, server.find("prices", "optid", 2).get("price").getAsInt());
        assertEquals(23000, (int) new Option().getFromBase("2", context).getPrice());
    }

    @Test
    public void deleteOptionWithItsBarcode() {
        openCard("Сок апельсиновый 0,2 л");
        tap(editor(), "0,2 л");
        // The neutral button of the option dialog asks for deletion, and the positive one confirms
        // it.
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        answer(null, DialogInterface.BUTTON_POSITIVE);
        // The wait ends when no option row is left, since the juice had only option 4.
        waitFor(() -> editor().findViewById(R.id.tvOption) == null);

        assertNull(server.find("prices", "optid", 4));
        assertNull(server.find("codes", "opt", 4));
        assertTrue(Option.getFromBaseList(117, context).isEmpty());
        // The option's barcode is removed locally along with it.
        assertNull(new Barcode().getFromBase("4601234567893", 1, context).getId());
    }

    @Test
    public void addThenDeleteModificator() {
        emptyCategory();
        openCard("Капучино");
        optionRow("400 мл").findViewById(R.id.btModific).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // a product chosen before switching to a category without products is not sent
        select(dialog.findViewById(R.id.spGroup), "Материалы");
        select(dialog.findViewById(R.id.spProduct), "Стакан бумажный 300 мл");
        select(dialog.findViewById(R.id.spGroup), "Десерты");
        fill(R.id.etCol, "2");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        // Nothing reaches the server for option 2 after the switch to the empty category.
        assertNull(server.find("modifs", "idopt", 2));

        optionRow("400 мл").findViewById(R.id.btModific).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        select(dialog.findViewById(R.id.spGroup), "Материалы");
        select(dialog.findViewById(R.id.spProduct), "Стакан бумажный 300 мл");
        fill(R.id.etCol, "2");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> texts(optionRow("400 мл")).contains("Стакан бумажный 300 мл"));

        JsonObject row = server.find("modifs", "idopt", 2);
        assertEquals(114, row.get("idprod").getAsInt());
        assertEquals(2, row.get("amount").getAsInt());
        Modifikator stored = Modifikator.getFromBaseListByOption(context, 2).get(0);
        // The local modificator takes the id that the server assigned.
        assertEquals(row.get("id").getAsInt(), (int) stored.getId());

        // Tapping the modificator asks to delete it, and the positive answer removes it from the
        // server and from the option.
        tap(optionRow("400 мл"), "Стакан бумажный 300 мл");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !texts(optionRow("400 мл")).contains("Стакан"));
        assertNull(server.find("modifs", "idopt", 2));
        assertTrue(Modifikator.getFromBaseListByOption(context, 2).isEmpty());
    }

    @Test
    public void deleteBarcode() {
        openCard("Сок апельсиновый 0,2 л");
        tap(editor(), "4601234567893");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !texts(editor()).contains("4601234567893"));

        assertNull(server.find("codes", "id", 1));
        assertNull(new Barcode().getFromBase("4601234567893", 1, context).getId());
        // Deleting the barcode leaves the juice's single option in place.
        assertEquals(1, Option.getFromBaseList(117, context).size());
    }

    @Test
    public void browseAndSearchCards() {
        openCards();
        String list = texts(list());
        // In the screen text, each card row reads as its name with 1 on the next line.
        assertTrue(list, list.contains("Капучино\n1") && list.contains("Тесто дрожжевое\n1") && list.contains("Американо\n1"));
        view().<EditText>findViewById(R.id.etFilter).setText("Тесто");
        idle();
        // After idle lets the filter run, only the matching card is left in the list.
        assertEquals("Тесто дрожжевое\n1\n", texts(list()));
    }

    @Test
    public void createCard() {
        // The empty Десерты category is needed for the category switch in the ingredient dialog
        // below.
        emptyCategory();
        openCards();
        int before = server.table("cards").size();
        view().findViewById(R.id.btNew).performClick();
        // the header typed first stays through adding an ingredient
        view().<EditText>findViewById(R.id.etName).setText("Латте");
        view().<EditText>findViewById(R.id.etOutcol).setText("350");
        view().<EditText>findViewById(R.id.etMincol).setText("2");
        view().<EditText>findViewById(R.id.etStep).setText("3");
        view().<EditText>findViewById(R.id.etTime).setText("4");
        // a product chosen before switching to a category without products is not added
        view().findViewById(R.id.btIngredient).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        select(dialog.findViewById(R.id.spGroup), "Продукты");
        select(dialog.findViewById(R.id.spProduct), "Кофе в зёрнах");
        select(dialog.findViewById(R.id.spGroup), "Десерты");
        // These amounts go with the product chosen before the switch, so this ingredient must be
        // discarded.
        fill(R.id.etBrutto, "20");
        fill(R.id.etNetto, "19");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        // The discarded product must not appear on the card.
        assertFalse(texts(view()).contains("Кофе в зёрнах"));
        view().findViewById(R.id.btIngredient).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        select(dialog.findViewById(R.id.spGroup), "Продукты");
        select(dialog.findViewById(R.id.spProduct), "Кофе в зёрнах");
        fill(R.id.etBrutto, "20");
        fill(R.id.etNetto, "19");
        answer(null, DialogInterface.BUTTON_POSITIVE);
        // The name typed before the ingredient dialogs must survive them.
        assertEquals("Латте", view().<EditText>findViewById(R.id.etName).getText().toString());
        view().findViewById(R.id.tvSend).performClick();
        waitFor(() -> listShown() && texts(list()).contains("Латте"));

        assertEquals(before + 1, server.table("cards").size());
        JsonObject card = server.find("cards", "name", "Латте");
        int idcard = card.get("idcard").getAsInt();
        // The fields map as etOutcol to outl, etMincol to lowl, etStep to step and etTime to
        // tcook.
        assertEquals(350, card.get("outl").getAsInt());
        assertEquals(2, card.get("lowl").getAsInt());
        assertEquals(3, card.get("step").getAsInt());
        assertEquals(4, card.get("tcook").getAsInt());
        JsonObject ingredient = server.find("ingra", "idcard", idcard);
        assertEquals(107, ingredient.get("idprod").getAsInt());
        // Brutto 20 goes to the server as col, and netto 19 is kept locally as net.
        assertEquals(20, ingredient.get("col").getAsInt());
        Techcard stored = new Techcard().getFromBase(idcard, 0, context);
        assertEquals("Латте", stored.getName());
        assertEquals(350, (int) stored.getOutl());
        assertEquals(19, (int) Ingredient.getListFromBaseByCard(idcard, context).get(0).getNet());
    }

    @Test
    public void editCard() {
        openCards();
        int before = server.table("cards").size();
        tap(list(), "Американо");
        view().<EditText>findViewById(R.id.etOutcol).setText("250");
        ((EditText) view().findViewById(R.id.linIngredients).findViewById(R.id.tvBrutto)).setText("21");
        view().findViewById(R.id.tvSend).performClick();
        waitFor(this::listShown);

        assertEquals(before, server.table("cards").size());
        // The row count and the name are unchanged, so only outl and the ingredient were
        // rewritten.
        assertEquals(250, server.find("cards", "idcard", 3).get("outl").getAsInt());
        assertEquals("Американо", server.find("cards", "idcard", 3).get("name").getAsString());
        assertEquals(21, server.find("ingra", "idcard", 3).get("col").getAsInt());
        assertEquals(250, (int) new Techcard().getFromBase(3, 0, context).getOutl());
        assertEquals(21, (int) Ingredient.getListFromBaseByCard(3, context).get(0).getCol());
    }

    @Test
    public void deleteCardLinkedToProduct() {
        openCards();
        tap(list(), "Капучино");
        view().findViewById(R.id.tvBack).performClick();
        answer(null, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !texts(list()).contains("Капучино"));

        assertNull(server.find("cards", "idcard", 1));
        assertNull(server.find("ingra", "idcard", 1));
        // Deleting card 1 resets karta to 0 on its product 115, on the server and locally.
        assertEquals(0, server.find("items", "id", 115).get("karta").getAsInt());
        assertEquals(0, (int) new Item().getFromBase(115, context).getKarta());
        assertTrue(Ingredient.getListFromBaseByCard(1, context).isEmpty());
    }

    /* ---------------- helpers ---------------- */

    /** A category of cafe 1 that holds no product yet. */
    private void emptyCategory() {
        // The category is added straight to the server's cafemenu table before the screen loads,
        // so it appears in the dialogs with no products under it.
        server.table("cafemenu").add(com.google.gson.JsonParser.parseString(
                "{\"cafeid\": 1, \"category_id\": 9, \"parent\": 0, \"category\": \"Десерты\", \"pos\": 6, \"photo\": \"\"}"));
    }

    private void openProducts() {
        home();
        shadowOf(activity).clickMenuItem(R.id.menu_products);
        idle();
        assertTrue(shown() instanceof ProductFragment);
    }

    private void openCards() {
        home();
        shadowOf(activity).clickMenuItem(R.id.menu_techcards);
        idle();
        assertTrue(shown() instanceof TechcardFragment);
    }

    /** Opens the product card of a product of category 4. */
    private void openCard(String name) {
        openProducts();
        select(spinner(), "Напитки");
        tap(list(), name);
    }

    private View view() {
        return shown().getView();
    }

    private ViewGroup list() {
        return view().findViewById(R.id.linDoc);
    }

    /** True once the list is back in place of the editor. */
    private boolean listShown() {
        // The editor holds the name field, so the field's absence means the list has replaced the
        // editor.
        return list().findViewById(R.id.etName) == null;
    }

    private View editor() {
        // While a product or card is being edited, the editor is the container's first child.
        return list().getChildAt(0);
    }

    private Spinner spinner() {
        return view().findViewById(R.id.spGroup);
    }

    /** The row of the product list that shows name. */
    private View row(String name) {
        View view = find(list(), name);
        // Climbs from the matching text view to the list's direct child, which is the whole row.
        while (view.getParent() != list()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The option row of the open card that shows name. */
    private View optionRow(String name) {
        View view = find(editor(), name);
        // Climbs until it reaches a linOption view or a direct child of one, whichever comes
        // first.
        while (view.getId() != R.id.linOption && ((View) view.getParent()).getId() != R.id.linOption) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The drawables of a product row's mark icons. */
    private static List<Integer> marks(View root) {
        List<Integer> marks = new ArrayList<>();
        // Only ImageViews with id ivImage count as marks, and each one's resource id comes from
        // its drawable's shadow.
        if (root instanceof ImageView && root.getId() == R.id.ivImage) {
            marks.add(shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId());
        }
        // Visits every descendant depth-first, so the marks come back in layout order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            marks.addAll(marks(((ViewGroup) root).getChildAt(i)));
        }
        return marks;
    }
}
