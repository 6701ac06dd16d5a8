/*
 * Builds one new stock, cash or payment document on screen and hands it to MainActivity to send.
 * makeView reads mainActivity.tipDoc, creates an empty document object and calls one of the show
 * methods. Each show method redraws the form in stages, going by which fields are still null:
 * first a picker for seller, person, cafe, warehouse, group or kind, then the rows. Rows that
 * already have a quantity go into linDoc, and the rest form a searchable list in linDoc2. Tapping
 * a row stores its position in itemIndex and opens showInputParam, whose dialog writes into the
 * shared list and redraws. Money is kept as integer hundredths, and the send button built by
 * showButtons packs the filled rows with a SendToken for the matching MainActivity send method.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.SparseArray;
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
import java.util.Calendar;

import ru.norvilio.norvilio.merch.Class.Bank;
import ru.norvilio.norvilio.merch.Class.Cafe;
import ru.norvilio.norvilio.merch.Class.CafeMenu;
import ru.norvilio.norvilio.merch.Class.Inventar;
import ru.norvilio.norvilio.merch.Class.InventarItem;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Make;
import ru.norvilio.norvilio.merch.Class.Mooving;
import ru.norvilio.norvilio.merch.Class.MoovingCalc;
import ru.norvilio.norvilio.merch.Class.MoovingItem;
import ru.norvilio.norvilio.merch.Class.PayPlan;
import ru.norvilio.norvilio.merch.Class.Personal;
import ru.norvilio.norvilio.merch.Class.Postavka;
import ru.norvilio.norvilio.merch.Class.PostavkaItem;
import ru.norvilio.norvilio.merch.Class.Remake;
import ru.norvilio.norvilio.merch.Class.RemakeItem;
import ru.norvilio.norvilio.merch.Class.RemakeObjekt;
import ru.norvilio.norvilio.merch.Class.RemakeObjektItem;
import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.Class.SellerPrice;
import ru.norvilio.norvilio.merch.Class.SendBank;
import ru.norvilio.norvilio.merch.Class.SendInva;
import ru.norvilio.norvilio.merch.Class.SendMakes;
import ru.norvilio.norvilio.merch.Class.SendMooving;
import ru.norvilio.norvilio.merch.Class.SendPayPlan;
import ru.norvilio.norvilio.merch.Class.SendPostavka;
import ru.norvilio.norvilio.merch.Class.SendRemakes;
import ru.norvilio.norvilio.merch.Class.SendSkladMooving;
import ru.norvilio.norvilio.merch.Class.SendToken;
import ru.norvilio.norvilio.merch.Class.SendWroff;
import ru.norvilio.norvilio.merch.Class.Sklad;
import ru.norvilio.norvilio.merch.Class.SkladMooving;
import ru.norvilio.norvilio.merch.Class.SkladMoovingItem;
import ru.norvilio.norvilio.merch.Class.SkladProduct;
import ru.norvilio.norvilio.merch.Class.Techcard;
import ru.norvilio.norvilio.merch.Class.Writeoff;
import ru.norvilio.norvilio.merch.Class.WriteoffItem;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;
import ru.norvilio.norvilio.merch.Servise.LocalDateUtils;

/**
 * Fragment state for a single document in progress. The fields below are shared by the show
 * methods, the input dialog and the date listener, so each redraw reads whatever the last dialog
 * or tap wrote.
 */
public class NewDocFragment extends Fragment {

    /**
     * Postavka being entered for tipDoc 1. While its seller, supplier date or supplier number is
     * still null, showPostavka draws the stage that fills that field.
     */
    public Postavka postavka;
    Make makeMain;
    /**
     * Seller chosen in the seller list, or loaded for a copied Postavka. The number and date
     * prompts write into it and persist it with saveDoc.
     */
    Seller sellerDoc;
    PayPlan payPlan;
    /**
     * Inventory rows for the chosen warehouse and group, built when a group is tapped in showInva.
     */
    ArrayList<InventarItem> inventarItems;
    private OnFragmentInteractionListener mListener;
    ArrayList<CafeMenu> skladCategory;
    /**
     * Write-off rows for the chosen warehouse and group. Each row's col holds the stock figure,
     * and colWroff holds the amount entered.
     */
    ArrayList<WriteoffItem> writeoffItems;
    /**
     * Rows for moving goods to another cafe, loaded for the pair of cafes once a target cafe is
     * tapped.
     */
    ArrayList<MoovingCalc> moovingCalcs;
    ArrayList<RemakeObjekt> remakeObjekts;
    ArrayList<SkladMoovingItem> skladMoovingItems;
    /**
     * Price-list rows of the chosen seller. For a Postavka, each row's col, summa and rdate form
     * one line of the document, and every edit is saved back with saveOrderCol.
     */
    public ArrayList<SellerPrice> sellerPrices;
    SkladMooving skladMoovingMain;
    Integer tip;
    /**
     * Position of the row the open dialog edits, inside the list of the current document kind
     * (sellerPrices, productsMake, remakeObjekts, moovingCalcs, skladMoovingItems, writeoffItems
     * or inventarItems). Most handlers set it back to 0 after applying a change.
     */
    int itemIndex;
    private ArrayList<Seller> sellers;
    /**
     * Lowercased names of the rows in linDoc2, in the order those rows were added. Entry i
     * therefore belongs to child i of linDoc2 when the search filter runs.
     */
    ArrayList<String> searchMap;
    TextView sdate, col, comment, summa, snumdoc, date, textName, tvSeller, numdoc, tvZag1, tvZag2, tvZag3, tvZag4;
    ArrayList<Item> productsMake;
    /**
     * Every cafe product keyed by its id. Rows that carry only a product id get their name, unit
     * and parent category from here.
     */
    SparseArray<Item> productsSparseArray;
    ArrayList<PostavkaItem> postavkaItems;
    public Bank bank;
    /**
     * dateItem tells setInitialDateTime what the picked date is for: true sets the shelf date of
     * row itemIndex, false sets the supplier document date.
     */
    Boolean isEntry, dateItem;
    /**
     * Menu categories of the cafe. The group pickers keep only those that have stock in the chosen
     * warehouse.
     */
    ArrayList<CafeMenu> cafeMenus;

    Remake remakeMain;
    Inventar inventarMain;
    Mooving moovingMain;
    Writeoff writeoffMain;

    LayoutInflater layoutInflater;
    LinearLayout linDoc, linDoc2, docPlace, docPlace2;
    Context context;
    private EditText etSearch;
    private Editable searchText;
    View view;
    /**
     * Category id of the chosen product group for write-off, warehouse transfer and inventory.
     * While it is 0, those forms show the group list instead of rows.
     */
    Integer selectGroup;
    /**
     * Holds the last picked date. The listener writes each choice back here, so the picker reopens
     * on the date chosen before.
     */
    Calendar dateAndTime = Calendar.getInstance();

    MainActivity mainActivity;

    /**
     * Header text for the warehouse documents, built up as choices are made. For example,
     * warehouses "A" then "B" and group "C" give "A - B - C" for a transfer; a write-off on "A"
     * with group "C" gives "A - C".
     */
    String nameSklads="";
    ArrayList<Sklad> sklads;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the view exists. It loads the lookup data that every document kind uses
        // later.
        super.onCreate(savedInstanceState);

        // The host must be MainActivity: cafeId, tipDoc, editDoc, skladProducts and the send
        // methods are all read from it.
        mainActivity = (MainActivity) getActivity();
        // The application context is kept for the local data lookups, which take place long after
        // onCreate.
        context = mainActivity.getApplicationContext();

        // Starts empty. makeView fills it only for tipDoc 1, so the seller stage of any other kind
        // would list nothing.
        sellers = new ArrayList<>();

        sellerPrices = new ArrayList<>();
        searchMap = new ArrayList<>();
        itemIndex = 0;
        // The first date picked for a Postavka is the supplier document date, not a row date.
        dateItem = false;

        cafeMenus = CafeMenu.getListMenuName(mainActivity.cafeId, context);

        productsSparseArray = new SparseArray<>();
        // The product list is copied into productsSparseArray so that rows can find a product by
        // id without searching the list.
        ArrayList<Item> productsItems = CafeMenu.getCafeProductList(mainActivity.cafeId, context);
        for (Item item : productsItems) {
            productsSparseArray.put(item.getId(), item);
        }
        // Clearing the temporary list leaves the sparse array untouched, because it holds its own
        // references to the same items.
        productsItems.clear();
    }



    /**
     * Inflates the form, binds every view the show methods use and wires up the search field. It
     * then calls makeView to draw the first stage.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_doc, container, false);
        // Title line; makeView sets it to the kind of document being created.
        textName = view.findViewById(R.id.tvText1);
        linDoc = view.findViewById(R.id.linDoc);
        linDoc2 = view.findViewById(R.id.linDoc2);


        layoutInflater = getLayoutInflater();

        date = view.findViewById(R.id.tvDate);
        numdoc = view.findViewById(R.id.tvNumdoc);
        tvSeller = view.findViewById(R.id.tvPersona);
        summa = view.findViewById(R.id.tvSumma);
        col = view.findViewById(R.id.tvCol);
        sdate = view.findViewById(R.id.tvSellerDate);
        snumdoc = view.findViewById(R.id.tvSellerNumdoc);
        comment = view.findViewById(R.id.tvComment);
        docPlace = view.findViewById(R.id.docPlace);
        docPlace2 = view.findViewById(R.id.docPlace2);
        tvZag1 = view.findViewById(R.id.tvZag1);
        tvZag2 = view.findViewById(R.id.tvZag2);
        tvZag3 = view.findViewById(R.id.tvZag3);
        tvZag4 = view.findViewById(R.id.tvZag4);
        // Search field. It stays hidden until a show method reaches the row stage and sets it
        // visible.
        etSearch = view.findViewById(R.id.etSearch);
        layoutInflater = getLayoutInflater();

        // Tapping the header area or the search field empties the search and shows every candidate
        // row again.
        docPlace.setOnClickListener(v -> {
            clearEtSearch();
        });

        etSearch.setOnClickListener(v -> {
            clearEtSearch();
        });

        // After each change to the search text, the text is stored and linDoc2 is filtered again.
        // The other two watcher callbacks do nothing.
        etSearch.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                searchText = etSearch.getText();
                goneLinDoc2Items();
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // makeView relies on the views bound above, so it must run after them.
        makeView();

        return view;
    }

    /**
     * Starts a fresh document of the kind in mainActivity.tipDoc. It empties both row containers,
     * resets the group choice, creates the empty document object and calls the matching show
     * method. Calling it again drops anything not yet sent.
     */
    public void makeView(){

        // The floating button of the activity stays hidden while a document is being built.
        mainActivity.fab.hide();

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        // With selectGroup at 0, write-off, transfer and inventory reopen at their warehouse and
        // group pickers.
        selectGroup = 0;

        switch (mainActivity.tipDoc) {
            case 0:
                showPostavka();
                break;
            case 1:
                // With editDoc set, the Postavka from MainActivity is copied. Its seller and rows
                // are written back into local storage, so showPostavka opens straight on the full
                // form with the same lines filled.
                if (mainActivity.editDoc){
                    textName.setText("копия поступления");
                    postavka=mainActivity.postavka;
                    postavkaItems = postavka.getItems();
                    // The seller is reloaded from storage and given the copied supplier number and
                    // date. After saveDoc it carries the same data as the document.
                    Seller seller=new Seller().getFromBase(postavka.getSeller(),context);
                    sellerDoc = seller;
                    seller.setNumdoc(postavka.getNumseller());
                    seller.setDatedoc(postavka.getDateseller());

                    seller.saveDoc(context);

                    // Each copied item is applied to the price row with the same product, and the
                    // row is saved. Ids are compared as strings, so boxed Integers match by value
                    // and not by reference. For example, an item with incol 4, price 2000 and a
                    // shelf date gives its row quantity 4, amount 20.00 and that date.
                    sellerPrices = SellerPrice.getFromBaseList(context, postavka.getSeller());
                    for(SellerPrice sllPrice: sellerPrices){
                        for(PostavkaItem postItem:postavkaItems){
                            if(postItem.getProduct().toString().equals(sllPrice.getPid().toString())){
                                sllPrice.setCol(postItem.getIncol());
                                sllPrice.setRdate(postItem.getRdate());
                                sllPrice.setSumma(postItem.getPrice());
                                sllPrice.saveOrderCol(context);
                            }
                        }
                    }

                } else {
                    // Empty Postavka. Its null seller makes showPostavka start with the seller
                    // list.
                    postavka = new Postavka();
                    postavka.setSummadoc(0);
                    postavkaItems = new ArrayList<>();
                    textName.setText("новое поступление");
                }

                // Both branches load the cafe's sellers. showPostavka reads this list only while
                // the Postavka has no seller.
                sellers = Seller.getFromBaseList(mainActivity.cafeId, context);
                showPostavka();
                break;
            case 3:
                textName.setText("новая переработка");
                remakeMain = new Remake();
                // Remake objects of the cafe. Each one's colremake is the amount entered for this
                // document, and they all start as the storage returns them.
                remakeObjekts = RemakeObjekt.getFromBaseList(mainActivity.cafeId, context);
                showRemake();
                break;
            case 4:
                textName.setText("новая отгрузка");
                moovingMain = new Mooving();
                // Only the source cafe is set. The null target cafe makes showMooving open with
                // the cafe list.
                moovingMain.setCafeid(mainActivity.cafeId);
                moovingCalcs = new ArrayList<>();
                showMooving();
                break;
            case 2:
                textName.setText("новое приготовление");
                makeMain = new Make();
                // Items that can be cooked. An item's col holds the amount to make and is what the
                // send button reads.
                productsMake = CafeMenu.getCookList(mainActivity.cafeId, context);

                showMake();
                break;
            case 6:
                textName.setText("новое списание");
                writeoffMain = new Writeoff();
                writeoffItems = new ArrayList<>();
                // Each stock row is given its product's parent category so the group picker can
                // filter by it. Every stock product id must be present in productsSparseArray,
                // because getParent is called on the looked-up item.
                for (SkladProduct sklproduct : mainActivity.skladProducts) {
                    sklproduct.setParent(productsSparseArray.get(sklproduct.getProduct()).getParent());
                }

                showWroff();
                break;
            case 5:
                textName.setText("новое перемещение");
                skladMoovingMain = new SkladMooving();
                skladMoovingItems = new ArrayList<>();
                // Same category tagging as for write-off, needed by the group stage of the
                // warehouse transfer.
                for (SkladProduct sklproduct : mainActivity.skladProducts) {
                    sklproduct.setParent(productsSparseArray.get(sklproduct.getProduct()).getParent());
                }
                showSkladMooving();
                break;
            case 7:
                textName.setText("новая инвентаризация");
                inventarMain = new Inventar();
                inventarItems = new ArrayList<>();
                // Same category tagging, needed by the group stage of the inventory.
                for (SkladProduct sklproduct : mainActivity.skladProducts) {
                    sklproduct.setParent(productsSparseArray.get(sklproduct.getProduct()).getParent());
                }
                showInva();
                break;
            case 81:
                textName.setText("новый банк приход");
                // Income is created with tip 0 and vid 0, so showBank skips the list of kinds and
                // offers the persons of group 3 straight away.
                bank = new Bank();
                bank.setTip(0);
                bank.setSumma(0);
                bank.setComm("");
                bank.setVid(0);
                showBank();
                break;
            case 82:
                textName.setText("новый банк расход");
                // Spending uses tip 1 and leaves vid unset, so showBank first offers the four
                // kinds of spending.
                bank = new Bank();
                bank.setTip(1);
                bank.setSumma(0);
                bank.setComm("");
                showBank();
                break;
            case 9:
                textName.setText("добавить заказ");
                break;
            case 12:
                textName.setText("новый платеж");
                // The plan starts at amount 0, so the amount prompt opens once a kind and a person
                // are chosen.
                payPlan = new PayPlan();
                payPlan.setSumma(0);
                showPayPlan();
                break;

        }
    }


    /**
     * Draws the Postavka form for the first field still missing: seller list, then date picker,
     * then supplier number prompt, then the full form with rows. Each tap or dialog that fills a
     * field calls this method again to reach the next stage.
     */
    private void showPostavka() {

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back1));

        date.setVisibility(View.GONE);
        numdoc.setVisibility(View.GONE);
        linDoc.removeAllViews();
        linDoc2.removeAllViews();
        searchMap.clear();
        View view;

        // Seller stage: the summary and header rows stay hidden, and each seller is one tappable
        // name.
        if (postavka.getSeller() == null) {
            docPlace.setVisibility(View.GONE);
            docPlace2.setVisibility(View.GONE);
            for (int t = 0; t < sellers.size(); t++) {
                Seller seller = sellers.get(t);
                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);

                // Sellers that have a saved supplier number get a different background, which
                // marks a seller with a document already begun.
                if(seller.getNumdoc().length()>0){
                    view.setBackground(getResources().getDrawable(R.drawable.menu_back1));
                }

                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(seller.getName());
                view.setOnClickListener(v -> {
                    sellerDoc = seller;
                    postavka.setSeller(seller.getSid());
                    // Only a non-empty saved number or date is copied. An empty one leaves the
                    // Postavka field null, so the next stages still ask for it.
                    if(seller.getNumdoc().length()>0){
                        postavka.setNumseller(seller.getNumdoc());
                    }
                    if(seller.getDatedoc().length()>0){
                        postavka.setDateseller(seller.getDatedoc());
                    }
                    // The seller's price rows are loaded before the redraw, because the full form
                    // lists them.
                    sellerPrices = SellerPrice.getFromBaseList(context, seller.getSid());
                    showPostavka();
                });

                linDoc.addView(view);
            }
        } else {
            // The picker opens with dateItem false, so its result becomes the supplier document
            // date. The date listener then redraws this form.
            if (postavka.getDateseller() == null) {
                dateItem=false;
                setDate();
            } else {
                if (postavka.getNumseller() == null) {
                    showInputParam("snum");
                } else {

                    docPlace.setVisibility(View.VISIBLE);
                    docPlace2.setVisibility(View.VISIBLE);

                    // The seller is read from storage again rather than from sellerDoc, for the
                    // name shown at the top.
                    Seller seller=new Seller().getFromBase(postavka.getSeller(),context);

                    tvSeller.setText(seller.getName());

                    // The total is recomputed from the stored seller prices on every redraw, in
                    // hundredths. For example, 123456 is shown as "1234.56", and 5 as "0.05".
                    postavka.setSummadoc(SellerPrice.getSummaDoc(context, seller.getSid()));
                    summa.setText(String.format ("%d.%02d", postavka.getSummadoc()/100, postavka.getSummadoc()%100));

                    if(postavka.getDateseller()!=null){
                        sdate.setText(postavka.getDateseller());
                        sdate.setVisibility(View.VISIBLE);
                    }
                    if (postavka.getNumseller()!=null){
                        snumdoc.setText(postavka.getNumseller());
                        snumdoc.setVisibility(View.VISIBLE);
                        // Tapping the supplier number reopens its prompt. That dialog's delete
                        // button clears the number and the date.
                        snumdoc.setOnClickListener(v -> {
                            showInputParam("snum");
                        });
                    }

                    tvZag1.setText("наименование");
                    tvZag2.setText("кол-во");
                    tvZag3.setText("сумма");
                    tvZag4.setText("срок реализации");

                    etSearch.setVisibility(View.VISIBLE);

                    // Rows with a quantity go into linDoc as lines whose date, quantity and amount
                    // can be tapped. The other rows become plain names in linDoc2 that can be
                    // searched; tapping one asks for its quantity.
                    for (int t = 0; t < sellerPrices.size(); t++) {
                        SellerPrice sellPrice = sellerPrices.get(t);

                       if(sellPrice.getCol()>0) {
                            view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
                           view.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                            final TextView tvProduct = (TextView) view.findViewById(R.id.tvProduct);
                            final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                            final TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
                            final TextView tvSumma = (TextView) view.findViewById(R.id.tvSumma);
                            tvProduct.setText(sellPrice.getName());
                            tvCol.setText(sellPrice.getCol().toString());

                            // An empty shelf date is shown as a fixed "no shelf life" text instead
                            // of a blank cell.
                            if(sellPrice.getRdate().length()>0){
                                tvDate.setText(sellPrice.getRdate());
                            } else {
                                tvDate.setText("без срока годности");
                            }

                            tvSumma.setText(String.format ("%d.%02d", sellPrice.getSumma()/100, sellPrice.getSumma()%100));

                            // The row position is copied into a final local for each row, because
                            // the listeners run after the loop has moved on.
                            final int index = t;

                           // Tapping the date sets dateItem, so the picked date goes into this
                           // row's rdate rather than into the supplier date.
                           tvDate.setOnClickListener(v -> {
                                itemIndex = index;
                                dateItem=true;
                                setDate();
                            });

                           // Tapping the quantity asks for a new count. That dialog then asks for
                           // the row's amount.
                           tvCol.setOnClickListener(v -> {
                                itemIndex = index;
                                showInputParam("col");
                            });

                           tvSumma.setOnClickListener(v -> {
                                itemIndex = index;
                                showInputParam("sum");
                            });

                            linDoc.addView(view);

                        } else {
                           // Every addToSearch here comes right before linDoc2.addView. This keeps
                           // searchMap and the children of linDoc2 in the same order, which the
                           // search filter depends on.
                           addToSearch(sellPrice.getName());
                            view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                            TextView tvName = (TextView) view.findViewById(R.id.tvName);
                            tvName.setText(sellPrice.getName());
                            final int index = t;
                            view.setOnClickListener(v -> {
                                itemIndex = index;
                                showInputParam("col");
                            });
                            linDoc2.addView(view);
                        }
                    }
                }
            }
        }

        // The button row is added last, into linDoc2. It therefore sits after every searchable
        // row, beyond the last position the filter touches.
        showButtons();
    }

    /**
     * Cooking form in two stages: a list of makers, then the cook list. Items with a quantity are
     * shown as lines, and the others are searchable names.
     */
    private void showMake() {

        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        date.setVisibility(View.GONE);
        numdoc.setVisibility(View.GONE);
        summa.setVisibility(View.GONE);
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        searchMap.clear();

        View view;

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back2));

        // Until a maker is picked, only the makers' names are shown. Tapping one stores its id and
        // redraws into the item stage.
        if (makeMain.getPers() == null) {

            ArrayList<Personal> priars=Personal.getFromBaseListMaker(mainActivity.cafeId,context);

            docPlace.setVisibility(View.GONE);
            docPlace2.setVisibility(View.GONE);

            for (int t = 0; t < priars.size(); t++) {

                Personal priar=priars.get(t);

                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(priar.getFirstName()+" "+priar.getLastName());
                view.setOnClickListener(v -> {

                    makeMain.setPers(priar.getId());

                    showMake();
                });
                linDoc.addView(view);
            }

        } else {

            docPlace.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);

            String priarName=Personal.getPersonalName(makeMain.getPers(),context);
            tvSeller.setText(priarName);

            docPlace2.setVisibility(View.VISIBLE);

            tvZag1.setText("наименование");
            tvZag2.setText("кол-во");

            // Either kind of row opens the same "colmake" prompt. A positive entry adds to the
            // item's col, and 0 clears it.
            for (int t = 0; t < productsMake.size(); t++) {
                Item product = productsMake.get(t);
                if(product.getCol()>0) {
                    view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
                    view.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    final TextView tvProduct = (TextView) view.findViewById(R.id.tvProduct);
                    final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                    final TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
                    final TextView tvSumma = (TextView) view.findViewById(R.id.tvSumma);
                    tvDate.setVisibility(View.GONE);
                    tvSumma.setVisibility(View.GONE);
                    // The unit is added after the name only on lines that already have an amount.
                    tvProduct.setText(product.getName()+", "+product.getUnit());
                    tvCol.setText(product.getCol().toString());

                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colmake");
                    });

                    linDoc.addView(view);
                } else {
                    addToSearch(product.getName());
                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(product.getName());
                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colmake");
                    });
                    linDoc2.addView(view);
                }
            }
        }
        showButtons();
    }

    /**
     * Remake form in two stages: maker list, then remake objects. An object with colremake above 0
     * is a line; the others are searchable names.
     */
    private void showRemake() {

        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        date.setVisibility(View.GONE);
        numdoc.setVisibility(View.GONE);
        summa.setVisibility(View.GONE);
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        searchMap.clear();

        View view;

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back2));

        if (remakeMain.getPers() == null) {

            ArrayList<Personal> priars=Personal.getFromBaseListMaker(mainActivity.cafeId,context);

            docPlace.setVisibility(View.GONE);
            docPlace2.setVisibility(View.GONE);

            for (int t = 0; t < priars.size(); t++) {

                Personal priar=priars.get(t);

                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(priar.getFirstName()+" "+priar.getLastName());
                view.setOnClickListener(v -> {

                    remakeMain.setPers(priar.getId());

                    showRemake();
                });
                linDoc.addView(view);
            }

        } else {

            docPlace.setVisibility(View.VISIBLE);

            String priarName=Personal.getPersonalName(remakeMain.getPers(),context);
            tvSeller.setText(priarName);

            docPlace2.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);

            tvZag1.setText("наименование");
            tvZag2.setText("кол-во");

            for (int t = 0; t < remakeObjekts.size(); t++) {
                RemakeObjekt remakeObjekt = remakeObjekts.get(t);
                if(remakeObjekt.getColremake()>0) {
                    view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
                    view.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    final TextView tvProduct = (TextView) view.findViewById(R.id.tvProduct);
                    final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                    final TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
                    final TextView tvSumma = (TextView) view.findViewById(R.id.tvSumma);
                    tvSumma.setVisibility(View.GONE);

                    // The warehouse of each object is read from storage and shown in the date
                    // column of its line.
                    Sklad sklad=new Sklad().getFromBase(remakeObjekt.getSklad(),context);

                    tvDate.setText(sklad.getName());
                    tvProduct.setText(remakeObjekt.getName());
                    tvCol.setText(remakeObjekt.getColremake().toString());

                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colremake");
                    });

                    linDoc.addView(view);
                } else {
                    addToSearch(remakeObjekt.getName());
                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(remakeObjekt.getName());
                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colremake");
                    });
                    linDoc2.addView(view);
                }
            }
        }
        showButtons();
    }

    /**
     * Form for moving goods to another cafe: first a list of the other cafes, then the rows loaded
     * for the chosen pair of cafes.
     */
    private void showMooving() {
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        date.setVisibility(View.GONE);
        numdoc.setVisibility(View.GONE);
        summa.setVisibility(View.GONE);
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        searchMap.clear();

        View view;

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back2));

        if (moovingMain.getCafeid2() == null) {

            ArrayList<Cafe> cafes=Cafe.getFromBaseList(context);

            docPlace.setVisibility(View.GONE);
            docPlace2.setVisibility(View.GONE);

            for (int t = 0; t < cafes.size(); t++) {

                Cafe cafe=cafes.get(t);

                // The current cafe is left out of the target list. Ids are compared as strings so
                // that boxed values are compared by content.
                if(!cafe.getIdcafe().toString().equals(mainActivity.cafeId.toString())) {

                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(cafe.getNamecafe());
                    view.setOnClickListener(v -> {

                        moovingMain.setCafeid2(cafe.getIdcafe());
                        // The rows are loaded for this pair of cafes before the redraw, so the
                        // next stage has data to draw.
                        moovingCalcs = MoovingCalc.getFromBaseList(mainActivity.cafeId, cafe.getIdcafe(), context);

                        showMooving();
                    });
                    linDoc.addView(view);
                }
            }

        } else {

            docPlace.setVisibility(View.VISIBLE);

            Cafe cafe=new Cafe().getFromBase(moovingMain.getCafeid2(),context);

            tvSeller.setText(cafe.getNamecafe());

            docPlace2.setVisibility(View.VISIBLE);

            tvZag1.setText("наименование");
            tvZag2.setText("кол-во");

            etSearch.setVisibility(View.VISIBLE);

            for (int t = 0; t < moovingCalcs.size(); t++) {
                MoovingCalc moovingCalc= moovingCalcs.get(t);

                // A row carries only the product id; its name and unit come from the cafe
                // products. The product must be present there.
                Item moovingProd=productsSparseArray.get(moovingCalc.getPid());

                if(moovingCalc.getColMoov()>0) {
                    view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
                    view.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    final TextView tvProduct = (TextView) view.findViewById(R.id.tvProduct);
                    final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                    final TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
                    final TextView tvSumma = (TextView) view.findViewById(R.id.tvSumma);

                    tvSumma.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                    tvProduct.setText(moovingProd.getName()+", "+moovingProd.getUnit());
                    tvCol.setText(moovingCalc.getColMoov().toString());

                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colmoov");
                    });

                    linDoc.addView(view);
                } else {
                    addToSearch(moovingProd.getName());
                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(moovingProd.getName());
                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colmoov");
                    });
                    linDoc2.addView(view);
                }
            }
        }
        showButtons();
    }

    /**
     * Transfer between two warehouses of the cafe in four stages: sending warehouse, receiving
     * warehouse, product group, then rows. A null field or a 0 group selects the stage.
     */
    private void showSkladMooving() {
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        date.setVisibility(View.GONE);
        numdoc.setVisibility(View.GONE);
        summa.setVisibility(View.GONE);
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        searchMap.clear();

        View view;

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back2));

        if (skladMoovingMain.getSklad1() == null) {

            docPlace2.setVisibility(View.VISIBLE);
            tvZag1.setText("склад отгрузки");

            ArrayList<Sklad> sklads=Sklad.getFromBaseList(mainActivity.cafeId,context);

            docPlace.setVisibility(View.GONE);

            for (int t = 0; t < sklads.size(); t++) {

                Sklad sklad=sklads.get(t);

                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(sklad.getName());
                view.setOnClickListener(v -> {

                    skladMoovingMain.setSklad1(sklad.getId());
                    // The header begins with the sending warehouse and a separator; the receiving
                    // name is added at the next step.
                    nameSklads=sklad.getName()+" - ";
                    showSkladMooving();
                });
                linDoc.addView(view);
            }

        } else if (skladMoovingMain.getSklad2() == null) {

            docPlace2.setVisibility(View.VISIBLE);
            tvZag1.setText("склад получения");

            ArrayList<Sklad> sklads=Sklad.getFromBaseList(mainActivity.cafeId,context);

            docPlace.setVisibility(View.GONE);

            for (int t = 0; t < sklads.size(); t++) {

                Sklad sklad=sklads.get(t);

                // The sending warehouse is left out, so a transfer always goes between two
                // different warehouses.
                if(!sklad.getId().toString().equals(skladMoovingMain.getSklad1().toString())) {

                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(sklad.getName());
                    view.setOnClickListener(v -> {

                        skladMoovingMain.setSklad2(sklad.getId());
                        nameSklads=nameSklads+sklad.getName();
                        showSkladMooving();
                    });
                    linDoc.addView(view);
                }
            }
        } else if (selectGroup==0) {

            docPlace2.setVisibility(View.VISIBLE);
            tvZag1.setText("группа товаров");

            docPlace.setVisibility(View.GONE);

            // The groups offered are the distinct parent categories of stock held in the sending
            // warehouse. They are listed in cafeMenus order, not in stock order.
            skladCategory = new ArrayList<>();

            ArrayList<Integer> catList = new ArrayList<>();
            for (SkladProduct skladProduct : mainActivity.skladProducts) {
                if (skladProduct.getSklad().toString().equals(skladMoovingMain.getSklad1().toString())) {
                    if (!catList.contains(skladProduct.getParent()))
                        catList.add(skladProduct.getParent());
                }
            }
            for (CafeMenu menu : cafeMenus) {
                if (catList.contains(menu.getCategoryId())) 
                    skladCategory.add(menu);
            }

            for (int t = 0; t < skladCategory.size(); t++) {

                CafeMenu menu=skladCategory.get(t);

                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(menu.getCategory());
                view.setOnClickListener(v -> {

                    // Picking a group adds one row with col 0 for each stock item of the sending
                    // warehouse in that group. Because selectGroup is now non-zero, the redraw
                    // shows those rows.
                    selectGroup=menu.getCategoryId();    
                    nameSklads=nameSklads+" - "+menu.getCategory();

                    for (SkladProduct skladProduct : mainActivity.skladProducts) {
                        if (skladProduct.getSklad().toString().equals(skladMoovingMain.getSklad1().toString())
                                && skladProduct.getParent().toString().equals(selectGroup.toString())) {
                            SkladMoovingItem skladItem = new SkladMoovingItem();
                            skladItem.setProduct(skladProduct.getProduct());
                            skladItem.setCol(0);
                            skladMoovingItems.add(skladItem);
                        }
                    }

                    showSkladMooving();
                });
                linDoc.addView(view);
            }

        } else {

            docPlace.setVisibility(View.VISIBLE);
            tvSeller.setText(nameSklads);

            docPlace2.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);

            tvZag1.setText("наименование");
            tvZag2.setText("кол-во");


            for (int t = 0; t < skladMoovingItems.size(); t++) {
                SkladMoovingItem skladMoovingItem= skladMoovingItems.get(t);

                Item moovingProd=productsSparseArray.get(skladMoovingItem.getProduct());

                // A row with a positive col is a line to move. Rows at 0 stay in the search list
                // and are left out when the transfer is sent.
                if(skladMoovingItem.getCol()>0) {
                    view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
                    view.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    final TextView tvProduct = (TextView) view.findViewById(R.id.tvProduct);
                    final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                    final TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
                    final TextView tvSumma = (TextView) view.findViewById(R.id.tvSumma);

                    tvSumma.setVisibility(View.GONE);
                    tvDate.setVisibility(View.GONE);
                    tvProduct.setText(moovingProd.getName()+", "+moovingProd.getUnit());
                    tvCol.setText(skladMoovingItem.getCol().toString());

                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colmoovsklad");
                    });

                    linDoc.addView(view);
                } else {
                    addToSearch(moovingProd.getName());
                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(moovingProd.getName());
                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colmoovsklad");
                    });
                    linDoc2.addView(view);
                }
            }
        }
        showButtons();
    }

    /**
     * Write-off form in three stages: warehouse, product group, then rows showing the stock figure
     * next to each name.
     */
    private void showWroff() {
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        date.setVisibility(View.GONE);
        numdoc.setVisibility(View.GONE);
        summa.setVisibility(View.GONE);
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        searchMap.clear();

        View view;

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back2));

        if (writeoffMain.getSklad() == null) {

            docPlace2.setVisibility(View.VISIBLE);
            tvZag1.setText("склад списания");

            ArrayList<Sklad> sklads=Sklad.getFromBaseList(mainActivity.cafeId,context);

            docPlace.setVisibility(View.GONE);

            for (int t = 0; t < sklads.size(); t++) {

                Sklad sklad=sklads.get(t);

                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(sklad.getName());
                view.setOnClickListener(v -> {

                    writeoffMain.setSklad(sklad.getId());
                    // The header begins with the warehouse name; the group name is added when a
                    // group is picked.
                    nameSklads=sklad.getName();
                    showWroff();
                });
                linDoc.addView(view);
            }

        } else if (selectGroup==0) {

            docPlace2.setVisibility(View.VISIBLE);
            tvZag1.setText("группа товаров");

            docPlace.setVisibility(View.GONE);

            skladCategory = new ArrayList<>();

            ArrayList<Integer> catList = new ArrayList<>();
            for(SkladProduct skladProduct:mainActivity.skladProducts){
                if(skladProduct.getSklad().toString().equals(writeoffMain.getSklad().toString())){
                    if (!catList.contains(skladProduct.getParent()))
                        catList.add(skladProduct.getParent());}
            }

            for(CafeMenu menu:cafeMenus){
                if(catList.contains(menu.getCategoryId())) skladCategory.add(menu);
            }

            for (int t = 0; t < skladCategory.size(); t++) {

                CafeMenu menu=skladCategory.get(t);

                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(menu.getCategory());
                view.setOnClickListener(v -> {

                    selectGroup=menu.getCategoryId();
                    nameSklads=nameSklads+" - "+menu.getCategory();

                    for(SkladProduct skladProduct:mainActivity.skladProducts){
                        if(skladProduct.getSklad().toString().equals(writeoffMain.getSklad().toString())
                                &&skladProduct.getParent().toString().equals(selectGroup.toString())) {
                            // Each row starts with col set to the stock figure from Nclose,
                            // colWroff 0 and an empty comment. Only colWroff and the comment
                            // change afterwards.
                            WriteoffItem writeItem=new WriteoffItem();
                            writeItem.setProduct(skladProduct.getProduct());
                            writeItem.setCol(skladProduct.getNclose());
                            writeItem.setComment("");
                            writeItem.setColWroff(0);
                            writeoffItems.add(writeItem);
                        }
                    }

                    showWroff();
                });
                linDoc.addView(view);
            }

        } else {

            docPlace.setVisibility(View.VISIBLE);
            tvSeller.setText(nameSklads);

            docPlace2.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);

            tvZag1.setText("наименование");
            // In this table the second column is the amount written off and the third is the stock
            // figure. The fourth header stays hidden, while the date cell of a line shows its
            // comment.
            tvZag2.setText("списать");
            tvZag3.setText("остаток");
            tvZag3.setVisibility(View.VISIBLE);

            for (int t = 0; t < writeoffItems.size(); t++) {
                WriteoffItem writeoffItem = writeoffItems.get(t);

                Item wroffProd=productsSparseArray.get(writeoffItem.getProduct());

                if(writeoffItem.getColWroff()>0) {
                    view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
                    view.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    final TextView tvProduct = (TextView) view.findViewById(R.id.tvProduct);
                    final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                    final TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
                    final TextView tvSumma = (TextView) view.findViewById(R.id.tvSumma);

                    tvProduct.setText(wroffProd.getName()+", "+wroffProd.getUnit());
                    tvCol.setText(writeoffItem.getColWroff().toString());
                    // The stock figure is shown in the amount cell and the comment in the date
                    // cell, under the headers set above.
                    tvSumma.setText(writeoffItem.getCol().toString());
                    tvDate.setText(writeoffItem.getComment());

                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colwroff");
                    });

                    linDoc.addView(view);
                } else {
                    addToSearch(wroffProd.getName());
                    // Rows not yet written off use a layout that shows the stock figure next to
                    // the name.
                    view = layoutInflater.inflate(R.layout.name_item_col, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                    tvName.setText(wroffProd.getName());
                    tvCol.setText(writeoffItem.getCol().toString());
                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colwroff");
                    });
                    linDoc2.addView(view);
                }
            }
        }
        showButtons();
    }

    /**
     * Inventory form in three stages: warehouse, product group, then rows comparing the counted
     * amount with the book amount.
     */
    private void showInva() {
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        date.setVisibility(View.GONE);
        numdoc.setVisibility(View.GONE);
        summa.setVisibility(View.GONE);
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        searchMap.clear();

        View view;

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back2));

        if (inventarMain.getSklad() == null) {

            docPlace2.setVisibility(View.VISIBLE);
            tvZag1.setText("склад инвентаризации");

            ArrayList<Sklad> sklads=Sklad.getFromBaseList(mainActivity.cafeId,context);

            docPlace.setVisibility(View.GONE);

            for (int t = 0; t < sklads.size(); t++) {

                Sklad sklad=sklads.get(t);

                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(sklad.getName());
                view.setOnClickListener(v -> {

                    inventarMain.setSklad(sklad.getId());
                    // The header begins with the warehouse name; the group is added when it is
                    // picked.
                    nameSklads=sklad.getName();
                    showInva();
                });
                linDoc.addView(view);
            }

        } else if (selectGroup==0) {

            docPlace2.setVisibility(View.VISIBLE);
            tvZag1.setText("группа товаров");

            docPlace.setVisibility(View.GONE);

            skladCategory = new ArrayList<>();

            ArrayList<Integer> catList = new ArrayList<>();
            for(SkladProduct skladProduct:mainActivity.skladProducts){
                if(skladProduct.getSklad().toString().equals(inventarMain.getSklad().toString())){
                    if (!catList.contains(skladProduct.getParent()))
                        catList.add(skladProduct.getParent());}
            }

            for(CafeMenu menu:cafeMenus){
                if(catList.contains(menu.getCategoryId())) skladCategory.add(menu);
            }

            for (int t = 0; t < skladCategory.size(); t++) {

                CafeMenu menu=skladCategory.get(t);

                view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(menu.getCategory());
                view.setOnClickListener(v -> {

                    selectGroup=menu.getCategoryId();
                    nameSklads=nameSklads+" - "+menu.getCategory();

                    for(SkladProduct skladProduct:mainActivity.skladProducts){
                        if(skladProduct.getSklad().toString().equals(inventarMain.getSklad().toString())
                                &&skladProduct.getParent().toString().equals(selectGroup.toString())) {
                            InventarItem inventarItem=new InventarItem();
                            inventarItem.setProduct(skladProduct.getProduct());
                            inventarItem.setCol(skladProduct.getNclose());
                            // colfact -1 means "not counted yet", because 0 is a valid count. Only
                            // rows with colfact 0 or more become lines and are sent.
                            inventarItem.setColfact(-1);
                            inventarItems.add(inventarItem);
                        }
                    }

                    showInva();
                });
                linDoc.addView(view);
            }

        } else {

            docPlace.setVisibility(View.VISIBLE);
            tvSeller.setText(nameSklads);

            docPlace2.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.VISIBLE);

            tvZag1.setText("наименование");
            tvZag2.setText("фактически");
            tvZag3.setText("учет");
            tvZag3.setVisibility(View.VISIBLE);
            tvZag4.setText("расхождение");
            tvZag4.setVisibility(View.VISIBLE);

            for (int t = 0; t < inventarItems.size(); t++) {
                InventarItem inventarItem = inventarItems.get(t);

                Item invaProd=productsSparseArray.get(inventarItem.getProduct());

                // Counted rows are lines showing counted, book and difference. For example, book
                // 10 and counted 7 give rash -3, and counted 12 gives 2.
                if(inventarItem.getColfact()>=0) {
                    view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
                    final TextView tvProduct = (TextView) view.findViewById(R.id.tvProduct);
                    final TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                    final TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
                    final TextView tvSumma = (TextView) view.findViewById(R.id.tvSumma);

                    Integer rash=inventarItem.getColfact()-inventarItem.getCol();

                    tvDate.setText(rash.toString());
                    tvProduct.setText(invaProd.getName()+", "+invaProd.getUnit());
                    tvCol.setText(inventarItem.getColfact().toString());
                    tvSumma.setText(inventarItem.getCol().toString());

                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colinva");
                    });

                    // The background follows the sign of the difference: one drawable for a
                    // shortage, one for an exact match and one for a surplus.
                    if(rash<0){
                        view.setBackground(getResources().getDrawable(R.drawable.menu_back7));
                    } else if (rash==0){
                        view.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                    } else {
                        view.setBackground(getResources().getDrawable(R.drawable.menu_back3));
                    }

                    linDoc.addView(view);

                } else {
                    addToSearch(invaProd.getName());
                    // Uncounted rows show the book amount next to the name, so the count can be
                    // checked against it.
                    view = layoutInflater.inflate(R.layout.name_item_col, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    TextView tvCol = (TextView) view.findViewById(R.id.tvCol);
                    tvName.setText(invaProd.getName());
                    tvCol.setText(inventarItem.getCol().toString());
                    final int index = t;
                    view.setOnClickListener(v -> {
                        itemIndex = index;
                        showInputParam("colinva");
                    });
                    linDoc2.addView(view);
                }
            }
        }

        showButtons();
    }

    /**
     * Cash form: person list (after a kind list for spending), then the amount and comment
     * prompts, then the summary. Income goes straight to the persons of group 3.
     */
    private void showBank() {

        docPlace2.setVisibility(View.GONE);

        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        date.setVisibility(View.GONE);
        numdoc.setVisibility(View.GONE);

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        View view;

        comment.setVisibility(View.VISIBLE);

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back2));

        if(bank.getPers() == null){
            // tip 0 is income. Its persons come from group 3 of this cafe.
            if(bank.getTip()==0) {
                ArrayList<Personal> priars = Personal.getListByParent(3,mainActivity.cafeId, context);

                docPlace.setVisibility(View.GONE);

                for (int t = 0; t < priars.size(); t++) {

                    Personal priar = priars.get(t);

                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(priar.getFirstName() + " " + priar.getLastName());
                    view.setOnClickListener(v -> {

                        bank.setPers(priar.getId());

                        showBank();
                    });

                    linDoc.addView(view);
                }
            } else {
                if(bank.getVid()==null) {
                    // The four spending kinds are stored as vid 1 to 4, the list position plus
                    // one. These are the same codes the summary labels below use.
                    String[] podr = new String[]{
                            "заработная плата",
                            "Оплата поставщику",
                            "Прочие расходы",
                            "Подотчет"};

                    docPlace.setVisibility(View.GONE);

                    for (int t = 0; t < 4; t++) {

                        final int index =t;

                        view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                        TextView tvName = (TextView) view.findViewById(R.id.tvName);
                        tvName.setText(podr[t]);
                        view.setOnClickListener(v -> {

                            bank.setVid(index+1);

                           showBank();
                        });
                        linDoc.addView(view);
                    }
                } else {

                    ArrayList<Personal> priars=new ArrayList<>();
                    // The spending kind chooses the person list: kinds 1 and 2 read parent groups
                    // 1 and 2, while kinds 3 and 4 both read the accountable list.
                    switch(bank.getVid()){
                        case 1:priars = Personal.getListByParent(1,mainActivity.cafeId,context);
                            break;
                        case 2:priars = Personal.getListByParent(2,mainActivity.cafeId,context);
                            break;
                        case 4:priars = Personal.getFromBaseListPodotchet(mainActivity.cafeId,context);
                            break;
                        case 3:priars = Personal.getFromBaseListPodotchet(mainActivity.cafeId,context);
                            break;
                    }

                    docPlace.setVisibility(View.GONE);

                    for (int t = 0; t < priars.size(); t++) {

                        Personal priar=priars.get(t);

                        view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                        TextView tvName = (TextView) view.findViewById(R.id.tvName);
                        tvName.setText(priar.getFirstName()+" "+priar.getLastName());
                        view.setOnClickListener(v -> {

                            bank.setPers(priar.getId());

                            showBank();
                        });
                        linDoc.addView(view);
                    }
                }
            }
        } else {

            // Once a person is set, the prompts follow each other: the amount while it is still 0,
            // then the comment while it is empty. Each dialog handler calls this method again, so
            // the summary is redrawn under every prompt.
            if(bank.getSumma()==0){
                showInputParam("sum");
            } else {
                if (bank.getComm().length() == 0) {
                    showInputParam("comment");
                }
            }

            docPlace.setVisibility(View.VISIBLE);

            String priarName= Personal.getPersonalName(bank.getPers(),context);
            tvSeller.setText(priarName);

            summa.setText(String.format ("%d.%02d", bank.getSumma()/100, bank.getSumma()%100));

            String text="";
            // The label shown under the amount follows vid. Income uses 0, and the spending kinds
            // use 1 to 4 as set by the list above.
            switch (bank.getVid()){
                case 0:text="Приход";
                    break;
                case 1:text="Заработная плата";
                    break;
                case 2:text="Оплата поставщику";
                    break;
                case 3:text="Прочие расходы";
                    break;
                case 4:text="Подотчет";
                    break;
                case 5:text="Возврат покупки";
                    break;
            }

            comment.setText(text);
        }
        showButtons();
    }

    /**
     * Payment-plan form: kind list, person list for that kind, then the amount and date prompts,
     * then the summary.
     */
    private void showPayPlan() {

        docPlace2.setVisibility(View.GONE);

        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);

        linDoc.removeAllViews();
        linDoc2.removeAllViews();

        View view;

        comment.setVisibility(View.VISIBLE);

        docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back2));

        if(payPlan.getPers() == null){
            // Payment plan kinds are 1 for salary and 2 for supplier, the codes the plan lists show
            // (0 is a goods order there); they map to personal groups 1 and 2.
            if(payPlan.getVid()==null){
                String[] podpes = new String[]{
                        "заработная плата",
                        "оплата поставщику"};

                docPlace.setVisibility(View.GONE);

                for (int t = 0; t < 2; t++) {

                    final int index =t;

                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(podpes[t]);
                    view.setOnClickListener(v -> {

                        // The chosen kind is stored as the list position plus one, so salary is 1
                        // and supplier is 2.
                        payPlan.setVid(index+1);

                        showPayPlan();
                    });
                    linDoc.addView(view);
                }
            } else {
                ArrayList<Personal> priars=new ArrayList<>();

                switch(payPlan.getVid()){
                    case 1: priars = Personal.getListByParent(1,mainActivity.cafeId,context);
                        break;
                    case 2:priars = Personal.getListByParent(2,mainActivity.cafeId,context);
                        break;
                }

                docPlace.setVisibility(View.GONE);

                for (int t = 0; t < priars.size(); t++) {

                    Personal priar=priars.get(t);

                    view = layoutInflater.inflate(R.layout.name_item, linDoc, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    tvName.setText(priar.getFirstName()+" "+priar.getLastName());
                    view.setOnClickListener(v -> {

                        payPlan.setPers(priar.getId());

                        showPayPlan();
                    });
                    linDoc.addView(view);
                }
            }
        } else {

            // The amount is asked for first, then the date. The date listener redraws this form
            // once a date is picked.
            if(payPlan.getSumma()==0){
                showInputParam("sum");
            } else {
                if (payPlan.getDate() == null) {
                    setDate();
                }
            }

            date.setText(payPlan.getDate());

            docPlace.setVisibility(View.VISIBLE);

            String priarName=Personal.getPersonalName(payPlan.getPers(),context);
            tvSeller.setText(priarName);

            // The amount is in hundredths, so 150000 is shown as "1500.00".
            summa.setText(String.format ("%d.%02d", payPlan.getSumma()/100, payPlan.getSumma()%100));

            String text="";
            switch (payPlan.getVid()){
                case 1:text="заработная плата";
                    break;
                case 2:text="оплата поставщику";
                    break;
            }

            comment.setText(text);

        }
        showButtons();
    }

    /**
     * Empties the search field, which also fires the watcher, and then shows every row in linDoc2
     * directly.
     */
    private void clearEtSearch(){
        etSearch.setText("");
        for (int i = 0; i < linDoc2.getChildCount(); i++) {
            linDoc2.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Names are stored in lowercase so that matching ignores letter case.
     */
    private void addToSearch(String name){
        searchMap.add(name.toLowerCase());
    }

    /**
     * Hides the linDoc2 rows whose name does not contain the search text, once at least three
     * characters are typed; shorter text shows every child. For example, "abc" hides a row named
     * "Xyz" and keeps "ABCD". searchMap position i controls child i, so the button row after them
     * is never hidden.
     */
    private void goneLinDoc2Items(){
        if(searchText.length()>2) {
            int search_index = 0;
            String textStr=searchText.toString().toLowerCase();
            for (String nameProduct : searchMap) {
                if(!nameProduct.contains(textStr)){
                    linDoc2.getChildAt(search_index).setVisibility(View.GONE);
                } else {
                    linDoc2.getChildAt(search_index).setVisibility(View.VISIBLE);
                }
                search_index++;
            }
        } else {
            for(int i = 0; i < linDoc2.getChildCount(); i++) {
                linDoc2.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Computes a row amount from the price list and saves it. Integer division rounds down. For
     * example, price 5000 for pricecol 10 and col 3 gives 5000*3/10 = 1500, shown as 15.00. It
     * then resets itemIndex and redraws.
     */
    private void calcPostavkaItem(){
        SellerPrice sellPrice = sellerPrices.get(itemIndex);
        // price is taken to be per pricecol units, so the amount scales with the entered quantity.
        sellPrice.setSumma(sellPrice.getPrice()*sellPrice.getCol()/sellPrice.getPricecol());
        sellPrice.saveOrderCol(context);
        itemIndex = 0;

        showPostavka();
    }

    /**
     * Opens one modal dialog for the field named by tip, using itemIndex and tipDoc to find the
     * target. "Enter" writes the value and usually moves on or redraws, "Delete" clears it, and
     * "Back" only closes. The dialog cannot be dismissed without one of the buttons.
     */
    public void showInputParam(String tip) {
        EditText et = new EditText(getActivity());
        String message="";
        String inputname="Внимание!";

        if(tip.equals("snum")){
            // The supplier number is free text, unlike the number-only prompts.
            et.setInputType(InputType.TYPE_CLASS_TEXT);
            message="Введите номер документа поставщика";
        } else if(tip.equals("col")){
            // The quantity prompt names the price row at itemIndex, so itemIndex must be set
            // before it is called.
            message="Введите количество \n"+sellerPrices.get(itemIndex).getName();
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if(tip.equals("sum")){

            // The amount prompt serves four document kinds. The text names either the price row or
            // the person of the cash document or payment plan.
            if(mainActivity.tipDoc==1) {
                message = "Введите стоимость \n" + sellerPrices.get(itemIndex).getName();
            } else if(mainActivity.tipDoc==81) {
                message = "Введите сумму прихода \n" + Personal.getPersonalName(bank.getPers(),context);
            } else if(mainActivity.tipDoc==82) {
                message = "Введите сумму оплаты \n" + Personal.getPersonalName(bank.getPers(),context);
            } else if(mainActivity.tipDoc==12) {
                message = "Введите сумму оплаты \n" + Personal.getPersonalName(payPlan.getPers(),context);
            }

            // Amounts accept a decimal point and are converted to hundredths by the "sum" and
            // "nds" handlers.
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        } else if(tip.equals("nds")){

            if(mainActivity.tipDoc==1) {
                message = "Введите сумму НДС документа \n";
            }

            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        }else if(tip.equals("colmake")){
            // For the quantity prompts, itemIndex must point into the list of the current kind;
            // the item's name and unit make up the message.
            Item item= productsMake.get(itemIndex);
            message="Введите количество приготовления\n"+item.getName()+", "+item.getUnit();
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputname="Приготовление";
        } else if(tip.equals("colremake")){
            RemakeObjekt remakeObjekt=remakeObjekts.get(itemIndex);
            // The remake object's product is read from storage so the prompt can show what is
            // produced and in which unit.
            Item item=new Item().getFromBase(remakeObjekt.getProd(),context);
            message="Введите количество переработки\n"+ remakeObjekt.getName()+"\n"+item.getName()+", "+item.getUnit();
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputname="Переработка";
        } else if(tip.equals("colmoov")){
            MoovingCalc moovItem=moovingCalcs.get(itemIndex);
            Item item=productsSparseArray.get(moovItem.getPid());
            message="Введите количество отгрузки\n"+item.getName()+", "+item.getUnit();
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputname="Отгрузка";
        } else if(tip.equals("colmoovsklad")){
            SkladMoovingItem moovItem=skladMoovingItems.get(itemIndex);
            Item item=productsSparseArray.get(moovItem.getProduct());
            message="Введите количество перемещения\n"+item.getName()+", "+item.getUnit();
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputname="Перемещение";
        } else if(tip.equals("colwroff")){
            WriteoffItem writeoffItem=writeoffItems.get(itemIndex);
            Item item=productsSparseArray.get(writeoffItem.getProduct());
            message="Введите количество списания\n"+item.getName()+", "+item.getUnit();
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputname="Списание";
        } else if(tip.equals("colinva")){
            InventarItem inventarItem=inventarItems.get(itemIndex);
            Item item=productsSparseArray.get(inventarItem.getProduct());
            message="Введите фактическое количество\n"+item.getName()+", "+item.getUnit();
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputname="Инвентаризация";
        }

        // Checked separately from the chain above, because "comment" is not among its branches and
        // still needs a message and text input.
        if(tip.equals("comment")){
            et.setInputType(InputType.TYPE_CLASS_TEXT);
            message="Введите комментарий";
        }

        // The entry field stays a single line for every kind of prompt.
        et.setMaxLines(1);
        // A count fits an int with up to 9 digits.
        if (et.getInputType() == InputType.TYPE_CLASS_NUMBER) et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());

        alt_bld.setView(et)
                .setCancelable(false)
                .setTitle(inputname)
                .setMessage(message)
                .setPositiveButton("Ввод",(dialog, id) -> {

                    // The input is read only when "Enter" is pressed. An empty string is a valid
                    // answer with its own meaning in each branch.
                    String input=et.getText().toString();

                    if(tip.equals("snum")){
                        // An empty number stores the fixed text "б/н" instead. numseller then
                        // stops being null, so showPostavka moves on to the full form.
                        if(input.length()>0){
                            postavka.setNumseller(input);
                            sellerDoc.setNumdoc(input);
                        } else {
                            postavka.setNumseller("б/н");
                            sellerDoc.setNumdoc("б/н");
                        }

                        // sellerDoc is the seller tapped in showPostavka, or the copied delivery's seller.
                        sellerDoc.saveDoc(context);

                        // The redraw reaches the full form once the supplier date and number are
                        // both set.
                        showPostavka();

                    } else if(tip.equals("col")){

                        // A typed quantity is stored and followed at once by the amount prompt for
                        // the same row. An empty entry sets the quantity to 0. The row is saved
                        // either way.
                        SellerPrice sellPrice = sellerPrices.get(itemIndex);
                        if(input.length()>0){
                            sellPrice.setCol(Integer.valueOf(input));
                            showInputParam("sum");
                        } else {
                            sellPrice.setCol(0);
                        }
                        sellPrice.saveOrderCol(context);

                    } else if(tip.equals("sum")){

                        if (input.length() > 0) {
                            // amount is converted to hundredths: two digits after the point
                            if (input.contains(".")) {
                                // Splitting at the first point: digits past two are cut off, one
                                // digit is padded with 0, and none becomes "00". For example,
                                // "12.5" gives "1250", "12.345" gives "1234", "12." gives "1200"
                                // and ".5" gives "50", while "7" without a point gives "700".
                                String[] parts = input.split("\\.", 2);
                                if (parts[1].length() > 2)
                                {
                                    parts[1] = parts[1].substring(0, 2);
                                } else if (parts[1].length() == 1){
                                    parts[1]=parts[1]+"0";
                                } else if (parts[1].length() == 0){
                                    parts[1]="00";
                                }
                                input=parts[0] + parts[1];
                            } else {
                                input=input+"00";
                            }

                            // The joined digits are read as hundredths, so "1250" means 12.50.
                            Integer summa= Integer.valueOf(input);

                            // The same prompt serves four document kinds. The amount goes to the
                            // price row, the cash document or the payment plan, and the matching
                            // form is redrawn.
                            if(mainActivity.tipDoc==1) {
                                SellerPrice sellPrice = sellerPrices.get(itemIndex);
                                sellPrice.setSumma(summa);
                                sellPrice.saveOrderCol(context);
                                showPostavka();
                            } else if(mainActivity.tipDoc==81){
                                bank.setSumma(summa);
                                showBank();
                            } else if(mainActivity.tipDoc==82){
                                bank.setSumma(summa);
                                showBank();
                            } else if(mainActivity.tipDoc==12){
                                payPlan.setSumma(summa);
                                showPayPlan();
                            }
                        } else if(mainActivity.tipDoc==1) {
                            calcPostavkaItem();
                        } else {
                            // Bank documents and payment plans have no price list to compute from.
                            showInputParam("sum");
                        }

                    } else if(tip.equals("nds")){
                        // The VAT amount is converted to hundredths the same way as "sum". An
                        // empty entry sends nothing.
                        if (input.length() > 0) {
                            if (input.contains(".")) {
                                String[] parts = input.split("\\.", 2);
                                if (parts[1].length() > 2)
                                {
                                    parts[1] = parts[1].substring(0, 2);
                                } else if (parts[1].length() == 1){
                                    parts[1]=parts[1]+"0";
                                } else if (parts[1].length() == 0){
                                    parts[1]="00";
                                }
                                input=parts[0] + parts[1];
                            } else {
                                input=input+"00";
                            }

                            Integer summa= Integer.valueOf(input);

                            // VAT is the last step for a Postavka: once it is set, the document is
                            // built and sent.
                            if(mainActivity.tipDoc==1) {
                                postavka.setNds(summa);
                               sendPostavka();
                            }
                        }

                    }else if(tip.equals("colmake")){

                        // A positive entry is added to the current amount, and 0 resets it. For
                        // example, col 2 plus an entry of 3 gives 5. An empty entry changes
                        // nothing and only redraws.
                        if(input.length()>0) {
                            Integer newcol;
                            if (Integer.valueOf(input) > 0) {
                                newcol = productsMake.get(itemIndex).getCol() + Integer.valueOf(input);
                            } else {
                                newcol = 0;
                            }
                            productsMake.get(itemIndex).setCol(newcol);

                            itemIndex=0;
                        }
                        showMake();

                    } else if(tip.equals("colremake")){

                        if(input.length()>0) {
                            Integer newcol;
                            if (Integer.valueOf(input) > 0) {
                                // The same adding rule as for cooking, applied to the remake
                                // amount of the object.
                                newcol = remakeObjekts.get(itemIndex).getColremake() + Integer.valueOf(input);
                            } else {
                                newcol = 0;
                            }
                            remakeObjekts.get(itemIndex).setColremake(newcol);

                            itemIndex=0;
                        }
                        showRemake();

                    } else if(tip.equals("colmoov")){

                        if(input.length()>0) {
                            Integer newcol;
                            if (Integer.valueOf(input) > 0) {
                                // The same adding rule, applied to the amount to move to the other
                                // cafe.
                                newcol = moovingCalcs.get(itemIndex).getColMoov() + Integer.valueOf(input);
                            } else {
                                newcol = 0;
                            }
                            moovingCalcs.get(itemIndex).setColMoov(newcol);

                            itemIndex=0;
                        }
                        showMooving();

                    } else if(tip.equals("colmoovsklad")){

                        if(input.length()>0) {
                            Integer newcol;
                            if (Integer.valueOf(input) > 0) {
                                // The same adding rule, applied to the amount moved between
                                // warehouses.
                                newcol = skladMoovingItems.get(itemIndex).getCol() + Integer.valueOf(input);
                            } else {
                                newcol = 0;
                            }
                            skladMoovingItems.get(itemIndex).setCol(newcol);

                            itemIndex=0;
                        }
                        showSkladMooving();

                    } else if(tip.equals("colwroff")){

                        // The amount is added as for cooking, but the comment prompt follows and
                        // itemIndex is kept, so the comment goes onto the same row. An empty entry
                        // resets itemIndex and redraws.
                        if(input.length()>0) {
                            Integer newcol;
                            if (Integer.valueOf(input) > 0) {
                                newcol = writeoffItems.get(itemIndex).getColWroff() + Integer.valueOf(input);
                            } else {
                                newcol = 0;
                            }
                            writeoffItems.get(itemIndex).setColWroff(newcol);

                            showInputParam("comment");
                        } else {
                            itemIndex=0;
                            showWroff();
                        }

                    } else if(tip.equals("colinva")){

                        // A positive entry is added to a count already made. For an uncounted row
                        // (-1) it becomes the count. 0 records a count of zero. For example, -1
                        // then 5 gives 5, and a further 3 gives 8.
                        if(input.length()>0) {
                            Integer newcol=Integer.valueOf(input);
                            if (newcol > 0) {
                                if (inventarItems.get(itemIndex).getColfact() >= 0) {
                                    newcol = inventarItems.get(itemIndex).getColfact() + newcol;
                                }
                            } else {
                                newcol = 0;
                            }
                            inventarItems.get(itemIndex).setColfact(newcol);

                            itemIndex=0;
                        }
                        showInva();

                    } else if(tip.equals("comment")){

                        // An empty comment is not stored, but the form is still redrawn below.
                        if(input.length()>0) {
                            if(mainActivity.tipDoc==81||mainActivity.tipDoc==82) {
                                bank.setComm(input);
                            } else if(mainActivity.tipDoc==6){
                                writeoffItems.get(itemIndex).setComment(input);
                            }
                        }

                        // Redraws the cash form or the write-off form. The write-off branch also
                        // clears itemIndex, which the "colwroff" handler had kept for this prompt.
                        if(mainActivity.tipDoc==81||mainActivity.tipDoc==82) {
                            showBank();
                        } else if(mainActivity.tipDoc==6){
                            itemIndex=0;
                            showWroff();
                        }
                    }

                })
                .setNegativeButton("Удалить",(dialog, id) -> {

                    // "Delete" clears the field the dialog was opened for, in the document of the
                    // current tipDoc.
                    if(mainActivity.tipDoc==1) {
                        // Deleting the supplier number clears the number and date of the Postavka
                        // and the seller's saved document. Empty strings are not null, so the
                        // redraw does not prompt for them again.
                        if(tip.equals("snum")){
                            postavka.setNumseller("");
                            postavka.setDateseller("");

                            Seller.clearDoc(postavka.getSeller(),context);
                            showPostavka();

                        } else if(!tip.equals("nds")) {
                            // Delete on a row (not on the VAT prompt) zeros its quantity, amount and shelf date.
                            // calcPostavkaItem then saves the row and redraws the form.
                            sellerPrices.get(itemIndex).setCol(0);
                            sellerPrices.get(itemIndex).setSumma(0);
                            sellerPrices.get(itemIndex).setRdate("");
                            calcPostavkaItem();

                        }
                    } else if(mainActivity.tipDoc==2) {
                        // In the row documents, "Delete" sets the row's amount back to the value
                        // meaning "not entered", so the row returns to the search list.
                        productsMake.get(itemIndex).setCol(0);
                        itemIndex=0;
                        showMake();
                    } else if(mainActivity.tipDoc==3) {
                        remakeObjekts.get(itemIndex).setColremake(0);
                        itemIndex=0;
                        showRemake();
                    } else if(mainActivity.tipDoc==4) {
                        moovingCalcs.get(itemIndex).setColMoov(0);
                        itemIndex=0;
                        showMooving();
                    } else if(mainActivity.tipDoc==5) {
                        skladMoovingItems.get(itemIndex).setCol(0);
                        itemIndex=0;
                        showSkladMooving();
                    } else if(mainActivity.tipDoc==6) {
                        writeoffItems.get(itemIndex).setColWroff(0);
                        itemIndex=0;
                        showWroff();
                    } else if(mainActivity.tipDoc==7) {
                        // For inventory that value is -1, not 0, because 0 is a real count.
                        inventarItems.get(itemIndex).setColfact(-1);
                        itemIndex=0;
                        showInva();
                    }
                })
                .setNeutralButton("Назад", (dialog, id) -> { });

        // The dialog is created before the focus listener is attached, because the listener needs
        // its window to keep the soft keyboard shown.
        final AlertDialog alert = alt_bld.create();
        et.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        // Focus is requested before show, so the keyboard opens with the dialog.
        et.requestFocus();
        alert.show();
    }

    /**
     * Opens a date picker on the last chosen date (today at first). The result goes through
     * dateSetListener to setInitialDateTime.
     */
    public void setDate() {

        new DatePickerDialog(getActivity(), dateSetListener,
                dateAndTime.get(Calendar.YEAR),
                dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    /**
     * Stores the picked day in dateAndTime, both for the document and as the starting point of the
     * next picker.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
        dateAndTime.set(Calendar.YEAR, year);
        dateAndTime.set(Calendar.MONTH, monthOfYear);
        dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        setInitialDateTime();
    };

    /**
     * Writes the picked date as a numeric date with the year, formatted by the device locale, and
     * redraws. tipDoc 1 uses dateItem to choose between the supplier date and a row's shelf date;
     * tipDoc 12 sets the payment-plan date.
     */
    private void setInitialDateTime() {

         if (mainActivity.tipDoc==1){

             String date;

             if (!dateItem) {
                 date=DateUtils.formatDateTime(context, dateAndTime.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
                 // The supplier date is kept on the Postavka and saved on the seller, so reopening
                 // the same seller restores it.
                 postavka.setDateseller(date);
                 sellerDoc.setDatedoc(date);

                 sellerDoc.saveDoc(context);

             } else {

                 // The shelf date goes to the price row at itemIndex and is saved right away.
                 SellerPrice sellPrice = sellerPrices.get(itemIndex);
                 sellPrice.setRdate(DateUtils.formatDateTime(context, dateAndTime.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE));
                 sellPrice.saveOrderCol(context);
             }

             showPostavka();
        } else if (mainActivity.tipDoc==12){
             payPlan.setDate(DateUtils.formatDateTime(context, dateAndTime.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE));
             showPayPlan();
        }
    }

    /**
     * Looks for the price row with the same product as priceIn and, if one is found, opens its
     * quantity prompt. A warning is shown when priceIn already has a quantity; the prompt still
     * opens after it.
     */
    public void insertPriceAndEdit(SellerPrice priceIn) {
        String produtSearch = priceIn.getPid().toString();
        int index_price = -1;
        int t = 0;
        // Stops at the first row with a matching product id. index_price stays -1 when there is
        // none, and then no dialog opens.
        for (SellerPrice price : sellerPrices) {
            if (price.getPid().toString().equals(produtSearch)) {
                index_price = t;
                break;
            }
            t++;
        }

        if (priceIn.getCol()>0) {
            mainActivity.showAlertMessage("Внимание!", "Товар уже присутствует в списке");
        }

        if (index_price >= 0) {
            itemIndex = index_price;
            showInputParam("col");
        }
    }

    /**
     * Finds the inventory row of the given product and opens its count prompt. Nothing happens
     * while the row list is empty or has no such product.
     */
    public void insertProductToInva(Item item) {

        String produtSearch = item.getId().toString();

        if (inventarItems.size() > 0) {
            int index_price = -1;
            int t = 0;
            for (InventarItem inventarItem : inventarItems) {
                if (inventarItem.getProduct().toString().equals(produtSearch)) {
                    index_price = t;
                    break;
                }
                t++;
            }

            if (index_price >= 0) {
                itemIndex = index_price;
                showInputParam("colinva");
            }
        }
    }

    /**
     * Finds the write-off row of the given product and opens its amount prompt. Nothing happens
     * when the list is empty or has no such product.
     */
    public void insertProductToWriteoff(Item item) {

        String produtSearch = item.getId().toString();

        if (writeoffItems.size() > 0) {
            int index_price = -1;
            int t = 0;
            for (WriteoffItem writeoffItem : writeoffItems) {
                if (writeoffItem.getProduct().toString().equals(produtSearch)) {
                    index_price = t;
                    break;
                }
                t++;
            }

            if (index_price >= 0) {
                itemIndex = index_price;
                showInputParam("colwroff");
            }
        }
    }

    /**
     * Builds the Postavka items from the seller prices stored for its seller and hands them to
     * MainActivity. Only rows with a quantity above 0 are included.
     */
    private void sendPostavka(){

        SendToken sendToken= SendToken.getFromBase(context,mainActivity.cafeId);

        // This local list replaces the field here, so what is sent is what was saved with
        // saveOrderCol.
        ArrayList<SellerPrice> sellerPrices=SellerPrice.getFromBaseList(context,postavka.getSeller());

        postavkaItems=new ArrayList<>();

        for(SellerPrice priceItem:sellerPrices){

            if(priceItem.getCol()>0) {

                PostavkaItem postavkaItem=new PostavkaItem();
                postavkaItem.setProduct(priceItem.getPid());

                postavkaItem.setIncol(priceItem.getCol());
                // The row amount becomes the item price, so price holds the line total in
                // hundredths.
                postavkaItem.setPrice(priceItem.getSumma());
                postavkaItem.setRdate(priceItem.getRdate());

                postavkaItems.add(postavkaItem);

            }
        }

        postavka.setItems(postavkaItems);

        SendPostavka sendPostavka=new SendPostavka(sendToken,postavka);

        // editDoc is cleared before sending, so the next makeView for tipDoc 1 starts a new
        // document instead of another copy.
        mainActivity.editDoc=false;
        mainActivity.sendPostavka(sendPostavka);
    }

    /**
     * Adds the send row at the end of linDoc2 and decides what sending means for the current
     * tipDoc. The delete button is hidden but keeps its space, and the stop and edit buttons are
     * removed from the layout.
     */
    private void showButtons(){
        View itemView = layoutInflater.inflate(R.layout.doc_button, linDoc, false);

        LinearLayout buttonYes = (LinearLayout) itemView.findViewById(R.id.tvEntryYes);
        LinearLayout buttonStop = (LinearLayout) itemView.findViewById(R.id.tvEntryStop);
        LinearLayout buttonDelete = (LinearLayout) itemView.findViewById(R.id.tvDelete);
        LinearLayout buttonEdit = (LinearLayout) itemView.findViewById(R.id.tvEdit);

        TextView textYes=(TextView) itemView.findViewById(R.id.textYes);
        textYes.setText("отправить");

        buttonStop.setVisibility(View.GONE);
        buttonEdit.setVisibility(View.GONE);

        buttonYes.setOnClickListener(v -> {

            // For a Postavka, sending goes through the VAT prompt, whose handler calls
            // sendPostavka.
            if(mainActivity.tipDoc==1) {

                showInputParam("nds");

            } else if(mainActivity.tipDoc==2) {

                // Each item with an amount becomes its own Make, numbered 1, 2, 3 in list order,
                // with the same maker and the current time.
                Integer id=1;

                ArrayList<Make> list=new ArrayList<>();

                for ( Item product : productsMake) {
                    if(product.getCol()>0) {

                        Make make = new Make();

                        make.setNumdoc(String.valueOf(id));
                        make.setPers(makeMain.getPers());

                        make.setProd(product.getId());
                        make.setCol(product.getCol());

                        make.setDate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                        // The tech card is loaded for the product's card and the amount made, and
                        // its ingredients travel with the Make.
                        Techcard techcard = new Techcard().getFromBase(product.getKarta(), product.getCol(), context);
                        make.setIngredients(techcard.getIngredients());

                        list.add(make);
                        id++;
                    }
                }

                SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                SendMakes sendMakes=new SendMakes(sendToken,list);
                mainActivity.sendMakes(sendMakes);

            } else if(mainActivity.tipDoc==3) {

                // Each object with a remake amount becomes a Remake, numbered from 1, carrying the
                // object, product, warehouse, maker and current time.
                Integer id=1;

                ArrayList<Remake> list=new ArrayList<>();

                for ( RemakeObjekt remakeObjekt : remakeObjekts) {
                    if(remakeObjekt.getColremake()>0) {

                        Remake remake = new Remake();

                        remake.setNumdoc(String.valueOf(id));
                        remake.setPers(remakeMain.getPers());

                        remake.setRobj(remakeObjekt.getId());
                        remake.setProd(remakeObjekt.getProd());
                        remake.setCol(remakeObjekt.getColremake());
                        remake.setSklad(remakeObjekt.getSklad());

                        remake.setDate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                        // Outputs are scaled by the ratio of the entered amount to the object's
                        // base amount and then rounded. For example, base 10, remake 25 and an
                        // output of 4 give round(2.5*4) = 10; base 3, remake 1 and output 2 give
                        // round(0.67) = 1.
                        float koefMake=remakeObjekt.getCol();
                        float koefRemake=remakeObjekt.getColremake();

                        ArrayList<RemakeObjektItem> remakeObjektItems=RemakeObjektItem.getFromBaseList(remakeObjekt.getId(),context);
                        ArrayList<RemakeItem> remakeItems=new ArrayList<>();

                        for(RemakeObjektItem objektItem:remakeObjektItems){

                            int finalCol=Math.round(koefRemake/koefMake*objektItem.getCol());

                            RemakeItem remakeItem=new RemakeItem();
                            remakeItem.setIdprod(objektItem.getProdid());
                            remakeItem.setCol(finalCol);

                            remakeItems.add(remakeItem);

                        }

                        remake.setOutputs(remakeItems);

                        list.add(remake);
                        id++;
                    }
                }

                SendRemakes sendRemakes=new SendRemakes();
                sendRemakes.setRemakes(list);
                sendRemakes.setSendToken(SendToken.getFromBase(context,mainActivity.cafeId));
                mainActivity.sendRemakes(sendRemakes);

            } else if(mainActivity.tipDoc==4) {

                // Each row with an amount to move becomes a MoovingItem pairing the product in
                // this cafe with the product in the other cafe.
                ArrayList<MoovingItem> moovingItems=new ArrayList<>();

                for (MoovingCalc calc: moovingCalcs){
                    if(calc.getColMoov()>0) {

                        float koef1=calc.getCol();
                        float koef2=calc.getCol2();
                        float koefMoov=calc.getColMoov();
                        // The amount in the other cafe is scaled by col2 per col and rounded, with
                        // halves going up. For example, col 1000, col2 1 and 2500 moved give
                        // round(2.5) = 3.
                        int rasskl=Math.round(koefMoov/koef1*koef2);


                        MoovingItem moovingItem = new MoovingItem();

                        moovingItem.setProduct(calc.getPid());
                        moovingItem.setProduct2(calc.getPid2());
                        moovingItem.setCol(calc.getColMoov());
                        moovingItem.setCol2(rasskl);

                        moovingItems.add(moovingItem);
                    }
                }

                moovingMain.setDate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                moovingMain.setItems(moovingItems);

                SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                SendMooving sendMooving=new SendMooving(sendToken,moovingMain);

                // The transfer is sent only when at least one row has an amount.
                if (moovingItems.size()>0) mainActivity.sendMooving(sendMooving);

            } else if(mainActivity.tipDoc==5) {

                // Only rows with a positive amount are sent, and nothing is sent if none remain.
                skladMoovingMain.setDate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                ArrayList<SkladMoovingItem> itemFinal=new ArrayList<>();

                for (SkladMoovingItem skladMoovingItem:skladMoovingItems){
                    if(skladMoovingItem.getCol()>0){
                        itemFinal.add(skladMoovingItem);
                    }
                }

                skladMoovingMain.setItems(itemFinal);

                SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                SendSkladMooving sendSkladMooving=new SendSkladMooving(sendToken,skladMoovingMain);

                if (itemFinal.size()>0) mainActivity.sendSkladMoovs(sendSkladMooving);

            } else if(mainActivity.tipDoc==6) {

                // Only rows with an amount written off are sent. Each carries the comment entered
                // after its amount.
                writeoffMain.setDate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                ArrayList<WriteoffItem> itemFinal=new ArrayList<>();

                for (WriteoffItem writeItem:writeoffItems){
                    if(writeItem.getColWroff()>0){
                        itemFinal.add(writeItem);
                    }
                }

                writeoffMain.setItems(itemFinal);

                SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                SendWroff sendWroff=new SendWroff(sendToken,writeoffMain);

                if (itemFinal.size()>0) mainActivity.sendWroff(sendWroff);

            } else if(mainActivity.tipDoc==7) {

                // Only counted rows (colfact 0 or more) are sent, and nothing is sent without any.
                inventarMain.setDate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                ArrayList<InventarItem> itemFinal=new ArrayList<>();

                for (InventarItem inItem:inventarItems){
                    if(inItem.getColfact()>=0){
                        itemFinal.add(inItem);
                    }
                }

                inventarMain.setItems(itemFinal);

                SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                SendInva sendInva=new SendInva(sendToken,inventarMain);

                if (itemFinal.size()>0) mainActivity.sendInva(sendInva);

            } else if(mainActivity.tipDoc==81||mainActivity.tipDoc==82) {

                // The cash document is stamped with the current time and sent only when its amount
                // is above 0.
                bank.setDate(LocalDateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));

                SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);

                SendBank sendBank=new SendBank(sendToken,this.bank);

                if (this.bank.getSumma()>0) mainActivity.sendBanks(sendBank);

            } else if(mainActivity.tipDoc==12) {

                // The payment plan keeps the date picked in the form and is sent only when its
                // amount is above 0.
                SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                SendPayPlan payPlanSend=new SendPayPlan(sendToken,payPlan);

                if (payPlan.getSumma()>0) mainActivity.sendPayPlan(payPlanSend);

            }
        });

        buttonDelete.setVisibility(View.INVISIBLE);

        // A Postavka with a zero total gets no visible send button, so VAT cannot be entered for
        // an empty document.
        if(mainActivity.tipDoc==1&&postavka.getSummadoc()==0) {
            buttonYes.setVisibility(View.INVISIBLE);
        }


        // The button row is added on every redraw, after whatever rows the show method put in
        // linDoc2.
        linDoc2.addView(itemView);
    }

    /**
     * Passes a text message to the host activity, if it is attached.
     */
    public void sendMessage(String message) {
        if (mListener != null) {
            mListener.onFragmentInteraction(message);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; attaching to any other
     * context throws.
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

    /**
     * Drops the listener so that sendMessage does nothing after the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback the host implements to receive the text messages from sendMessage.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(String message);
    }
}
