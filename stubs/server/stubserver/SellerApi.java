/* Part of the stub server (see StubServer): suppliers, their price lines and balances. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class SellerApi {

    /** The fields of a seller row (Seller's @SerializedName keys, bal computed on reading). */
    private static final String[] SELLER = {"name", "inn", "phone", "period", "postpay", "beforday", "vid"};
    /** The fields of a price line (SellerPrice's @SerializedName keys). */
    private static final String[] PRICE = {"sid", "name", "price", "pricecol", "outcol", "minpart", "discret", "prodid", "mainseller"};

    private SellerApi() {
    }

    static void register(StubServer s) {
        // digit = sid, 0 for a new seller
        s.on("seller_edit", request -> {
            JsonObject token = StubServer.token(request);
            int cafe = StubServer.intOf(token, "id", 0);
            int sid = StubServer.intOf(token, "digit", 0);
            JsonObject seller = request.getAsJsonObject("seller");
            JsonObject row;
            if (sid == 0) {
                row = new JsonObject();
                sid = s.nextId("seller", "sid");
                row.addProperty("cafeid", cafe);
                row.addProperty("sid", sid);
                row.addProperty("bal", 0);
                s.table("seller").add(row);
            } else {
                row = sellerOf(s, cafe, sid);
            }
            for (String key : SELLER) {
                if (seller.has(key)) {
                    row.add(key, seller.get(key));
                }
            }
            // the seller is paid as a payee of group 2 (bank expenses and plans "оплата поставщику")
            JsonObject payee = s.find("personals", "sid", sid);
            if (payee == null) {
                payee = JsonParser.parseString("{login:'', pas:'', fname:'', parent:2, otchet:'False', inn:''}").getAsJsonObject();
                payee.addProperty("id", s.nextId("personals", "id"));
                payee.addProperty("cafeid", cafe);
                payee.addProperty("sid", sid);
                s.table("personals").add(payee);
            }
            payee.addProperty("lname", StubServer.strOf(row, "name", ""));
            payee.addProperty("phone", StubServer.strOf(row, "phone", "").replace("+", ""));
            return answerId(sid);
        });
        // documents keep their sellers and price lines: the journal names its lines by them
        s.on("seller_del", request -> {
            JsonObject token = StubServer.token(request);
            int sid = StubServer.intOf(token, "digit", 0);
            sellerOf(s, StubServer.intOf(token, "id", 0), sid);
            JsonObject payee = s.find("personals", "sid", sid);
            if (DocsApi.uses(s, "seller", sid) || payee != null && DocsApi.uses(s, "pers", StubServer.intOf(payee, "id", 0))) {
                throw new StubServer.Refusal("Поставщик есть в документах, удалить нельзя");
            }
            s.remove("seller", "sid", sid);
            s.remove("sellerprice", "sid", sid);
            s.remove("personals", "sid", sid);
            return answerId(sid);
        });
        // digit = pid, 0 for a new price line
        s.on("sellerprice_edit", request -> {
            JsonObject token = StubServer.token(request);
            int cafe = StubServer.intOf(token, "id", 0);
            int pid = StubServer.intOf(token, "digit", 0);
            JsonObject price = request.getAsJsonObject("sellerPrice");
            sellerOf(s, cafe, StubServer.intOf(price, "sid", 0));
            if (s.find("items", "id", StubServer.intOf(price, "prodid", 0)) == null) {
                throw new StubServer.Refusal("Выберите товар");
            }
            JsonObject row;
            if (pid == 0) {
                row = new JsonObject();
                pid = s.nextId("sellerprice", "pid");
                row.addProperty("pid", pid);
                s.table("sellerprice").add(row);
            } else {
                row = priceOf(s, cafe, pid);
            }
            for (String key : PRICE) {
                if (price.has(key)) {
                    row.add(key, price.get(key));
                }
            }
            return answerId(pid);
        });
        s.on("sellerprice_del", request -> {
            JsonObject token = StubServer.token(request);
            int pid = StubServer.intOf(token, "digit", 0);
            priceOf(s, StubServer.intOf(token, "id", 0), pid);
            if (DocsApi.uses(s, "product", pid)) {
                throw new StubServer.Refusal("Товар поставщика есть в документах, удалить нельзя");
            }
            s.remove("sellerprice", "pid", pid);
            return answerId(pid);
        });
    }

    /** The cafe's seller rows, each with its balance computed (sprav's "seller"). */
    static JsonArray sellers(StubServer s, int cafe) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.where("seller", "cafeid", cafe)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("bal", balance(s, StubServer.intOf(row, "sid", 0)));
            rows.add(row);
        }
        return rows;
    }

    /** The price lines of the cafe's sellers (sprav's "sellerprice"). */
    static JsonArray prices(StubServer s, int cafe) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.where("seller", "cafeid", cafe)) {
            rows.addAll(s.where("sellerprice", "sid", StubServer.intOf(e.getAsJsonObject(), "sid", 0)));
        }
        return rows;
    }

    /** [{sid, bal}] for the cafe's sellers (smena's "sellers"). */
    static JsonArray balances(StubServer s, int cafe) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.where("seller", "cafeid", cafe)) {
            int sid = StubServer.intOf(e.getAsJsonObject(), "sid", 0);
            JsonObject row = new JsonObject();
            row.addProperty("sid", sid);
            row.addProperty("bal", balance(s, sid));
            rows.add(row);
        }
        return rows;
    }

    /**
     * What the cafe owes the seller, in kopecks: the seller row's opening "bal", plus its posted
     * deliveries, less the posted bank payments to suppliers (vid 2) made to the seller's payee
     * (the Personal row with its sid).
     */
    static int balance(StubServer s, int sid) {
        JsonObject seller = s.find("seller", "sid", sid);
        int bal = StubServer.intOf(seller, "bal", 0) + DocsApi.delivered(s, sid);
        for (JsonElement e : s.where("docs", "kind", DocsApi.BANK)) {
            JsonObject doc = e.getAsJsonObject();
            JsonObject person = s.find("personals", "id", StubServer.intOf(doc, "pers", 0));
            if (StubServer.intOf(doc, "vid", 0) == 2 && "True".equals(StubServer.strOf(doc, "entry", ""))
                    && StubServer.intOf(person, "sid", 0) == sid) {
                bal -= StubServer.intOf(doc, "summa", 0);
            }
        }
        return bal;
    }

    private static JsonObject sellerOf(StubServer s, int cafe, int sid) throws StubServer.Refusal {
        JsonObject row = s.find("seller", "sid", sid);
        if (row == null || StubServer.intOf(row, "cafeid", 0) != cafe) {
            throw new StubServer.Refusal("Поставщик не найден");
        }
        return row;
    }

    private static JsonObject priceOf(StubServer s, int cafe, int pid) throws StubServer.Refusal {
        JsonObject row = s.find("sellerprice", "pid", pid);
        if (row == null) {
            throw new StubServer.Refusal("Товар поставщика не найден");
        }
        sellerOf(s, cafe, StubServer.intOf(row, "sid", 0));
        return row;
    }

    private static JsonObject answerId(int id) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer;
    }
}
