/*
 * Displays and edits the order held in mainActivity.order. It shows a header card coloured by
 * status, the client found by phone, the status text, deadline, waiter and total, and one row per
 * product. When inet is 1 it adds the message thread and a send box, and action buttons come last.
 * makeView rebuilds linDoc from scratch each time it runs. Every edit (quantity dialog, row
 * removal, date pick) changes the shared order in place, recalculates the total where amounts
 * change, and calls makeView again. Saving sets status 1 and cancelling sets status 9, both
 * handing off to mainActivity.setOrder; messages go out through mainActivity.sendChut.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

import ru.norvilio.norvilio.merch.Class.Chut;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Klient;
import ru.norvilio.norvilio.merch.Class.Option;
import ru.norvilio.norvilio.merch.Class.OrderItem;
import ru.norvilio.norvilio.merch.Class.Personal;
import ru.norvilio.norvilio.merch.Class.RegExp;
import ru.norvilio.norvilio.merch.Class.SendToken;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class OrderFragment extends Fragment {

    MainActivity mainActivity;
    LinearLayout linDoc, linMain;
    LayoutInflater layoutInflater;
    TextView textName;
    Context context;
    View view, linmain;
    TextView tvKlient, tvState, tvWaiter, tvSumma, tvDate, tvSkidka;
    /**
     * Starts at the moment the fragment is created and keeps the last picked date, so the picker
     * reopens on that date.
     */
    Calendar dateAndTime = Calendar.getInstance();
    /**
     * Position in the order's product list of the row chosen for editing. A row click sets it
     * before showInputCol reads it.
     */
    int itemIndex;
    Item productSelect;
    Option optionSelect;

    public OrderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();

        itemIndex = 0;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_order, container, false);
        textName = view.findViewById(R.id.tvText1);
        linDoc = view.findViewById(R.id.linDoc);
        linMain = view.findViewById(R.id.linMain);
        layoutInflater = this.getLayoutInflater();

        // mainActivity.order must already be set before this fragment is created, as every method
        // here reads it.
        textName.setText("заказ " + mainActivity.order.getOrdnum());

        linmain = layoutInflater.inflate(R.layout.order, linMain, false);
        tvKlient = linmain.findViewById(R.id.tvKlient);
        tvState = linmain.findViewById(R.id.tvState);
        tvWaiter = linmain.findViewById(R.id.tvWaiter);
        tvSumma = linmain.findViewById(R.id.tvSumma);
        tvSkidka = linmain.findViewById(R.id.tvSkidka);
        tvDate = linmain.findViewById(R.id.tvDate);

        // The header card is built once here, so its colour reflects the status at creation and
        // makeView never changes it. Statuses 6, 7 and any others keep the layout's own
        // background. Statuses 8 and 9 share one drawable.
        switch (mainActivity.order.getStatus()) {
            case (0):
                linmain.setBackground(getResources().getDrawable(R.drawable.menu_back1));
                break;
            case (1):
                linmain.setBackground(getResources().getDrawable(R.drawable.menu_back3));
                break;
            case (3):
                linmain.setBackground(getResources().getDrawable(R.drawable.menu_back8));
                break;
            case (4):
                linmain.setBackground(getResources().getDrawable(R.drawable.menu_back4));
                break;
            case (5):
                linmain.setBackground(getResources().getDrawable(R.drawable.menu_back5));
                break;
            case (2):
                linmain.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                break;
            case (8):
                linmain.setBackground(getResources().getDrawable(R.drawable.menu_back6));
                break;
            case (9):
                linmain.setBackground(getResources().getDrawable(R.drawable.menu_back6));
                break;
        }

        linMain.addView(linmain);




        makeView();
        return view;
    }

    public void makeView() {
        mainActivity.fab.hide();

        // Clearing first lets makeView run again after every edit without duplicating rows,
        // messages or buttons.
        linDoc.removeAllViews();
        Klient klient = new Klient();
        klient = klient.findByPhone(mainActivity.order.getPhone(), mainActivity.cafeId, context);
        tvKlient.setText(klient.getName());

        String statName = "";
        // Only status 0 (new) gives the date field a click listener, so only a new order's
        // deadline can be changed. Unknown codes fall back to the "new" label without the
        // listener.
        switch (mainActivity.order.getStatus()){
            case (0):
                statName = "новый";
                tvDate.setOnClickListener(v->{
                    setDate();
                });
                break;
            case (1):
                statName = "принят";
                break;
            case (2):
                statName = "коррекция";
                break;
            case (3):
                statName = "приготовление";
                break;
            case (4):
                statName = "готов к выдаче";
                break;
            case (5):
                statName = "доставка-выдан";
                break;
            case (6):
                statName = "завершен";
                break;
            case (7):
                statName = "возврат";
                break;
            case (8):
                statName = "отмена покупателем";
                break;
            case (9):
                statName = "отмена продавцом";
                break;
            default:
                statName = "новый";
                break;

        }
        tvDate.setText(mainActivity.order.getDeadline());
        tvState.setText(statName);

        // With no waiter, the label keeps whatever text it already has.
        if (mainActivity.order.getWaiter() != null){
            String text = "обслуживание: "+ Personal.getPersonalName(mainActivity.order.getWaiter(), context);
            tvWaiter.setText(text);
        }


        String format;
        Integer summa = mainActivity.order.getSumma();
        // The total is an integer count of hundredths. For example, 12345 prints as "123.45" and 5
        // prints as "0.05".
        format = String.format("%d.%02d", summa/100,
                    summa%100);
        tvSumma.setText(format);
        tvSumma.setBackground(getResources().getDrawable(R.drawable.menu_back));

        int size = mainActivity.order.getProducts().size();
        // The "товары" header appears only when there is at least one product.
        if (size > 0){
            View view = layoutInflater.inflate(R.layout.order_name, linDoc, false);
            TextView name = view.findViewById(R.id.tvName);
            name.setText("товары");
            linDoc.addView(view);
        }
        for (int i=0; i<size; i++){
            OrderItem orderItem = mainActivity.order.getProducts().get(i);

            View view = layoutInflater.inflate(R.layout.order_item, linDoc, false);
            TextView name = view.findViewById(R.id.tvProductName);
            TextView opt = view.findViewById(R.id.tvOption);
            TextView col = view.findViewById(R.id.tvCol);
            // Each row looks up its Item and Option from the local base by the ids stored in the
            // order item.
            Item item = new Item().getFromBase(orderItem.getProduct(), context);
            Option option = new Option().getFromBase(orderItem.getOption().toString(), context);

            name.setText(item.getName());
            opt.setText(option.getOpt());
            col.setText(orderItem.getQuantity().toString());
            // Rows are editable only for statuses 0–2. The loop index is copied into a local so
            // the lambda can capture it. The row's Item and Option are stored too, so the dialog
            // can show the name and unit without looking them up again.
            if (mainActivity.order.getStatus() < 3) {
                int index = i;
                view.setOnClickListener(v->{
                    itemIndex = index;
                    productSelect = item;
                    optionSelect = option;
                    showInputCol();
                });
            }

            linDoc.addView(view);

        }

        // The call order fixes the on-screen order: products, then messages and the send box (only
        // when inet is 1), then buttons.
        if (mainActivity.order.getInet().intValue() == 1) {
            showChut();
            createPost();
        }
        showButtons();

    }

    /**
     * Adds price times quantity for every product and stores the result in the order's summa. For
     * weighted options the row is divided by the option's port and rounded. For example, price
     * 500, quantity 250 and port 100 give 125000 / 100 = 1250. It does not redraw; callers run
     * makeView afterwards.
     */
    public void calculateOrderSumma(){
        Integer summa = 0;
        for (OrderItem item:mainActivity.order.getProducts()){
            Option opt = new Option().getFromBase(item.getOption().toString(), context);
            Integer rowSumma = opt.getPrice() * item.getQuantity();
            // weighted options are priced per portion
            if (opt.getOpt().contains("весовой"))
                        rowSumma = (int) Math.round((double) rowSumma / opt.getPort());
            summa = summa + rowSumma;
        }
        mainActivity.order.setSumma(summa);

    }

    public void sendMessage(String msg) {
        if (mListener != null) {
            mListener.onFragmentInteraction(msg);
        }
    }


    private OnFragmentInteractionListener mListener;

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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String msg);
    }

    /**
     * Reads itemIndex and productSelect, so it relies on a row click having set both first.
     */
    public void showInputCol(){
        EditText editText = new EditText(getActivity());
        // The item is fetched before the dialog opens, and the Ввод handler changes this same
        // object.
        OrderItem orderItem = mainActivity.order.getProducts().get(itemIndex);

        String message = "Введите количество " +
                "\n"+productSelect.getName();
        message = message +","+ productSelect.getUnit();

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The number-only keyboard and the 9-digit cap keep the input within int range (999999999
        // < 2147483647), so Integer.valueOf below does not fail on length.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        editText.setMaxLines(1);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setView(editText)
                .setCancelable(false)
                .setTitle("Внимание!")
                .setMessage(message)
                .setPositiveButton("Ввод", (dialog, id) -> {
                    String st = editText.getText().toString();
                    // Empty input leaves the quantity unchanged but still recalculates and
                    // redraws. An entry of 0 is ignored, and the view is still redrawn.
                    if (st.length() > 0) {
                        Integer col = Integer.valueOf(st);
                        if (col > 0) {
                            orderItem.setQuantity(col);
                            mainActivity.order.getProducts().set(itemIndex, orderItem);
                            calculateOrderSumma();
                        }
                    } else {
                        calculateOrderSumma();
                    }
                    makeView();
                })
                .setNegativeButton("Удалить", (dialog, id) -> {
                    // itemIndex is a primitive int, so this removes by position, not by object.
                    mainActivity.order.getProducts().remove(itemIndex);
                    calculateOrderSumma();
                    makeView();
                })
                .setNeutralButton("Назад", (dialog, id) -> {
                });
        AlertDialog alert = builder.create();
        // Forces the soft keyboard open once the field takes focus, so the user can type at once.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                alert.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        editText.requestFocus();
        alert.show();
    }

    /**
     * The picker opens on dateAndTime: the current date the first time, then the last date picked.
     */
    public void setDate() {
        new DatePickerDialog(this.getActivity(), dateSetListener,
                dateAndTime.get(Calendar.YEAR),
                dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Only the year, month and day change; the time of day stays the one captured when the
     * fragment was created.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
        dateAndTime.set(Calendar.YEAR, year);
        dateAndTime.set(Calendar.MONTH, monthOfYear);
        dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        setInitialDateTime();
    };

    private void setInitialDateTime() {
        // The deadline is stored as a string: a numeric date with the year, in the device's
        // format. makeView then shows it.
        String setDate =
                DateUtils.formatDateTime(context, dateAndTime.getTimeInMillis(),
                        DateUtils.FORMAT_NUMERIC_DATE
                                | DateUtils.FORMAT_SHOW_YEAR);
        mainActivity.order.setDeadline(setDate);
        makeView();
    }

    /**
     * The "сообщения" header appears only when there are messages. Tip "1" or "2" picks its own
     * layout and any other tip uses chut_item, so each of the three layouts must contain the three
     * ids read below.
     */
    public void showChut() {

        if (mainActivity.order.getChuts().size() > 0){
            View view = layoutInflater.inflate(R.layout.order_name, linDoc, false);
            TextView viewName = view.findViewById(R.id.tvName);
            viewName.setText("сообщения");
            linDoc.addView(view);
        }

        for (Chut chut: mainActivity.order.getChuts()) {
            View view = layoutInflater.inflate(R.layout.chut_item, linDoc, false);
            if (chut.getTip().equals("1")) {
                view = layoutInflater.inflate(
                        R.layout.chut_item1, linDoc, false);
            } else if (chut.getTip().equals("2")) {
                view = layoutInflater.inflate(
                        R.layout.chut_item2, linDoc, false);
            }
            TextView name = view.findViewById(R.id.tvChutName);
            TextView data = view.findViewById(R.id.tvChutData);
            TextView text = view.findViewById(R.id.tvChutText);

            name.setText(chut.getName());
            data.setText(chut.getDate());
            text.setText(chut.getText());

            linDoc.addView(view);
        }
    }

    /**
     * Adds a text box and send button under the messages. A tap sends only non-empty text for
     * which RegExp.checkText returns false; otherwise it does nothing. The box is not cleared
     * here.
     */
    private void createPost() {
        View view = layoutInflater.inflate(R.layout.chut, linDoc, false);
        EditText editText = view.findViewById(R.id.etChut);
        editText.setHint("введите текст сообщения");
        Button button = view.findViewById(R.id.btChut);
        button.setOnClickListener(v -> {
            String text = String.valueOf(editText.getText());
            if (text.length() > 0) {
                if (!RegExp.checkText(text)) {
                    // A SendToken is loaded for the current cafe, and its digit is set to the
                    // order id so the message goes to this order.
                    SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                    sendToken.setDigit(mainActivity.order.getId());
                    sendToken.setText(text);
                    mainActivity.sendChut(sendToken);
                }
            }
        });
        linDoc.addView(view);
    }


    /**
     * The call button works only for inet orders and is greyed otherwise. Any status other than 0
     * relabels confirm as "сохранить". Confirm and cancel react only for statuses 0–2; confirm
     * sets status 1 even on an order in correction (status 2). For status 3 and above both are
     * greyed and get no listeners.
     */
    private void showButtons() {

        View view = layoutInflater.inflate(R.layout.button_order, linDoc, false);
        LinearLayout writeDoc = view.findViewById(R.id.tvConfirm);
        LinearLayout btCall = view.findViewById(R.id.tvCall);
        LinearLayout btCancel = view.findViewById(R.id.tvCancel);

        if (mainActivity.order.getInet().intValue() == 1) {
            btCall.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mainActivity.order.getPhone())));
            });
        } else {
            btCall.setBackground(getResources().getDrawable(R.drawable.menu_button));
        }
        if (mainActivity.order.getStatus().intValue() != 0) {
            TextView textView = view.findViewById(R.id.textYes);
            textView.setText("сохранить");
        }
        if (mainActivity.order.getStatus() < 3) {
            writeDoc.setOnClickListener(v -> {
                mainActivity.order.setStatus(1);
                mainActivity.setOrder();
            });

            btCancel.setOnClickListener(v -> {
                showAlertDeleteDoc();
            });
        } else {
            writeDoc.setBackground(getResources().getDrawable(R.drawable.menu_button));
            btCancel.setBackground(getResources().getDrawable(R.drawable.menu_button));
        }


        // Added last, so the buttons always sit at the bottom of linDoc.
        linDoc.addView(view);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Да sets status 9 and saves through
     * setOrder, and Отмена closes it with no change.
     */
    public void showAlertDeleteDoc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderFragment.this.getActivity());
        builder
                .setTitle("Отмена заказа")
                .setMessage("Подтвердите отмену заказа")
                .setCancelable(false)
                .setPositiveButton("Да",
                        (dialog, id) -> {
                            mainActivity.order.setStatus(9);
                            mainActivity.setOrder();
                        })
                .setNegativeButton("Отмена",
                        (dialog, id) -> {});
        AlertDialog dlg = builder.create();
        dlg.show();
    }

}
