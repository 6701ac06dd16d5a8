/*
 * Robolectric tests of the monthly staff timesheet: the month list and its navigation,
 * recalculating a new month, and one employee's sheet with hours, opening debt, bonuses, fines and
 * payouts. Tests open a month either the way the menu does, by setting activity.month and year and
 * calling getTabel, or through the menu itself. They then click views, fill dialog fields and
 * compare the screen, activity.tabels and the stub server's tables. Server sums are in hundredths
 * and shown as whole units, so sumopen 3205000 reads 32050.
 */
package ru.norvilio.norvilio.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import ru.norvilio.norvilio.merch.Fragments.TabelFragment;

/** Issue 5: the staff timesheet of a month, one employee's timesheet, bonuses and fines. */
public class TabelTest extends AppTest {

    @Test
    public void viewMonthThenPreviousAndNext() {
        // December 2026 holds three timesheets, and the first line shows 96 hours.
        open(12, 2026);
        assertEquals("табель 12.2026", text(R.id.tvText1));
        assertEquals(3, count());
        assertTrue(screen().contains("Иванов Сергей") && screen().contains("Руководитель"));
        assertEquals("96", ((TextView) line(0).findViewById(R.id.tvHors)).getText().toString());

        // btBack moves to November, and btForw is relabelled with the month it leads to, 12.2026.
        click(R.id.btBack);
        waitFor(() -> "табель 11.2026".equals(text(R.id.tvText1)));
        assertEquals("180", ((TextView) line(0).findViewById(R.id.tvHors)).getText().toString());
        assertEquals("12.2026", text(R.id.btForw));

        click(R.id.btForw);
        waitFor(() -> "табель 12.2026".equals(text(R.id.tvText1)));
        assertEquals("96", ((TextView) line(0).findViewById(R.id.tvHors)).getText().toString());
    }

    @Test
    public void recalcAddsTheStaffWithLastMonthsBalance() {
        open(1, 2027);
        // January 2027 has no timesheets before recalculation.
        assertEquals(0, count());
        click(R.id.btCalc);
        waitFor(() -> activity.tabels.size() == 4 && count() == 4);
        // Staff of cafe 1 only (not the supplier); Иванов opens with December's closing balance.
        assertEquals(3205000, (int) activity.tabels.get(0).getSumopen());
        assertEquals("32050", ((TextView) line(0).findViewById(R.id.tvSumClose)).getText().toString());
        // January gives 31 day entries, and the fourth timesheet belongs to personal 4.
        assertEquals(31, activity.tabels.get(3).getDays().size());
        assertEquals(4, (int) activity.tabels.get(3).getPersonal());
    }

    @Test
    public void openOneEmployee() {
        openPers(6);
        // The wage rows appear after the employee view, so the wait is on the hourly-pay text.
        waitFor(() -> screen().contains("Почасовая оплата"));
        assertEquals("Сидоров Павел", text(R.id.tvPersonal));
        assertTrue(screen().contains("9000") && screen().contains("Штраф Опоздание"));
        assertEquals("21700", text(R.id.tvSumClose));
        // With nothing edited, btForw offers a new accrual.
        assertEquals("Новое начисление", text(R.id.btForw));
    }

    @Test
    public void editHoursAndDebtThenSave() {
        openPers(6);
        ((ViewGroup) view(R.id.lin0107)).getChildAt(0).performClick();
        editText(alert().getWindow().getDecorView()).setText("30");
        press(DialogInterface.BUTTON_POSITIVE);
        view(R.id.linOpen).performClick();
        editText(alert().getWindow().getDecorView()).setText("500");
        press(DialogInterface.BUTTON_POSITIVE);
        // Editing hours or debt turns btForw into a save button.
        assertEquals("сохранить", text(R.id.btForw));

        click(R.id.btForw);
        // Saving is over when btForw returns to the new-accrual label.
        waitFor(() -> "Новое начисление".equals(text(R.id.btForw)));
        JsonObject row = server.find("tabels", "id", 6);
        // The 30 hours typed for the day are stored as 24.
        assertEquals(24, row.getAsJsonArray("days").get(0).getAsInt());
        // A debt of 500 typed is stored as 50000 hundredths.
        assertEquals(50000, row.get("sumopen").getAsInt());
        // 60 h at 250.00 + 7 shifts at 300.00, less the fine of 500.00, on a debt of 500.00
        assertEquals("60", text(R.id.tvHours));
        assertEquals("17100", text(R.id.tvSumClose));
    }

    @Test
    public void addBonusAndFine() {
        openPers(6);
        // The positive button adds a bonus (tip 0) and the negative one a fine (tip 1).
        newWage("150.5", "Уборка", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> screen().contains("Уборка"));
        newWage("20", "Брак", DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> screen().contains("Штраф Брак"));
        // 150.5 is stored as 15050.
        assertEquals(15050, salary("Уборка").get("sum").getAsInt());
        assertEquals(0, salary("Уборка").get("tip").getAsInt());
        assertEquals(1, salary("Брак").get("tip").getAsInt());
        assertEquals("10950", text(R.id.tvSumWage));
        // 520 is the fine of 500 already on the sheet plus the new fine of 20.
        assertEquals("520", text(R.id.tvSumPay));
    }

    @Test
    public void deleteAFine() {
        openPers(6);
        View fine = row((ViewGroup) view(R.id.linPay), "Штраф Опоздание");
        fine.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !screen().contains("Опоздание"));
        // The fine's salary row, id 2, is gone from the server.
        assertEquals(null, server.find("salaries", "id", 2));
        assertEquals("0", text(R.id.tvSumPay));
        // 22200 is the earlier 21700 plus the 500 fine that was removed.
        assertEquals("22200", text(R.id.tvSumClose));
    }

    @Test
    public void nextFromDecemberIsJanuaryAndBack() {
        open(12, 2026);
        // Button labels pad the month to two digits, but the header does not.
        assertEquals("01.2027", text(R.id.btForw));
        click(R.id.btForw);
        waitFor(() -> "табель 1.2027".equals(text(R.id.tvText1)));
        // Going forward from December moves activity.year to 2027.
        assertEquals(2027, activity.year);
        assertEquals("12.2026", text(R.id.btBack));
        click(R.id.btBack);
        // The wait also requires December's three rows, so the reload has finished.
        waitFor(() -> "табель 12.2026".equals(text(R.id.tvText1)) && count() == 3);
        assertEquals(2026, activity.year);
    }

    @Test
    public void payoutRowLandsInThePayoutList() {
        // with no wage rate, material aid still shows among the accruals
        server.remove("wages", "pers", 1);
        // A payout of kind "3" for 200000 shows as material aid of 2000.
        server.table("pays").add(com.google.gson.JsonParser.parseString(
                "{\"id\": 7, \"cafe\": 1, \"pers\": 1, \"date\": \"2026-12-10\", \"pay\": \"3\", \"sum\": 200000}"));
        openPers(4);
        waitFor(() -> screen().contains("Заработная плата"));
        String payouts = texts(view(R.id.linPay));
        assertTrue(payouts, payouts.contains("Заработная плата\n10000") && payouts.contains("Материальная помощь\n2000"));
        // linWages is shown even though the employee has no wage rate.
        assertEquals(View.VISIBLE, view(R.id.linWages).getVisibility());
        assertTrue(texts(view(R.id.linWage)).contains("Материальная помощь\n2000"));
    }

    @Test
    public void menuOpensTheCurrentMonth() {
        LocalDate today = LocalDate.now();
        // A timesheet for the current month is added, so the menu has a row with id 99 to load.
        // The month has two digits, the year is a string and there is one zero for each day of the
        // month.
        JsonObject row = new JsonObject();
        row.addProperty("id", 99);
        row.addProperty("cafe", 1);
        row.addProperty("pers", 1);
        row.addProperty("year", String.valueOf(today.getYear()));
        row.addProperty("month", String.format("%02d", today.getMonthValue()));
        JsonArray days = new JsonArray();
        for (int d = 0; d < today.lengthOfMonth(); d++) {
            days.add(0);
        }
        row.add("days", days);
        server.table("tabels").add(row);
        home();
        shadowOf(activity).clickMenuItem(R.id.menu_tabel);
        waitFor(() -> shown() instanceof TabelFragment && shown().getView() != null);
        // The header shows the month without padding.
        assertEquals("табель " + today.getMonthValue() + "." + today.getYear(), text(R.id.tvText1));
        assertTrue(activity.tabels.stream().anyMatch(tabel -> tabel.getId() == 99));
    }

    /* ---------------- helpers ---------------- */

    /** As the menu does, for a given month. */
    private void open(int month, int year) {
        home();
        activity.month = month;
        activity.year = year;
        // The argument is formatted as "%02d.%d", so January 2027 gives "01.2027". The wait
        // matches the header so that a screen left from an earlier month does not pass.
        activity.getTabel(String.format("%02d.%d", month, year));
        waitFor(() -> shown() instanceof TabelFragment && shown().getView() != null
                && text(R.id.tvText1).equals("табель " + month + "." + year));
    }

    private void openPers(int tabelId) {
        open(12, 2026);
        // Line i shows tabels entry i, because line skips the header. The line whose timesheet id
        // matches is clicked, and nothing is clicked if no id matches.
        for (int i = 0; i < activity.tabels.size(); i++) {
            if (activity.tabels.get(i).getId() == tabelId) {
                line(i).performClick();
            }
        }
        // linWages exists only in the single-employee view.
        waitFor(() -> view(R.id.linWages) != null);
    }

    private void newWage(String sum, String comment, int button) {
        // On the employee sheet, btForw opens the new-accrual dialog, and the button pressed
        // decides between bonus and fine.
        click(R.id.btForw);
        ((EditText) alert().findViewById(R.id.etSumma)).setText(sum);
        ((EditText) alert().findViewById(R.id.etComment)).setText(comment);
        press(button);
    }

    private JsonObject salary(String context) {
        for (JsonElement e : server.table("salaries")) {
            // Returns the first salaries row whose context matches, or null if none does; the
            // parameter hides the inherited context field.
            if (context.equals(e.getAsJsonObject().get("context").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private View view(int id) {
        return shown().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Timesheet rows of the month list, below its header row. */
    private int count() {
        // One is subtracted for the header, so a list with only the header gives 0.
        return ((ViewGroup) view(R.id.linDocs)).getChildCount() - 1;
    }

    private View line(int i) {
        // The offset of one skips the header row.
        return ((ViewGroup) view(R.id.linDocs)).getChildAt(i + 1);
    }

    private String screen() {
        return texts(shown().getView());
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first child whose texts contain the text, or null.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        // Presses a button on the latest dialog, which must be an appcompat AlertDialog, then
        // idles so the click's work runs.
        alert().getButton(button).performClick();
        idle();
    }
}
