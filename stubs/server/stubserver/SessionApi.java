/* Part of the stub server (see StubServer): login, cafes, reference data, the shift, cash, orders, update. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SessionApi {

    static final String APK = "/files/merch.apk";

    private SessionApi() {
    }

    static void register(StubServer s) {
        // "app": the version smena reports (ver) and the content of the update file it points to
        JsonObject app = s.db.getAsJsonObject("app");
        s.files.put(APK, StubServer.strOf(app, "apk", "").getBytes(StandardCharsets.UTF_8));

        s.on("auth", true, request -> {
            JsonObject user = s.find("users", "phone", StubServer.strOf(request, "phone", ""));
            if (user == null || !StubServer.strOf(user, "password", "").equals(StubServer.strOf(request, "password", null))) {
                throw new StubServer.Refusal("Неверный логин или пароль");
            }
            String token = StubServer.newToken();
            user.addProperty("token", token);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return answer;
        });

        s.on("sett", request -> {
            JsonArray cafes = new JsonArray();
            for (JsonElement id : user(s, request).getAsJsonArray("cafes")) {
                JsonObject cafe = s.find("cafes", "id", id.getAsInt()).deepCopy();
                cafe.add("sklads", s.where("sklads", "cafeid", id.getAsInt()));
                cafe.add("equipments", s.where("equipments", "cafeid", id.getAsInt()));
                cafes.add(cafe);
            }
            JsonObject answer = new JsonObject();
            answer.add("cafe", cafes);
            return answer;
        });

        s.on("sprav", request -> {
            Set<String> cafes = ids(StubServer.token(request).getAsJsonArray("list"));
            JsonObject answer = new JsonObject();
            answer.add("personals", rows(s, "personals", "cafeid", cafes));
            answer.add("klients", rows(s, "klients", "cafeid", cafes));
            JsonArray menu = new JsonArray();
            for (JsonElement e : rows(s, "cafemenu", "cafeid", cafes)) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                JsonArray products = new JsonArray();
                for (JsonElement item : s.where("items", "parent", StubServer.intOf(category, "category_id", 0))) {
                    if (StubServer.strOf(item.getAsJsonObject(), "cafeid", "").equals(StubServer.strOf(category, "cafeid", ""))) {
                        products.add(item);
                    }
                }
                category.add("products", products);
                menu.add(category);
            }
            answer.add("cafemenu", menu);
            answer.add("prices", rows(s, "prices", "cafeid", cafes));
            answer.add("modifs", rows(s, "modifs", "idcafe", cafes));
            answer.add("codes", rows(s, "codes", "cafeid", cafes));
            JsonArray sellers = new JsonArray();
            JsonArray prices = new JsonArray();
            for (String cafe : cafes) {
                sellers.addAll(SellerApi.sellers(s, Integer.parseInt(cafe)));
                prices.addAll(SellerApi.prices(s, Integer.parseInt(cafe)));
            }
            answer.add("seller", sellers);
            answer.add("sellerprice", prices);
            JsonArray cards = rows(s, "cards", "cafeid", cafes);
            answer.add("cards", cards);
            answer.add("ingra", rows(s, "ingra", "idcard", ids(cards, "idcard")));
            JsonArray robjects = rows(s, "robjects", "cafeid", cafes);
            answer.add("robjects", robjects);
            answer.add("robjektitems", rows(s, "robjektitems", "remakeid", ids(robjects, "id")));
            answer.add("moovcalc", rows(s, "moovcalc", "cid", cafes));
            answer.add("sklads", rows(s, "sklads", "cafeid", cafes));
            answer.add("equipments", rows(s, "equipments", "cafeid", cafes));
            return answer;
        });

        s.on("smena", request -> smena(s, cafe(request)));

        s.on("smena_oper", request -> {
            int cafe = cafe(request);
            JsonObject last = lastSmena(s, cafe);
            String action = StubServer.strOf(StubServer.token(request), "text", "");
            boolean open = last != null && StubServer.strOf(last, "closeDate", "").isEmpty();
            if (action.equals("открытие смены")) {
                if (open) {
                    throw new StubServer.Refusal("Смена уже открыта");
                }
                JsonObject next = new JsonObject();
                next.addProperty("cafeid", cafe);
                next.addProperty("numSmena", last == null ? 1 : StubServer.intOf(last, "numSmena", 0) + 1);
                next.addProperty("openDate", now());
                next.addProperty("closeDate", "");
                JsonObject before = last == null ? null : counters(s, last);
                next.addProperty("openSumma", before == null ? 0 : StubServer.intOf(before, "closeSumma", 0));
                next.addProperty("deltaOpen", before == null ? 0 : StubServer.intOf(before, "deltaClose", 0));
                next.addProperty("idKassir", StubServer.intOf(last, "idKassir", 0));
                s.table("smenas").add(next);
            } else if (action.equals("закрытие смены")) {
                if (!open) {
                    throw new StubServer.Refusal("Смена уже закрыта");
                }
                last.addProperty("closeDate", now());
            } else {
                throw new StubServer.Refusal("Неизвестная операция: " + action);
            }
            return smena(s, cafe);
        });

        s.on("set_cash", request -> {
            int cafe = cafe(request);
            JsonObject last = lastSmena(s, cafe);
            if (last == null || StubServer.strOf(last, "closeDate", "").isEmpty()) {
                throw new StubServer.Refusal("Сумму в кассе можно ввести только после закрытия смены");
            }
            last.addProperty("counted", StubServer.intOf(StubServer.token(request), "digit", 0));
            return smena(s, cafe);
        });

        s.on("kassa", request -> {
            int tip = StubServer.intOf(StubServer.token(request), "digit", -1);
            JsonArray docs = new JsonArray();
            JsonObject last = lastSmena(s, cafe(request));
            // tips 1..4 list the sales that have a cash, card, credit or discount part; the others
            // list the operations of that kind
            String[] saleParts = {"", "nal", "beznal", "kredit", "skidka"};
            for (JsonObject op : last == null ? new ArrayList<JsonObject>() : operations(s, last)) {
                int kind = StubServer.intOf(op, "kind", -1);
                if (kind == 1 ? tip >= 1 && tip <= 4 && StubServer.intOf(op, saleParts[tip], 0) > 0 : kind == tip) {
                    docs.add(op);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("docs", docs);
            return answer;
        });

        s.on("order", request -> {
            JsonObject order = order(s, "ordnum", StubServer.strOf(StubServer.token(request), "text", ""), cafe(request));
            JsonObject answer = new JsonObject();
            answer.add("order", order);
            answer.add("orderitems", order.get("products"));
            answer.add("chuts", order.get("chuts"));
            return answer;
        });

        s.on("setorder", request -> {
            int cafe = cafe(request);
            JsonObject sent = request.getAsJsonObject("order");
            JsonObject order = order(s, "id", StubServer.intOf(sent, "id", 0), cafe);
            if (StubServer.intOf(order, "status", 0) >= 3) {
                throw new StubServer.Refusal("Заказ уже в работе, изменить его нельзя");
            }
            for (String key : new String[]{"status", "summa", "deadline", "products"}) {
                if (sent.has(key)) {
                    order.add(key, sent.get(key));
                }
            }
            return orders(s, cafe);
        });

        s.on("chut", request -> {
            JsonObject t = StubServer.token(request);
            int cafe = cafe(request);
            JsonObject order = order(s, "id", StubServer.intOf(t, "digit", 0), cafe);
            if (StubServer.intOf(order, "inet", 0) != 1) {
                throw new StubServer.Refusal("Сообщения есть только у интернет-заказов");
            }
            JsonObject chut = new JsonObject();
            chut.addProperty("tip", "2");
            chut.addProperty("name", StubServer.strOf(s.find("cafes", "id", cafe), "name", ""));
            chut.addProperty("date", now());
            chut.addProperty("text", StubServer.strOf(t, "text", ""));
            order.getAsJsonArray("chuts").add(chut);
            return orders(s, cafe);
        });
    }

    /** The user the request's token belongs to. */
    static JsonObject user(StubServer s, JsonObject request) {
        return s.find("users", "token", StubServer.strOf(StubServer.token(request), "token", ""));
    }

    static int cafe(JsonObject request) {
        return StubServer.intOf(StubServer.token(request), "id", 0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Set<String> ids(JsonArray list) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : list == null ? new JsonArray() : list) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    static Set<String> ids(JsonArray rows, String key) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : rows) {
            ids.add(StubServer.strOf(e.getAsJsonObject(), key, ""));
        }
        return ids;
    }

    /** The rows of table whose key is one of values. */
    static JsonArray rows(StubServer s, String table, String key, Set<String> values) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (values.contains(StubServer.strOf(e.getAsJsonObject(), key, ""))) {
                rows.add(e);
            }
        }
        return rows;
    }

    /** The cafe's latest shift, or null when it has had none. */
    static JsonObject lastSmena(StubServer s, int cafe) {
        JsonObject last = null;
        for (JsonElement e : s.where("smenas", "cafeid", cafe)) {
            if (last == null || StubServer.intOf(e.getAsJsonObject(), "numSmena", 0) > StubServer.intOf(last, "numSmena", 0)) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /** The cash operations of one shift. */
    static List<JsonObject> operations(StubServer s, JsonObject smena) {
        List<JsonObject> ops = new ArrayList<>();
        for (JsonElement e : s.where("kassa", "cafeid", StubServer.intOf(smena, "cafeid", 0))) {
            if (StubServer.intOf(e.getAsJsonObject(), "smena", 0) == StubServer.intOf(smena, "numSmena", 0)) {
                ops.add(e.getAsJsonObject());
            }
        }
        return ops;
    }

    /**
     * The shift as the app reads it: its stored fields plus the sums of its cash operations. An
     * operation's "kind": 0 deposit, 1 sale (its cash, card, credit and discount parts each count),
     * 5 expense, 6 return, 7 collection. Cash in the drawer = opening cash + cash sales + deposits
     * - expenses - collections - cash returns; closeSumma is that while the shift is open or its
     * cash wasn't counted, else the counted cash, and deltaClose the difference.
     */
    static JsonObject counters(StubServer s, JsonObject row) {
        String[] names = {"Kassa", "Beznal", "Kredit", "Skidka", "KassaBack", "Vnes", "Rashod", "Viplat"};
        int[] col = new int[names.length];
        int[] sum = new int[names.length];
        int cashBack = 0;
        for (JsonObject op : operations(s, row)) {
            int nal = StubServer.intOf(op, "nal", 0);
            int kind = StubServer.intOf(op, "kind", -1);
            if (kind == 1) {
                int[] parts = {nal, StubServer.intOf(op, "beznal", 0), StubServer.intOf(op, "kredit", 0), StubServer.intOf(op, "skidka", 0)};
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i] > 0) {
                        col[i]++;
                        sum[i] += parts[i];
                    }
                }
            } else if (kind == 6) {
                col[4]++;
                sum[4] += nal + StubServer.intOf(op, "beznal", 0);
                cashBack += nal;
            } else if (kind == 0 || kind == 5 || kind == 7) {
                int i = kind == 0 ? 5 : kind == 5 ? 6 : 7;
                col[i]++;
                sum[i] += nal;
            }
        }
        JsonObject smena = new JsonObject();
        for (String key : new String[]{"cafeid", "numSmena", "openDate", "closeDate", "openSumma", "deltaOpen", "idKassir"}) {
            smena.add(key, row.get(key));
        }
        for (int i = 0; i < names.length; i++) {
            smena.addProperty("col" + names[i], col[i]);
            smena.addProperty("sum" + names[i], sum[i]);
        }
        int expected = StubServer.intOf(row, "openSumma", 0) + sum[0] + sum[5] - sum[6] - sum[7] - cashBack;
        boolean counted = row.has("counted") && !StubServer.strOf(row, "closeDate", "").isEmpty();
        smena.addProperty("closeSumma", counted ? StubServer.intOf(row, "counted", 0) : expected);
        smena.addProperty("deltaClose", counted ? StubServer.intOf(row, "counted", 0) - expected : 0);
        return smena;
    }

    /** The reply of smena, smena_oper and set_cash. */
    static JsonObject smena(StubServer s, int cafe) throws StubServer.Refusal {
        JsonObject last = lastSmena(s, cafe);
        if (last == null) {
            throw new StubServer.Refusal("У кафе ещё не было смен");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ver", StubServer.strOf(s.db.getAsJsonObject("app"), "ver", ""));
        answer.add("smena", counters(s, last));
        answer.add("info", panel(s, cafe));
        answer.add("sellers", SellerApi.balances(s, cafe));
        return answer;
    }

    /** The dashboard counters: the documents area's (unposted per kind, warnings) and new orders. */
    static JsonObject panel(StubServer s, int cafe) {
        JsonObject info = DocsApi.panel(s, cafe);
        int neworder = 0;
        for (JsonElement e : s.where("orders", "cafeid", cafe)) {
            if (StubServer.intOf(e.getAsJsonObject(), "status", 0) == 0) {
                neworder++;
            }
        }
        info.addProperty("cafeid", cafe);
        info.addProperty("neworder", neworder);
        info.addProperty("noentry", StubServer.intOf(info, "noentry", 0) + neworder);
        for (String unused : new String[]{"price", "planmake", "message", "delivery"}) {
            info.addProperty(unused, 0);
        }
        return info;
    }

    /** The order of the cafe whose key equals value. */
    static JsonObject order(StubServer s, String key, Object value, int cafe) throws StubServer.Refusal {
        for (JsonElement e : s.where("orders", key, value)) {
            if (StubServer.intOf(e.getAsJsonObject(), "cafeid", 0) == cafe) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("Заказ не найден");
    }

    /** The cafe's orders as the journal's rows (tip 9): entry is the status, pers the client. */
    static JsonObject orders(StubServer s, int cafe) {
        JsonArray docs = new JsonArray();
        for (JsonElement e : s.where("orders", "cafeid", cafe)) {
            JsonObject order = e.getAsJsonObject();
            JsonObject doc = new JsonObject();
            doc.add("id", order.get("id"));
            doc.add("numdoc", order.get("ordnum"));
            doc.add("date", order.get("created"));
            JsonObject klient = null;
            for (JsonElement k : s.where("klients", "phone", StubServer.strOf(order, "phone", ""))) {
                if (StubServer.intOf(k.getAsJsonObject(), "cafeid", 0) == cafe) {
                    klient = k.getAsJsonObject();
                }
            }
            doc.addProperty("pers", klient == null ? StubServer.strOf(order, "phone", "") : StubServer.strOf(klient, "name", ""));
            doc.add("summa", order.get("summa"));
            doc.addProperty("entry", StubServer.strOf(order, "status", "0"));
            doc.addProperty("comm", StubServer.strOf(order, "deadline", ""));
            docs.add(doc);
        }
        JsonObject answer = new JsonObject();
        answer.add("docs", docs);
        return answer;
    }
}
