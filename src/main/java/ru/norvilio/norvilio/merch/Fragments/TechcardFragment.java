/*
 * Lists a cafe's tech cards with the number of products tied to each, and edits one card together
 * with its ingredient list. onCreate loads menu categories, products and cards for
 * mainActivity.cafeId and counts products per card; makeView draws the list, and tapping a row or
 * the new button opens editKarta, which rebuilds the whole editor whenever an ingredient is added
 * or removed. The open Techcard and its ingredient list are the shared state: header fields are
 * copied into the card before each rebuild and on send, while netto and brutto edits are written
 * into each Ingredient as they are typed. Sending and deleting a card are handed to MainActivity.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.CafeMenu;
import ru.norvilio.norvilio.merch.Class.Ingredient;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.SendKarta;
import ru.norvilio.norvilio.merch.Class.SendToken;
import ru.norvilio.norvilio.merch.Class.Techcard;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class TechcardFragment extends Fragment {

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so sendMessage forwards only
     * while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    MainActivity mainActivity;
    View view;
    Context context;
    TextView textName;
    LinearLayout linDocs;
    EditText etFilter;
    TextView btNew;


     /**
      * Product id to Item, filled in onCreate and updateView; the editor and the delete dialog use
      * it to turn an ingredient's product id into a name.
      */
     ArrayMap<Integer,Item> itemMap;
    // number of products per tech card id
    ArrayMap<Integer,Integer> itemKarta;
    /**
     * Menu categories that feed the group spinner of the new-ingredient dialog; loaded only in
     * onCreate, and updateView does not reload them.
     */
    ArrayList<CafeMenu> cafeMenus;
    ArrayList<Item> products;
    /**
     * Cards shown by makeView; the search field replaces this with a filtered list from the base.
     */
    ArrayList<Techcard> kartas;
    LinearLayout zname;

    private Editable searchText;

    public TechcardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemMap = new ArrayMap<>();
        itemKarta = new ArrayMap<>();
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();
        cafeMenus = CafeMenu.getListMenuName(mainActivity.cafeId,context);
        products = CafeMenu.getListName(mainActivity.cafeId,context);
        kartas = Techcard.getFromBaseList(mainActivity.cafeId,context);
        // Every card starts at 0, so cards without products show 0 and the increments below have a
        // value to add to.
        for (Techcard techcard:kartas) {
            itemKarta.put(techcard.getIdcard(),0);
        }
        // Example: cards 5 and 7 with products whose karta is 5, 5 and 0 give {5: 2, 7: 0}; a
        // karta of 0 or less counts towards no card.
        for (Item prod:products) {
            itemMap.put(prod.getId(),prod);
            if (prod.getKarta()>0){
                Integer col = itemKarta.get(prod.getKarta())+1;
                itemKarta.put(prod.getKarta(),col);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_techcard, container, false);
        textName = (TextView) view.findViewById(R.id.tvText1);
        linDocs = (LinearLayout) view.findViewById(R.id.linDoc);
        layoutInflater = getLayoutInflater();
        etFilter = (EditText) view.findViewById(R.id.etFilter);
        btNew = (TextView) view.findViewById(R.id.btNew);
        zname = (LinearLayout) view.findViewById(R.id.tvZag);
        linSettings = (LinearLayout) view.findViewById(R.id.linSettings);
        etFilter.setHint("поиск");
        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reloads the cards from the base, filtered by the whole current
                // text, and redraws the list; the counts still come from itemKarta, which was
                // built from the unfiltered lists.
                searchText=etFilter.getText();
                kartas = Techcard.getFromBaseListFilter(mainActivity.cafeId,searchText,context);
                makeView();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh card carries only the cafe id and an empty, mutable ingredient list that
                // showNewIngredient appends to.
                Techcard techcard = new Techcard();
                techcard.setCafeid(mainActivity.cafeId);
                techcard.setIngredients(new ArrayList<Ingredient>());
                editKarta(techcard);
            }
        });
        makeView();
        return view;
    }


    LayoutInflater layoutInflater;
    LinearLayout linSettings;

    public void makeView(){
        // Back in the list the fab is hidden and idObjekt is reset to 0; a row click sets it to
        // the id of the opened card.
        mainActivity.fab.hide();
        mainActivity.idObjekt=0;
        linSettings.setVisibility(View.VISIBLE);
        zname.setVisibility(View.VISIBLE);
        // All rows are recreated from kartas on each call, so the search and updateView can simply
        // call this again.
        linDocs.removeAllViews();
        TextView textName;
        TextView textCol;
        for (Techcard techcard:kartas) {
            View viewItem = layoutInflater.inflate(R.layout.name_item_col, linDocs, false);
            textName = (TextView) viewItem.findViewById(R.id.tvName);
            textCol = (TextView) viewItem.findViewById(R.id.tvCol);
            textName.setText(techcard.getName());
            textCol.setText(itemKarta.get(techcard.getIdcard()).toString());
            viewItem.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.idObjekt = techcard.getIdcard();
                    // The ingredient list is reloaded from the base on every tap and replaces
                    // whatever list the card object held before.
                    ArrayList<Ingredient> ingredients = Ingredient.getListFromBaseByCard(techcard.getIdcard(),context);
                    techcard.setIngredients(ingredients);
                    editKarta(techcard);
                }
            });
            linDocs.addView(viewItem);
        }
    }

    /**
     * Repeats the loading and counting from onCreate into fresh maps, so entries for cards or
     * products no longer in the base do not remain; cafeMenus is kept as it is. Ends by redrawing
     * the list.
     */
    public void updateView(){
        itemMap = new ArrayMap<>();
        itemKarta = new ArrayMap<>();
        products = CafeMenu.getListName(mainActivity.cafeId,context);
        kartas = Techcard.getFromBaseList(mainActivity.cafeId,context);
        for (Techcard techcard:kartas) {
            itemKarta.put(techcard.getIdcard(),0);
        }
        for (Item prod:products) {
            itemMap.put(prod.getId(),prod);
            if (prod.getKarta()>0){
                Integer col = itemKarta.get(prod.getKarta())+1;
                itemKarta.put(prod.getKarta(),col);
            }
        }
        makeView();
    }

    LinearLayout btSend;
    LinearLayout btDel;

    /** Puts the header fields of the editor shown into the card. */
    private void keepHeader(Techcard techcard) {
        // Only the name and the four numbers are read back; the instruction text is shown but
        // never copied into the card.
        techcard.setName(((EditText) linDocs.findViewById(R.id.etName)).getText().toString());
        techcard.setOutl(typedNumber(R.id.etOutcol));
        techcard.setLowl(typedNumber(R.id.etMincol));
        techcard.setStep(typedNumber(R.id.etStep));
        techcard.setTcook(typedNumber(R.id.etTime));
    }

    /**
     * An empty field gives 0, and "12" gives 12; text that does not parse as an integer makes
     * Integer.valueOf throw NumberFormatException.
     */
    private Integer typedNumber(int id) {
        EditText field = (EditText) linDocs.findViewById(id);
        return field.length() > 0 ? Integer.valueOf(field.getText().toString()) : 0;
    }

    /**
     * Rebuilds the whole editor from the card's current ingredient list. Adding or deleting an
     * ingredient calls this again instead of patching views. The header typed into the editor
     * shown is kept in the card first, so the rebuild shows it again.
     */
    public void editKarta(final Techcard techcard){
        // findViewById returns null when linDocs holds no etName view, as when the list is shown,
        // so the card's stored values are used; on a rebuild, the values typed so far are kept.
        if (linDocs.findViewById(R.id.etName) != null) {
            keepHeader(techcard);
        }
        linSettings.setVisibility(View.GONE);
        zname.setVisibility(View.GONE);
        linDocs.removeAllViews();
        // This is the card's own list object, so the send button below saves whatever it holds at
        // the time of the click, including later additions made through showNewIngredient.
        final ArrayList<Ingredient> ingredients = techcard.getIngredients();
        View viewItem = layoutInflater.inflate(R.layout.lin_karta, linDocs, false);
        EditText etName = (EditText) viewItem.findViewById(R.id.etName);
        EditText etOutcol = (EditText) viewItem.findViewById(R.id.etOutcol);
        EditText etMincol = (EditText) viewItem.findViewById(R.id.etMincol);
        EditText etStep = (EditText) viewItem.findViewById(R.id.etStep);
        EditText etTime = (EditText) viewItem.findViewById(R.id.etTime);
        TextView tvInstruction = (TextView) viewItem.findViewById(R.id.tvInstruction);
        LinearLayout linIngredients = (LinearLayout) viewItem.findViewById(R.id.linIngredients);
        // Both buttons are fields that are reassigned on each rebuild to the views of the newest
        // editor.
        btSend =(LinearLayout) viewItem.findViewById(R.id.tvSend);
        btDel = (LinearLayout) viewItem.findViewById(R.id.tvBack);
        ImageView btIngredient = (ImageView) viewItem.findViewById(R.id.btIngredient);
        btIngredient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showNewIngredient(techcard);

            }
        });
        etName.setText(techcard.getName());
        etOutcol.setText(techcard.getOutl().toString());
        etMincol.setText(techcard.getLowl().toString());
        etStep.setText(techcard.getStep().toString());
        etTime.setText(techcard.getTcook().toString());
        tvInstruction.setText(techcard.getInstr());
        // The delete button is made visible only for cards with a positive id; otherwise it keeps
        // the visibility set in the layout.
        if (techcard.getIdcard()>0){
            btDel.setVisibility(View.VISIBLE);
        }
        btDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDeleteKarta(techcard);

            }
        });
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: every stored ingredient of this card id is deleted first and then
                // each current one is saved, so the base ends up holding exactly the edited list;
                // the header is copied before the card is wrapped with the cafe's token and passed
                // to mainActivity.sendKarta.
                Ingredient.deleteFromBase(techcard.getIdcard(),context);
                keepHeader(techcard);
                for (Ingredient ingredient:ingredients) {
                    ingredient.saveToBase(context);
                }
                SendToken token = SendToken.getFromBase(context, mainActivity.cafeId);
                SendKarta sendKarta = new SendKarta(token, techcard);
                mainActivity.sendKarta(sendKarta);
            }
        });
        TextView tvName;
        EditText etNetto;
        EditText etBrutto;

        for (final Ingredient ingredient:ingredients) {
            View viewItem2 = layoutInflater.inflate(R.layout.ingred_iteml, linIngredients, false);
            tvName = (TextView) viewItem2.findViewById(R.id.tvName);
            etNetto = (EditText) viewItem2.findViewById(R.id.tvNetto);
            etBrutto = (EditText) viewItem2.findViewById(R.id.tvBrutto);
            tvName.setText(itemMap.get(ingredient.getIdprod()).getName());
            etNetto.setText(ingredient.getNet().toString());
            etBrutto.setText(ingredient.getCol().toString());
            // Tapping an ingredient's name, not the whole row, opens the delete confirmation.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertDeleteIngredient(techcard,ingredient);
                }
            });
            etNetto.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field leaves the last value: deleting "150" one character at a time
                    // sets 15, then 1, and the empty field keeps 1.
                    if (s.length() > 0) {
                        ingredient.setNet(Integer.valueOf(s.toString()));
                    }
                }
            });
            etBrutto.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        // Brutto is stored as col, netto as net; the same pairing is used in
                        // showNewIngredient.
                        ingredient.setCol(Integer.valueOf(s.toString()));
                    }
                }
            });
            linIngredients.addView(viewItem2);
        }
        // The ingredient rows are added to linIngredients first, and only then is the finished
        // editor placed into the cleared linDocs.
        linDocs.addView(viewItem);

    }

    public void showAlertDeleteKarta(Techcard techcard){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        // The dialog cannot be cancelled, so only the two buttons close it; "Да" passes the card
        // to mainActivity.delKarta and leaves refreshing the list to it.
        dialog.setTitle("Удаление техкарты")
                .setMessage("Подтвердите удаление техкарты \n" + techcard.getName())
                .setCancelable(false)
                .setPositiveButton("Да",
                        (dialog1, id) -> mainActivity.delKarta(techcard))

                .setNegativeButton("Отмена",
                        (dialog1, id) -> {
                        });
        AlertDialog alert = dialog.create();
        alert.show();


    }


    public void showAlertDeleteIngredient(final Techcard techcard, final Ingredient ingredient){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        dialog.setTitle("Удаление ингредиента")
                .setMessage("Подтвердите удаление ингредиента \n" + itemMap.get(ingredient.getIdprod()).getName())
                .setCancelable(false)
                .setPositiveButton("Да",
                        (dialog1, id) -> {
                            // The removal happens in memory only; ArrayList.remove(Object) drops
                            // the first element equal to this ingredient. The base changes only
                            // when the card is sent, which deletes and saves the ingredients
                            // again.
                            ArrayList<Ingredient> newlist = techcard.getIngredients();
                            newlist.remove(ingredient);
                            techcard.setIngredients(newlist);
                            // Rebuilding through editKarta keeps the typed header and shows the
                            // shortened list.
                            editKarta(techcard);
                        })
                .setNegativeButton("Отмена",
                        (dialog1, id) -> {

                        });
        AlertDialog alert = dialog.create();
        alert.show();
    }


    public void showNewIngredient(final Techcard techcard){
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_ingredient, null);
        String text ="Добавить ингредиент для\n"+techcard.getName();
        Spinner spGroup= (Spinner) view.findViewById(R.id.spGroup);
        Spinner spProduct= (Spinner) view.findViewById(R.id.spProduct);
        EditText etBrutto = (EditText) view.findViewById(R.id.etBrutto);
        EditText etNetto = (EditText) view.findViewById(R.id.etNetto);

        // One-element arrays act as mutable holders, because anonymous classes and lambdas may
        // only capture effectively final locals.
        final Item[] selectedItem = {null};
        final ArrayList<Item>[] items = new ArrayList[]{null};
        String[] strings = new String[cafeMenus.size()];
        for (int i=0;i<cafeMenus.size();i++){
            strings[i] = cafeMenus.get(i).getCategory();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGroup.setAdapter(adapter);
        // The product spinner starts with an empty adapter until a group selection fills it.
        String[] prodStrings = new String[0];
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, prodStrings);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProduct.setAdapter(adapter2);
        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int idCategory = cafeMenus.get(position).getCategoryId();
                // The selection is cleared first, so a product picked from the previous group
                // cannot be added by mistake if the new list stays unselected.
                selectedItem[0] = null;
                items[0] = CafeMenu.getProductListByCategory(idCategory, mainActivity.cafeId,context);
                String[] prodStrings = new String[items[0].size()];
                for (int j = 0; j < items[0].size(); j++) {
                    prodStrings[j] = items[0].get(j).getName();
                }
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, prodStrings);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spProduct.setAdapter(adapter2);
                // A new listener is attached with each new adapter; the spinner position indexes
                // items[0], which has the same order as prodStrings.
                spProduct.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                     @Override
                     public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                         selectedItem[0] = items[0].get(spProduct.getSelectedItemPosition());

                     }

                     @Override
                     public void onNothingSelected(AdapterView<?> parent) {

                     }
                 });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(view);
        dialog.setCancelable(false)
                .setTitle("Новый ингредиент")
                .setMessage(text)
                .setPositiveButton("Создать",
                        (dialog1, id) -> {
                            String sBr = etBrutto.getText().toString();
                            String sNet = etNetto.getText().toString();

                            // An ingredient is created only when a product is selected and both
                            // amounts are filled; otherwise the dialog closes with nothing added.
                            if (selectedItem[0]!=null && sBr.length() > 0 && sNet.length() > 0) {
                                Integer col = Integer.valueOf(sBr);
                                Integer net = Integer.valueOf(sNet);
                                Ingredient ingredient = new Ingredient();
                                // The new ingredient takes the card's current id, the same one the
                                // send button uses to delete and save ingredients.
                                ingredient.setIdcard(techcard.getIdcard());
                                ingredient.setIdprod(selectedItem[0].getId());
                                ingredient.setCol(col);
                                ingredient.setNet(net);
                                ArrayList<Ingredient> ingredients = techcard.getIngredients();
                                ingredients.add(ingredient);
                                techcard.setIngredients(ingredients);
                                // The rebuild shows the new row together with the header typed so
                                // far.
                                editKarta(techcard);
                            }
                        })
                .setNegativeButton("Назад",
                        (dialog1, id) -> {

                        });
        // The dialog is created before the focus listeners are set, because they need its window
        // to force the soft keyboard to stay visible while either amount field has focus.
        AlertDialog alert =  dialog.create();
        etBrutto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    alert.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        etNetto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    alert.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        alert.show();
    }


    public void sendMessage(String uri) {
        // Without an attached host the message is dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; otherwise attaching
        // throws a RuntimeException.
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

        void onFragmentInteraction(String uri);
    }
}
