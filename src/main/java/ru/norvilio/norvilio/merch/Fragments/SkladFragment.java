/*
 * Shows stock for the current cafe by warehouse and menu category, either as closing balances or
 * as turnover columns. onCreate loads the warehouses and menu categories for mainActivity.cafeId
 * and indexes mainActivity.skladProducts by product and warehouse. It also seeds
 * mainActivity.skladSelect and groupSelect with the first entry of each list. makeView fills two
 * spinners. Each selection writes its id into MainActivity and calls showProducts, which lists
 * only the products of the chosen category that have an entry for the chosen warehouse. When
 * mainActivity.tipOtchet is 1 the six turnover columns are shown. Any other value shows only the
 * closing quantity.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.CafeMenu;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Sklad;
import ru.norvilio.norvilio.merch.Class.SkladProduct;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SkladFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class SkladFragment extends Fragment {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<Sklad> sklads;
    /**
     * The "s" separator keeps product 1 in warehouse 23 ("1s23") apart from product 12 in
     * warehouse 3 ("12s3").
     */
    ArrayMap<String, SkladProduct> skladProductArrayMap;
    ArrayList<CafeMenu> cafeMenus;
    MainActivity mainActivity;
    View view;
    /**
     * Recreated on every makeView call; each spinner position equals the index into sklads or
     * cafeMenus.
     */
    ArrayAdapter skladSelect, groupSelect;
    Spinner spSklad, spGroup;
    ArrayList<Item> products;
    /**
     * zcount is the header row holding the six turnover captions; zname and zcol head the name and
     * single-balance columns.
     */
    LinearLayout linDocs, zcount;
    TextView zname, zcol, textName;


    private OnFragmentInteractionListener mListener;

    public SkladFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();
        // Only the warehouses of the currently selected cafe are loaded.
        sklads = Sklad.getFromBaseList(mainActivity.cafeId, context);
        skladProductArrayMap = new ArrayMap<>();
        // key is "<productId>s<skladId>"
        for (SkladProduct skladProduct: mainActivity.skladProducts){
            String key = skladProduct.getProduct().toString() + "s" + skladProduct.getSklad().toString();
            skladProductArrayMap.put(key, skladProduct);
        }
        cafeMenus = CafeMenu.getListMenuName(mainActivity.cafeId,context);
        // Both lists must be non-empty here, since get(0) throws on an empty list; the defaults
        // match the spinners' starting position 0.
        mainActivity.skladSelect = sklads.get(0).getId();
        mainActivity.groupSelect = cafeMenus.get(0).getCategoryId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept as a field because makeView uses view.getContext() to build the adapters.
        view = inflater.inflate(R.layout.fragment_sklad, container, false);
        textName = view.findViewById(R.id.tvText1);
        linDocs = view.findViewById(R.id.linDoc);
        layoutInflater = getLayoutInflater();
        spSklad = view.findViewById(R.id.spSklad);
        spGroup = view.findViewById(R.id.spGroup);

        zname = view.findViewById(R.id.tvProduct);
        zcol = view.findViewById(R.id.tvCol);
        TextView zopen = view.findViewById(R.id.tvOpen);
        TextView zin = view.findViewById(R.id.tvIn);
        TextView zout = view.findViewById(R.id.tvOut);
        TextView zwr = view.findViewById(R.id.tvWroff);
        TextView zinv = view.findViewById(R.id.tvInva);
        TextView zclo = view.findViewById(R.id.tvClose);
        zcount = view.findViewById(R.id.linCount);
        // Sets the header captions for the name and remainder columns and the six turnover
        // columns.
        zname.setText("наименование");
        zcol.setText("остаток");
        zopen.setText("начало");
        zin.setText("приход");
        zout.setText("расход");
        zwr.setText("списано");
        zinv.setText("инва");
        zclo.setText("остаток");

        // Picks the header layout for the report type, though makeView hides these headers again
        // until a selection is made.
        if (mainActivity.tipOtchet == 1){
            zcol.setVisibility(View.GONE);
            textName.setText("обороты");
        }else {
            zcount.setVisibility(View.GONE);
            textName.setText("остатки");
        }
        makeView();
        return view;
    }

    public void makeView() {
        mainActivity.fab.hide();
        // Clears earlier rows and hides every header, so the table starts empty until a spinner
        // reports a selection.
        linDocs.removeAllViews();
        zname.setVisibility(View.GONE);
        zcol.setVisibility(View.GONE);
        zcount.setVisibility(View.GONE);
        // Names are copied in cafeMenus order so the spinner position can index cafeMenus directly
        // in the listener.
        String[] group = new String[cafeMenus.size()];
        for (int i=0;i<cafeMenus.size();i++) {
                group[i] = cafeMenus.get(i).getCategory();
        }
        groupSelect = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, group);
        groupSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGroup.setAdapter(groupSelect);
        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // Stores the category id on the activity, where showProducts reads it together
                // with skladSelect.
                CafeMenu cafeMenu = cafeMenus.get(selectedItemPosition);
                mainActivity.groupSelect = cafeMenu.getCategoryId();
                showProducts();
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Built the same way as the categories, so position i maps to sklads.get(i).
        String[] skladName = new String[sklads.size()];
        for (int i=0;i<sklads.size();i++) {
            skladName[i] = sklads.get(i).getName();
        }
        skladSelect = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, skladName);
        skladSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSklad.setAdapter(skladSelect);
        spSklad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                Sklad sklad = sklads.get(selectedItemPosition);
                // A warehouse change re-runs the listing with the category already selected.
                mainActivity.skladSelect = sklad.getId();
                showProducts();
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Rebuilds the whole table on each selection. It loads the chosen category's products for the
     * cafe and skips any product with no stock entry for the chosen warehouse.
     */
    private void showProducts() {
        zname.setVisibility(View.VISIBLE);
        zcol.setVisibility(View.VISIBLE);
        if (mainActivity.tipOtchet == 1){
            zcount.setVisibility(View.VISIBLE);
            // In turnover mode the single-balance header stays visible but blank, so the columns
            // below keep their alignment.
            zcol.setText("");
            textName.setText("обороты");
        }else{
            textName.setText("остатки");
        }
        linDocs.removeAllViews();
        products = CafeMenu.getProductListByCategory(mainActivity.groupSelect, mainActivity.cafeId, context );
        // Counts only rows shown in remainder mode; starting at 1 means the 2nd, 4th and later
        // rows get the stripe.
        Integer j = 1;
        for (Item item: products){
            // Must match the key format built in onCreate, or no product would be found.
            String key = item.getId().toString() + "s" + mainActivity.skladSelect.toString();
            if (skladProductArrayMap.containsKey(key)) {
                View view = layoutInflater.inflate(R.layout.sklad_item, linDocs, false);
                TextView tvProduct = view.findViewById(R.id.tvProduct);
                TextView tvCol = view.findViewById(R.id.tvCol);
                TextView tvOpen = view.findViewById(R.id.tvOpen);
                TextView tvIn = view.findViewById(R.id.tvIn);
                TextView tvOut = view.findViewById(R.id.tvOut);
                TextView tvWroff = view.findViewById(R.id.tvWroff);
                TextView tvInva = view.findViewById(R.id.tvInva);
                TextView tvClose = view.findViewById(R.id.tvClose);
                LinearLayout linCount = view.findViewById(R.id.linCount);
                SkladProduct skladProduct = skladProductArrayMap.get(key);
                tvProduct.setText(item.getName()+ ", " + item.getUnit());
                // In turnover mode each zero value is drawn in the accent colour.
                if (mainActivity.tipOtchet == 1){
                    tvCol.setText("");
                    tvOpen.setText(skladProduct.getNopen().toString());
                    if (skladProduct.getNopen() == 0){
                        tvOpen.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    tvIn.setText(skladProduct.getNin().toString());
                    if (skladProduct.getNin() == 0){
                        tvIn.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    tvOut.setText(skladProduct.getNout().toString());
                    if (skladProduct.getNout() == 0){
                        tvOut.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    tvWroff.setText(skladProduct.getWoff().toString());
                    if (skladProduct.getWoff() == 0){
                        tvWroff.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    tvInva.setText(skladProduct.getInva().toString());
                    if (skladProduct.getInva() == 0){
                        tvInva.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    tvClose.setText(skladProduct.getNclose().toString());
                    if (skladProduct.getNclose() == 0){
                        tvClose.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    // Backgrounds go by sign: a negative opening, closing or inventory gets
                    // status7 and a positive inventory gets status3. A positive write-off gets
                    // status7, and positive in, out, opening or closing get status9. Each field's
                    // checks cannot both match, so a closing of -5 ends as status7.
                    if (skladProduct.getNopen() < 0){
                        tvOpen.setBackgroundColor(getResources().getColor(R.color.status7));
                    }
                    if (skladProduct.getNclose() < 0){
                        tvClose.setBackgroundColor(getResources().getColor(R.color.status7));
                    }
                    if (skladProduct.getInva() < 0){
                        tvInva.setBackgroundColor(getResources().getColor(R.color.status7));
                    }
                    if (skladProduct.getInva() > 0){
                        tvInva.setBackgroundColor(getResources().getColor(R.color.status3));
                    }
                    if (skladProduct.getWoff() > 0){
                        tvWroff.setBackgroundColor(getResources().getColor(R.color.status7));
                    }
                    if (skladProduct.getNin() > 0){
                        tvIn.setBackgroundColor(getResources().getColor(R.color.status9));
                    }
                    if (skladProduct.getNout() > 0){
                        tvOut.setBackgroundColor(getResources().getColor(R.color.status9));
                    }
                    if (skladProduct.getNopen() > 0){
                        tvOpen.setBackgroundColor(getResources().getColor(R.color.status9));
                    }
                    if (skladProduct.getNclose() > 0){
                        tvClose.setBackgroundColor(getResources().getColor(R.color.status9));
                    }
                }else {
                    // Remainder mode hides the turnover cells and shows the closing quantity in
                    // the single column.
                    linCount.setVisibility(View.GONE);
                    tvCol.setText(skladProduct.getNclose().toString());
                    if (skladProduct.getNclose() == 0){
                        tvCol.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    // A negative balance colours the whole row status7 instead of the stripe. j
                    // still advances, so with row 2 negative, row 4 is striped as usual.
                    if (skladProduct.getNclose() < 0){
                        view.setBackgroundColor(getResources().getColor(R.color.status7));
                    }else{
                        // stripe every second row
                        if (j % 2 == 0){
                            view.setBackgroundColor(getResources().getColor(R.color.back4));
                        }
                    }
                    j+=1;
                }
                linDocs.addView(view);
            }
        }
    }

    public void sendMessage(String uri) {
        // Forwards only while a listener is attached.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching throws.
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
