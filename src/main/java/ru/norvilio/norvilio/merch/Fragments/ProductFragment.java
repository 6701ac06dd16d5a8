/*
 * Lists the cafe's catalogue items for one category at a time and opens a form to create or edit
 * an item, with dialogs for its options, barcodes and modificators. onAttach first checks that the
 * host implements the listener, onCreate loads the category list and the sklad list for
 * mainActivity.cafeId, and onCreateView binds the views and calls makeView. makeView's spinner
 * listener calls showProducts, whose row clicks open editProduct; newProduct and editProduct
 * replace the list inside linDocs until makeView runs again. Every save or delete is handed to a
 * MainActivity method (sendProduct, sendOption, sendModific, delProduct and the like) together
 * with a SendToken read from the local base. The fragment shares groupSelect, skladSelect,
 * idObjekt, cafeId and fab with that activity.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Barcode;
import ru.norvilio.norvilio.merch.Class.CafeMenu;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Modifikator;
import ru.norvilio.norvilio.merch.Class.Option;
import ru.norvilio.norvilio.merch.Class.SendModificator;
import ru.norvilio.norvilio.merch.Class.SendOption;
import ru.norvilio.norvilio.merch.Class.SendProduct;
import ru.norvilio.norvilio.merch.Class.SendToken;
import ru.norvilio.norvilio.merch.Class.Sklad;
import ru.norvilio.norvilio.merch.Class.Techcard;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

/**
 * Most fields are filled in onCreate or onCreateView, so makeView, showProducts and the form
 * builders must not run before onCreateView has returned.
 */
public class ProductFragment extends Fragment {
    /**
     * linDocs is the single container that each screen clears and refills: the product list, the
     * create form or the edit form.
     */
    LinearLayout linDocs;
    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach. That
     * is why sendMessage checks it for null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Cast from getActivity() in onCreate. Its cafeId selects the data, groupSelect and idObjekt
     * carry the current selection, and its send and delete methods do the actual saving.
     */
    public MainActivity mainActivity;
    LayoutInflater layoutInflater;
    TextView textName;
    View view;
    ArrayList<CafeMenu> cafeMenus;
    ArrayList<Techcard> kartas;
    TextView btNew;
    ArrayList<Sklad> sklads;
    /**
     * The labels shown in the unit spinner. They are read in step with unitValue, so a spinner
     * position p is saved as unitValue[p].
     */
    String[] unit;
    /**
     * The code saved for each unit label at the same index. For example, position 1 ("шт") is
     * saved as 10, and position 3 ("кг") as 7.
     */
    Integer[] unitValue;
    ArrayAdapter unitSelect;
    ArrayAdapter kartaSelect;
    ArrayAdapter ndsSelect;
    ArrayAdapter praschSelect;
    /**
     * Labels for spNds. The selected position itself is stored on the item, so position 0 ("без
     * ндс") is saved as 0.
     */
    String[] nds;
    /**
     * Labels for spPrasch. The save code stores position + 1, so the four entries become 1 to 4,
     * and editProduct subtracts 1 to select them again.
     */
    String[] prasch;
    ArrayAdapter skladSelect;
    /**
     * Maps a sklad id, as a string, to its name. Rows in showProducts look up the item's sklad
     * string here, and an unknown id yields null.
     */
    ArrayMap<String,String> skladMap;
    /**
     * The category spinner at the top of the list screen. Its selected position also decides the
     * group that editProduct shows and saves.
     */
    Spinner spGroup;
    ArrayAdapter groupSelect;

    /**
     * A header view that is hidden while a form is shown and shown again by makeView.
     */
    LinearLayout zname;

    Context context;

    /**
     * The items that showProducts loaded last. newProduct uses its size to suggest the next
     * position for a new item.
     */
    ArrayList<Item> products;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads both lists from the local base once per fragment instance. Every spinner and
        // lookup built later reads these copies.
        super.onCreate(savedInstanceState);
        skladMap = new ArrayMap<>();
        mainActivity = (MainActivity)getActivity();
        context = mainActivity.getApplicationContext();
        cafeMenus = CafeMenu.getListMenuName(mainActivity.cafeId,context);
        sklads = Sklad.getFromBaseList(mainActivity.cafeId,context);
        // Builds skladMap so that list rows can turn an item's sklad id string into a name without
        // searching sklads.
        for (Sklad s: sklads) {
            skladMap.put(s.getId().toString(),s.getName());
        }
        // Both lists must hold at least one entry here, because get(0) throws
        // IndexOutOfBoundsException on an empty ArrayList. The first category and the first sklad
        // become the starting selection stored on the activity.
        mainActivity.groupSelect = cafeMenus.get(0).getCategoryId();
        mainActivity.skladSelect = sklads.get(0).getId();
        // unit and unitValue must keep the same length and order, because the save code indexes
        // unitValue with the unit spinner's position.
        unit = new String[]{"г","шт","мл","кг","л","м.куб","кВт.час","дм.куб","руб"};
        unitValue = new Integer[]{6,10,9,7,8,11,12,14,13};
        nds = new String[]{"без ндс","0%","10%","20%","10/110","20/120"};
        prasch = new String[]{"товар, за исключением подакцизного","подакцизный товар","работа","услуга"};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view reference is taken from the freshly inflated layout before makeView runs,
        // since makeView and everything it triggers use these fields.
        view = inflater.inflate(R.layout.fragment_product, container, false);
        textName = view.findViewById(R.id.tvText1);
        linDocs = view.findViewById(R.id.linDoc);
        layoutInflater = getLayoutInflater();
        spGroup = view.findViewById(R.id.spGroup);
        btNew = view.findViewById(R.id.btNew);
        zname = view.findViewById(R.id.tvZag);
        // Called last, after all the findViewById lookups, because it fills spGroup and linDocs.
        makeView();
        return view;
    }

    /**
     * Rebuilds the category screen. It restores the header controls that the forms hide, fills the
     * category spinner and attaches the listener that loads the list.
     */
    public void makeView() {
        mainActivity.fab.hide();
        // Drops whatever the previous screen put into linDocs, such as an open form, before the
        // list is drawn again.
        linDocs.removeAllViews();
        spGroup.setVisibility(View.VISIBLE);
        btNew.setVisibility(View.VISIBLE);
        zname.setVisibility(View.VISIBLE);
        // Category labels in cafeMenus order, so a spinner position indexes cafeMenus directly.
        String[] groups = new String[cafeMenus.size()];
        for (int i = 0; i< cafeMenus.size(); i++) {
            groups[i] = cafeMenus.get(i).getCategory();
        }
        groupSelect =
                new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, groups);
        groupSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGroup.setAdapter(groupSelect);
        // Restores the category chosen earlier by selecting the spinner row whose categoryId
        // equals mainActivity.groupSelect. If several rows match, the last one wins, and if none
        // matches the spinner stays at position 0.
        if (mainActivity.groupSelect != null) {
            for(int i=0;i<cafeMenus.size();i++) {
                if (cafeMenus.get(i).getCategoryId() == mainActivity.groupSelect.intValue()) {
                    spGroup.setSelection(i);
                }
            }
        }
        // Spinner reports its first selection once it is laid out, so this listener also runs
        // without a user tap and the list appears as soon as the screen opens.
        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CafeMenu group = cafeMenus.get(position);
                // Stored on the activity so that showProducts and a later makeView call use the
                // same category.
                mainActivity.groupSelect = group.getCategoryId();
                // The button label depends on the category id: 1, 2 and 3 have their own wording,
                // and every other id gets the generic one.
                if (group.getCategoryId() == 1) {
                    btNew.setText("новый продукт");
                } else if (group.getCategoryId() == 2) {
                    btNew.setText("новый полуфабрикат");
                } else if (group.getCategoryId() == 3) {
                    btNew.setText("новый материал");
                } else {
                    btNew.setText("новый товар");
                }
                // Rebound on each selection so that the click captures the current position, which
                // newProduct uses to index cafeMenus.
                btNew.setOnClickListener(view1 -> newProduct(position));
               showProducts();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Redraws the item list for mainActivity.groupSelect. Categories up to 3 list every item in a
     * zebra pattern. Higher categories list items marked for sale first and the other items after
     * them.
     */
    private void showProducts() {
        linDocs.removeAllViews();
        // Reloaded from the local base on each call, so the list reflects any change saved since
        // the last draw.
        products = CafeMenu.getProductListByCategory(mainActivity.groupSelect,mainActivity.cafeId,context);
        // The row counter used for the zebra pattern. It starts at 1, so the first row gets back3,
        // the second back4, and so on.
        Integer numb = 1;
        // Unboxes groupSelect, which onCreate always sets before this method can run.
        if (mainActivity.groupSelect <= 3) {
            for (Item product: products) {
                View view = layoutInflater.inflate(R.layout.product_item,linDocs,false);
                TextView name = view.findViewById(R.id.tvName);
                TextView units = view.findViewById(R.id.tvUnit);
                TextView sklad = view.findViewById(R.id.tvSklad);
                name.setText(product.getName());
                units.setText(product.getUnit());
                // The item's sklad string is looked up by id. When the id is not in skladMap, the
                // row gets null text.
                sklad.setText(skladMap.get(product.getSklad()));
                if (numb % 2 == 0) {
                    view.setBackgroundColor(getResources().getColor(R.color.back4));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.back3));
                }
                numb++;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the opened item on the activity before building the form.
                        // editProduct sets the same value again.
                        mainActivity.idObjekt = product.getId();
                        editProduct(product);
                    }
                });
                LinearLayout lin = view.findViewById(R.id.linName);
                // A positive karta value adds the cook icon in front of the name, at index 0 of
                // the row.
                if (product.getKarta() > 0) {
                    View em = layoutInflater.inflate(R.layout.emodji,lin,false);
                    ImageView image = em.findViewById(R.id.ivImage);
                    image.setImageDrawable(getResources().getDrawable(R.drawable.cook));
                    lin.addView(em,0);
                }
                linDocs.addView(view);
            }
        } else {
            // First pass: only items whose sale flag is exactly "True". They share the striping
            // counter. Items with any other sale value are skipped in this pass.
            for (Item product: products) {
                if (product.getSale().equals("True")) {
                    View view = layoutInflater.inflate(R.layout.product_item,linDocs,false);
                    TextView name = view.findViewById(R.id.tvName);
                    TextView units = view.findViewById(R.id.tvUnit);
                    TextView sklad = view.findViewById(R.id.tvSklad);
                    name.setText(product.getName());
                    units.setText(product.getUnit());
                    sklad.setText(skladMap.get(product.getSklad()));
                    if (numb % 2 == 0) {
                        view.setBackgroundColor(getResources().getColor(R.color.back4));
                    } else {
                        view.setBackgroundColor(getResources().getColor(R.color.back3));
                    }
                    LinearLayout lin = view.findViewById(R.id.linName);
                    if (product.getKarta() > 0) {
                        View em = layoutInflater.inflate(R.layout.emodji,lin,false);
                        ImageView image = em.findViewById(R.id.ivImage);
                        image.setImageDrawable(getResources().getDrawable(R.drawable.cook));
                        lin.addView(em,0);
                    }
                    // Cash "False" adds a second icon, also at index 0, so it lands before the
                    // cook icon when both are present.
                    if (product.getCash().equals("False")) {
                        View em = layoutInflater.inflate(R.layout.emodji,lin,false);
                        ImageView image = em.findViewById(R.id.ivImage);
                        image.setImageDrawable(getResources().getDrawable(R.drawable.cash));
                        lin.addView(em,0);
                    }
                    numb++;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mainActivity.idObjekt = product.getId();
                            editProduct(product);
                        }
                    });
                    linDocs.addView(view);
                }
            }
            // Second pass: items whose sale flag is exactly "False" are drawn after all sale
            // items. They use a fixed line_back8 background and leave the stripe counter
            // untouched. An item whose flag is neither string appears in neither pass.
            for (Item product: products) {
                if (product.getSale().equals("False")) {
                    View view = layoutInflater.inflate(R.layout.product_item,linDocs,false);
                    TextView name = view.findViewById(R.id.tvName);
                    TextView units = view.findViewById(R.id.tvUnit);
                    TextView sklad = view.findViewById(R.id.tvSklad);
                    name.setText(product.getName());
                    units.setText(product.getUnit());
                    sklad.setText(skladMap.get(product.getSklad()));
                    view.setBackground(getResources().getDrawable(R.drawable.line_back8));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other rows, this click does not set idObjekt itself. It
                            // relies on editProduct setting it.
                            editProduct(product);
                        }
                    });
                    LinearLayout lin = view.findViewById(R.id.linName);
                    if (product.getKarta() > 0) {
                        View em = layoutInflater.inflate(R.layout.emodji,lin,false);
                        ImageView image = em.findViewById(R.id.ivImage);
                        image.setImageDrawable(getResources().getDrawable(R.drawable.cook));
                        lin.addView(em,0);
                    }
                    if (product.getCash().equals("False")) {
                        View em = layoutInflater.inflate(R.layout.emodji,lin,false);
                        ImageView image = em.findViewById(R.id.ivImage);
                        image.setImageDrawable(getResources().getDrawable(R.drawable.cash));
                        lin.addView(em,0);
                    }
                    linDocs.addView(view);
                }
            }
        }
    }

    /**
     * Builds an empty form for the category at spinner position i. The form starts hidden in its
     * per-category sections and creates an Item only when "send" is tapped.
     */
    private void newProduct(Integer i) {
        // i is the position passed from the spinner listener, so it indexes cafeMenus the same way
        // the spinner labels do.
        CafeMenu group = cafeMenus.get(i);
        // Hides the list header so that the form has linDocs to itself. makeView shows these
        // controls again.
        spGroup.setVisibility(View.GONE);
        btNew.setVisibility(View.GONE);
        zname.setVisibility(View.GONE);
        linDocs.removeAllViews();
        Item newProduct = new Item();
        // Sklad names in sklads order, so the sklad spinner position indexes sklads on save.
        String[] sklad = new String[sklads.size()];
        for (int j=0;j<sklads.size();j++) {
            sklad[j] = sklads.get(j).getName();
        }
        skladSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, sklad);
        skladSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, unit);
        unitSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        View nProduct = layoutInflater.inflate(R.layout.lin_product,linDocs,false);
        TextView tvGroup = nProduct.findViewById(R.id.tvGroup);
        EditText etName = nProduct.findViewById(R.id.etName);
        Spinner spSklad = nProduct.findViewById(R.id.spSklad);
        Spinner spUnit = nProduct.findViewById(R.id.spUnit);
        LinearLayout linKarta = nProduct.findViewById(R.id.linKarta);
        Spinner spKarta = nProduct.findViewById(R.id.spKarta);
        LinearLayout linProduct = nProduct.findViewById(R.id.linProduct);
        EditText etPos = nProduct.findViewById(R.id.etPos);
        CheckBox chSale = nProduct.findViewById(R.id.chSale);
        CheckBox chCook = nProduct.findViewById(R.id.chCook);
        EditText etTime = nProduct.findViewById(R.id.etTime);
        EditText etElaps = nProduct.findViewById(R.id.etElaps);
        Spinner spNds = nProduct.findViewById(R.id.spNds);
        Spinner spPrasch = nProduct.findViewById(R.id.spPrasch);
        CheckBox chCash = nProduct.findViewById(R.id.chCash);
        LinearLayout linSend = nProduct.findViewById(R.id.tvSend);

        tvGroup.setText(group.getCategory());

        spSklad.setAdapter(skladSelect);
        spSklad.setSelection(0);

        spUnit.setAdapter(unitSelect);
        spUnit.setSelection(0);
        // Categories 1 and 3 show only the common fields: name, sklad and unit.
        if (group.getCategoryId() == 1 || group.getCategoryId() == 3) {
            linKarta.setVisibility(View.GONE);
            linProduct.setVisibility(View.GONE);
        }

        // Category 2 adds the karta chooser but not the sale section.
        if (group.getCategoryId() == 2) {
            linKarta.setVisibility(View.VISIBLE);
            linProduct.setVisibility(View.GONE);
            kartas = Techcard.getFromBaseList(mainActivity.cafeId,context);
            // The card list is one longer than kartas, because position 0 is the "нет" entry.
            // Spinner position p therefore maps to kartas[p - 1]. For example, position 2 maps to
            // kartas[1].
            String[] cards = new String[kartas.size() + 1];
            cards[0] = "нет";
            for (int j=0;j<kartas.size();j++) {
                cards[j+1] = kartas.get(j).getName();
            }
            kartaSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, cards);
            kartaSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spKarta.setAdapter(kartaSelect);
            spKarta.setSelection(0);
        }

        // Categories above 3 show every section and get defaults: sale and cash are checked, cook
        // is unchecked, and the time fields are blank.
        if (group.getCategoryId() > 3) {
            linKarta.setVisibility(View.VISIBLE);
            linProduct.setVisibility(View.VISIBLE);
            // Suggests the position after the last item loaded by showProducts. With 7 items
            // listed, the field shows 8.
            etPos.setText(String.valueOf(products.size()+1));
            kartas = Techcard.getFromBaseList(mainActivity.cafeId,context);
            String[] cards = new String[kartas.size() + 1];
            cards[0] = "нет";
            for (int j=0;j<kartas.size();j++) {
                cards[j+1] = kartas.get(j).getName();
            }
            kartaSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, cards);
            kartaSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spKarta.setAdapter(kartaSelect);
            spKarta.setSelection(0);
            linKarta.setVisibility(View.VISIBLE);
            ndsSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, nds);
            ndsSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spNds.setAdapter(ndsSelect);
            spNds.setSelection(0);
            praschSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, prasch);
            praschSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPrasch.setAdapter(praschSelect);
            spPrasch.setSelection(0);
            chSale.setChecked(true);
            chCook.setChecked(false);
            etTime.setText("");
            etElaps.setText("");
            chCash.setChecked(true);
        }

        // The send button does nothing while the name is empty. Otherwise it copies every visible
        // field into newProduct and passes it on.
        linSend.setOnClickListener(v -> {
            if (etName.getText().length() > 0) {
                Integer skladId = spSklad.getSelectedItemPosition();
                newProduct.setParent(group.getCategoryId());
                // The sklad id is read by spinner position from sklads, the same list the spinner
                // labels were built from.
                newProduct.setSklad(sklads.get(skladId).getId().toString());
                newProduct.setName(etName.getText().toString());
                // The saved unit is the numeric code, not the label. For example, "мл" at position
                // 2 becomes "9".
                newProduct.setUnit(unitValue[spUnit.getSelectedItemPosition()].toString());
                if (group.getCategoryId() == 2) {
                    // The item's karta is set only when a real card is chosen. With "нет" it keeps
                    // whatever value a new Item has.
                    if (spKarta.getSelectedItemPosition() > 0) {
                        Techcard kk = kartas.get(spKarta.getSelectedItemPosition()-1);
                        newProduct.setKarta(kk.getIdcard());
                    }
                }
                if (group.getCategoryId() > 3) {
                    if (spKarta.getSelectedItemPosition() > 0) {
                        Techcard kk = kartas.get(spKarta.getSelectedItemPosition()-1);
                        newProduct.setKarta(kk.getIdcard());
                    }
                    if (chSale.isChecked()) {
                        newProduct.setSale("True");
                    } else {newProduct.setSale("False");}
                    if (chCook.isChecked()) {
                        newProduct.setMake("True");
                    } else {newProduct.setMake("False");}
                    if (chCash.isChecked()) {
                        newProduct.setCash("True");
                    } else {newProduct.setCash("False");}
                    // The nds position is stored as is, while prasch is shifted to 1 to 4. Srasch
                    // is always 4 for these categories.
                    newProduct.setNds(spNds.getSelectedItemPosition());
                    newProduct.setPrasch(spPrasch.getSelectedItemPosition()+1);
                    newProduct.setSrasch(4);
                    // An empty numeric field is saved as 0. Text that is not an integer makes
                    // Integer.valueOf throw NumberFormatException.
                    if (etElaps.getText().length() > 0) {
                        newProduct.setElapse(Integer.valueOf(etElaps.getText().toString()));
                    } else {
                        newProduct.setElapse(0);
                    }
                    if (etPos.getText().length() > 0) {
                        newProduct.setPos(Integer.valueOf(etPos.getText().toString()));
                    } else {
                        newProduct.setPos(0);
                    }
                    if (etTime.getText().length() > 0) {
                        newProduct.setTime(Integer.valueOf(etTime.getText().toString()));
                    } else {
                        newProduct.setTime(0);
                    }
                }
                // The token is read from the local base for this cafe on every send, then wrapped
                // with the item for the activity to deliver.
                SendToken token = SendToken.getFromBase(context,mainActivity.cafeId);
                SendProduct sendProduct = new SendProduct(token,newProduct);
                mainActivity.sendProduct(sendProduct);
            }
        });
        linDocs.addView(nProduct);
    }

    /**
     * Builds the form prefilled from item. For categories above 3, it also lists the item's
     * options with their barcodes and modificators, and shows the photo. Saving writes the edits
     * back into the same Item object.
     */
    public void editProduct(Item item) {
        mainActivity.idObjekt = item.getId();
        spGroup.setVisibility(View.GONE);
        // The group comes from the category spinner's current position, not from the item, so the
        // form and the saved parent follow whichever category the list was showing.
        int i = spGroup.getSelectedItemPosition();
        CafeMenu group = cafeMenus.get(i);
        btNew.setVisibility(View.GONE);
        zname.setVisibility(View.GONE);
        linDocs.removeAllViews();
        // k becomes the index of the sklad whose id string equals the item's sklad. If several
        // match, the last one wins, and if none matches it stays 0.
        int k = 0;
        String[] sklad = new String[sklads.size()];
        for (int l=0;l<sklads.size();l++) {
            sklad[l] = sklads.get(l).getName();
            if (item.getSklad().equals(sklads.get(l).getId().toString())) {
                k = l;
            }
        }
        skladSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, sklad);
        skladSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, unit);
        unitSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        View nProduct = layoutInflater.inflate(R.layout.lin_product,linDocs,false);
        TextView tvGroup = nProduct.findViewById(R.id.tvGroup);
        EditText etName = nProduct.findViewById(R.id.etName);
        etName.setText(item.getName());
        Spinner spSklad = nProduct.findViewById(R.id.spSklad);
        Spinner spUnit = nProduct.findViewById(R.id.spUnit);
        LinearLayout linKarta = nProduct.findViewById(R.id.linKarta);
        Spinner spKarta = nProduct.findViewById(R.id.spKarta);
        LinearLayout linProduct = nProduct.findViewById(R.id.linProduct);
        EditText etPos = nProduct.findViewById(R.id.etPos);
        CheckBox chSale = nProduct.findViewById(R.id.chSale);
        CheckBox chCook = nProduct.findViewById(R.id.chCook);
        EditText etTime = nProduct.findViewById(R.id.etTime);
        EditText etElaps = nProduct.findViewById(R.id.etElaps);
        Spinner spNds = nProduct.findViewById(R.id.spNds);
        Spinner spPrasch = nProduct.findViewById(R.id.spPrasch);
        CheckBox chCash = nProduct.findViewById(R.id.chCash);
        LinearLayout linEdit = nProduct.findViewById(R.id.tvSend);
        LinearLayout linDelete = nProduct.findViewById(R.id.tvBack);
        TextView textEdit = nProduct.findViewById(R.id.textYes);
        LinearLayout linPhoto = nProduct.findViewById(R.id.linPhoto);
        LinearLayout linOption = nProduct.findViewById(R.id.linOption);
        ImageView ivPhoto = nProduct.findViewById(R.id.ivPhoto);

        // The same layout serves both forms. Here the send button is relabelled and the delete
        // button, which the create form leaves hidden, is shown.
        textEdit.setText("сохранить");
        linDelete.setVisibility(View.VISIBLE);

        tvGroup.setText(group.getCategory());

        spSklad.setAdapter(skladSelect);
        spSklad.setSelection(k);

        spUnit.setAdapter(unitSelect);
        // Picks the unit spinner row whose label equals item.getUnit(). When no label matches, the
        // first unit is selected.
        int l = 0;
        for (int j=0;j<unit.length;j++) {
            if (item.getUnit().equals(unit[j])) {
                l = j;
            }
        }
        spUnit.setSelection(l);

        if (group.getCategoryId() == 1 || group.getCategoryId() == 3) {
            linKarta.setVisibility(View.GONE);
            linProduct.setVisibility(View.GONE);
        }

        if (group.getCategoryId() == 2) {
            linKarta.setVisibility(View.VISIBLE);
            linProduct.setVisibility(View.GONE);
            kartas = Techcard.getFromBaseList(mainActivity.cafeId,context);
            String[] cards = new String[kartas.size() + 1];
            cards[0] = "нет";
            // m points at the card whose id string equals the item's karta, offset by one for the
            // "нет" entry. With no match it stays 0, which selects "нет".
            int m=0;
            for (int j=0;j<kartas.size();j++) {
                cards[j+1] = kartas.get(j).getName();
                if(item.getKarta().toString().equals(kartas.get(j).getIdcard().toString())) {
                    m = j+1;
                }
            }
            kartaSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, cards);
            kartaSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spKarta.setAdapter(kartaSelect);
            spKarta.setSelection(m);
        }

        if (group.getCategoryId() > 3) {
            linOption.setVisibility(View.VISIBLE);
            linKarta.setVisibility(View.VISIBLE);
            linProduct.setVisibility(View.VISIBLE);
            // Requires a non-null pos, because toString is called on it directly.
            etPos.setText(item.getPos().toString());
            kartas = Techcard.getFromBaseList(mainActivity.cafeId,context);
            String[] cards = new String[kartas.size() + 1];
            cards[0] = "нет";
            int m=0;
            for (int j=0;j<kartas.size();j++) {
                cards[j+1] = kartas.get(j).getName();
                if(item.getKarta().toString().equals(kartas.get(j).getIdcard().toString())) {
                    m = j+1;
                }
            }
            kartaSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, cards);
            kartaSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spKarta.setAdapter(kartaSelect);
            spKarta.setSelection(m);
            linKarta.setVisibility(View.VISIBLE);
            ndsSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, nds);
            ndsSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spNds.setAdapter(ndsSelect);
            // Stored nds values are used directly as spinner positions, matching how the save code
            // stores the position.
            spNds.setSelection(item.getNds());
            praschSelect = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, prasch);
            praschSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPrasch.setAdapter(praschSelect);
            // Undoes the +1 applied on save. For example, a stored prasch of 3 selects position 2
            // ("работа").
            spPrasch.setSelection(item.getPrasch()-1);
            // Each checkbox is only ever set to checked here. When the stored flag is not "True",
            // the box keeps the state it has in the layout.
            if (item.getSale().equals("True")) {
                chSale.setChecked(true);
            }
            if (item.getMake().equals("True")) {
                chCook.setChecked(true);
            }
            etTime.setText(item.getTime().toString());
            etElaps.setText(item.getElapse().toString());
            if (item.getCash().equals("True")) {
                chCash.setChecked(true);
            }

            ImageButton btOption = nProduct.findViewById(R.id.btOption);
            btOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNewOption(item);
                }
            });

            // Options are loaded by the item id. Each one becomes a row in linOption showing its
            // markup, price, portion, barcodes and modificators.
            ArrayList<Option> options = Option.getFromBaseList(item.getId(),context);
            if (options.size() > 0) {
                for (Option opt: options) {
                    View option = layoutInflater.inflate(R.layout.option_item,linOption,false);
                    TextView optName = option.findViewById(R.id.tvOption);
                    TextView tvMarkup = option.findViewById(R.id.tvMarkup);
                    TextView optPrice = option.findViewById(R.id.tvPrice);
                    TextView optPortion = option.findViewById(R.id.tvPortion);
                    optName.setText(opt.getOpt());
                    // Markup is kept in hundredths and shown with two decimals. For example, 1250
                    // shows as "12.50%", and 5 shows as "0.05%".
                    tvMarkup.setText(String.format("%d.%02d",opt.getMarkup()/100,opt.getMarkup()%100)+"%");
                    // An absolut flag of "True" only changes the markup background here. The
                    // number is formatted the same way either way.
                    if (opt.getAbsolut().equals("True")) {
                        tvMarkup.setBackground(getResources().getDrawable(R.drawable.menu_back8));
                    }
                    // Price is also in hundredths, so 1999 shows as "19.99".
                    optPrice.setText(String.format("%d.%02d",opt.getPrice()/100,opt.getPrice()%100));
                    optPortion.setText(opt.getPort().toString()+item.getUnit());

                    // Barcodes are looked up by the option id as a string. The barcode box stays
                    // hidden unless at least one exists, and tapping a code asks to delete it.
                    ArrayList<Barcode> barcodes = Barcode.getBarcodes(opt.getOptid().toString(),context);
                    if (barcodes.size() > 0) {
                        LinearLayout lin = option.findViewById(R.id.linBarcode);
                        lin.setVisibility(View.VISIBLE);
                        for (Barcode bar: barcodes) {
                            View view1 = layoutInflater.inflate(R.layout.name_item,lin,false);
                            view1.setBackground(getResources().getDrawable(R.drawable.menu_back0));
                            TextView barTxt = view1.findViewById(R.id.tvName);
                            barTxt.setText(bar.getCode());
                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAlertDeleteBarcode(bar);
                                }
                            });
                            lin.addView(view1);
                        }
                    }
                    ImageButton btModific = option.findViewById(R.id.btModific);
                    btModific.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showNewModificator(opt);
                        }
                    });
                    // Each modificator names another item by getIdprod. That item is loaded to
                    // show its name, and the amount is shown with the item's unit appended.
                    ArrayList<Modifikator> mod = Modifikator.getFromBaseListByOption(context,opt.getOptid());
                    if(mod.size() > 0) {
                        LinearLayout lin = option.findViewById(R.id.linModificator);
                        lin.setVisibility(View.VISIBLE);
                        for (Modifikator modif: mod) {
                            View view1 = layoutInflater.inflate(R.layout.name_item_col,lin,false);
                            view1.setBackground(getResources().getDrawable(R.drawable.menu_back1));
                            TextView tvName = view1.findViewById(R.id.tvName);
                            TextView tvCol = view1.findViewById(R.id.tvCol);
                            Item mItem = new Item().getFromBase(modif.getIdprod(),context);
                            tvName.setText(mItem.getName());
                            tvCol.setText(modif.getAmount()+mItem.getUnit());
                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAlertDeleteModific(modif);
                                }
                            });
                            lin.addView(view1);
                        }
                    }
                    // Tapping the option row, outside its barcode and modificator entries, opens
                    // the edit dialog for that option.
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEditOption(item,opt);
                        }
                    });
                    linOption.addView(option);
                }
            }

            // The photo path is stored relative to the server and resolved against the server
            // setting. An empty path shows the placeholder drawable.
            linPhoto.setVisibility(View.VISIBLE);
            if (item.getPhoto().length() > 0) {
                String url = java.net.URI.create(getString(R.string.server_url)).resolve(item.getPhoto()).toString();
                Picasso.get().load(url).into(ivPhoto);
            } else {
                ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.photo));
            }
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a new photo is handed to the activity.
                    mainActivity.selectImage();
                }
            });
        }


        // Same validation and field mapping as the create form, but it mutates the item that was
        // passed in. The item keeps its id and goes to sendProduct as is.
        linEdit.setOnClickListener(v -> {
            if (etName.getText().length() > 0) {
                Integer skladId = spSklad.getSelectedItemPosition();
                // The parent is set from the spinner's category, so it may change the item's
                // stored parent if the list showed another category.
                item.setParent(group.getCategoryId());
                item.setSklad(sklads.get(skladId).getId().toString());
                item.setName(etName.getText().toString());
                item.setUnit(unitValue[spUnit.getSelectedItemPosition()].toString());
                if (group.getCategoryId() == 2) {
                    if (spKarta.getSelectedItemPosition() > 0) {
                        Techcard kk = kartas.get(spKarta.getSelectedItemPosition()-1);
                        item.setKarta(kk.getIdcard());
                    }
                }
                if (group.getCategoryId() > 3) {
                    if (spKarta.getSelectedItemPosition() > 0) {
                        Techcard kk = kartas.get(spKarta.getSelectedItemPosition()-1);
                        item.setKarta(kk.getIdcard());
                    }
                    if (chSale.isChecked()) {
                        item.setSale("True");
                    } else {item.setSale("False");}
                    if (chCook.isChecked()) {
                        item.setMake("True");
                    } else {item.setMake("False");}
                    if (chCash.isChecked()) {
                        item.setCash("True");
                    } else {item.setCash("False");}
                    item.setNds(spNds.getSelectedItemPosition());
                    item.setPrasch(spPrasch.getSelectedItemPosition()+1);
                    item.setSrasch(4);
                    if (etElaps.getText().length() > 0) {
                        item.setElapse(Integer.valueOf(etElaps.getText().toString()));
                    } else {
                        item.setElapse(0);
                    }
                    if (etPos.getText().length() > 0) {
                        item.setPos(Integer.valueOf(etPos.getText().toString()));
                    } else {
                        item.setPos(0);
                    }
                    if (etTime.getText().length() > 0) {
                        item.setTime(Integer.valueOf(etTime.getText().toString()));
                    } else {
                        item.setTime(0);
                    }
                }
                SendToken token = SendToken.getFromBase(context,mainActivity.cafeId);
                SendProduct sendProduct = new SendProduct(token,item);
                mainActivity.sendProduct(sendProduct);
            }
        });
        // Deletion always goes through a confirmation dialog and never runs directly from the
        // button.
        linDelete.setOnClickListener(v -> {
            showAlertDeleteProduct(item);
        });
        linDocs.addView(nProduct);
    }

    /**
     * Asks before deleting the item. setCancelable(false) means only the two buttons close the
     * dialog. "Да" hands the item to mainActivity.delProduct, and "Отмена" just dismisses.
     */
    public void showAlertDeleteProduct(Item item) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Удаление продукта")
                .setMessage("Подтвердите удаление продукта "+item.getName())
                .setCancelable(false)
                .setPositiveButton("Да",(dialog, which) -> mainActivity.delProduct(item))
                .setNegativeButton("Отмена", (dialogInterface,i) -> {
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Same confirmation pattern for one barcode. The code is shown in the message, and deletion is
     * left to mainActivity.delBarcode.
     */
    public void showAlertDeleteBarcode(Barcode barcode) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Удаление штрихкода")
                .setMessage("Подтвердите удаление штрихкода "+barcode.getCode())
                .setCancelable(false)
                .setPositiveButton("Да",(dialog, which) -> mainActivity.delBarcode(barcode))
                .setNegativeButton("Отмена", (dialogInterface,i) -> {
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Same confirmation pattern for an option, reached from the edit dialog's neutral button.
     */
    public void showAlertDeleteOption(Option option) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Удаление опции")
                .setMessage("Подтвердите удаление опции "+option.getOpt())
                .setCancelable(false)
                .setPositiveButton("Да",(dialog, which) -> mainActivity.delOption(option))
                .setNegativeButton("Отмена", (dialogInterface,i) -> {
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Same confirmation pattern for a modificator. Its product is loaded first so that the message
     * can name it.
     */
    public void showAlertDeleteModific(Modifikator modif) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        Item mItem = new Item().getFromBase(modif.getIdprod(),context);
        alert.setTitle("Удаление модификатора")
                .setMessage("Подтвердите удаление модификатора "+mItem.getName())
                .setCancelable(false)
                .setPositiveButton("Да",(dialog, which) -> mainActivity.delModific(modif))
                .setNegativeButton("Отмена", (dialogInterface,i) -> {
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Shows a dialog for a new option of item. On "Создать", price and markup are converted to
     * hundredths and a new Option with the cafe id and item id is passed to
     * mainActivity.sendOption.
     */
    public void showNewOption(Item item) {
        // Inflated without a parent, because the dialog supplies the container through setView.
        LinearLayout ln = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_option, null);
        String message = "Добавление новой опции для товара\n"+item.getName()+","+item.getUnit();
        EditText edOpt = ln.findViewById(R.id.etOption);
        EditText edPortion = ln.findViewById(R.id.etPortion);
        EditText edPrice = ln.findViewById(R.id.etPrice);
        EditText edMarkup = ln.findViewById(R.id.etMarkup);
        CheckBox chAbsolut = ln.findViewById(R.id.chAbsolut);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(ln)
                .setCancelable(false)
                .setTitle("Новая опция")
                .setMessage(message)
                .setPositiveButton("Создать",(dialog, which) -> {
                    String opt = edOpt.getText().toString();
                    String portiom = edPortion.getText().toString();
                    String price = edPrice.getText().toString();
                    String markup = edMarkup.getText().toString();
                    // Name, portion and price are required, but markup is not. An empty markup has
                    // no dot, becomes "00" and is saved as 0. If a required field is empty, the
                    // dialog closes without saving.
                    if (price.length() > 0 && opt.length() > 0 && portiom.length() > 0) {
                        // decimal input is turned into hundredths, e.g. "12.5" -> "1250"
                        if (price.contains(".")) {
                            // The limit of 2 keeps a trailing empty part. "7." gives ["7", ""],
                            // then "700". ".5" gives ["", "5"], then "50". "3.456" is cut to
                            // "345".
                            String[] mas = price.split("\\.", 2);
                            if (mas[1].length() > 2) {
                                mas[1] = mas[1].substring(0,2);
                            } else if (mas[1].length() == 1) {
                                mas[1] = mas[1] + "0";
                            } else if (mas[1].length() == 0) {
                                mas[1] = "00";
                            }
                            price = mas[0]+mas[1];
                        } else {
                            // A whole number just gets two zeros. For example, "5" becomes "500",
                            // which is 5.00.
                            price = price + "00";
                        }
                        if (markup.contains(".")) {
                            String[] mas = markup.split("\\.", 2);
                            if (mas[1].length() > 2) {
                                mas[1] = mas[1].substring(0,2);
                            } else if (mas[1].length() == 1) {
                                mas[1] = mas[1] + "0";
                            } else if (mas[1].length() == 0) {
                                mas[1] = "00";
                            }
                            markup = mas[0]+mas[1];
                        } else {
                            markup = markup + "00";
                        }
                        Integer prise = Integer.valueOf(price);
                        Integer mark = Integer.valueOf(markup);
                        // Portion is parsed as a plain integer with no scaling. The three parses
                        // throw NumberFormatException on text that is not a number after the
                        // conversion.
                        Integer por = Integer.valueOf(portiom);
                        SendToken token = SendToken.getFromBase(context,mainActivity.cafeId);
                        Option newOption = new Option();
                        newOption.setCafeid(mainActivity.cafeId);
                        newOption.setOpt(opt);
                        newOption.setPid(item.getId());
                        newOption.setPort(por);
                        newOption.setPrice(prise);
                        newOption.setMarkup(mark);
                        if (chAbsolut.isChecked()) {
                            newOption.setAbsolut("True");
                        } else {
                            newOption.setAbsolut("False");
                        }
                        SendOption sendOption = new SendOption(token,newOption);
                        mainActivity.sendOption(sendOption);
                    }
                })
                .setNegativeButton("Назад", (dialogInterface,i) -> {
                });
        // The dialog is created before the focus listeners because they reference it. When one of
        // these three fields gains focus, the soft keyboard is forced to stay visible.
        AlertDialog dialog = alert.create();
        edOpt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edPortion.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        // Focus is requested before show so that the name field is active when the dialog opens.
        edOpt.requestFocus();
        dialog.show();
    }

    /**
     * Same dialog as showNewOption, prefilled from option. It requires markup as well, writes the
     * changes into the passed Option and also offers deletion.
     */
    public void showEditOption(Item item, Option option) {
        LinearLayout ln = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_option, null);
        String message = "Редактирование опции для товара\n"+item.getName()+","+item.getUnit();
        String title = option.getOpt();
        EditText edOpt = ln.findViewById(R.id.etOption);
        EditText edMarkup = ln.findViewById(R.id.etMarkup);
        EditText edPortion = ln.findViewById(R.id.etPortion);
        EditText edPrice = ln.findViewById(R.id.etPrice);
        CheckBox chAbsolut = ln.findViewById(R.id.chAbsolut);

        edOpt.setText(option.getOpt());
        // Prefilled in the same two-decimal form that the parser expects, so an unchanged value
        // round-trips. For example, 1250 shows as "12.50" and is saved back as 1250.
        edMarkup.setText(String.format("%d.%02d",option.getMarkup()/100,option.getMarkup()%100));
        chAbsolut.setChecked(option.getAbsolut().equals("True"));
        edPortion.setText(option.getPort().toString());
        edPrice.setText(String.format("%d.%02d",option.getPrice()/100,option.getPrice()%100));
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(ln)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Изменить",(dialog, which) -> {
                    String opt = edOpt.getText().toString();
                    String portiom = edPortion.getText().toString();
                    String price = edPrice.getText().toString();
                    String markup = edMarkup.getText().toString();
                    // Unlike the create dialog, this one also requires markup. If any of the four
                    // fields is empty, the dialog closes and nothing is saved.
                    if (price.length() > 0 && opt.length() > 0 && portiom.length() > 0 && markup.length()>0) {
                        // decimal input is turned into hundredths, e.g. "12.5" -> "1250"
                        if (price.contains(".")) {
                            String[] mas = price.split("\\.", 2);
                            if (mas[1].length() > 2) {
                                mas[1] = mas[1].substring(0,2);
                            } else if (mas[1].length() == 1) {
                                mas[1] = mas[1] + "0";
                            } else if (mas[1].length() == 0) {
                                mas[1] = "00";
                            }
                            price = mas[0]+mas[1];
                        } else {
                            price = price + "00";
                        }
                        if (markup.contains(".")) {
                            String[] mas = markup.split("\\.", 2);
                            if (mas[1].length() > 2) {
                                mas[1] = mas[1].substring(0,2);
                            } else if (mas[1].length() == 1) {
                                mas[1] = mas[1] + "0";
                            } else if (mas[1].length() == 0) {
                                mas[1] = "00";
                            }
                            markup = mas[0]+mas[1];
                        } else {
                            markup = markup + "00";
                        }
                        Integer prise = Integer.valueOf(price);
                        Integer mark = Integer.valueOf(markup);
                        Integer por = Integer.valueOf(portiom);
                        SendToken token = SendToken.getFromBase(context,mainActivity.cafeId);
                        // The existing Option object is updated in place and sent, so its option
                        // id travels with the changes.
                        option.setCafeid(mainActivity.cafeId);
                        option.setOpt(opt);
                        option.setPid(item.getId());
                        option.setPort(por);
                        option.setPrice(prise);
                        option.setMarkup(mark);
                        if (chAbsolut.isChecked()) {
                            option.setAbsolut("True");
                        } else {
                            option.setAbsolut("False");
                        }
                        SendOption sendOption = new SendOption(token,option);
                        mainActivity.sendOption(sendOption);
                    }
                })
                .setNegativeButton("Назад", (dialogInterface,i) -> {
                });
        // The neutral button opens the delete confirmation. The edit dialog closes first, as
        // dialog buttons dismiss it.
        alert.setNeutralButton("Удалить",(dialog, which) -> {
            showAlertDeleteOption(option);
        });
        AlertDialog dialog = alert.create();
        edOpt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edPrice.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edPortion.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        edOpt.requestFocus();
        dialog.show();
    }

    /**
     * Shows a dialog for adding a modificator to option. The user picks a category and then an
     * item from it, and enters an amount. The result goes to mainActivity.sendModific.
     */
    public void showNewModificator(Option option) {
        LinearLayout ln = (LinearLayout)getLayoutInflater().inflate(R.layout.dialog_modific, null);
        String message = "Добавить модификатор для\n"+option.getOpt();
        // This local spinner shadows the fragment's spGroup field and belongs only to the dialog
        // layout.
        Spinner spGroup = ln.findViewById(R.id.spGroup);
        Spinner spProduct = ln.findViewById(R.id.spProduct);
        EditText edCol = ln.findViewById(R.id.etCol);

        // A one-element array, so that the listener lambdas can replace the chosen item while the
        // variable itself stays effectively final.
        Item[] item = {null};

        String[] groups = new String[cafeMenus.size()];
        for (int i = 0; i< cafeMenus.size(); i++) {
            groups[i] = cafeMenus.get(i).getCategory();
        }
        ArrayAdapter adapterG =
                new ArrayAdapter<String>(ln.getContext(), android.R.layout.simple_spinner_item, groups);
        adapterG.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGroup.setAdapter(adapterG);

        // The product spinner starts with an empty adapter and is filled only after a category is
        // selected.
        String[] products1 = new String[0];
        ArrayAdapter adapterEmpty =
                new ArrayAdapter<String>(ln.getContext(), android.R.layout.simple_spinner_item, products1);
        adapterEmpty.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProduct.setAdapter(adapterEmpty);

        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing category clears the chosen item and loads that category's items.
                // Nothing stays selected from the previous category until the product spinner
                // reports a new selection.
                CafeMenu group = cafeMenus.get(position);
                item[0] = null;
                // This local list shadows the products field, so the main list screen's data is
                // left alone.
                ArrayList<Item> products = CafeMenu.getProductListByCategory(group.getCategoryId(),mainActivity.cafeId,context);
                String[] prodName = new String[products.size()];
                for (int i=0;i<products.size();i++) {
                    prodName[i] = products.get(i).getName();
                }
                ArrayAdapter adapterP =
                        new ArrayAdapter<String>(ln.getContext(), android.R.layout.simple_spinner_item, prodName);
                adapterP.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spProduct.setAdapter(adapterP);
                spProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the spinner's own selected position, which indexes the local
                        // products list used to build its labels.
                        item[0] = products.get(spProduct.getSelectedItemPosition());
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

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setView(ln)
                .setCancelable(false)
                .setTitle("Новый модификатор")
                .setMessage(message)
                .setPositiveButton("Создать",(dialog, which) -> {
                    String colUse = edCol.getText().toString();
                    // Nothing is sent unless an item is chosen and an amount is entered. The
                    // amount must be a plain integer.
                    if (item[0] != null && colUse.length()>0) {
                        Integer col = Integer.valueOf(colUse);
                        SendToken token = SendToken.getFromBase(context,mainActivity.cafeId);
                        Modifikator newMod = new Modifikator();
                        // The modificator links the option, by its option id, to the chosen item,
                        // by its id, with the entered amount.
                        newMod.setIdopt(option.getOptid());
                        newMod.setIdprod(item[0].getId());
                        newMod.setAmount(col);
                        SendModificator sendModificator = new SendModificator(token,newMod);
                        mainActivity.sendModific(sendModificator);
                    }
                })
                .setNegativeButton("Назад", (dialogInterface,i) -> {
                });
        AlertDialog dialog = alert.create();
        // Only the amount field gets the rule that keeps the soft keyboard visible.
        edCol.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        dialog.show();
    }

    /**
     * Forwards a message to the host activity when one is attached. After onDetach the listener is
     * null and the message is dropped.
     */
    public void sendMessage(String message) {
        if (mListener != null) {
            mListener.onFragmentInteraction(message);
        }
    }
    
    /**
     * The host must implement this to receive strings from sendMessage.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String json);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener throws a RuntimeException
        // at once, rather than failing later in sendMessage.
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
        // Cleared so that the fragment holds no reference to a detached activity.
        mListener = null;
    }

}
