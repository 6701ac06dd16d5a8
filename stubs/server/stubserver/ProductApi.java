/* Part of the stub server (see StubServer): products, options, modificators, barcodes, tech cards. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

final class ProductApi {

    /** Unit codes the app sends, and the labels it shows and expects back (ProductFragment). */
    static final String[] UNIT = {"г", "шт", "мл", "кг", "л", "м.куб", "кВт.час", "дм.куб", "руб"};
    static final int[] UNIT_CODE = {6, 10, 9, 7, 8, 11, 12, 14, 13};

    private ProductApi() {
    }

    static void register(StubServer s) {
        s.on("newprod", request -> {
            JsonObject sent = request.getAsJsonObject("product");
            JsonObject item = s.find("items", "id", StubServer.intOf(sent, "id", 0));
            if (item == null) {
                item = new JsonObject();
                // products share the app's local "items" table (keyed by siteid) with the categories: ids from 101 on
                item.addProperty("id", Math.max(101, s.nextId("items", "id")));
                item.addProperty("photo", "");
                item.addProperty("price", 0);
                item.addProperty("karta", 0);
                s.table("items").add(item);
            }
            for (String key : sent.keySet()) {
                if (!key.equals("id") && !sent.get(key).isJsonNull()) {
                    item.add(key, sent.get(key));
                }
            }
            item.addProperty("cafeid", StubServer.intOf(StubServer.token(request), "id", 0));
            item.addProperty("unit", unitLabel(StubServer.strOf(item, "unit", "")));
            for (String flag : new String[]{"sale", "make", "cash"}) {
                item.addProperty(flag, StubServer.strOf(item, flag, "False"));
            }
            return answerItem(item);
        });

        s.on("product_del", request -> {
            int id = StubServer.intOf(request, "digit", 0);
            if (s.find("items", "id", id) == null) {
                throw new StubServer.Refusal("Товар не найден");
            }
            for (JsonElement option : s.where("prices", "pid", id)) {
                removeOption(s, StubServer.intOf(option.getAsJsonObject(), "optid", 0));
            }
            s.remove("modifs", "idprod", id);
            s.remove("ingra", "idprod", id);
            s.remove("items", "id", id);
            return new JsonObject();
        });

        s.on("product_photo", request -> {
            JsonObject item = s.find("items", "id", StubServer.strOf(request, "id", ""));
            if (item == null) {
                throw new StubServer.Refusal("Товар не найден");
            }
            String path = "/files/photo/" + item.get("id").getAsString() + "-" + (s.files.size() + 1) + ".jpg";
            s.files.put(path, Base64.getDecoder().decode(StubServer.strOf(request, "photo", "")));
            item.addProperty("photo", path);
            return answerItem(item);
        });

        s.on("option_new", request -> {
            JsonObject sent = request.getAsJsonObject("option");
            JsonObject option = s.find("prices", "optid", StubServer.intOf(sent, "optid", 0));
            if (option == null) {
                option = new JsonObject();
                option.addProperty("optid", s.nextId("prices", "optid"));
                option.addProperty("sebest", 0);
                s.table("prices").add(option);
            }
            for (String key : sent.keySet()) {
                if (!key.equals("optid") && !sent.get(key).isJsonNull()) {
                    option.add(key, sent.get(key));
                }
            }
            option.addProperty("cafeid", StubServer.intOf(StubServer.token(request), "id", 0));
            return answerId(option.get("optid").getAsInt());
        });

        s.on("option_del", request -> {
            removeOption(s, StubServer.intOf(request, "digit", 0));
            return new JsonObject();
        });

        s.on("modific_new", request -> {
            JsonObject modif = request.getAsJsonObject("modifikator").deepCopy();
            modif.addProperty("id", s.nextId("modifs", "id"));
            modif.addProperty("idcafe", StubServer.intOf(StubServer.token(request), "id", 0));
            s.table("modifs").add(modif);
            return answerId(modif.get("id").getAsInt());
        });

        s.on("modific_del", request -> {
            s.remove("modifs", "id", StubServer.intOf(request, "digit", 0));
            return new JsonObject();
        });

        s.on("barcode_del", request -> {
            s.remove("codes", "id", StubServer.intOf(request, "digit", 0));
            return new JsonObject();
        });

        s.on("karta_edit", request -> {
            JsonObject card = request.getAsJsonObject("techcard").deepCopy();
            JsonArray ingredients = card.has("ingredients") ? card.remove("ingredients").getAsJsonArray() : new JsonArray();
            int idcard = StubServer.intOf(card, "idcard", 0);
            if (idcard == 0) {
                idcard = s.nextId("cards", "idcard");
            }
            card.addProperty("idcard", idcard);
            card.addProperty("cafeid", StubServer.intOf(StubServer.token(request), "id", 0));
            s.remove("cards", "idcard", idcard);
            s.table("cards").add(card);
            s.remove("ingra", "idcard", idcard);
            for (JsonElement e : ingredients) {
                JsonObject ingredient = e.getAsJsonObject();
                ingredient.addProperty("idcard", idcard);
                s.table("ingra").add(ingredient);
            }
            return answerId(idcard);
        });

        s.on("karta_del", request -> {
            int idcard = StubServer.intOf(request, "digit", 0);
            s.remove("cards", "idcard", idcard);
            s.remove("ingra", "idcard", idcard);
            for (JsonElement item : s.where("items", "karta", idcard)) {
                item.getAsJsonObject().addProperty("karta", 0);
            }
            return new JsonObject();
        });

        s.on("barcode_find", request -> {
            String text = StubServer.strOf(request, "text", "");
            JsonObject code = null;
            for (JsonElement e : s.where("codes", "code", text)) {
                if (StubServer.intOf(e.getAsJsonObject(), "cafeid", 0) == StubServer.intOf(request, "id", 0)) {
                    code = e.getAsJsonObject();
                }
            }
            JsonObject option = code == null ? null : s.find("prices", "optid", StubServer.intOf(code, "opt", 0));
            JsonObject item = option == null ? null : s.find("items", "id", StubServer.intOf(option, "pid", 0));
            if (item == null) {
                throw new StubServer.Refusal("Штрихкод " + text + " не найден");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("text", StubServer.strOf(item, "name", ""));
            answer.add("product", item);
            answer.add("option", option);
            answer.add("code", code);
            return answer;
        });

        s.on("inbarcode", request -> {
            JsonObject sent = request.getAsJsonObject("barcode");
            int cafeid = StubServer.intOf(StubServer.token(request), "id", 0);
            if (s.find("prices", "optid", StubServer.intOf(sent, "opt", 0)) == null) {
                throw new StubServer.Refusal("Вариант товара не найден");
            }
            JsonObject code = null;
            for (JsonElement e : s.where("codes", "code", StubServer.strOf(sent, "code", ""))) {
                if (StubServer.intOf(e.getAsJsonObject(), "cafeid", 0) == cafeid) {
                    code = e.getAsJsonObject();
                }
            }
            if (code == null) {
                code = new JsonObject();
                code.addProperty("id", s.nextId("codes", "id"));
                code.addProperty("code", StubServer.strOf(sent, "code", ""));
                code.addProperty("cafeid", cafeid);
                s.table("codes").add(code);
            }
            code.addProperty("opt", StubServer.intOf(sent, "opt", 0));
            return answerId(code.get("id").getAsInt());
        });
    }

    /** The label of a unit code; a label (or anything else) is kept as it is. */
    static String unitLabel(String unit) {
        for (int i = 0; i < UNIT_CODE.length; i++) {
            if (String.valueOf(UNIT_CODE[i]).equals(unit)) {
                return UNIT[i];
            }
        }
        return unit;
    }

    /** Deletes an option with its barcodes and modificators. */
    static void removeOption(StubServer s, int optid) {
        s.remove("codes", "opt", optid);
        s.remove("modifs", "idopt", optid);
        s.remove("prices", "optid", optid);
    }

    static JsonObject answerItem(JsonObject item) {
        JsonObject answer = new JsonObject();
        answer.add("item", item);
        return answer;
    }

    static JsonObject answerId(int id) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer;
    }
}
