package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;

import ru.norvilio.norvilio.merch.Fragments.SkladFragment;

/** Issue 7: stock balances and turnover per warehouse and category. */
public class StockTest extends AppTest {

    private static final int[] COUNTERS = {R.id.tvOpen, R.id.tvIn, R.id.tvOut, R.id.tvWroff, R.id.tvInva, R.id.tvClose};

    /**
     * The documents of cafe 1, dated now (the turnover's period is the current month). Posted: delivery 1
     * brings 20 packs of price line 1 (20000 мл of Молоко 3,2%) and 4 of line 2 (2000 мл of Сливки 33%) to
     * Склад бара; cooking 2 makes 1000 г of Тесто дрожжевое on Склад кухни from 300 мл of milk and 600 г of
     * Мука пшеничная (never delivered); write-off 3 takes 500 мл of cream. Unposted: move 4 (1000 мл of milk
     * to Склад кухни) and inventory 5 (19500 мл of milk counted on Склад бара).
     */
    @Before
    public void documents() {
        JsonArray docs = server.table("docs");
        while (docs.size() > 0) {
            docs.remove(0);
        }
        String[] rows = {
                "{kind:1, id:1, entry:'True', vid:2, seller:1, summadoc:276000, items:[{product:1, incol:20, price:178000}, {product:2, incol:4, price:98000}]}",
                "{kind:2, id:2, entry:'True', pers:2, prod:111, col:1000, ingredients:[{idprod:101, col:300, net:300}, {idprod:108, col:600, net:600}]}",
                "{kind:6, id:3, entry:'True', sklad:1, items:[{product:102, col:500}]}",
                "{kind:5, id:4, entry:'False', sklad1:1, sklad2:2, items:[{product:101, col:1000}]}",
                "{kind:7, id:5, entry:'False', sklad:1, nulling:'False', items:[{product:101, col:-200, colfact:19500}]}"};
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        for (String row : rows) {
            JsonObject doc = JsonParser.parseString(row).getAsJsonObject();
            doc.addProperty("cafeid", 1);
            doc.addProperty("numdoc", doc.get("id").getAsString());
            doc.addProperty("date", now);
            docs.add(doc);
        }
    }

    @Test
    public void stockBalancesPerWarehouseAndCategory() {
        home();
        open(R.id.menu_stock);
        assertEquals("остатки", ((TextView) shown().getView().findViewById(R.id.tvText1)).getText().toString());
        assertEquals("19700", cell("Молоко 3,2%, мл", R.id.tvCol));
        assertEquals("1500", cell("Сливки 33%, мл", R.id.tvCol));
        assertNull(find(list(), "Картофель, г"));
        select(shown().getView().findViewById(R.id.spSklad), "Склад кухни");
        assertEquals("-600", cell("Мука пшеничная, г", R.id.tvCol));
        assertEquals(context.getColor(R.color.status7), ((ColorDrawable) row("Мука пшеничная, г").getBackground()).getColor());
        select(shown().getView().findViewById(R.id.spGroup), "Полуфабрикаты");
        assertEquals("1000", cell("Тесто дрожжевое, г", R.id.tvCol));
    }

    @Test
    public void turnoverPerWarehouseAndCategory() {
        home();
        open(R.id.menu_turnover);
        assertEquals("обороты", ((TextView) shown().getView().findViewById(R.id.tvText1)).getText().toString());
        assertEquals("0 20000 300 0 0 19700", counters("Молоко 3,2%, мл"));
        assertEquals("0 2000 0 500 0 1500", counters("Сливки 33%, мл"));
        select(shown().getView().findViewById(R.id.spSklad), "Склад кухни");
        assertEquals("0 0 600 0 0 -600", counters("Мука пшеничная, г"));
    }

    /** With the move and the inventory posted too, each balance is the turnover's closing quantity. */
    @Test
    public void stockVersusTurnover() {
        server.find("docs", "id", 4).addProperty("entry", "True");
        server.find("docs", "id", 5).addProperty("entry", "True");
        home();
        open(R.id.menu_stock);
        Map<String, String> stock = report(R.id.tvCol);
        open(R.id.menu_turnover);
        Map<String, String> closing = report(R.id.tvClose);
        assertEquals(stock, closing);
        assertEquals("19500", stock.get("Склад бара/Молоко 3,2%, мл"));
        assertEquals("1000", stock.get("Склад кухни/Молоко 3,2%, мл"));
        select(shown().getView().findViewById(R.id.spSklad), "Склад бара");
        select(shown().getView().findViewById(R.id.spGroup), "Продукты");
        assertEquals("0 20000 1300 0 800 19500", counters("Молоко 3,2%, мл"));
    }

    /** Opens the report from the menu and waits for its rows. */
    private void open(int menu) {
        activity.skladProducts.clear();
        shadowOf(activity).clickMenuItem(menu);
        waitFor(() -> shown() instanceof SkladFragment && shown().getView() != null && list().getChildCount() > 0);
    }

    private ViewGroup list() {
        return shown().getView().findViewById(R.id.linDoc);
    }

    private View row(String product) {
        View view = find(list(), product);
        while (view.getParent() != list()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private String cell(String product, int id) {
        return ((TextView) row(product).findViewById(id)).getText().toString();
    }

    /** Opening, in, out, written off, inventory difference and closing of a turnover row. */
    private String counters(String product) {
        StringBuilder out = new StringBuilder();
        for (int id : COUNTERS) {
            out.append(out.length() > 0 ? " " : "").append(cell(product, id));
        }
        return out.toString();
    }

    /** "warehouse/product" to the column id, over every warehouse and category of the report. */
    private Map<String, String> report(int id) {
        Map<String, String> rows = new TreeMap<>();
        Spinner sklads = shown().getView().findViewById(R.id.spSklad);
        Spinner groups = shown().getView().findViewById(R.id.spGroup);
        for (int s = 0; s < sklads.getCount(); s++) {
            select(shown().getView().findViewById(R.id.spSklad), (String) sklads.getItemAtPosition(s));
            for (int g = 0; g < groups.getCount(); g++) {
                select(shown().getView().findViewById(R.id.spGroup), (String) groups.getItemAtPosition(g));
                for (int i = 0; i < list().getChildCount(); i++) {
                    View row = list().getChildAt(i);
                    rows.put(sklads.getItemAtPosition(s) + "/" + ((TextView) row.findViewById(R.id.tvProduct)).getText(),
                            ((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        assertTrue(rows.size() > 4);
        return rows;
    }
}
