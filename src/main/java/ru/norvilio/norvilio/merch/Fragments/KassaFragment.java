/*
 * Renders cash register entries from mainActivity.kassas as one kassa_item row each, and
 * mainActivity.tipDoc picks the header text, whose name is looked up and which amount columns are
 * shown. onCreate caches the activity and application context, and onCreateView then inflates
 * fragment_smena and calls makeView, which clears the container and calls showDocs. Rows of types
 * 1 to 4 and 6 fill each of the four amount columns only when that amount is positive, in bold on
 * a colored background, and a click opens the related order by document number. Rows of types 0, 5
 * and 7 always show the cash amount and have no click action.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.norvilio.norvilio.merch.Class.Kassa;
import ru.norvilio.norvilio.merch.Class.Klient;
import ru.norvilio.norvilio.merch.Class.Personal;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class KassaFragment extends Fragment {
    /**
     * Host activity that supplies kassas and tipDoc and owns the fab hidden in makeView.
     */
    MainActivity mainActivity;
    /**
     * Application context used for the client and staff name lookups.
     */
    Context context;
    View view;
    LinearLayout linDocs;
    LayoutInflater layoutInflater;
    TextView textName;

    public KassaFragment() {
        // Required empty public constructor
    }


    /**
     * Must run before onCreateView because makeView reads mainActivity, and the cast throws
     * ClassCastException under any other host activity.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_smena, container, false);
        textName = (TextView) view.findViewById(R.id.tvText1);
        linDocs=(LinearLayout) view.findViewById(R.id.linDoc);
        layoutInflater=getLayoutInflater();

        // Rows are built as soon as the view exists, from whatever kassas and tipDoc hold at that
        // moment.
        makeView();

        return view;
    }

    /**
     * Clearing linDocs first lets this be called again to rebuild the list without duplicating
     * rows.
     */
    public void makeView(){
        mainActivity.fab.hide();
        linDocs.removeAllViews();

        // Types 0 to 7 set a header and build the rows, while any other value leaves the header
        // unchanged and the list empty.
        switch (mainActivity.tipDoc){
            case 0:
                textName.setText("внесения");
                showDocs();
                break;
            case 1:
                textName.setText("продажи наличные");
                showDocs();
                break;
            case 2:
                textName.setText("продажи безнал");
                showDocs();
                break;
            case 3:
                textName.setText("продажи кредит");
                showDocs();
                break;
            case 4:
                textName.setText("продажи скидки");
                showDocs();
                break;
            case 5:
                textName.setText("расходы");
                showDocs();
                break;
            case 6:
                textName.setText("возвраты");
                showDocs();
                break;
            case 7:
                textName.setText("инкассации");
                showDocs();
                break;
        }
    }

    /**
     * Builds rows in the order of mainActivity.kassas, and each row is inflated without attaching,
     * filled and then added. Amount views that a branch does not set keep the text and background
     * from kassa_item.
     */
    private void showDocs() {
        View item;
        TextView tvDate;
        TextView tvNum;
        TextView tvNumDoc;
        TextView tvPers;
        TextView tvNal;
        TextView tvBeznal;
        TextView tvCred;
        TextView tvDisc;
        TextView tvComment;

        for (Kassa kassa : mainActivity.kassas) {
            item=layoutInflater.inflate(R.layout.kassa_item, linDocs,false);
            tvDate=(TextView)item.findViewById(R.id.tvDate);
            tvNum=(TextView)item.findViewById(R.id.tvNum);
            tvNumDoc=(TextView)item.findViewById(R.id.tvNumDoc);
            tvPers=(TextView)item.findViewById(R.id.tvPers);
            tvNal=(TextView)item.findViewById(R.id.tvNal);
            tvBeznal=(TextView)item.findViewById(R.id.tvBeznal);
            tvDisc=(TextView)item.findViewById(R.id.tvSkidka);
            tvCred=(TextView)item.findViewById(R.id.tvKredit);
            tvComment=(TextView)item.findViewById(R.id.tvComment);

            tvDate.setText(kassa.getDate());
            tvNumDoc.setText(kassa.getNumdoc());

            int tip=mainActivity.tipDoc;
            String pers = "";
            String comment = "";

            // Types 1 to 4 and 6 resolve pers as a client and types 0, 5 and 7 as a staff member,
            // while any other type leaves the name empty.
            switch (tip){
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    pers = Klient.getKlientName(kassa.getPers(),context);
                    break;
                case 0:
                case 5:
                case 7:
                    pers = Personal.getPersonalName(kassa.getPers(),context);
                    break;
            }
            tvPers.setText(pers);

            switch (mainActivity.tipDoc) {
                case 0:
                    // This type shows cash even when it is zero or negative, split into whole and
                    // two-digit parts, so 250000 becomes "2500.00".
                    tvNal.setText(String.format("%d.%02d",kassa.getNal()/100,kassa.getNal()%100));
                    tvNal.setTypeface(tvNal.getTypeface(), Typeface.BOLD);
                    tvNal.setBackground(getResources().getDrawable(R.drawable.menu_back1));
                    tvNum.setText(kassa.getNum());
                    tvComment.setText(kassa.getKomment());
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    tvNum.setText(kassa.getNum());
                    tvNumDoc.setText(kassa.getNumdoc());
                    tvComment.setText(kassa.getKomment());
                    // Each payment column is filled only for a positive amount, so a zero keeps
                    // the column as inflated; a sale with only 500 in cash shows "5.00" in tvNal
                    // alone.
                    if(kassa.getNal() > 0) {
                        tvNal.setText(String.format("%d.%02d",kassa.getNal()/100, kassa.getNal()%100));
                        tvNal.setTypeface(tvNal.getTypeface(), Typeface.BOLD);
                        tvNal.setBackground(getResources().getDrawable(R.drawable.menu_back3));
                    }
                    if(kassa.getBeznal() > 0) {
                        tvBeznal.setText(String.format("%d.%02d",kassa.getBeznal()/100, kassa.getBeznal()%100));
                        tvBeznal.setTypeface(tvBeznal.getTypeface(), Typeface.BOLD);
                        tvBeznal.setBackground(getResources().getDrawable(R.drawable.menu_back2));
                    }
                    if(kassa.getSkidka() > 0) {
                        tvDisc.setText(String.format("%d.%02d",kassa.getSkidka()/100, kassa.getSkidka()%100));
                        tvDisc.setTypeface(tvDisc.getTypeface(), Typeface.BOLD);
                        tvDisc.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    }
                    if(kassa.getKredit() > 0) {
                        tvCred.setText(String.format("%d.%02d",kassa.getKredit()/100, kassa.getKredit()%100));
                        tvCred.setTypeface(tvCred.getTypeface(), Typeface.BOLD);
                        tvCred.setBackground(getResources().getDrawable(R.drawable.menu_back8));
                    }
                    // Clicking the row opens its order by document number, and idDoc is not
                    // touched.
                    item.setOnClickListener(v->mainActivity.getOrder(kassa.getNumdoc()));
                    break;
                case 5:
                    tvNal.setText(String.format("%d.%02d",kassa.getNal()/100,kassa.getNal()%100));
                    tvNal.setTypeface(tvNal.getTypeface(), Typeface.BOLD);
                    tvNal.setBackground(getResources().getDrawable(R.drawable.menu_back6));
                    // Vid "1" to "5" map to expense labels, and any other vid leaves the comment
                    // empty.
                    if (kassa.getVid().equals("1")) {
                        comment = "Заработная плата";
                    }else if (kassa.getVid().equals("2")) {
                        comment = "Оплата поставщику";
                    }else if (kassa.getVid().equals("3")) {
                        comment = "Прочие расходы";
                    }else if (kassa.getVid().equals("4")) {
                        comment = "Подотчет";
                    }else if (kassa.getVid().equals("5")) {
                        comment = "Возврат покупки";
                    }
                    tvComment.setText(comment);
                    break;
                case 6:
                    tvNum.setText(kassa.getNum());
                    tvNumDoc.setText(kassa.getNumdoc());
                    tvComment.setText(kassa.getKomment());
                    // For returns, the cash and card amounts use the same background as type 5,
                    // while discount and credit keep the colors used for types 1 to 4.
                    if(kassa.getNal() > 0) {
                        tvNal.setText(String.format("%d.%02d",kassa.getNal()/100, kassa.getNal()%100));
                        tvNal.setTypeface(tvNal.getTypeface(), Typeface.BOLD);
                        tvNal.setBackground(getResources().getDrawable(R.drawable.menu_back6));
                    }
                    if(kassa.getBeznal() > 0) {
                        tvBeznal.setText(String.format("%d.%02d",kassa.getBeznal()/100, kassa.getBeznal()%100));
                        tvBeznal.setTypeface(tvBeznal.getTypeface(), Typeface.BOLD);
                        tvBeznal.setBackground(getResources().getDrawable(R.drawable.menu_back6));
                    }
                    if(kassa.getSkidka() > 0) {
                        tvDisc.setText(String.format("%d.%02d",kassa.getSkidka()/100, kassa.getSkidka()%100));
                        tvDisc.setTypeface(tvDisc.getTypeface(), Typeface.BOLD);
                        tvDisc.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    }
                    if(kassa.getKredit() > 0) {
                        tvCred.setText(String.format("%d.%02d",kassa.getKredit()/100, kassa.getKredit()%100));
                        tvCred.setTypeface(tvCred.getTypeface(), Typeface.BOLD);
                        tvCred.setBackground(getResources().getDrawable(R.drawable.menu_back8));
                    }
                    item.setOnClickListener(v->mainActivity.getOrder(kassa.getNumdoc()));
                    break;
                case 7:
                    // These rows show the staff name and the cash amount, and they get no click
                    // action.
                    tvPers.setText(pers);
                    tvNal.setText(String.format("%d.%02d",kassa.getNal()/100,kassa.getNal()%100));
                    tvNal.setBackground(getResources().getDrawable(R.drawable.menu_back4));
                    tvNal.setTypeface(tvNal.getTypeface(), Typeface.BOLD);
                    tvNum.setText(kassa.getNum());
                    tvComment.setText(kassa.getKomment());
                    break;
            }
            linDocs.addView(item);
        }
    }


    /**
     * Contract the host activity has to implement, checked in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Forwards to the host only while the fragment is attached, and otherwise the message is
     * dropped.
     */
    public void sendMessage(String message){
        if (mListener != null) {
            mListener.onFragmentInteraction(message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener makes attaching throw a RuntimeException that names the
        // context.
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
        // After this, sendMessage does nothing until the fragment is attached again.
        mListener = null;
    }

}
