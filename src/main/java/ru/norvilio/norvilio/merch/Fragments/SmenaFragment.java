/*
 * Builds a shift summary screen from the shift and panel data held by the host MainActivity, and
 * turns taps on it into calls back into that activity. onCreate keeps the activity, and
 * onCreateView inflates the layout and runs makeView. makeView clears the container and appends
 * six two-cell lin_smena rows and one lin_smena_doc panel. Cells with non-zero data set the
 * activity's shared tipDoc field and then call getKassa, while the open/close and closing-cash
 * dialogs forward to smenaOpenClose and setSummaClose. onAttach requires the host context to
 * implement OnFragmentInteractionListener, which sendMessage uses until onDetach clears it.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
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

import ru.norvilio.norvilio.merch.Class.PanelInfo;
import ru.norvilio.norvilio.merch.Class.Smena;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class SmenaFragment extends Fragment {

    /**
     * Container that makeView empties and refills with the summary rows each time it runs.
     */
    LinearLayout linSmena;
    TextView numSmena;
    MainActivity mainActivity;
    View rootView;
    /**
     * Cached in onCreateView so that makeView, which is public and takes no arguments, can inflate
     * rows on later calls too.
     */
    LayoutInflater layoutInflater;
    Context context;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainActivity, otherwise a ClassCastException
        // is thrown; every later step reads smena, panelInfo, fab and cafeId from this reference.
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_smena, container, false);
        numSmena = rootView.findViewById(R.id.tvText1);
        linSmena = rootView.findViewById(R.id.linDoc);
        layoutInflater = getLayoutInflater();
        // The rows are built before rootView is returned, so the screen is filled when it first
        // appears; smena and panelInfo must already be non-null here or the getters throw.
        makeView();
        return rootView;
    }

    /**
     * Renders one snapshot of mainActivity.smena and mainActivity.panelInfo. Money values are
     * integers in hundredths and are printed as units.hundredths; row backgrounds and click
     * listeners are attached only where the underlying count or sum is non-zero.
     */
    public void makeView() {
        // кнопка повторного запроса информации о смене
        mainActivity.fab.show();
        // The floating button belongs to the activity, so this replaces any listener it had with a
        // refetch for the current cafeId.
        mainActivity.fab.setOnClickListener(view -> mainActivity.getSmenaInfo(mainActivity.cafeId));

        Smena smena = mainActivity.smena;
        PanelInfo panelInfo = mainActivity.panelInfo;

        // Without clearing first, a second call to makeView would append a duplicate set of rows
        // under the old ones.
        linSmena.removeAllViews();
        numSmena.setText("смена " + smena.getNumSmena());

        View view = layoutInflater.inflate(R.layout.lin_smena, linSmena, false);
        TextView text1 = view.findViewById(R.id.text1);
        TextView text2 = view.findViewById(R.id.text2);
        TextView tvParam1 = view.findViewById(R.id.tvParam1);
        TextView tvParam2 = view.findViewById(R.id.tvParam2);
        LinearLayout linSm1 = view.findViewById(R.id.linSm1);
        LinearLayout linSm2 = view.findViewById(R.id.linSm2);

        text1.setText("открыта " + smena.getOpenDate());
        // The sign is written separately and the digits are taken from the absolute value, because
        // / and % on a negative value both keep the sign. For example, a delta of -5 gives "-0.05"
        // here, while -5 / 100 would give 0 and drop the minus; a delta of 1234 gives "12.34".
        tvParam1.setText(String.format("%s%d.%02d", smena.getDeltaOpen() < 0 ? "-" : "", Math.abs(smena.getDeltaOpen()) / 100, Math.abs(smena.getDeltaOpen()) % 100));
        // A positive delta gets menu_back3 and a negative one gets menu_back7; zero leaves the
        // background from the layout.
        if (smena.getDeltaOpen() > 0) {
            linSm1.setBackground(getResources().getDrawable(R.drawable.menu_back3));
        }
        else if (smena.getDeltaOpen() < 0) {
            linSm1.setBackground(getResources().getDrawable(R.drawable.menu_back7));
        }
        // The closing delta is coloured even while the shift is open, but its text is only filled
        // in when a close date exists.
        if (smena.getDeltaClose() > 0) {
            linSm2.setBackground(getResources().getDrawable(R.drawable.menu_back3));
        }
        else if (smena.getDeltaClose() < 0) {
            linSm2.setBackground(getResources().getDrawable(R.drawable.menu_back7));
        }

        // An empty close date marks a shift that is still open. Only one cell is tappable: the
        // open cell when the shift is closed, the close cell when it is open. The label passed
        // along becomes the action string for smenaOpenClose.
        if (smena.getCloseDate().length() > 0) {
            text2.setText("закрыта " + smena.getCloseDate());
            tvParam2.setText(String.format("%s%d.%02d", smena.getDeltaClose() < 0 ? "-" : "", Math.abs(smena.getDeltaClose()) / 100, Math.abs(smena.getDeltaClose()) % 100));
            linSm1.setOnClickListener(view1 -> showAlertSmena("открытие смены"));
        }
        else {
            text2.setText("не закрыта");
            linSm2.setOnClickListener(view1 -> showAlertSmena("закрытие смены"));

        }
        linSmena.addView(view);

        // Second row: cash at the start of the shift, and cash at closing or currently in the
        // till, depending on whether the shift is closed.
        view = layoutInflater.inflate(R.layout.lin_smena, linSmena, false);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        tvParam1 = view.findViewById(R.id.tvParam1);
        tvParam2 = view.findViewById(R.id.tvParam2);

        text1.setText("на начало");
        if (smena.getCloseDate().length() > 0) text2.setText("при закрытии");
        else text2.setText("в кассе");
        // Same hundredths split without sign handling; for example, an opening sum of 150050 is
        // shown as "1500.50".
        tvParam1.setText(String.format("%d.%02d", (smena.getOpenSumma() / 100), (smena.getOpenSumma() % 100)));
        tvParam2.setText(String.format("%d.%02d", (smena.getCloseSumma() / 100), (smena.getCloseSumma() % 100)));

        linSm1 = view.findViewById(R.id.linSm1);
        linSm2 = view.findViewById(R.id.linSm2);
        if (smena.getOpenSumma() > 0) {
            linSm1.setBackground(getResources().getDrawable(R.drawable.menu_back1));
        }
        if (smena.getCloseSumma() > 0) {
            linSm2.setBackground(getResources().getDrawable(R.drawable.menu_back1));
        }
        // The closing cash amount can be edited by hand only after the shift is closed.
        if (smena.getCloseDate().length() > 0) linSm2.setOnClickListener(view1 -> showSetSummaClose());
        linSmena.addView(view);

        // Third row: cash and non-cash income, with the document counts in the labels and the sums
        // in the value cells.
        view = layoutInflater.inflate(R.layout.lin_smena, linSmena, false);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        tvParam1 = view.findViewById(R.id.tvParam1);
        tvParam2 = view.findViewById(R.id.tvParam2);

        text1.setText("приход касса " + smena.getColKassa().toString());
        text2.setText("приход безнал " + smena.getColBeznal().toString());
        tvParam1.setText(String.format("%d.%02d", (smena.getSumKassa() / 100), (smena.getSumKassa()) % 100));
        tvParam2.setText(String.format("%d.%02d", (smena.getSumBeznal() / 100), (smena.getSumBeznal()) % 100));

        linSm1 = view.findViewById(R.id.linSm1);
        linSm2 = view.findViewById(R.id.linSm2);
        // tipDoc is shared state on the activity and is assigned before getKassa is called. The
        // values used in this method are 0 deposits, 1 cash, 2 non-cash, 3 credits, 4 discounts, 5
        // expenses, 6 returns and 7 collections.
        if (smena.getColKassa() > 0) {
            linSm1.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            linSm1.setOnClickListener(view1 -> {
                mainActivity.tipDoc=1;
                mainActivity.getKassa();
            });        }
        if (smena.getColBeznal() > 0) {
            linSm2.setBackground(getResources().getDrawable(R.drawable.menu_back2));
            linSm2.setOnClickListener(view1 -> {
                mainActivity.tipDoc=2;
                mainActivity.getKassa();
            });
        }
        linSmena.addView(view);

        view = layoutInflater.inflate(R.layout.lin_smena, linSmena, false);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        tvParam1 = view.findViewById(R.id.tvParam1);
        tvParam2 = view.findViewById(R.id.tvParam2);

        text1.setText("кредиты " + smena.getColKredit().toString());
        text2.setText("скидки " + smena.getColSkidka().toString());
        tvParam1.setText(String.format("%d.%02d", (smena.getSumKredit() / 100), (smena.getSumKredit()) % 100));
        tvParam2.setText(String.format("%d.%02d", (smena.getSumSkidka() / 100), (smena.getSumSkidka()) % 100));

        linSm1 = view.findViewById(R.id.linSm1);
        linSm2 = view.findViewById(R.id.linSm2);
        // The credit cell is enabled by its count, while the discount cell next to it is enabled
        // by its sum.
        if (smena.getColKredit() > 0) {
            linSm1.setBackground(getResources().getDrawable(R.drawable.menu_back8));
            linSm1.setOnClickListener(view1 -> {
                mainActivity.tipDoc=3;
                mainActivity.getKassa();
            });
        }
        if (smena.getSumSkidka() > 0) {
            linSm2.setBackground(getResources().getDrawable(R.drawable.menu_back9));
            linSm2.setOnClickListener(view1 -> {
                mainActivity.tipDoc=4;
                mainActivity.getKassa();
            });        }
        linSmena.addView(view);

        view = layoutInflater.inflate(R.layout.lin_smena, linSmena, false);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        tvParam1 = view.findViewById(R.id.tvParam1);
        tvParam2 = view.findViewById(R.id.tvParam2);

        text1.setText("расходы " + smena.getColRashod().toString());
        text2.setText("возвраты " + smena.getColKassaBack().toString());

        tvParam1.setText(String.format("%d.%02d", (smena.getSumRashod() / 100), (smena.getSumRashod()) % 100));
        tvParam2.setText(String.format("%d.%02d", (smena.getSumKassaBack() / 100), (smena.getSumKassaBack()) % 100));

        linSm1 = view.findViewById(R.id.linSm1);
        linSm2 = view.findViewById(R.id.linSm2);
        // In this row and the next, both cells are enabled by their sums rather than their counts.
        if (smena.getSumRashod() > 0) {
            linSm1.setBackground(getResources().getDrawable(R.drawable.menu_back6));
            linSm1.setOnClickListener(view1 -> {
                mainActivity.tipDoc=5;
                mainActivity.getKassa();
            });
        }
        if (smena.getSumKassaBack() > 0) {
            linSm2.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            linSm2.setOnClickListener(view1 -> {
                mainActivity.tipDoc=6;
                mainActivity.getKassa();
            });
        }
        linSmena.addView(view);

        view = layoutInflater.inflate(R.layout.lin_smena, linSmena, false);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        tvParam1 = view.findViewById(R.id.tvParam1);
        tvParam2 = view.findViewById(R.id.tvParam2);

        text1.setText("внесения " + smena.getColVnes().toString());
        text2.setText("инкассации " + smena.getColViplat().toString());

        tvParam1.setText(String.format("%d.%02d", (smena.getSumVnes() / 100), (smena.getSumVnes()) % 100));
        tvParam2.setText(String.format("%d.%02d", (smena.getSumViplat() / 100), (smena.getSumViplat()) % 100));

        linSm1 = view.findViewById(R.id.linSm1);
        linSm2 = view.findViewById(R.id.linSm2);
        if (smena.getSumVnes() > 0) {
            linSm1.setBackground(getResources().getDrawable(R.drawable.menu_back1));
            linSm1.setOnClickListener(view1 -> {
                mainActivity.tipDoc=0;
                mainActivity.getKassa();
            });
        }
        if (smena.getSumViplat() > 0) {
            linSm2.setBackground(getResources().getDrawable(R.drawable.menu_back4));
            linSm2.setOnClickListener(view1 -> {
                mainActivity.tipDoc=7;
                mainActivity.getKassa();
            });
        }

        linSmena.addView(view);

        // Document panel: each counter TextView is labelled and made visible only when its value
        // is positive; otherwise it keeps the visibility set in the layout.
        view = layoutInflater.inflate(R.layout.lin_smena_doc, linSmena, false);
        TextView tvText = view.findViewById(R.id.zakaz);
        if (panelInfo.getZakaz() > 0) {
            tvText.setText("заявки " + panelInfo.getZakaz().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.postavka);
        if (panelInfo.getPostavka() > 0) {
            tvText.setText("поступление " + panelInfo.getPostavka().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.make);
        if (panelInfo.getMake() > 0) {
            tvText.setText("приготовление " + panelInfo.getMake().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.remake);
        if (panelInfo.getRemake() > 0) {
            tvText.setText("переработка " + panelInfo.getRemake().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.moovout);
        if (panelInfo.getMoovout() > 0) {
            tvText.setText("отгрузка " + panelInfo.getMoovout().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.moovint);
        if (panelInfo.getMoovint() > 0) {
            tvText.setText("перемещение " + panelInfo.getMoovint().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.writeoff);
        if (panelInfo.getWriteoff() > 0) {
            tvText.setText("списание " + panelInfo.getWriteoff().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.inventar);
        if (panelInfo.getInventar() > 0) {
            tvText.setText("инвентаризация " + panelInfo.getInventar().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.bank);
        if (panelInfo.getBank() > 0) {
            tvText.setText("банк " + panelInfo.getBank().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.order);
        if (panelInfo.getNeworder() > 0) {
            tvText.setText("новые заказы " + panelInfo.getNeworder().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.minus);
        if (panelInfo.getMinus() > 0) {
            tvText.setText("отрицательные остатки " + panelInfo.getMinus().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.avtozak);
        if (panelInfo.getAvtozak() > 0) {
            tvText.setText("автозаказ " + panelInfo.getAvtozak().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.pay_today);
        if (panelInfo.getPay_today() > 0) {
            tvText.setText("платежи сегодня " + panelInfo.getPay_today().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.pay_tomorrow);
        if (panelInfo.getPay_tomorrow() > 0) {
            tvText.setText("платежи завтра " + panelInfo.getPay_tomorrow().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        tvText = view.findViewById(R.id.enddates);
        if (panelInfo.getEnddate() > 0) {
            tvText.setText("истекшие сроки " + panelInfo.getEnddate().toString());
            tvText.setVisibility(View.VISIBLE);
        }
        // linEntry opens the first document menu and linWarning opens the second. Their listeners
        // are attached before the visibility checks below, so a hidden block still keeps its
        // handler.
        LinearLayout linEntry = view.findViewById(R.id.linEntry);
        linEntry.setOnClickListener(view1 -> mainActivity.openFragmentDocMenu());

        LinearLayout linWarning = view.findViewById(R.id.linWarning);
        linWarning.setOnClickListener(view1 -> mainActivity.openFragmentDocMenu2());

        // A zero noentry or allinfo flag removes the whole block from layout, not just its
        // contents.
        if (panelInfo.getNoentry() == 0) linEntry.setVisibility(View.GONE);
        if (panelInfo.getAllinfo() == 0) linWarning.setVisibility(View.GONE);
        linSmena.addView(view);
    }

    /**
     * Asks for confirmation of a shift action. The same string serves as the title, as part of the
     * message and as the argument to smenaOpenClose. The dialog is not cancelable, so the user
     * must choose, and "Отмена" simply closes it.
     */
    public void showAlertSmena(String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle( action )
                .setMessage("Подтвердите " + action)
                .setCancelable(false)
                .setPositiveButton("Да",
                        (dialog, id) -> mainActivity.smenaOpenClose(action))
                .setNegativeButton("Отмена",
                        (dialog, id) -> {
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Prompts for the cash amount at closing and sends it to setSummaClose as a string of digits
     * in hundredths. Empty input sends nothing.
     */
    public void showSetSummaClose() {

        EditText et = new EditText(getActivity());
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setMaxLines(1);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(et)
                .setCancelable(false)
                .setTitle("Внимание!")
                .setMessage("Введите сумму в кассе \n")
                .setPositiveButton("Установить",
                        (dialog, id) -> {
                            String res = et.getText().toString();
                            String res_str="";
                            if (res.length() > 0) {
                                // сумма переводится в копейки: два знака после точки
                                if (res.contains(".")) {
                                    // The limit of 2 keeps a trailing empty part, so "12." yields
                                    // ["12", ""] and reaches the zero-length branch below instead
                                    // of failing on parts[1].
                                    String [] parts = res.split("\\.", 2);
                                    // Digits past the second are cut off rather than rounded, and
                                    // one or zero digits are padded. For example, "12.345" becomes
                                    // "1234", "12.5" becomes "1250", "12" becomes "1200" and ".5"
                                    // becomes "50".
                                    if (parts[1].length() > 2) parts[1] = parts[1].substring(0,2);
                                    else if (parts[1].length() == 1) parts[1] = parts[1] + "0";
                                    else if (parts[1].length() == 0) parts[1] = "00";
                                    res_str = parts[0] + parts[1];
                                }
                                else {
                                    res_str = res + "00";
                                }
                                mainActivity.setSummaClose(res_str);
                            }
                        })
                .setNegativeButton("Назад",
                        (dialog, id) -> {
                        });

        final AlertDialog alert = builder.create();

        // Forces the soft keyboard to stay visible once the field gains focus. The listener is
        // registered before requestFocus so that it sees that change; getWindow is used only after
        // create has built the dialog.
        et.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        et.requestFocus();
        alert.show();
    }

    /**
     * Forwards a message to the host while it is attached; after onDetach this does nothing.
     */
    public void sendMessage(String message) {
        if (mListener != null) {
            mListener.onFragmentInteraction(message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time when the host does not implement the listener, instead of
        // failing later in sendMessage.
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
        // Drops the host reference so the fragment does not keep a detached activity reachable.
        mListener = null;
    }

    /**
     * Callback implemented by the host activity to receive the messages passed to sendMessage.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String message);
    }
}
