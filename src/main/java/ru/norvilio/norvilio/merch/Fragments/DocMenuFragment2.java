/*
 * Builds the warnings menu of six tiles. Tapping a tile stores a code from 10 to 15 in the host
 * MainActivity's tipDoc and calls the matching loader on the activity. Each tile's panelInfo
 * counter decides whether the tile is highlighted with menu_button8. For four of the tiles it also
 * decides whether the tile responds at all. onCreateView finds the tiles and then calls makeView;
 * onAttach requires the host to implement OnFragmentInteractionListener, and onCreate casts the
 * host to MainActivity.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class DocMenuFragment2 extends Fragment{


    FrameLayout btMinus, btAvto, btPayToday,btPayTommorow,btEnddate,btDeclar;
    MainActivity mainActivity;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException for a host of another activity type.
        mainActivity = (MainActivity)getActivity();
        context = mainActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_menudoc2, container, false);
        TextView tvSetText=view.findViewById(R.id.tvSetText);
        tvSetText.setText("предупреждения");

        btMinus = view.findViewById(R.id.btMinus);
        btAvto = view.findViewById(R.id.btAvto);
        btPayToday = view.findViewById(R.id.btPayToday);
        btPayTommorow = view.findViewById(R.id.btPayTommorow);
        btEnddate = view.findViewById(R.id.btEnddate);
        btDeclar = view.findViewById(R.id.btDeclar);

        // makeView runs after all six tile lookups, since it sets listeners and backgrounds on
        // each of them.
        makeView();
        return view;
    }

    /**
     * For btMinus, btAvto, btEnddate and btDeclar, the listener is set only when the counter is
     * above zero. At zero, a tap does nothing and the tile keeps the layout background. For
     * example, getMinus() returning 0 leaves btMinus inert.
     */
    public void makeView() {
        mainActivity.fab.hide();
        if (mainActivity.panelInfo.getMinus()>0){
            btMinus.setOnClickListener(v -> {
                mainActivity.tipDoc = 10;
                mainActivity.getMinus();
            });
            btMinus.setBackground(getResources().getDrawable(R.drawable.menu_button8));
        }

        if (mainActivity.panelInfo.getAvtozak() > 0) {
            btAvto.setOnClickListener(v -> {
                mainActivity.tipDoc = 11;
                mainActivity.getAvto();
            });
            btAvto.setBackground(getResources().getDrawable(R.drawable.menu_button8));
        }

        if (mainActivity.panelInfo.getPay_today() > 0)




            btPayToday.setBackground(getResources().getDrawable(R.drawable.menu_button8));
        // The unbraced if above covers only the setBackground call. This listener and the one for
        // btPayTommorow are set regardless of the counters. The two share getPayPlan and differ
        // only in its argument: 1 here and 2 below.
        btPayToday.setOnClickListener(v -> {
            mainActivity.tipDoc = 12;
            mainActivity.getPayPlan(1);
        });
        if (mainActivity.panelInfo.getPay_tomorrow()>0){
            btPayTommorow.setBackground(getResources().getDrawable(R.drawable.menu_button8));
        }
        btPayTommorow.setOnClickListener(v -> {
            mainActivity.tipDoc = 13;
            mainActivity.getPayPlan(2);
        });

        if (mainActivity.panelInfo.getEnddate() > 0) {
            btEnddate.setOnClickListener(v -> {
                mainActivity.tipDoc = 14;
                mainActivity.getEndDates(0);
            });
            btEnddate.setBackground(getResources().getDrawable(R.drawable.menu_button8));
        }

        if (mainActivity.panelInfo.getDeclaration() > 0) {
            btDeclar.setOnClickListener(v -> {
                mainActivity.tipDoc = 15;
            });
            btDeclar.setBackground(getResources().getDrawable(R.drawable.menu_button8));
        }
    }

    private OnFragmentInteractionListener mListener;
    /**
     * Forwards text to the host listener; with no listener attached, nothing is sent.
     */
    public void sendMessage(String msTxt) {
        if (mListener != null) {
            mListener.onFragmentInteraction(msTxt);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws for a host without the listener interface, which stops the attach.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String stTxt);
    }
}
