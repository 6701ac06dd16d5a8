/*
 * Shows a monthly staff timesheet screen, backed by state kept on MainActivity: makeView draws one
 * row per timesheet record in mainActivity.tabels, and showTabelPers draws a single record
 * (mainActivity.tabel) with its day grid, accruals and payments. Month navigation, recalculation,
 * loading a record, saving edits and adding or deleting charges all go through MainActivity
 * methods such as getTabel, calcTabel, getTabelPers, sendTabelPers, sendTabelSalary and delSalary.
 * Hour and opening-balance edits change mainActivity.tabel in place and set editDays, so the next
 * redraw turns the forward button into a save button. Money values are whole hundredths and are
 * shown divided by 100.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Pay;
import ru.norvilio.norvilio.merch.Class.Personal;
import ru.norvilio.norvilio.merch.Class.PersonalSalary;
import ru.norvilio.norvilio.merch.Class.SendPersonalSalary;
import ru.norvilio.norvilio.merch.Class.SendTabel;
import ru.norvilio.norvilio.merch.Class.SendToken;
import ru.norvilio.norvilio.merch.Class.Tabel;
import ru.norvilio.norvilio.merch.Class.Wage;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

/**
 * Works only inside a MainActivity: onCreate casts the host to it, and onAttach also requires the
 * host to implement OnFragmentInteractionListener.
 */
public class TabelFragment extends Fragment {

    View view;
    MainActivity mainActivity;
    TextView textName;
    private OnFragmentInteractionListener mListener;

    ScrollView scrollView;
    TextView btBack, btForw, btCalc;
    HorizontalScrollView horizontalScrollView;
    Context context;
    /**
     * Days in the displayed month; makeView sets it and showTabelPers uses it to size the last
     * week row.
     */
    Integer numDays;
    /**
     * True once hours or the opening balance were edited locally and not yet sent; makeView clears
     * it.
     */
    Boolean editDays;

    /**
     * Header cells for days 29 to 31 in the summary table, blanked for shorter months.
     */
    TextView zday29, zday30, zday31;
    /**
     * Table inside the summary layout that receives one inflated row per record.
     */
    TableLayout linDocs;

    /**
     * Saved in onCreateView so later redraws from dialogs and callbacks reuse the same inflater.
     */
    LayoutInflater layoutInflater;

    /**
     * Keeps the application context for database lookups (Personal, SendToken). It starts numDays
     * at 31 until makeView works out the real length.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();
        numDays = 31;
    }

    /**
     * Looks up every view that makeView and showTabelPers need, then draws the summary right away.
     * makeView must run last, because it reads all of these fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tabel, container, false);
        textName = view.findViewById(R.id.tvText1);
        textName.setText("табель " + mainActivity.month + "." + mainActivity.year);
        scrollView = view.findViewById(R.id.scroll);
        btBack = view.findViewById(R.id.btBack);
        btForw = view.findViewById(R.id.btForw);
        btCalc = view.findViewById(R.id.btCalc);
        horizontalScrollView = view.findViewById(R.id.hscroll);
        layoutInflater = getLayoutInflater();
        // The summary table is the first screen; a record view appears only after a row is tapped.
        makeView();

        return view;
    }

    /**
     * Rebuilds the summary for mainActivity.month and year. It sets the navigation buttons, then
     * replaces the scroll content with a new table that has one row per record. Each row shows
     * hours, shifts and money totals (hundredths divided by 100, so 1250 shows as 12) plus one
     * cell per day.
     */
    public void makeView() {
        mainActivity.fab.hide();
        textName.setText("табель " + mainActivity.month + "." + mainActivity.year);
        editDays = false;
        // Any year divisible by 4 counts as leap here, so year 2024 gives 29 and 2023 gives 28.
        // Months 4, 6, 9 and 11 give 30 and all others 31.
        if (mainActivity.month == 2) {   // февраль
            if (mainActivity.year % 4 == 0) {
                numDays = 29;
            } else {
                numDays = 28;
            }
        } else {
            if (mainActivity.month == 4 || mainActivity.month == 6 || mainActivity.month == 9 || mainActivity.month == 11) {
                numDays = 30;
            } else {
                numDays = 31;
            }
        }

        // Builds the previous month as "MM.yyyy" for the back button: month 3 of 2024 gives
        // "02.2024", and month 1 of 2024 wraps to "12.2023".
        String month;
        if (mainActivity.month == 1) {
            month = "12." + String.valueOf(mainActivity.year - 1);
        } else {
            month = String.valueOf(mainActivity.month - 1);
            if (month.length() == 1) month = "0" + month;
            month = month + "." + mainActivity.year;
        }
        btBack.setText(month);
        String backMonth = month;
        // Back moves the activity's month and year first and only then asks for the previous
        // month's data.
        btBack.setOnClickListener(view -> {
            if (mainActivity.month == 1) {
                mainActivity.year = mainActivity.year - 1;
                mainActivity.month = 12;
            } else {
                mainActivity.month = mainActivity.month - 1;
            }
            mainActivity.getTabel(backMonth);
        });
        // Next month label: month 12 of 2024 gives "01.2025", and month 9 gives "10.2024".
        if (mainActivity.month == 12) {
            month = "01." + String.valueOf(mainActivity.year + 1);
        } else {
            month = String.valueOf(mainActivity.month + 1);
            if (month.length() == 1) month = "0" + month;
            month = month + "." + mainActivity.year;
        }
        btForw.setText(month);
        btForw.setBackground(getResources().getDrawable(R.drawable.menu_button2));
        String forwMonth = month;
        // Forward asks for the next month's data first and only then advances the activity's month
        // and year, the reverse of the back button's order.
        btForw.setOnClickListener(view -> {
            mainActivity.getTabel(forwMonth);
            if (mainActivity.month == 12) {
                mainActivity.month = 1;
                mainActivity.year = mainActivity.year + 1;
            } else {
                mainActivity.month = mainActivity.month + 1;
            }
        });

        // Sends the current month as "MM.yyyy" (month 7 of 2024 gives "07.2024") for
        // recalculation. It is made visible here because showTabelPers hides it.
        btCalc.setOnClickListener(view -> {
            String date = String.valueOf(mainActivity.month);
            if (date.length() == 1) date = "0" + date;
            date = date + "." + mainActivity.year;
            mainActivity.calcTabel(date);
        });
        btCalc.setVisibility(View.VISIBLE);

        // Clears whatever is shown, such as a record view, before the new table is inflated into
        // the scroll view.
        scrollView.removeAllViews();
        View linearLayout = layoutInflater.inflate(R.layout.tabel_item1, scrollView, false);
        linDocs = linearLayout.findViewById(R.id.linDocs);
        zday29 = linearLayout.findViewById(R.id.tvDay29);
        zday30 = linearLayout.findViewById(R.id.tvDay30);
        zday31 = linearLayout.findViewById(R.id.tvDay31);
        scrollView.addView(linearLayout);

        // With an empty list only the header is shown, and the day 29 to 31 header cells keep
        // their layout text, because the switch below runs inside this loop.
        for (Tabel tabel: mainActivity.tabels) {
            View tableRow = layoutInflater.inflate(R.layout.tabel_item, linDocs, false);
            TextView tvPersonal = tableRow.findViewById(R.id.tvPersonal);
            TextView tvHor = tableRow.findViewById(R.id.tvHors);
            TextView tvSmen = tableRow.findViewById(R.id.tvSmen);
            TextView tvSumOpen = tableRow.findViewById(R.id.tvSumOpen);
            TextView tvSumWage= tableRow.findViewById(R.id.tvSumWage);
            TextView tvSumPay= tableRow.findViewById(R.id.tvSumPay);
            TextView tvSumClose = tableRow.findViewById(R.id.tvSumClose);
            TextView tvPost = tableRow.findViewById(R.id.tvPost);

            // Looks up the person for the record in the local base to show name and post.
            Personal personal = new Personal().getFromBase(tabel.getPersonal(), context);

            tvPersonal.setText(personal.getLastName() + " " + personal.getFirstName());
            tvHor.setText(tabel.getHours().toString());
            // The hours cell shows the raw value, while shifts and the four sums are divided by
            // 100 with integer division, so 350 shows as 3.
            tvSmen.setText(String.format("%d", tabel.getSmen() / 100));
            tvSumOpen.setText(String.format("%d", tabel.getSumopen() / 100));
            tvSumWage.setText(String.format("%d", tabel.getSumwage() / 100));
            tvSumPay.setText(String.format("%d", tabel.getSumpay() / 100));
            tvSumClose.setText(String.format("%d", tabel.getSumclose() / 100));
            tvPost.setText(personal.getPostString());

            TableRow tabRow = tableRow.findViewById(R.id.tabRow);
            // Adds one cell per entry in the day list, in list order. Only positive hour values
            // get text and a highlight, so zero or negative days stay blank.
            for (Integer day: tabel.getDays()) {
                View linearLayout2 = layoutInflater.inflate(R.layout.tabel_day, tabRow, false);
                TextView tvDay = linearLayout2.findViewById(R.id.tvDay);
                if (day > 0) {
                    tvDay.setText(day.toString());
                    tvDay.setBackground(getResources().getDrawable(R.drawable.menu_back2));
                }
                tabRow.addView(linearLayout2);
            }

            // Runs once per row with the same result each time. A 30 day month shows 29 and 30 and
            // blanks the 31 header.
            switch (numDays) {
                case 28:
                    zday29.setText("  "); zday30.setText("  "); zday31.setText("  ");   break;
                case 29:
                    zday29.setText("29"); zday30.setText("  "); zday31.setText("  ");   break;
                case 30:
                    zday29.setText("29"); zday30.setText("30"); zday31.setText("  ");   break;
                case 31:
                    zday29.setText("29"); zday30.setText("30"); zday31.setText("31");   break;
                default:
                    break;
            }

            // Tapping a row passes the record id to the activity, which loads that record.
            tableRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.getTabelPers(tabel.getId());
                }
            });

            linDocs.addView(tableRow);
        }
    }

    // табель персонала
    public void showTabelPers() {
        // Draws mainActivity.tabel in detail and hides the recalculation button, which applies
        // only to the summary. It relies on numDays from the last makeView and on the day list
        // holding at least numDays entries, because it reads indexes 0 to numDays minus 1.
        btCalc.setVisibility(View.GONE);
        scrollView.removeAllViews();
        View linearLayout = layoutInflater.inflate(R.layout.tabel_tabel, scrollView, false);
        TextView tvPersonal = linearLayout.findViewById(R.id.tvPersonal);
        TextView tvHor = linearLayout.findViewById(R.id.tvHours);
        TextView tvSmen = linearLayout.findViewById(R.id.tvSmens);
        TextView tvSumOpen = linearLayout.findViewById(R.id.tvSumOpen);
        TextView tvSumWage= linearLayout.findViewById(R.id.tvSumWage);
        TextView tvSumPay= linearLayout.findViewById(R.id.tvSumPay);
        TextView tvSumClose = linearLayout.findViewById(R.id.tvSumClose);
        TextView tvPost = linearLayout.findViewById(R.id.tvPost);

        // The person lookup and the money display follow the same rules as the summary rows:
        // hundredths are shown divided by 100.
        Personal personal = new Personal().getFromBase(mainActivity.tabel.getPersonal(), context);

        tvPersonal.setText(personal.getLastName() + " " + personal.getFirstName());
        tvHor.setText(mainActivity.tabel.getHours().toString());
        tvSmen.setText(String.format("%d", mainActivity.tabel.getSmen() / 100));
        tvSumOpen.setText(String.format("%d", mainActivity.tabel.getSumopen() / 100));
        tvSumWage.setText(String.format("%d", mainActivity.tabel.getSumwage() / 100));
        tvSumPay.setText(String.format("%d", mainActivity.tabel.getSumpay() / 100));
        tvSumClose.setText(String.format("%d", mainActivity.tabel.getSumclose() / 100));
        tvPost.setText(personal.getPostString());

        // Tapping the opening balance block opens the input dialog for the debt at the start of
        // the month.
        LinearLayout linearLayout1 = linearLayout.findViewById(R.id.linOpen);
        linearLayout1.setOnClickListener(view -> {
            setSumOpen();
        });

        LinearLayout lin0107 = linearLayout.findViewById(R.id.lin0107);
        LinearLayout lin0814 = linearLayout.findViewById(R.id.lin0814);
        LinearLayout lin1521 = linearLayout.findViewById(R.id.lin1521);
        LinearLayout lin2228 = linearLayout.findViewById(R.id.lin2228);
        LinearLayout lin2931 = linearLayout.findViewById(R.id.lin2931);

        // Days are laid out seven per row in five rows. List index i is day i + 1, and each cell
        // opens the hours dialog for that day number.
        for (int i = 0; i < 7; i++) {
            Integer day = mainActivity.tabel.getDays().get(i);
            View linDay = layoutInflater.inflate(R.layout.tabel_tabel_day, lin0107, false);
            TextView tvDayName = linDay.findViewById(R.id.tvDayName);
            TextView tvDay = linDay.findViewById(R.id.tvDay);
            tvDayName.setText(String.valueOf(i + 1));
            if (day > 0) {
                tvDay.setText(day.toString());
                linDay.setBackground(getResources().getDrawable(R.drawable.menu_back2));
            }
            int finalI = i;
            linDay.setOnClickListener(view -> {
                setDayHour(finalI + 1);
            });
            lin0107.addView(linDay);
        }
        for (int i = 7; i < 14; i++) {
            Integer day = mainActivity.tabel.getDays().get(i);
            View linDay = layoutInflater.inflate(R.layout.tabel_tabel_day, lin0814, false);
            TextView tvDayName = linDay.findViewById(R.id.tvDayName);
            TextView tvDay = linDay.findViewById(R.id.tvDay);
            tvDayName.setText(String.valueOf(i + 1));
            if (day > 0) {
                tvDay.setText(day.toString());
                linDay.setBackground(getResources().getDrawable(R.drawable.menu_back2));
            }
            int finalI = i;
            linDay.setOnClickListener(view -> {
                setDayHour(finalI + 1);
            });
            lin0814.addView(linDay);
        }
        for (int i = 14; i < 21; i++) {
            Integer day = mainActivity.tabel.getDays().get(i);
            View linDay = layoutInflater.inflate(R.layout.tabel_tabel_day, lin1521, false);
            TextView tvDayName = linDay.findViewById(R.id.tvDayName);
            TextView tvDay = linDay.findViewById(R.id.tvDay);
            tvDayName.setText(String.valueOf(i + 1));
            if (day > 0) {
                tvDay.setText(day.toString());
                linDay.setBackground(getResources().getDrawable(R.drawable.menu_back2));
            }
            int finalI = i;
            linDay.setOnClickListener(view -> {
                setDayHour(finalI + 1);
            });
            lin1521.addView(linDay);
        }
        for (int i = 21; i < 28; i++) {
            Integer day = mainActivity.tabel.getDays().get(i);
            View linDay = layoutInflater.inflate(R.layout.tabel_tabel_day, lin2228, false);
            TextView tvDayName = linDay.findViewById(R.id.tvDayName);
            TextView tvDay = linDay.findViewById(R.id.tvDay);
            tvDayName.setText(String.valueOf(i + 1));
            if (day > 0) {
                tvDay.setText(day.toString());
                linDay.setBackground(getResources().getDrawable(R.drawable.menu_back2));
            }
            int finalI = i;
            linDay.setOnClickListener(view -> {
                setDayHour(finalI + 1);
            });
            lin2228.addView(linDay);
        }
        // The last row holds days 29 to numDays, which is none for a 28 day month and three for a
        // 31 day month.
        for (int i = 28; i < numDays; i++) {
            Integer day = mainActivity.tabel.getDays().get(i);
            View linDay = layoutInflater.inflate(R.layout.tabel_tabel_day, lin2931, false);
            TextView tvDayName = linDay.findViewById(R.id.tvDayName);
            TextView tvDay = linDay.findViewById(R.id.tvDay);
            tvDayName.setText(String.valueOf(i + 1));
            if (day > 0) {
                tvDay.setText(day.toString());
                linDay.setBackground(getResources().getDrawable(R.drawable.menu_back2));
            }
            int finalI = i;
            linDay.setOnClickListener(view -> {
                setDayHour(finalI + 1);
            });
            lin2931.addView(linDay);
        }
        // Pads the last row with invisible cells up to index 35, so it always holds seven cells
        // and lines up with the rows above. With 30 days that is two real cells and five hidden
        // ones.
        for (int i = numDays; i < 35; i++) {
            View linDay = layoutInflater.inflate(R.layout.tabel_tabel_day, lin2931, false);
            linDay.setVisibility(View.INVISIBLE);
            lin2931.addView(linDay);
        }

        // The layout is attached before the accrual and payment lists are filled; the blocks below
        // are looked up inside it.
        scrollView.addView(linearLayout);

        LinearLayout linWages = linearLayout.findViewById(R.id.linWages);
        LinearLayout linWage = linearLayout.findViewById(R.id.linWage);
        // The accruals block is hidden when there are no wages. Material aid entries further down
        // make it visible again.
        if (mainActivity.tabel.getWages().size() == 0) { linWages.setVisibility(View.GONE); }
        else {
            for (Wage wage: mainActivity.tabel.getWages()) {
                View linearLayout3 = layoutInflater.inflate(R.layout.tabel_tabel_wage, linWage, false);
                TextView tvName = linearLayout3.findViewById(R.id.tvName);
                TextView tvCol = linearLayout3.findViewById(R.id.tvCol);
                tvName.setText(wage.getSalary());
                tvCol.setText(String.format("%d", wage.getSum() / 100));
                linWage.addView(linearLayout3);
            }
        }
        LinearLayout linPays = linearLayout.findViewById(R.id.linPays);
        LinearLayout linPay = linearLayout.findViewById(R.id.linPay);
        // The payments block is hidden when there are no payments; fines further down can make it
        // visible again.
        if (mainActivity.tabel.getPays().size() == 0) { linPays.setVisibility(View.GONE); }
        else {
            for (Pay pay: mainActivity.tabel.getPays()) {
                // Payments with a sum of zero or less are skipped.
                if (pay.getSum() > 0) {
                    // Payment code "3" is labelled as material aid. It is listed twice, once under
                    // accruals (making that block visible) and once under payments.
                    if (pay.getPay().equals("3")) {
                        View linearLayout2 = layoutInflater.inflate(R.layout.tabel_tabel_wage, linWage, false);
                        TextView tvName = linearLayout2.findViewById(R.id.tvName);
                        TextView tvCol = linearLayout2.findViewById(R.id.tvCol);
                        tvName.setText("Материальная помощь");
                        tvCol.setText(String.format("%d", pay.getSum() / 100));
                        linWage.addView(linearLayout2);
                        linWages.setVisibility(View.VISIBLE);
                        // The second copy goes into the payments list.
                        View linearLayout3 = layoutInflater.inflate(R.layout.tabel_tabel_wage, linPay, false);
                        TextView tvName1 = linearLayout3.findViewById(R.id.tvName);
                        TextView tvCol1 = linearLayout3.findViewById(R.id.tvCol);
                        tvName1.setText("Материальная помощь");
                        tvCol1.setText(String.format("%d", pay.getSum() / 100));
                        linPay.addView(linearLayout3);
                    } else if (pay.getPay().equals("1")) {
                        View linearLayout3 = layoutInflater.inflate(R.layout.tabel_tabel_wage, linPay, false);
                        TextView tvName = linearLayout3.findViewById(R.id.tvName);
                        TextView tvCol = linearLayout3.findViewById(R.id.tvCol);
                        tvName.setText("Заработная плата");
                        tvCol.setText(String.format("%d", pay.getSum() / 100));
                        linPay.addView(linearLayout3);
                    } else {
                        // Any code other than "3" or "1" gets the products label.
                        View linearLayout3 = layoutInflater.inflate(R.layout.tabel_tabel_wage, linPay, false);
                        TextView tvName = linearLayout3.findViewById(R.id.tvName);
                        TextView tvCol = linearLayout3.findViewById(R.id.tvCol);
                        tvName.setText("Продукция");
                        tvCol.setText(String.format("%d", pay.getSum() / 100));
                        linPay.addView(linearLayout3);
                    }
                }
            }
        }

        // Personal charges of type 0 are listed as accruals on one background, and every other
        // type is listed as a fine under payments on another. Tapping either kind asks whether to
        // delete it.
        if (mainActivity.tabel.getPersonalSalaries().size() > 0) {
            for (PersonalSalary salary : mainActivity.tabel.getPersonalSalaries()) {
                // Type 0 matches the bonus button in showNewWage, and type 1 matches the fine
                // button.
                if (salary.getTip() == 0) {
                    View linearLayout3 = layoutInflater.inflate(R.layout.tabel_tabel_salary, linWage, false);
                    TextView tvName = linearLayout3.findViewById(R.id.tvName);
                    TextView tvCol = linearLayout3.findViewById(R.id.tvCol);
                    tvName.setText(salary.getContext());
                    tvCol.setText(String.format("%d", salary.getSum() / 100));
                    linearLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDelSalary(salary);
                        }
                    });
                    linearLayout3.setBackground(getResources().getDrawable(R.drawable.menu_back3));
                    linWage.addView(linearLayout3);
                    linWages.setVisibility(View.VISIBLE);
                } else {
                    // Fines go into the payments list, which is made visible even when it had no
                    // payments.
                    View linearLayout3 = layoutInflater.inflate(R.layout.tabel_tabel_salary, linPay, false);
                    TextView tvName = linearLayout3.findViewById(R.id.tvName);
                    TextView tvCol = linearLayout3.findViewById(R.id.tvCol);
                    tvName.setText("Штраф " + salary.getContext());
                    tvCol.setText(String.format("%d", salary.getSum() / 100));
                    linearLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDelSalary(salary);
                        }
                    });
                    linearLayout3.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    linPay.addView(linearLayout3);
                    linPays.setVisibility(View.VISIBLE);
                }
            }
        }

        // In record view the back button reloads the summary for the record's own month and year
        // rather than the activity's.
        btBack.setText("назад");
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String month = mainActivity.tabel.getMonth() + "." + mainActivity.tabel.getYear();
                mainActivity.getTabel(month);
            }
        });
        // After a local edit the forward button saves; otherwise it opens the dialog for a new
        // charge.
        if (editDays) {
            btForw.setText("сохранить");
            btForw.setBackground(getResources().getDrawable(R.drawable.menu_button3));
            btForw.setOnClickListener(view -> {
                // The flag is cleared before sending, so a redraw after the request shows the new
                // charge button again.
                editDays = false;
                SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                sendToken.setDigit(mainActivity.tabel.getId());
                SendTabel sendTabel = new SendTabel(sendToken, mainActivity.tabel.getDays(), mainActivity.tabel.getSumopen());
                mainActivity.sendTabelPers(sendTabel);
            });
        } else {
            // Same button without pending edits: a new bonus or fine for this record.
            btForw.setText("Новое начисление");
            btForw.setBackground(getResources().getDrawable(R.drawable.menu_button2));
            btForw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNewWage();
                }
            });
        }
    }

    /**
     * Dialog for a new charge on the current record. The positive button sends type 0 (bonus), the
     * negative button sends type 1 (fine), and the neutral button closes it. An empty amount sends
     * nothing.
     */
    public void showNewWage() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate( R.layout.dialog_wage, null);
        EditText etSumma = linearLayout.findViewById(R.id.etSumma);
        EditText etComment = linearLayout.findViewById(R.id.etComment);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(linearLayout)
                .setCancelable(false)
                .setTitle("Новое начисление")
                .setMessage("")
                .setPositiveButton("Премия", (dialog, id) -> {
                    // The comment text is sent as entered and may be empty.
                    String s = etComment.getText().toString();
                    String sum = etSumma.getText().toString();
                    // Turns a decimal amount into hundredths: "150.5" becomes "150"+"50", which is
                    // 15050, "150.567" is cut to 15056, and "150." or "150" both give 15000. Input
                    // that does not parse as an int throws from Integer.valueOf.
                    if (sum.length() > 0) {
                        if (sum.contains(".")) {
                            String[] summas = sum.split("\\.", 2);
                            if (summas[1].length() > 2) summas[1] = summas[1].substring(0, 2);
                            else {
                                if (summas[1].length() == 1) summas[1] = summas[1] + "0";
                                else if (summas[1].length() == 0) summas[1] = "00";
                            }
                            sum = summas[0] + summas[1];
                        } else { sum = sum + "00"; }
                        // Both buttons parse the amount the same way; only the type passed to
                        // PersonalSalary differs.
                        Integer summa = Integer.valueOf(sum);

                        SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                        sendToken.setDigit(mainActivity.tabel.getId());
                        // The token is read from the base for the current cafe, and its digit
                        // field carries the record id so the charge is tied to this timesheet.
                        PersonalSalary personalSalary = new PersonalSalary(0, summa, s);
                        SendPersonalSalary sendPersonalSalary = new SendPersonalSalary(sendToken,personalSalary);
                        mainActivity.sendTabelSalary(sendPersonalSalary);
                    }
                })
                .setNegativeButton("Штраф", (dialog, id) -> {
                    String s = etComment.getText().toString();
                    String sum = etSumma.getText().toString();
                    if (sum.length() > 0) {
                        if (sum.contains(".")) {
                            String[] summas = sum.split("\\.", 2);
                            if (summas[1].length() > 2) summas[1] = summas[1].substring(0, 2);
                            else {
                                if (summas[1].length() == 1) summas[1] = summas[1] + "0";
                                else if (summas[1].length() == 0) summas[1] = "00";
                            }
                            sum = summas[0] + summas[1];
                        } else { sum = sum + "00"; }
                        Integer summa = Integer.valueOf(sum);

                        SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                        sendToken.setDigit(mainActivity.tabel.getId());
                        // Same request as the bonus branch with type 1, so it is listed as a fine.
                        PersonalSalary personalSalary = new PersonalSalary(1, summa, s);
                        SendPersonalSalary sendPersonalSalary = new SendPersonalSalary(sendToken,personalSalary);
                        mainActivity.sendTabelSalary(sendPersonalSalary);
                    }
                })
                .setNeutralButton("Назад", (dialog, id) -> { });
        // The dialog is created before the focus listeners are set, because they change its
        // window.
        final AlertDialog alertDialog = builder.create();
        // When a field gains focus the dialog window is told to keep the soft keyboard visible.
        // The focus request below comes after the listener is set so that it takes effect.
        etSumma.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        etComment.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        etSumma.requestFocus();
        alertDialog.show();
    }

    /**
     * Asks for the hours worked on one day (day number from 1) and writes them into
     * mainActivity.tabel's day list at index day minus 1. Nothing is sent; the change is only
     * marked by editDays until the save button is pressed.
     */
    public void setDayHour(Integer day) {
        final EditText editText = new EditText(getActivity());
        String s = "Введите отработанные часы за " + day.toString() + " число";
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        editText.setMaxLines(1);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(editText)
                .setCancelable(false)
                .setTitle("Отработанное время")
                .setMessage(s)
                .setPositiveButton("Ввод", (dialog, id) -> {
                    String s1 = editText.getText().toString();
                    if (s1.length() > 0) {
                        Integer hours = Integer.valueOf(s1);
                        // Values above 24 are capped, so "30" is stored as 24. The length filter
                        // keeps input to nine digits, which fits in an int.
                        if (hours > 24) hours = 24;
                        ArrayList<Integer> days = mainActivity.tabel.getDays();
                        // The list returned by getDays is changed in place and then set back on
                        // the record.
                        days.set(day - 1, hours);
                        mainActivity.tabel.setDays(days);
                        editDays = true;
                        // Redrawing with editDays set turns the forward button into the save
                        // button.
                        showTabelPers();
                    }
                })
                .setNegativeButton("Отмена", (dialog, id) -> {
                });
        final AlertDialog alertDialog = builder.create();
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        editText.requestFocus();
        alertDialog.show();
    }

    /**
     * Asks for the opening debt of the month and stores it on mainActivity.tabel in hundredths,
     * using the same decimal conversion as showNewWage. Like the hours dialog, it only marks the
     * record edited for a later save.
     */
    public void setSumOpen() {
        final EditText editText = new EditText(getActivity());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setMaxLines(1);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(editText)
                .setCancelable(false)
                .setTitle("Задолженность")
                .setMessage("Введите задолженность на начало месяца")
                .setPositiveButton("Ввод", (dialog, id) -> {
                    String s = editText.getText().toString();
                    if (s.length() > 0) {
                        if (s.contains(".")) {
                            String[] summ = s.split("\\.", 2);
                            if (summ[1].length() > 2) summ[1] = summ[1].substring(0, 2);
                            else {
                                if (summ[1].length() == 1) summ[1] = summ[1] + "0";
                                else if (summ[1].length() == 0) summ[1] = "00";
                            }
                            s = summ[0] + summ[1];
                        } else {
                            s = s + "00";
                        }
                        // Example: "250" becomes "25000", which shows again as 250 after the
                        // redraw divides by 100.
                        Integer s1 = Integer.valueOf(s);
                        mainActivity.tabel.setSumopen(s1);
                        // The opening balance is sent together with the days by the save button in
                        // showTabelPers.
                        editDays = true;
                        showTabelPers();
                    }
                })
                .setNegativeButton("Отмена", (dialog, id) -> {
                });
        final AlertDialog alertDialog = builder.create();
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        editText.requestFocus();
        alertDialog.show();
    }

    /**
     * Asks for confirmation and then passes the charge id to the activity for deletion. The
     * charge's text is shown in the question.
     */
    public void showDelSalary(PersonalSalary salary) {
        String s = "Удалить начисление " + salary.getContext() + "?";
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false)
                .setTitle("Удаление начисления")
                .setMessage(s)
                .setPositiveButton("Удалить", (dialog, id) -> {
                    // Only the id is passed; the activity handles the rest.
                    mainActivity.delSalary(salary.getId());
                })
                .setNegativeButton("Отмена", (dialog, id) -> { });
        builder.create().show();
    }

    /**
     * Forwards a message to the host while attached; after onDetach clears the listener, calls do
     * nothing.
     */
    public void sendMessage(String n) {
        if (mListener != null) {
            mListener.onFragmentInteraction(n);
        }
    }

    /**
     * Stores the host as the listener and throws a RuntimeException when the host does not
     * implement the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback that the host activity must implement; sendMessage passes its string through
     * unchanged.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String n);
    }
}
