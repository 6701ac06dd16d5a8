/*
 * Shows the settings screen: the stored login and scanner, one row per cafe with a checkbox for
 * its uchet flag, and a way to pick a Bluetooth scanner. onCreate caches the host MainActivity and
 * loads the cafes from the local base. onCreateView then calls makeView, which reads
 * mainActivity.regData and saves each checkbox change straight back through Cafe.saveToBase.
 * Tapping tvScan swaps the cafe rows for a list of paired devices, and choosing one saves it as
 * the scanner and rebuilds the screen. Tapping tvSprav sends the ids of cafes from
 * getFromBaseListUchet to mainActivity.getSprav.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Set;

import ru.norvilio.norvilio.merch.Class.Cafe;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SettingsFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class SettingsFragment extends Fragment {
    Context context;
    MainActivity mainActivity;
    LayoutInflater layoutInflater;
    /**
     * Loaded once in onCreate; each checkbox handler changes these same objects before saving
     * them.
     */
    ArrayList<Cafe> cafes;
    LinearLayout linSettings;
    TextView tvPhone,tvScan, tvSprav;
    /**
     * Rebuilt on every tvScan tap from the bonded-device set, in that set's iteration order, so
     * index i in the row loop matches the i-th device.
     */
    ArrayList<String> pairedDeviceArrayList;

    private OnFragmentInteractionListener mListener;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be MainActivity, or the cast throws; makeView later reads its fab,
        // regData, bluetoothAdapter and connectScanner.
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();
        cafes = Cafe.getFromBaseList(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        layoutInflater = getLayoutInflater();
        linSettings = view.findViewById(R.id.linSettings);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvSprav = view.findViewById(R.id.tvSprav);
        tvScan = view.findViewById(R.id.tvScan);
        makeView();
        return view;
    }
    /**
     * Can run again after a scanner is chosen; the caller clears linSettings first, so the cafe
     * rows are not added twice.
     */
    private void makeView(){
        mainActivity.fab.hide();
        tvSprav.setOnClickListener(v -> {
            reloadSprav();
        });
        // tvScan is only made visible once a login phone is stored.
        if (mainActivity.regData.getPhone().length()>0){
            tvPhone.setText("Логин: " + mainActivity.regData.getPhone());
            tvScan.setVisibility(View.VISIBLE);
        }
        // The scanner text is replaced only when an address has been saved.
        if (mainActivity.regData.getScanner().length()>0){
            tvScan.setText("Сканер: " + " " + mainActivity.regData.getScanner());
        }
        if (cafes.size()>0){
            for(Cafe cafe: cafes) {
                View view = layoutInflater.inflate(R.layout.object_item, linSettings, false);
                TextView tvCafeName = view.findViewById(R.id.tvCafeName);
                TextView tvCafeAddress = view.findViewById(R.id.tvCafeAddress);
                CheckBox chUchet = view.findViewById(R.id.chUchet);
                tvCafeName.setText(cafe.getNamecafe());
                tvCafeAddress.setText(cafe.getAddress());
                // An uchet of 1 means checked; any other value shows unchecked.
                if (cafe.getUchet()==1){
                    chUchet.setChecked(true);
                }else {
                    chUchet.setChecked(false);
                }
                // Writes 1 or 0 into the same Cafe, saves it, then re-reads the base in showSprav,
                // so the save must come first for the new flag to count.
                chUchet.setOnClickListener(v -> {
                    if (chUchet.isChecked()){
                        cafe.setUchet(1);
                    }else {
                        cafe.setUchet(0);
                    }
                    cafe.saveToBase(context);
                    showSprav();
                });
                    // Running this for each row makes tvSprav match the stored flags as soon as
                    // the screen opens.
                    showSprav();
                linSettings.addView(view);
            }
        }
        tvScan.setOnClickListener(v -> {
            // With no bonded devices the tap does nothing and the cafe rows stay.
            Set<BluetoothDevice> pairedDevices = mainActivity.bluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                // There are paired devices. Get the name and address of each paired device.
                pairedDeviceArrayList = new ArrayList<>();
                for (BluetoothDevice device : pairedDevices) {
                    pairedDeviceArrayList.add(device.getName() + "\n" + device.getAddress());
                }
                // Removes the cafe rows so the panel lists only devices.
                linSettings.removeAllViews();
                for (int i=0; i<pairedDevices.size();i++){
                    final String s = pairedDeviceArrayList.get(i);
                    View view = layoutInflater.inflate(R.layout.name_item, linSettings, false);
                    TextView tvName = view.findViewById(R.id.tvName);
                    tvName.setText(s);
                    view.setOnClickListener(v1 -> {
                        // the MAC address is the last 17 characters of the entry
                        int l = s.length()-17;
                        // For a device named "Scanner" (7 characters) the entry has 7+1+17 = 25
                        // characters, so substring(8) drops the name and newline and leaves the
                        // address.
                        String address = s.substring(l);
                        // Saves the chosen address, asks the activity to connect, then rebuilds
                        // the settings view so it shows the new scanner.
                        mainActivity.regData.setScanner(address);
                        mainActivity.regData.saveToBase(context);
                        mainActivity.connectScanner();
                        linSettings.removeAllViews();
                        makeView();
                    });
                    linSettings.addView(view);
                }
            }
        });
    }

    /**
     * Queries the base each time instead of using the in-memory cafes, so it reflects the last
     * save.
     */
    private void showSprav() {
        ArrayList<Cafe> cafes = Cafe.getFromBaseListUchet(context);
        if (cafes.size()>0){
            tvSprav.setVisibility(View.VISIBLE);
        }else{
            tvSprav.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the idcafe of every cafe returned by getFromBaseListUchet; with none, an empty list
     * is passed, although tvSprav is then hidden.
     */
    private void reloadSprav() {
        ArrayList<Cafe> cafes = Cafe.getFromBaseListUchet(context);
        ArrayList<Integer> cafeIds = new ArrayList<>();
        for (Cafe cafe: cafes){
            cafeIds.add(cafe.getIdcafe());
        }
        mainActivity.getSprav(cafeIds);
    }

    /**
     * Forwards only while attached; mListener is null before onAttach and after onDetach.
     */
    public void sendMessage(String uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to implement the listener, or attaching throws.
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
        // Clearing it makes sendMessage do nothing after detach.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
    }
}
