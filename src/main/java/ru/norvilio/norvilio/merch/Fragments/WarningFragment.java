/*
 * Shows one warning list chosen by MainActivity.tipDoc: negative stock, auto-order, payments for
 * today or tomorrow, or expired items. All data comes from lists on the host MainActivity, and
 * names are looked up in the local base by id. For negative stock, the user enters a counted
 * quantity or excludes each row. Those choices build up in mainActivity.productItems, and the send
 * button hands that list to mainActivity.sendMinuses. The fields edited and cliked point at the
 * row last touched, and makeMinus writes its result back to that row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Avtozakaz;
import ru.norvilio.norvilio.merch.Class.Doc;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Minus;
import ru.norvilio.norvilio.merch.Class.PayPlan;
import ru.norvilio.norvilio.merch.Class.Personal;
import ru.norvilio.norvilio.merch.Class.ProductItem;
import ru.norvilio.norvilio.merch.Class.SendProductItem;
import ru.norvilio.norvilio.merch.Class.SendToken;
import ru.norvilio.norvilio.merch.Class.Sklad;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class WarningFragment extends Fragment {

    LayoutInflater layoutInflater;
    private OnFragmentInteractionListener mListener;
    LinearLayout linZag, linDocs;
    TextView tvZag1, tvZag2, tvZag3, tvZag4, textName;
    MainActivity mainActivity;
    Context context;
    TextView edited;
    View view, cliked;

    public WarningFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity; any other activity throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        // The application context is used for every getFromBase lookup, so lookups do not hold on
        // to the activity.
        context = mainActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_warning, container, false);
        textName = view.findViewById(R.id.tvText1);
        linDocs = view.findViewById(R.id.linDoc);
        tvZag1 = view.findViewById(R.id.tvZag1);
        tvZag2 = view.findViewById(R.id.tvZag2);
        tvZag3 = view.findViewById(R.id.tvZag3);
        tvZag4 = view.findViewById(R.id.tvZag4);
        layoutInflater = getLayoutInflater();
        // Both lists are replaced each time the view is created, so counts and exclusions from an
        // earlier visit are dropped before makeView builds the rows again.
        mainActivity.params = new ArrayList<>();
        mainActivity.productItems = new ArrayList<>();
        makeView();
        return view;

    }

    /**
     * Only the negative-stock case (10) adds the send buttons. A tipDoc outside 10–14 leaves the
     * list empty and keeps the layout's default title.
     */
    public void makeView() {
        mainActivity.fab.hide();
        // Clearing first lets makeView be called again without doubling the rows.
        linDocs.removeAllViews();
        switch (mainActivity.tipDoc) {
            case 10:
                textName.setText("отрицательные остатки");
                showMinus();
                showButtons();
                break;
            case 11:
                textName.setText("автозаказ");
                showAvto();
                break;
            case 12:
                textName.setText("платежи сегодня");
                showPay();
                break;
            case 13:
                textName.setText("платежи завтра");
                showPay();
                break;
            case 14:
                textName.setText("истекшие сроки реализации");
                showEndDate();
                break;
        }
    }

    /**
     * The shared row layout is reused with different meanings: tvCol holds the balance, tvSumma
     * the minimum and tvDate the plan, matching the headers set above.
     */
    private void showAvto() {
        tvZag1.setText("наименование");
        tvZag2.setText("остаток");
        tvZag3.setText("минимум");
        tvZag4.setText("план");

        for (Avtozakaz a : mainActivity.avtozakazs) {

            View view = layoutInflater.inflate(R.layout.dokument_item, linDocs, false);
            TextView tvProd = view.findViewById(R.id.tvProduct);
            TextView tvCol = view.findViewById(R.id.tvCol);
            TextView tvMin = view.findViewById(R.id.tvSumma);
            TextView tvPlan = view.findViewById(R.id.tvDate);
            Item item = new Item().getFromBase(a.getId(), context);
            tvProd.setText(item.getName() + ", " + item.getUnit());
            tvMin.setText(a.getMin().toString());
            tvPlan.setText(a.getPlan().toString());
            tvCol.setText(a.getCol().toString());
            linDocs.addView(view);
        }
    }

    /**
     * tvZag3 is left unchanged and tvSum is never filled, so the third column keeps whatever the
     * layout sets.
     */
    private void showPay() {
        tvZag1.setText("получатель");
        tvZag2.setText("сумма");
        tvZag4.setText("вид расхода");
        for (int i = 0; i < mainActivity.payPlans.size(); i++) {
            PayPlan payPlan = mainActivity.payPlans.get(i);
            View view = layoutInflater.inflate(R.layout.dokument_item, linDocs, false);
            TextView tvPers = view.findViewById(R.id.tvProduct);
            TextView tvSumma = view.findViewById(R.id.tvCol);
            TextView tvSum = view.findViewById(R.id.tvSumma);
            TextView tvVid = view.findViewById(R.id.tvDate);
            Personal pers = new Personal().getFromBase(payPlan.getPers(), context);
            String stvid = "";
            // A vid outside 0–4 leaves the expense-type text empty.
            switch (payPlan.getVid()){
                case 0:
                    stvid = "заказ товаров";
                    break;
                case 1:
                    stvid = "заработная плата";
                    break;
                case 2:
                    stvid = "оплата поставщику";
                    break;
                case 3:
                    stvid = "оплата услуг";
                    break;
                case 4:
                    stvid = "налоги и сборы";
                    break;
            }
            tvPers.setText(pers.getLastName() + " " + pers.getFirstName());
            // the sum is stored in kopecks
            tvSumma.setText(String.format("%d.%02d", payPlan.getSumma().intValue() / 100, payPlan.getSumma().intValue() % 100));
            tvVid.setText(stvid);
            // Entries whose entry flag is the string "False" get a different background to mark
            // them.
            if(payPlan.getEntry().equals("False")) view.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            // The loop counter is copied into a local variable because the lambda can only capture
            // an effectively final variable.
            int index = i;
            view.setOnClickListener(v -> {
                // The host reads indexList to know which payment in payPlans to open.
                mainActivity.indexList = index;
                mainActivity.openFragmentDoc();
            });
            linDocs.addView(view);
        }

    }

    private void showMinus() {
        tvZag1.setText("наименование");
        tvZag2.setText("остаток");
        tvZag4.setText("место хранения");

        for (Minus m : mainActivity.minuses) {

            View view = layoutInflater.inflate(R.layout.dokument_minus, linDocs, false);
            TextView tvProd = view.findViewById(R.id.tvProduct);
            TextView tvSkl = view.findViewById(R.id.tvSklad);
            TextView tvCol = view.findViewById(R.id.tvCol);
            Item item = new Item().getFromBase(m.getProd(), context);
            Sklad sklad = new Sklad().getFromBase(m.getSklad(), context);
            tvProd.setText(item.getName() + ", " + item.getUnit());
            tvSkl.setText(sklad.getName());
            tvCol.setText(m.getCol().toString());
            // A long press toggles exclusion. The first press records the id in params and marks
            // the item with -1. A second press removes the id and resets the count to 0.
            view.setOnLongClickListener(v -> {
                // Both fields are set before makeMinus runs, because makeMinus updates whichever
                // row they point to.
                edited = tvCol;
                cliked = view;
                if (mainActivity.params.contains(m.getId())) {
                    mainActivity.params.remove(m.getId());
                    makeMinus(item,sklad,0);
                } else {
                    mainActivity.params.add(m.getId());
                    makeMinus(item,sklad,-1);
                }
                return true;
            });
            // A short press asks for a counted quantity for this item and storage place.
            view.setOnClickListener(v -> {
                edited = tvCol;
                cliked = view;
                showInputCol(item,sklad);
            });

            linDocs.addView(view);
        }
    }

    /**
     * Doc is reused for expiry rows: the pers field holds the name, summa the balance (in the
     * third column) and date the date.
     */
    private void showEndDate() {
        tvZag1.setText("наименование");
        tvZag3.setText("остаток");
        tvZag4.setText("дата");
        for (Doc doc : mainActivity.docs) {


            View view = layoutInflater.inflate(R.layout.dokument_item, linDocs, false);
            TextView tvProd = view.findViewById(R.id.tvProduct);
            TextView tvSumma = view.findViewById(R.id.tvSumma);
            TextView tvDate = view.findViewById(R.id.tvDate);
            tvProd.setText(doc.getPers());
            tvSumma.setText(doc.getSumma().toString());
            tvDate.setText(doc.getDate());
            linDocs.addView(view);
        }
    }

    public void showInputCol(Item item, Sklad sklad) {
        final EditText editTextCol = new EditText(getActivity());
        editTextCol.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Nine digits at most keep the value below Integer's limit of 2,147,483,647, so
        // Integer.valueOf cannot overflow.
        editTextCol.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        editTextCol.setMaxLines(1);
        AlertDialog.Builder dialogEnterCol = new AlertDialog.Builder(getActivity())
                .setView(editTextCol)
                .setTitle("Введите количество инвентаризации ")
                .setMessage(item.getName() + ", " + item.getUnit() + "\n МХ: " + sklad.getName())
                .setPositiveButton("Ввод", (dialogEnterCol1, which) -> {
                    // An empty field counts as a quantity of 0, not as no entry.
                    if (editTextCol.getText().length() > 0) {
                        makeMinus(item, sklad, Integer.valueOf(editTextCol.getText().toString()));
                    } else {
                        makeMinus(item, sklad, 0);
                    }
                });
        final AlertDialog dialog = dialogEnterCol.create();
        // Once the field gains focus, the soft keyboard is forced visible, so the user can type
        // without tapping again.
        editTextCol.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        dialog.show();
    }

    // a negative count marks the item as excluded
    public void makeMinus(Item item, Sklad sklad, Integer col) {
        // Rows are matched by storage id and product id, both compared as strings. Every matching
        // entry takes the new count. A new entry is added only when none matched, so each pair
        // normally has one entry.
        Boolean newProd = true;
        if (mainActivity.productItems.size() > 0) {
            for (ProductItem productItem : mainActivity.productItems) {
                if (productItem.getSid().toString().equals(sklad.getId().toString()) &&
                        productItem.getProd().toString().equals(item.getId().toString())) {
                    productItem.setCol(col);
                    newProd = false;
                }
            }
        }
        if (newProd) {
            ProductItem newProductItem = new ProductItem();
            newProductItem.setSid(sklad.getId());
            newProductItem.setProd(item.getId());
            newProductItem.setCol(col);
            mainActivity.productItems.add(newProductItem);
        }
        // A count of 0 or more is shown in the row and gives it the counted background. A negative
        // count hides the number and gives the row the excluded background instead.
        if(col >= 0) {
            edited.setText(col.toString());
            edited.setVisibility(View.VISIBLE);
            cliked.setBackground(getResources().getDrawable(R.drawable.menu_back9));
        } else {
            cliked.setBackground(getResources().getDrawable(R.drawable.menu_back6));
            edited.setVisibility(View.GONE);
        }
    }


    /**
     * The cancel control is hidden, not removed, so it still takes up its place in the layout.
     */
    private void showButtons() {
        View view = layoutInflater.inflate(R.layout.minus_button, linDocs, false);
        LinearLayout linearCancel = view.findViewById(R.id.tvStop);
        LinearLayout linearSend = view.findViewById(R.id.tvSend);
        linearCancel.setVisibility(View.INVISIBLE);
        linearSend.setOnClickListener(view1 -> {
            // The token is loaded for the current cafeId, and its digit is set to the warning
            // type, which is 10 here.
            SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
            sendToken.setDigit(mainActivity.tipDoc);
            SendProductItem sendProductItem = new SendProductItem();
            sendProductItem.setSendToken(sendToken);
            // The live productItems list is passed, so the request carries every count and
            // exclusion made since the view was created.
            sendProductItem.setProductItems(mainActivity.productItems);
            mainActivity.sendMinuses(sendProductItem);
        });
        linDocs.addView(view);
    }


    public void sendMessage(String data) {
        if (mListener != null) {
            mListener.onFragmentInteraction(data);
        }
    }


    /**
     * The host must implement OnFragmentInteractionListener. Otherwise attaching fails at once
     * with a RuntimeException, not later when a message is sent.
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
        // Clearing the listener after detach turns sendMessage into a no-op, so it never calls
        // into a host that has gone.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String text);
    }
}
