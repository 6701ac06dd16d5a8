/*
 * Builds the document-journal menu of ten tiles. Tapping a tile stores a document-type code from 0
 * to 9 in the host MainActivity's tipDoc and then calls its getDocs. onCreateView inflates the
 * layout and looks up the tiles. makeView then wires them and highlights each tile whose matching
 * panelInfo counter is above zero. The host must be a MainActivity that also implements
 * OnFragmentInteractionListener; onAttach checks the interface and onCreate does the cast.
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

import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class DocMenuFragment extends Fragment{
    LinearLayout linSelect;
    /**
     * View fields are filled in onCreateView. btZakaz is bound to the tvSell tile and btOrder to
     * the tvZakaz tile, so match a tile by its view id rather than by its field name.
     */
    FrameLayout btZakaz, btPost, btMake,btBank,btMoovint,btMoovout,btInventar,btRemake,btWriteoff,btOrder;

    LayoutInflater layoutInflater;
    View view;

    MainActivity mainActivity;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for makeView's click handlers. The cast throws ClassCastException if the host is
        // another activity type.
        mainActivity = (MainActivity)getActivity();
        context = mainActivity.getApplicationContext();
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

            view = inflater.inflate(R.layout.fragment_menudoc, container, false);
        TextView tvSetText=view.findViewById(R.id.tvSetText);
        tvSetText.setText("журнал документов");
        layoutInflater = getLayoutInflater();
        btZakaz = view.findViewById(R.id.tvSell);
        btPost = view.findViewById(R.id.tvPost);
        btMake = view.findViewById(R.id.tvMake);
        btRemake = view.findViewById(R.id.tvRemake);
        btMoovout = view.findViewById(R.id.tvOut);
        btMoovint = view.findViewById(R.id.tvIn);
        btWriteoff = view.findViewById(R.id.tvWroff);
        btInventar = view.findViewById(R.id.tvInva);
        btBank = view.findViewById(R.id.tvBank);
        btOrder = view.findViewById(R.id.tvZakaz);
        // makeView must run after every tile field above is assigned, since it sets a listener on
        // each of them.
        makeView();
        return view;
    }

    /**
     * Every tile gets its listener whatever its counter is. The counter only decides the look:
     * menu_button7 is applied when the value is above zero, and the layout's own background stays
     * at zero or below. Each handler writes tipDoc before calling getDocs, so the call runs with
     * that tile's code. For example, tapping the bank tile sets 8 and then calls getDocs.
     */
    public void makeView() {
        // Hides the activity's floating action button each time the menu is built.
        mainActivity.fab.hide();

        btZakaz.setOnClickListener(v -> {
            mainActivity.tipDoc = 0;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getZakaz() > 0) {
            btZakaz.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        btPost.setOnClickListener(v -> {
            mainActivity.tipDoc = 1;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getPostavka() > 0) {
            btPost.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        btMake.setOnClickListener(v -> {
            mainActivity.tipDoc = 2;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getMake() > 0) {
            btMake.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        btRemake.setOnClickListener(v -> {
            mainActivity.tipDoc = 3;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getRemake() > 0) {
            btRemake.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        btMoovout.setOnClickListener(v -> {
            mainActivity.tipDoc = 4;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getMoovout() > 0) {
            btMoovout.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        btMoovint.setOnClickListener(v -> {
            mainActivity.tipDoc = 5;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getMoovint() > 0) {
            btMoovint.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        btWriteoff.setOnClickListener(v -> {
            mainActivity.tipDoc = 6;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getWriteoff() > 0) {
            btWriteoff.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        btInventar.setOnClickListener(v -> {
            mainActivity.tipDoc = 7;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getInventar() > 0) {
            btInventar.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        btBank.setOnClickListener(v -> {
            mainActivity.tipDoc = 8;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getBank() > 0) {
            btBank.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }

        // Code 9 is the last in this menu. DocMenuFragment2 continues with codes 10 to 15 in the
        // same tipDoc field.
        btOrder.setOnClickListener(v -> {
            mainActivity.tipDoc = 9;
            mainActivity.getDocs();
        });
        if (mainActivity.panelInfo.getNeworder() > 0) {
            btOrder.setBackground(getResources().getDrawable(R.drawable.menu_button7));
        }



    }



    private OnFragmentInteractionListener mListener;
    /**
     * Forwards text to the host listener, and does nothing while no listener is attached.
     */
    public void sendMessage(String msTxt) {
        if (mListener != null) {
            mListener.onFragmentInteraction(msTxt);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener interface throws, so the host must implement
        // it.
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
