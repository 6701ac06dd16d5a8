/* Part of the stub server (see StubServer): documents, bank, payment plans, stock and warnings. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every document is one row of the "docs" table: "kind" is its tipDoc (0 request, 1 delivery,
 * 2 cooking, 3 processing, 4 shipment to another cafe, 5 warehouse move, 6 write-off,
 * 7 inventory, 8 bank, 12 payment plan), the other keys are those of the app's class for it
 * (Postavka, Make, Remake, Mooving, SkladMooving, Writeoff, Inventar, Bank, PayPlan), lines
 * included ("items", "ingredients", "outputs"), so a row goes back as the reply's "doc".
 * Ids are shared by all kinds. Stock is never stored: it is computed from the posted documents.
 */
final class DocsApi {

    static final int REQUEST = 0, DELIVERY = 1, MAKE = 2, REMAKE = 3, MOOVING = 4, SKLADMOOV = 5,
            WROFF = 6, INVA = 7, BANK = 8, PAYPLAN = 12;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Date forms the app sends: its own stamp, and DateUtils' numeric date in ru and en locales. */
    private static final String[] DATES = {"yyyy-MM-dd", "dd.MM.yyyy", "d.M.yyyy", "M/d/yyyy", "M/d/yy"};
    /** The PanelInfo counters of unposted documents, by kind 0..8. */
    private static final String[] UNPOSTED = {"zakaz", "postavka", "make", "remake", "moovout", "moovint",
            "writeoff", "inventar", "bank"};
    /** Turnover columns of a stock row. */
    private static final int OPEN = 0, IN = 1, OUT = 2, WOFF = 3, INV = 4, CLOSE = 5;

    private DocsApi() {
    }

    static void register(StubServer s) {
        for (JsonElement e : s.where("docs", "kind", DELIVERY)) {
            fixLines(s, e.getAsJsonObject());
        }
        // digit = tipDoc; 9 lists the web orders (SessionApi's)
        s.on("docs", request -> {
            JsonObject t = StubServer.token(request);
            int cafe = StubServer.intOf(t, "id", 0);
            int tip = StubServer.intOf(t, "digit", 0);
            if (tip == 9) {
                return SessionApi.orders(s, cafe);
            }
            JsonArray docs = new JsonArray();
            JsonArray rows = s.table("docs");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (StubServer.intOf(row, "cafeid", 0) == cafe && StubServer.intOf(row, "kind", -1) == tip) {
                    docs.add(listRow(s, row));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("docs", docs);
            return answer;
        });
        read(s, "postavka", REQUEST, DELIVERY);
        read(s, "make", MAKE);
        read(s, "remake", REMAKE);
        read(s, "mooving", MOOVING);
        read(s, "skladmoov", SKLADMOOV);
        read(s, "wroff", WROFF);
        read(s, "inva", INVA);
        read(s, "bank", BANK);
        // digit = idDoc, list = [tipDoc, state]; state 0 delete, 1 unpost, 2 post
        s.on("setdocstate", request -> {
            JsonObject t = StubServer.token(request);
            JsonArray list = t.getAsJsonArray("list");
            int tip = list.get(0).getAsInt();
            int state = list.get(1).getAsInt();
            int kind = tip == 13 ? PAYPLAN : tip == 81 || tip == 82 ? BANK : tip;
            JsonObject row = docOf(s, StubServer.intOf(t, "id", 0), StubServer.intOf(t, "digit", 0), kind);
            if (state == 0) {
                s.table("docs").remove(row);
            } else {
                row.addProperty("entry", state == 2 ? "True" : "False");
            }
            return answerId(StubServer.intOf(row, "id", 0));
        });

        // A delivery; one that carries the id of a stored delivery replaces it.
        s.on("postavkas", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            JsonObject doc = request.getAsJsonObject("postavka");
            JsonObject row = doc.has("id") ? docOf(s, cafe, StubServer.intOf(doc, "id", 0), DELIVERY) : newDoc(s, cafe, DELIVERY, doc);
            copy(doc, row, "seller", "numseller", "dateseller", "nds", "items");
            fixLines(s, row);
            if (!row.has("vid")) {
                row.addProperty("vid", 2);
            }
            int sum = 0;
            for (JsonObject line : lines(row, "items")) {
                sum += StubServer.intOf(line, "price", 0);
            }
            row.addProperty("summadoc", sum);
            row.addProperty("entry", "False");
            return answerId(StubServer.intOf(row, "id", 0));
        });
        s.on("makes", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            int id = 0;
            for (JsonElement e : nonEmpty(request.getAsJsonArray("makes"))) {
                JsonObject row = newDoc(s, cafe, MAKE, e.getAsJsonObject());
                copy(e.getAsJsonObject(), row, "pers", "prod", "col", "ingredients");
                long cost = 0;
                if (row.has("ingredients")) {
                    for (JsonElement i : row.getAsJsonArray("ingredients")) {
                        JsonObject ingredient = i.getAsJsonObject();
                        cost += cost(s, StubServer.intOf(ingredient, "idprod", 0), StubServer.intOf(ingredient, "col", 0));
                    }
                }
                row.addProperty("summa", cost);
                id = StubServer.intOf(row, "id", 0);
            }
            return answerId(id);
        });
        s.on("remakes", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            int id = 0;
            for (JsonElement e : nonEmpty(request.getAsJsonArray("remakes"))) {
                JsonObject row = newDoc(s, cafe, REMAKE, e.getAsJsonObject());
                copy(e.getAsJsonObject(), row, "pers", "robj", "prod", "col", "sklad", "outputs");
                id = StubServer.intOf(row, "id", 0);
            }
            return answerId(id);
        });
        s.on("moovings", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            JsonObject doc = request.getAsJsonObject("mooving");
            JsonObject row = newDoc(s, cafe, MOOVING, doc);
            copy(doc, row, "cafeid2", "items");
            return answerId(StubServer.intOf(row, "id", 0));
        });
        s.on("skladmoovs", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            JsonObject doc = request.getAsJsonObject("skladMooving");
            JsonObject row = newDoc(s, cafe, SKLADMOOV, doc);
            copy(doc, row, "sklad1", "sklad2", "items");
            return answerId(StubServer.intOf(row, "id", 0));
        });
        // lines come with col = stock and colWroff = the amount; stored with col = the amount
        s.on("wroffs", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            JsonObject doc = request.getAsJsonObject("writeoff");
            JsonArray items = new JsonArray();
            long cost = 0;
            for (JsonElement e : doc.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("product", line.get("product"));
                item.addProperty("col", StubServer.intOf(line, "colWroff", 0));
                item.addProperty("comment", StubServer.strOf(line, "comment", ""));
                items.add(item);
                cost += cost(s, StubServer.intOf(line, "product", 0), StubServer.intOf(line, "colWroff", 0));
            }
            JsonObject row = newDoc(s, cafe, WROFF, doc);
            copy(doc, row, "sklad", "comm");
            row.add("items", items);
            row.addProperty("summa", cost);
            return answerId(StubServer.intOf(row, "id", 0));
        });
        // lines come with col = book quantity and colfact = counted; stored with col = the discrepancy
        s.on("invas", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            JsonObject doc = request.getAsJsonObject("inventar");
            JsonArray items = new JsonArray();
            for (JsonElement e : doc.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                int fact = StubServer.intOf(line, "colfact", 0);
                items.add(inventarLine(StubServer.intOf(line, "product", 0), fact - StubServer.intOf(line, "col", 0), fact));
            }
            JsonObject row = newDoc(s, cafe, INVA, doc);
            copy(doc, row, "sklad", "nulling");
            if (!row.has("nulling")) {
                row.addProperty("nulling", "False");
            }
            setInventarLines(s, row, items);
            return answerId(StubServer.intOf(row, "id", 0));
        });
        s.on("banks", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            JsonObject doc = request.getAsJsonObject("bank");
            JsonObject row = newDoc(s, cafe, BANK, doc);
            copy(doc, row, "pers", "vid", "tip", "summa", "comm");
            if (!row.has("vid")) {
                row.addProperty("vid", 0);
            }
            return answerId(StubServer.intOf(row, "id", 0));
        });
        s.on("payplans", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            JsonObject doc = request.getAsJsonObject("payPlan");
            JsonObject row = newDoc(s, cafe, PAYPLAN, doc);
            copy(doc, row, "pers", "vid", "summa");
            return answerId(StubServer.intOf(row, "id", 0));
        });

        // Stock and turnover of the current month, per warehouse and product of the cafe.
        s.on("skladprod", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            Map<String, int[]> stock = stock(s, LocalDate.now().withDayOfMonth(1).atStartOfDay());
            Set<String> keys = new LinkedHashSet<>();
            for (JsonElement e : s.where("items", "cafeid", cafe)) {
                keys.add(home(s, e.getAsJsonObject()) + ":" + StubServer.intOf(e.getAsJsonObject(), "id", 0));
            }
            keys.addAll(cafeKeys(s, cafe, stock));
            JsonArray items = new JsonArray();
            for (String key : keys) {
                int[] r = stock.getOrDefault(key, new int[6]);
                JsonObject row = new JsonObject();
                row.addProperty("sklad", Integer.parseInt(key.split(":")[0]));
                row.addProperty("product", Integer.parseInt(key.split(":")[1]));
                row.addProperty("nopen", r[OPEN]);
                row.addProperty("nin", r[IN]);
                row.addProperty("nout", r[OUT]);
                row.addProperty("woff", r[WOFF]);
                row.addProperty("inva", r[INV]);
                row.addProperty("nclose", r[CLOSE]);
                items.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return answer;
        });
        s.on("minus", request -> {
            JsonObject answer = new JsonObject();
            answer.add("items", minusRows(s, StubServer.intOf(StubServer.token(request), "id", 0)));
            return answer;
        });
        // productItems [{sid, prod, col}]: col >= 0 is the counted quantity, -1 leaves the row out of the list
        s.on("minuses", request -> {
            int cafe = StubServer.intOf(StubServer.token(request), "id", 0);
            Map<String, int[]> stock = stock(s, null);
            Map<Integer, JsonArray> counted = new LinkedHashMap<>();
            for (JsonElement e : request.getAsJsonArray("productItems")) {
                JsonObject item = e.getAsJsonObject();
                int sklad = StubServer.intOf(item, "sid", 0);
                int prod = StubServer.intOf(item, "prod", 0);
                int col = StubServer.intOf(item, "col", 0);
                if (col < 0) {
                    JsonObject off = new JsonObject();
                    off.addProperty("cafeid", cafe);
                    off.addProperty("sklad", sklad);
                    off.addProperty("prod", prod);
                    s.table("minusoff").add(off);
                } else {
                    int book = stock.getOrDefault(sklad + ":" + prod, new int[6])[CLOSE];
                    counted.computeIfAbsent(sklad, k -> new JsonArray()).add(inventarLine(prod, col - book, col));
                }
            }
            for (Map.Entry<Integer, JsonArray> e : counted.entrySet()) {
                JsonObject row = newDoc(s, cafe, INVA, new JsonObject());
                row.addProperty("sklad", e.getKey());
                row.addProperty("nulling", "False");
                setInventarLines(s, row, e.getValue());
                row.addProperty("entry", "True");
            }
            return new JsonObject();
        });
        s.on("avto", request -> {
            JsonObject answer = new JsonObject();
            answer.add("items", avtoRows(s, StubServer.intOf(StubServer.token(request), "id", 0)));
            return answer;
        });
        // digit 1 today, 2 tomorrow
        s.on("payplan", request -> {
            JsonObject t = StubServer.token(request);
            LocalDate day = LocalDate.now().plusDays(StubServer.intOf(t, "digit", 1) - 1);
            JsonArray docs = new JsonArray();
            for (JsonObject row : plansOn(s, StubServer.intOf(t, "id", 0), day)) {
                docs.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("docs", docs);
            return answer;
        });
        s.on("enddates", request -> {
            JsonObject answer = new JsonObject();
            answer.add("docs", endRows(s, StubServer.intOf(StubServer.token(request), "id", 0)));
            return answer;
        });
    }

    /* ---------------- for the other areas ---------------- */

    /** How many documents of a kind (tipDoc 0..8, 12) the cafe has unposted. */
    static int unposted(StubServer s, int cafe, int kind) {
        int n = 0;
        for (JsonElement e : s.where("docs", "cafeid", cafe)) {
            if (StubServer.intOf(e.getAsJsonObject(), "kind", -1) == kind && !posted(e.getAsJsonObject())) {
                n++;
            }
        }
        return n;
    }

    /**
     * The PanelInfo counters this area knows: unposted documents per kind (zakaz .. bank) and their
     * sum noentry; the warnings minus, avtozak, pay_today, pay_tomorrow (unposted plans due),
     * enddate, declaration, and their sum allinfo. neworder (web orders) is not among them.
     */
    static JsonObject panel(StubServer s, int cafe) {
        JsonObject p = new JsonObject();
        int noentry = 0;
        for (int kind = 0; kind < UNPOSTED.length; kind++) {
            int n = unposted(s, cafe, kind);
            p.addProperty(UNPOSTED[kind], n);
            noentry += n;
        }
        p.addProperty("noentry", noentry);
        int[] warnings = {minusRows(s, cafe).size(), avtoRows(s, cafe).size(), unpostedPlans(s, cafe, 1),
                unpostedPlans(s, cafe, 2), endRows(s, cafe).size(), 0};
        String[] names = {"minus", "avtozak", "pay_today", "pay_tomorrow", "enddate", "declaration"};
        int all = 0;
        for (int i = 0; i < names.length; i++) {
            p.addProperty(names[i], warnings[i]);
            all += warnings[i];
        }
        p.addProperty("allinfo", all);
        return p;
    }

    /**
     * Fixes on each line of a delivery what it brings in, from its price line as it is now: the
     * product and its units (prodid, outcol, pricecol), so later edits of the price list change
     * no delivery.
     */
    private static void fixLines(StubServer s, JsonObject delivery) {
        for (JsonObject line : lines(delivery, "items")) {
            JsonObject price = s.find("sellerprice", "pid", StubServer.intOf(line, "product", 0));
            if (price != null && !line.has("prodid")) {
                copy(price, line, "prodid", "outcol", "pricecol");
            }
        }
    }

    /** True when a stored document's key is id, or, for a request or delivery, one of its lines' key is. */
    static boolean uses(StubServer s, String key, int id) {
        for (JsonElement e : s.table("docs")) {
            JsonObject d = e.getAsJsonObject();
            List<JsonObject> rows = StubServer.intOf(d, "kind", -1) <= DELIVERY ? lines(d, "items") : new ArrayList<>();
            rows.add(d);
            for (JsonObject row : rows) {
                if (String.valueOf(id).equals(StubServer.strOf(row, key, ""))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The sum of the seller's posted deliveries, in kopecks. */
    static int delivered(StubServer s, int sid) {
        int sum = 0;
        for (JsonElement e : s.where("docs", "seller", sid)) {
            JsonObject row = e.getAsJsonObject();
            if (StubServer.intOf(row, "kind", -1) == DELIVERY && posted(row)) {
                sum += StubServer.intOf(row, "summadoc", 0);
            }
        }
        return sum;
    }

    /* ---------------- documents ---------------- */

    private static void read(StubServer s, String name, int... kinds) {
        s.on(name, request -> {
            JsonObject t = StubServer.token(request);
            JsonObject row = docOf(s, StubServer.intOf(t, "id", 0), StubServer.intOf(t, "digit", 0), kinds);
            JsonObject answer = new JsonObject();
            answer.add("doc", row);
            if (row.has("items")) {
                answer.add("items", row.get("items"));
            }
            return answer;
        });
    }

    private static JsonObject docOf(StubServer s, int cafe, int id, int... kinds) throws StubServer.Refusal {
        JsonObject row = s.find("docs", "id", id);
        if (row != null && StubServer.intOf(row, "cafeid", 0) == cafe) {
            for (int kind : kinds) {
                if (StubServer.intOf(row, "kind", -1) == kind) {
                    return row;
                }
            }
        }
        throw new StubServer.Refusal("Документ не найден");
    }

    /** A new unposted document of the cafe, numbered by its id, dated as sent or now. */
    private static JsonObject newDoc(StubServer s, int cafe, int kind, JsonObject doc) {
        JsonObject row = new JsonObject();
        int id = s.nextId("docs", "id");
        row.addProperty("kind", kind);
        row.addProperty("id", id);
        row.addProperty("cafeid", cafe);
        row.addProperty("numdoc", String.valueOf(id));
        row.addProperty("date", StubServer.strOf(doc, "date", LocalDateTime.now().format(TIME)));
        row.addProperty("entry", "False");
        s.table("docs").add(row);
        return row;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    private static JsonArray nonEmpty(JsonArray rows) throws StubServer.Refusal {
        if (rows == null || rows.size() == 0) {
            throw new StubServer.Refusal("В документе нет строк");
        }
        return rows;
    }

    private static boolean posted(JsonObject row) {
        return "True".equals(StubServer.strOf(row, "entry", ""));
    }

    private static JsonObject inventarLine(int product, int col, int colfact) {
        JsonObject line = new JsonObject();
        line.addProperty("product", product);
        line.addProperty("col", col);
        line.addProperty("colfact", colfact);
        return line;
    }

    /** Lines of an inventory, and its sum: the discrepancies at cost. */
    private static void setInventarLines(StubServer s, JsonObject row, JsonArray items) {
        long sum = 0;
        for (JsonElement e : items) {
            sum += cost(s, StubServer.intOf(e.getAsJsonObject(), "product", 0), StubServer.intOf(e.getAsJsonObject(), "col", 0));
        }
        row.add("items", items);
        row.addProperty("summa", sum);
    }

    /** The cost of qty units of a product: its seller price (the main seller's first) per unit of the product. */
    private static long cost(StubServer s, int prod, int qty) {
        JsonObject price = null;
        for (JsonElement e : s.where("sellerprice", "prodid", prod)) {
            if (price == null || "True".equals(StubServer.strOf(e.getAsJsonObject(), "mainseller", ""))) {
                price = e.getAsJsonObject();
            }
        }
        if (price == null) {
            return 0;
        }
        return (long) qty * StubServer.intOf(price, "price", 0) / Math.max(1, StubServer.intOf(price, "outcol", 1));
    }

    /** The journal row (Doc) of a document. */
    private static JsonObject listRow(StubServer s, JsonObject d) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"id", "numdoc", "date", "entry"}) {
            r.add(key, d.get(key));
        }
        int summa = StubServer.intOf(d, "summa", 0);
        String pers = "";
        switch (StubServer.intOf(d, "kind", -1)) {
            case REQUEST:
            case DELIVERY:
                pers = StubServer.strOf(d, "seller", "");
                summa = StubServer.intOf(d, "summadoc", 0);
                String comm = "№ " + StubServer.strOf(d, "numseller", "б/н");
                r.addProperty("comm", d.has("dateseller") ? comm + " от " + StubServer.strOf(d, "dateseller", "") : comm);
                break;
            case MAKE:
                pers = StubServer.strOf(d, "pers", "");
                r.addProperty("comm", StubServer.strOf(d, "prod", ""));
                r.addProperty("col", StubServer.intOf(d, "col", 0));
                break;
            case REMAKE:
                pers = StubServer.strOf(s.find("robjects", "id", StubServer.intOf(d, "robj", 0)), "name", "");
                summa = StubServer.intOf(d, "col", 0);
                break;
            case MOOVING:
                pers = StubServer.strOf(s.find("cafes", "id", StubServer.intOf(d, "cafeid2", 0)), "name", "");
                break;
            case SKLADMOOV:
                pers = skladName(s, StubServer.intOf(d, "sklad1", 0)) + " - " + skladName(s, StubServer.intOf(d, "sklad2", 0));
                break;
            case WROFF:
                pers = skladName(s, StubServer.intOf(d, "sklad", 0));
                break;
            case INVA:
                pers = skladName(s, StubServer.intOf(d, "sklad", 0));
                r.addProperty("tip", "True".equals(StubServer.strOf(d, "nulling", "")) ? "0" : "1");
                break;
            case BANK:
                pers = StubServer.strOf(d, "pers", "");
                r.addProperty("tip", StubServer.strOf(d, "vid", "0"));
                break;
        }
        r.addProperty("pers", pers);
        r.addProperty("summa", summa);
        return r;
    }

    private static String skladName(StubServer s, int sklad) {
        return StubServer.strOf(s.find("sklads", "id", sklad), "name", "");
    }

    /* ---------------- stock ---------------- */

    /**
     * Stock per "sklad:product" from the posted documents in date order: {opening, in, out,
     * written off, inventory difference, closing}, the turnover counted from `from` on (all of it
     * when null). A delivery line brings incol·outcol/pricecol of its product, as fixed on the line
     * when it was stored (a line put in the table by hand: as its price line is now).
     */
    static Map<String, int[]> stock(StubServer s, LocalDateTime from) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement e : s.table("docs")) {
            int kind = StubServer.intOf(e.getAsJsonObject(), "kind", -1);
            if (posted(e.getAsJsonObject()) && kind >= DELIVERY && kind <= INVA) {
                docs.add(e.getAsJsonObject());
            }
        }
        docs.sort(Comparator.comparing((JsonObject d) -> time(StubServer.strOf(d, "date", "")))
                .thenComparing(d -> StubServer.intOf(d, "id", 0)));
        Map<String, int[]> stock = new LinkedHashMap<>();
        for (JsonObject d : docs) {
            boolean period = from == null || !time(StubServer.strOf(d, "date", "")).isBefore(from);
            switch (StubServer.intOf(d, "kind", -1)) {
                case DELIVERY:
                    for (JsonObject line : lines(d, "items")) {
                        JsonObject price = line.has("prodid") ? line : s.find("sellerprice", "pid", StubServer.intOf(line, "product", 0));
                        if (price != null) {
                            int prod = StubServer.intOf(price, "prodid", 0);
                            int qty = StubServer.intOf(line, "incol", 0) * StubServer.intOf(price, "outcol", 1)
                                    / Math.max(1, StubServer.intOf(price, "pricecol", 1));
                            add(stock, home(s, prod), prod, qty, IN, period);
                        }
                    }
                    break;
                case MAKE:
                    int made = StubServer.intOf(d, "prod", 0);
                    add(stock, home(s, made), made, StubServer.intOf(d, "col", 0), IN, period);
                    for (JsonObject line : lines(d, "ingredients")) {
                        int prod = StubServer.intOf(line, "idprod", 0);
                        add(stock, home(s, prod), prod, StubServer.intOf(line, "col", 0), OUT, period);
                    }
                    break;
                case REMAKE:
                    add(stock, StubServer.intOf(d, "sklad", 0), StubServer.intOf(d, "prod", 0), StubServer.intOf(d, "col", 0), OUT, period);
                    for (JsonObject line : lines(d, "outputs")) {
                        int prod = StubServer.intOf(line, "idprod", 0);
                        add(stock, home(s, prod), prod, StubServer.intOf(line, "col", 0), IN, period);
                    }
                    break;
                case MOOVING:
                    for (JsonObject line : lines(d, "items")) {
                        int prod = StubServer.intOf(line, "product", 0);
                        int prod2 = StubServer.intOf(line, "product2", 0);
                        add(stock, home(s, prod), prod, StubServer.intOf(line, "col", 0), OUT, period);
                        add(stock, home(s, prod2), prod2, StubServer.intOf(line, "col2", 0), IN, period);
                    }
                    break;
                case SKLADMOOV:
                    for (JsonObject line : lines(d, "items")) {
                        int prod = StubServer.intOf(line, "product", 0);
                        add(stock, StubServer.intOf(d, "sklad1", 0), prod, StubServer.intOf(line, "col", 0), OUT, period);
                        add(stock, StubServer.intOf(d, "sklad2", 0), prod, StubServer.intOf(line, "col", 0), IN, period);
                    }
                    break;
                case WROFF:
                    for (JsonObject line : lines(d, "items")) {
                        add(stock, StubServer.intOf(d, "sklad", 0), StubServer.intOf(line, "product", 0), StubServer.intOf(line, "col", 0), WOFF, period);
                    }
                    break;
                case INVA:
                    for (JsonObject line : lines(d, "items")) {
                        int sklad = StubServer.intOf(d, "sklad", 0);
                        int prod = StubServer.intOf(line, "product", 0);
                        int book = stock.getOrDefault(sklad + ":" + prod, new int[6])[CLOSE];
                        add(stock, sklad, prod, StubServer.intOf(line, "colfact", 0) - book, INV, period);
                    }
                    break;
            }
        }
        for (int[] r : stock.values()) {
            r[OPEN] = r[CLOSE] - r[IN] + r[OUT] + r[WOFF] - r[INV];
        }
        return stock;
    }

    private static void add(Map<String, int[]> stock, int sklad, int prod, int qty, int column, boolean period) {
        int[] r = stock.computeIfAbsent(sklad + ":" + prod, k -> new int[6]);
        r[CLOSE] += column == IN || column == INV ? qty : -qty;
        if (period) {
            r[column] += qty;
        }
    }

    private static List<JsonObject> lines(JsonObject doc, String key) {
        List<JsonObject> lines = new ArrayList<>();
        if (doc.has(key) && doc.get(key).isJsonArray()) {
            for (JsonElement e : doc.getAsJsonArray(key)) {
                lines.add(e.getAsJsonObject());
            }
        }
        return lines;
    }

    /** The warehouse a product is kept in: its item's sklad, else its cafe's first warehouse. */
    private static int home(StubServer s, int prod) {
        JsonObject item = s.find("items", "id", prod);
        return item == null ? 0 : home(s, item);
    }

    private static int home(StubServer s, JsonObject item) {
        int sklad = StubServer.intOf(item, "sklad", 0);
        if (sklad == 0) {
            JsonArray sklads = s.where("sklads", "cafeid", StubServer.intOf(item, "cafeid", 0));
            sklad = sklads.size() > 0 ? StubServer.intOf(sklads.get(0).getAsJsonObject(), "id", 0) : 0;
        }
        return sklad;
    }

    /** The stock keys whose warehouse and product both belong to the cafe. */
    private static List<String> cafeKeys(StubServer s, int cafe, Map<String, int[]> stock) {
        List<String> keys = new ArrayList<>();
        for (String key : stock.keySet()) {
            JsonObject sklad = s.find("sklads", "id", key.split(":")[0]);
            JsonObject item = s.find("items", "id", key.split(":")[1]);
            if (StubServer.intOf(sklad, "cafeid", 0) == cafe && StubServer.intOf(item, "cafeid", 0) == cafe) {
                keys.add(key);
            }
        }
        return keys;
    }

    /* ---------------- warnings ---------------- */

    /** Negative stock of the cafe (Minus rows), without the rows the user left out. */
    private static JsonArray minusRows(StubServer s, int cafe) {
        Map<String, int[]> stock = stock(s, null);
        Set<String> off = new LinkedHashSet<>();
        for (JsonElement e : s.where("minusoff", "cafeid", cafe)) {
            off.add(StubServer.intOf(e.getAsJsonObject(), "sklad", 0) + ":" + StubServer.intOf(e.getAsJsonObject(), "prod", 0));
        }
        JsonArray rows = new JsonArray();
        for (String key : cafeKeys(s, cafe, stock)) {
            if (stock.get(key)[CLOSE] < 0 && !off.contains(key)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", rows.size() + 1);
                row.addProperty("sklad", Integer.parseInt(key.split(":")[0]));
                row.addProperty("prod", Integer.parseInt(key.split(":")[1]));
                row.addProperty("col", stock.get(key)[CLOSE]);
                rows.add(row);
            }
        }
        return rows;
    }

    /** What to order (Avtozakaz rows): the cafe's products whose stock is below their minimum (the item's "min", else "minimums"). */
    private static JsonArray avtoRows(StubServer s, int cafe) {
        Map<String, int[]> stock = stock(s, null);
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.where("items", "cafeid", cafe)) {
            int prod = StubServer.intOf(e.getAsJsonObject(), "id", 0);
            int min = StubServer.intOf(e.getAsJsonObject(), "min", StubServer.intOf(s.find("minimums", "prod", prod), "min", 0));
            int col = 0;
            for (String key : cafeKeys(s, cafe, stock)) {
                if (key.endsWith(":" + prod)) {
                    col += stock.get(key)[CLOSE];
                }
            }
            if (min > 0 && col < min) {
                JsonObject row = new JsonObject();
                row.addProperty("id", prod);
                row.addProperty("col", col);
                row.addProperty("min", min);
                row.addProperty("plan", min - col);
                rows.add(row);
            }
        }
        return rows;
    }

    /** The cafe's payment plans due on a day. */
    private static List<JsonObject> plansOn(StubServer s, int cafe, LocalDate day) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement e : s.where("docs", "cafeid", cafe)) {
            JsonObject row = e.getAsJsonObject();
            if (StubServer.intOf(row, "kind", -1) == PAYPLAN && day.equals(date(StubServer.strOf(row, "date", "")))) {
                plans.add(row);
            }
        }
        return plans;
    }

    private static int unpostedPlans(StubServer s, int cafe, int day) {
        int n = 0;
        for (JsonObject row : plansOn(s, cafe, LocalDate.now().plusDays(day - 1))) {
            n += posted(row) ? 0 : 1;
        }
        return n;
    }

    /**
     * Lines of the cafe's posted deliveries whose shelf date (rdate) has passed while their product
     * is still in stock, as Doc rows: pers the product's name, summa its stock, date the shelf date.
     */
    private static JsonArray endRows(StubServer s, int cafe) {
        Map<String, int[]> stock = stock(s, null);
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.where("docs", "cafeid", cafe)) {
            JsonObject d = e.getAsJsonObject();
            if (StubServer.intOf(d, "kind", -1) != DELIVERY || !posted(d)) {
                continue;
            }
            for (JsonObject line : lines(d, "items")) {
                LocalDate end = date(StubServer.strOf(line, "rdate", ""));
                JsonObject price = line.has("prodid") ? line : s.find("sellerprice", "pid", StubServer.intOf(line, "product", 0));
                if (end == null || !end.isBefore(LocalDate.now()) || price == null) {
                    continue;
                }
                int prod = StubServer.intOf(price, "prodid", 0);
                int left = stock.getOrDefault(home(s, prod) + ":" + prod, new int[6])[CLOSE];
                if (left > 0) {
                    JsonObject row = new JsonObject();
                    row.add("id", d.get("id"));
                    row.addProperty("numdoc", StubServer.strOf(d, "numdoc", ""));
                    row.addProperty("date", StubServer.strOf(line, "rdate", ""));
                    row.addProperty("pers", StubServer.strOf(s.find("items", "id", prod), "name", ""));
                    row.addProperty("summa", left);
                    row.addProperty("entry", "True");
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /* ---------------- dates ---------------- */

    /** A document's time; an unreadable one counts as now. */
    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (DateTimeParseException e) {
            LocalDate day = date(text);
            return day == null ? LocalDateTime.now() : day.atStartOfDay();
        }
    }

    /** The day of a date in any form the app sends, or null. */
    static LocalDate date(String text) {
        if (text.length() >= 10 && text.charAt(4) == '-') {
            text = text.substring(0, 10);
        }
        for (String pattern : DATES) {
            try {
                return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static JsonObject answerId(int id) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer;
    }
}
