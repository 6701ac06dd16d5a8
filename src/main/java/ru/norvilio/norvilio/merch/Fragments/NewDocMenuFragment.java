/*
 * Shows a menu of new-document kinds. A tap stores the chosen kind as a numeric code in the host
 * MainActivity's tipDoc field, then hands control back to the activity. The buttons for codes 5, 6
 * and 7 call getSklad; every other button calls openFragmentNewDoc. The fragment keeps no document
 * state of its own: tipDoc, editDoc and postavka are activity fields it writes. The host must
 * implement OnFragmentInteractionListener or attaching fails.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Postavka;
import ru.norvilio.norvilio.merch.Class.PostavkaItem;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class NewDocMenuFragment extends Fragment {

    FrameLayout btPost,btMake,btRemake,btMoovint,btWriteoff,btInventar;
    FrameLayout btPay,btBank1, btBank2,btMoovout;
    MainActivity mainActivity;
    LinearLayout linSelect;
    Context context;
    LayoutInflater layoutInflater;
    View view;





    public NewDocMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the hosting activity to be a MainActivity, otherwise it throws
        // ClassCastException. The application context kept here outlives this fragment's views.
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_newmenudoc, container, false);
        TextView textName = view.findViewById(R.id.tvSetText);
        textName.setText("новый документ");
        layoutInflater = this.getLayoutInflater();
        btPay = view.findViewById(R.id.tvPay);
        btPost = view.findViewById(R.id.tvPost);
        btMake = view.findViewById(R.id.tvMake);
        btRemake = view.findViewById(R.id.tvRemake);
        btMoovout = view.findViewById(R.id.tvOut);
        btMoovint = view.findViewById(R.id.tvIn);
        btWriteoff = view.findViewById(R.id.tvWroff);
        btInventar = view.findViewById(R.id.tvInva);
        btBank1 = view.findViewById(R.id.tvBank1);
        btBank2 = view.findViewById(R.id.tvBank2);
        // makeView must run after every findViewById above, because it attaches listeners to these
        // fields and a null button would throw.
        makeView();
        return view;
    }

    public void makeView(){
        // The activity's floating button is hidden for as long as this menu is built. Nothing in
        // this fragment shows it again.
        mainActivity.fab.hide();

        // Each listener sets tipDoc before navigating, because the activity methods it calls take
        // no arguments and must find the code already in place. Code 12 belongs to the pay button.
        btPay.setOnClickListener(v->{
            mainActivity.tipDoc = 12;
            mainActivity.openFragmentNewDoc();
        });

        btPost.setOnClickListener(v->{
            mainActivity.tipDoc = 1;
            // Only the supply button replaces mainActivity.postavka with a fresh Postavka holding
            // an empty item list and clears editDoc, so a new supply is never a copy of an earlier
            // one left unsent.
            mainActivity.editDoc = false;
            mainActivity.postavka = new Postavka();
            ArrayList<PostavkaItem> postavkaItems = new ArrayList<>();
            mainActivity.postavka.setItems(postavkaItems);
            mainActivity.openFragmentNewDoc();
        });

        btMake.setOnClickListener(v->{
            mainActivity.tipDoc = 2;
            mainActivity.openFragmentNewDoc();
        });

        btRemake.setOnClickListener(v->{
            mainActivity.tipDoc = 3;
            mainActivity.openFragmentNewDoc();
        });

        btMoovout.setOnClickListener(v->{
            mainActivity.tipDoc = 4;
            mainActivity.openFragmentNewDoc();
        });

        // Codes 5, 6 and 7 go through getSklad instead of opening the new-document fragment
        // directly.
        btMoovint.setOnClickListener(v->{
            mainActivity.tipDoc = 5;
            mainActivity.getSklad();
        });

        btWriteoff.setOnClickListener(v->{
            mainActivity.tipDoc = 6;
            mainActivity.getSklad();
        });

        btInventar.setOnClickListener(v->{
            mainActivity.tipDoc = 7;
            mainActivity.getSklad();
        });

        // The two bank buttons differ only in their code, 81 or 82.
        btBank1.setOnClickListener(v->{
            mainActivity.tipDoc = 81;
            mainActivity.openFragmentNewDoc();
        });

        btBank2.setOnClickListener(v->{
            mainActivity.tipDoc = 82;
            mainActivity.openFragmentNewDoc();
        });

    }


    /**
     * Messages reach the activity only while the fragment is attached. After onDetach, mListener
     * is null and the call does nothing.
     */
    public void sendMessage(String msg) {
        if (mListener != null) {
            mListener.onFragmentInteraction(msg);
        }
    }


    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so sendMessage never has to handle a host of the wrong type.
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
}
