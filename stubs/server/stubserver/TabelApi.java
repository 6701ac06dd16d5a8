/* Part of the stub server (see StubServer): the staff timesheet, accruals, payouts, bonuses and fines. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;

/**
 * State: "tabels" {id, cafe, pers, year "YYYY", month "MM", days [hours per day], sumopen},
 * "wages" (rates) {pers, salary (name), per "hour"|"smena", rate}, "pays" (payouts)
 * {id, cafe, pers, date "YYYY-MM-DD", pay "1" salary|"3" material aid|other goods, sum},
 * "salaries" {id, tabel, tip 0 bonus|1 fine, sum, context}. Money in kopecks.
 * A shift is a day with hours; smen is shifts times 100, as the screen divides it by 100.
 * Totals are computed from that state on every reply:
 * sumwage = accruals + bonuses + material aid, sumpay = payouts + fines,
 * sumclose = sumopen + sumwage - sumpay.
 */
final class TabelApi {

    private TabelApi() {
    }

    static void register(StubServer s) {
        s.on("tabel", request -> tabels(s, request, false));
        s.on("tabel_calc", request -> tabels(s, request, true));
        s.on("tabel_pers", request -> compute(s, tabel(s, request)));
        s.on("tabel_edit", request -> {
            JsonObject tabel = tabel(s, request);
            tabel.add("days", request.getAsJsonArray("days"));
            tabel.addProperty("sumopen", StubServer.intOf(request, "sumOpen", 0));
            return compute(s, tabel);
        });
        s.on("tabel_salary", request -> {
            JsonObject tabel = tabel(s, request);
            JsonObject salary = request.getAsJsonObject("personalSalary");
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("salaries", "id"));
            row.add("tabel", tabel.get("id"));
            row.addProperty("tip", StubServer.intOf(salary, "tip", 0));
            row.addProperty("sum", StubServer.intOf(salary, "sum", 0));
            row.addProperty("context", StubServer.strOf(salary, "context", ""));
            s.table("salaries").add(row);
            return compute(s, tabel);
        });
        s.on("salary_del", request -> {
            JsonObject salary = s.find("salaries", "id", StubServer.intOf(request, "digit", 0));
            if (salary == null) {
                throw new StubServer.Refusal("Начисление не найдено");
            }
            JsonObject tabel = s.find("tabels", "id", salary.get("tabel").getAsInt());
            if (tabel == null || StubServer.intOf(tabel, "cafe", 0) != StubServer.intOf(request, "id", 0)) {
                throw new StubServer.Refusal("Табель не найден");
            }
            s.table("salaries").remove(salary);
            return compute(s, tabel);
        });
    }

    /** tabel: the month's timesheets of the cafe; calc first adds one for each staff member lacking it. */
    private static JsonObject tabels(StubServer s, JsonObject request, boolean calc) throws StubServer.Refusal {
        String text = StubServer.strOf(request, "text", "");
        if (!text.matches("(0[1-9]|1[0-2])\\.\\d{4}")) {
            throw new StubServer.Refusal("Неверный месяц: " + text);
        }
        int cafe = StubServer.intOf(request, "id", 0);
        String month = text.substring(0, 2);
        String year = text.substring(3);
        YearMonth ym = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
        if (calc) {
            for (JsonElement e : s.where("personals", "cafeid", cafe)) {
                JsonObject pers = e.getAsJsonObject();
                if (StubServer.intOf(pers, "parent", 1) == 1 && find(s, cafe, pers.get("id").getAsInt(), year, month) == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", s.nextId("tabels", "id"));
                    row.addProperty("cafe", cafe);
                    row.add("pers", pers.get("id"));
                    row.addProperty("year", year);
                    row.addProperty("month", month);
                    JsonArray days = new JsonArray();
                    for (int d = ym.lengthOfMonth(); d > 0; d--) {
                        days.add(0);
                    }
                    row.add("days", days);
                    // The opening debt is the closing balance of the person's previous month.
                    YearMonth prev = ym.minusMonths(1);
                    JsonObject before = find(s, cafe, pers.get("id").getAsInt(),
                            String.valueOf(prev.getYear()), String.format("%02d", prev.getMonthValue()));
                    row.addProperty("sumopen", before == null ? 0 : compute(s, before).getAsJsonObject("tabel").get("sumclose").getAsInt());
                    s.table("tabels").add(row);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : s.where("tabels", "cafe", cafe)) {
            JsonObject row = e.getAsJsonObject();
            if (StubServer.strOf(row, "year", "").equals(year) && StubServer.strOf(row, "month", "").equals(month)) {
                list.add(compute(s, row).get("tabel"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("tabels", list);
        return answer;
    }

    private static JsonObject find(StubServer s, int cafe, int pers, String year, String month) {
        for (JsonElement e : s.where("tabels", "pers", pers)) {
            JsonObject row = e.getAsJsonObject();
            if (StubServer.intOf(row, "cafe", 0) == cafe && StubServer.strOf(row, "year", "").equals(year)
                    && StubServer.strOf(row, "month", "").equals(month)) {
                return row;
            }
        }
        return null;
    }

    /** The timesheet whose id is the token's digit, in the token's cafe. */
    private static JsonObject tabel(StubServer s, JsonObject request) throws StubServer.Refusal {
        JsonObject token = StubServer.token(request);
        JsonObject tabel = s.find("tabels", "id", StubServer.intOf(token, "digit", 0));
        if (tabel == null || StubServer.intOf(tabel, "cafe", 0) != StubServer.intOf(token, "id", 0)) {
            throw new StubServer.Refusal("Табель не найден");
        }
        return tabel;
    }

    /** {tabel with its totals, wages, pays, perssalarys}, all from the state. */
    private static JsonObject compute(StubServer s, JsonObject row) {
        int pers = StubServer.intOf(row, "pers", 0);
        int hours = 0;
        int shifts = 0;
        for (JsonElement d : row.getAsJsonArray("days")) {
            hours += d.getAsInt();
            shifts += d.getAsInt() > 0 ? 1 : 0;
        }
        int sumwage = 0;
        int sumpay = 0;
        JsonArray wages = new JsonArray();
        for (JsonElement e : s.where("wages", "pers", pers)) {
            JsonObject rate = e.getAsJsonObject();
            JsonObject wage = new JsonObject();
            wage.add("salary", rate.get("salary"));
            int sum = StubServer.intOf(rate, "rate", 0) * ("hour".equals(StubServer.strOf(rate, "per", "")) ? hours : shifts);
            wage.addProperty("sum", sum);
            wages.add(wage);
            sumwage += sum;
        }
        JsonArray pays = new JsonArray();
        String prefix = StubServer.strOf(row, "year", "") + "-" + StubServer.strOf(row, "month", "");
        for (JsonElement e : s.where("pays", "pers", pers)) {
            JsonObject pay = e.getAsJsonObject();
            if (StubServer.intOf(pay, "cafe", 0) == StubServer.intOf(row, "cafe", 0)
                    && StubServer.strOf(pay, "date", "").startsWith(prefix)) {
                pays.add(pay);
                sumpay += StubServer.intOf(pay, "sum", 0);
                if ("3".equals(StubServer.strOf(pay, "pay", ""))) {
                    sumwage += StubServer.intOf(pay, "sum", 0);
                }
            }
        }
        JsonArray salaries = s.where("salaries", "tabel", row.get("id").getAsInt());
        for (JsonElement e : salaries) {
            int sum = StubServer.intOf(e.getAsJsonObject(), "sum", 0);
            if (StubServer.intOf(e.getAsJsonObject(), "tip", 0) == 0) {
                sumwage += sum;
            } else {
                sumpay += sum;
            }
        }
        int sumopen = StubServer.intOf(row, "sumopen", 0);
        JsonObject tabel = row.deepCopy();
        tabel.addProperty("sumopen", sumopen);
        tabel.addProperty("hours", hours);
        tabel.addProperty("smen", shifts * 100);
        tabel.addProperty("sumwage", sumwage);
        tabel.addProperty("sumpay", sumpay);
        tabel.addProperty("sumclose", sumopen + sumwage - sumpay);
        JsonObject answer = new JsonObject();
        answer.add("tabel", tabel);
        answer.add("wages", wages);
        answer.add("pays", pays);
        answer.add("perssalarys", salaries);
        return answer;
    }
}
