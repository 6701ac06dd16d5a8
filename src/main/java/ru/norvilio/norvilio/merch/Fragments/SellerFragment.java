/*
 * Shows the current cafe's sellers from the local base and edits them and each seller's price
 * lines, all inside one fragment. makeView sets up the "new seller" button and calls showSellers.
 * showSellers either lists sellers into linDocs or, when mainActivity.idObjekt holds a seller id,
 * goes straight to editSeller for that seller. editSeller puts a form in place of the list in the
 * same container and lists that seller's price lines, and editPrice opens a dialog for one price
 * line. Saves and deletes go through MainActivity with a SendToken whose digit is set to the
 * record's id, and mainActivity.idObjekt is the shared state that chooses between list and form.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.CafeMenu;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.Class.SellerPrice;
import ru.norvilio.norvilio.merch.Class.SendSeller;
import ru.norvilio.norvilio.merch.Class.SendSellerPrice;
import ru.norvilio.norvilio.merch.Class.SendToken;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

/**
 * The host activity must be a MainActivity, which onCreate casts to, and must implement
 * OnFragmentInteractionListener, which onAttach checks.
 */
public class SellerFragment extends Fragment {
    /**
     * linDocs is the one container that holds either the seller list or a seller form; zname is
     * the header shown only with the list.
     */
    LinearLayout linDocs,zname;
    /**
     * btNew is a TextView used as the "new seller" button and is hidden while a form is shown.
     */
    TextView textName,btNew;
    Context context;
    View view;
    MainActivity mainActivity;
    private OnFragmentInteractionListener mListener;
    LayoutInflater layoutInflater;
    ArrayList<Item> products;
    /**
     * Loaded in onCreate, but showSellers reloads it from the base on every call before drawing,
     * so the list always reflects the base at that moment.
     */
    ArrayList<Seller> sellers;
    ArrayList<CafeMenu> cafeMenus;
    ArrayAdapter groupSelect;
    /**
     * vids holds the spinner labels and vidValue the codes stored on a seller. The arrays are
     * parallel, so index i of one matches index i of the other, and editSeller loops over exactly
     * three entries.
     */
    String[] vids,vidValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host that is not a MainActivity throws ClassCastException here.
        mainActivity=(MainActivity) getActivity();
        // Every base read in this class uses this application context rather than the activity.
        context=mainActivity.getApplicationContext();
        sellers=Seller.getFromBaseList(mainActivity.cafeId, context);
        vids=new String[]{"Товары и материалы","Услуги","Налоги и сборы"};
        vidValue=new String[]{"2","3","4"};

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds the returned view
        // itself.
        view=inflater.inflate(R.layout.fragment_seller, container,
                false);
        textName=(TextView) view.findViewById(R.id.tvText1);
        linDocs=(LinearLayout) view.findViewById(R.id.linDoc);
        layoutInflater=getLayoutInflater();
        btNew=(TextView) view.findViewById(R.id.btNew);
        zname=(LinearLayout) view.findViewById(R.id.tvZag);

        // The views must be bound first, because makeView and showSellers use linDocs, btNew and
        // zname.
        makeView();



        return view;
    }

    public void makeView() {
        // The activity's floating button is hidden while this screen is shown.
        mainActivity.fab.hide();
        linDocs.removeAllViews();
        btNew.setVisibility(View.VISIBLE);
        zname.setVisibility(View.VISIBLE);
        btNew.setText("новый поставщик");
        // Setting idObjekt to 0 means a later showSellers call draws the list rather than
        // reopening a form. editSeller hides the price and delete controls for a seller whose sid
        // is 0.
        btNew.setOnClickListener((v)->{
            mainActivity.idObjekt=0;
            Seller seller=new Seller(mainActivity.cafeId);
            editSeller(seller);});

        showSellers();
    }

    public void showSellers(){
        btNew.setVisibility(View.VISIBLE);
        zname.setVisibility(View.VISIBLE);
        // Row counter starting at 1: odd rows get back3 and even rows back4, so the first row is
        // back3, the second back4.
        Integer i=1;
        linDocs.removeAllViews();
        sellers=Seller.getFromBaseList(mainActivity.cafeId, context);
        // A positive idObjekt means a seller form was open. That seller is read again from the
        // base and its form is rebuilt, and the list is not drawn at all.
        if (mainActivity.idObjekt>0) {
            Seller seller=new Seller().getFromBase(mainActivity.idObjekt, context);
            editSeller(seller);
            return;
        }
        for (Seller seller: sellers) {
            View row=layoutInflater.inflate(R.layout.seller_item, linDocs,false);
            TextView tvName=(TextView) row.findViewById(R.id.tvName);
            TextView tvBal=(TextView) row.findViewById(R.id.tvBal);
            tvName.setText(seller.getName());
            // Balance is kept in hundredths. The sign is written once before both absolute parts,
            // because Java's % keeps the sign of the dividend: -1250 is shown as "-12.50", -50 as "-0.50".
            tvBal.setText(String.format("%s%d.%02d",seller.getBalance()<0 ? "-" : "",Math.abs(seller.getBalance()/100),Math.abs(seller.getBalance()%100)));
            // A zero balance keeps the layout's default background; a positive balance gets
            // status8 and a negative one status3.
            if (seller.getBalance()>0)tvBal.setBackgroundColor(getResources().getColor(R.color.status8));
                else if (seller.getBalance()<0) tvBal.setBackgroundColor(getResources().getColor(R.color.status3));

            if (i%2==0) row.setBackgroundColor(getResources().getColor(R.color.back4));
            else row.setBackgroundColor(getResources().getColor(R.color.back3));
            i++;

            // The lambda captures this iteration's seller. Storing its sid in idObjekt lets a
            // later showSellers call return to this same form.
            row.setOnClickListener((v)->{
                mainActivity.idObjekt=seller.getSid();
                editSeller(seller);} );

            linDocs.addView(row);

        }
    }

    /**
     * Puts the seller form in place of the list in linDocs and fills it from seller. It wires the
     * save, delete and add-price actions and lists the seller's price lines into pricesLine. The
     * listeners capture seller and change it in place when saving.
     */
    private void editSeller(Seller seller) {
        btNew.setVisibility(View.GONE);
        zname.setVisibility(View.GONE);
        View dialogView;
        linDocs.removeAllViews();
        dialogView=layoutInflater.inflate(R.layout.lin_seller, linDocs,false);
        EditText etName=(EditText)dialogView.findViewById(R.id.etName);
        EditText etPhone=(EditText)dialogView.findViewById(R.id.etPhone);
        EditText etINN=(EditText)dialogView.findViewById(R.id.etInn);
        EditText etPeriod=(EditText)dialogView.findViewById(R.id.etPeriod);
        EditText etPostpay=(EditText)dialogView.findViewById(R.id.etPostpay);
        EditText etBefore=(EditText)dialogView.findViewById(R.id.etBefore);
        LinearLayout saveLine=(LinearLayout)dialogView.findViewById(R.id.tvSend);
        LinearLayout delLine=(LinearLayout)dialogView.findViewById(R.id.tvBack);
        LinearLayout pricesLine=(LinearLayout)dialogView.findViewById(R.id.linPrice);
        // For sid 0 the price block is removed. The delete line is made INVISIBLE, which keeps its
        // space in the layout, unlike GONE.
        if (seller.getSid()==0) {pricesLine.setVisibility(View.GONE);delLine.setVisibility(View.INVISIBLE);}
        else {pricesLine.setVisibility(View.VISIBLE);delLine.setVisibility(View.VISIBLE);}
        Spinner spVid = (Spinner) dialogView.findViewById(R.id.spVid);
        ImageButton btPrice=(ImageButton)dialogView.findViewById(R.id.btPrice);
        // The new price line carries only the seller's id; editPrice treats a line with an empty
        // name as new.
        btPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellerPrice sellerPrice=new SellerPrice();
                sellerPrice.setSid(seller.getSid());
                editPrice(sellerPrice);
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, vids);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVid.setAdapter(adapter);
        // Selects the spinner index whose code equals the seller's vid. With no match the spinner
        // stays on its first item, so a save would then write "2".
        for (int i=0;i<3;i++) {if (seller.getVid().equals(vidValue[i])) spVid.setSelection(i);}
        etName.setText(seller.getName());
        // Drops the first two characters, the same two that save adds back as "+7", so a
        // 12-character stored phone shows as its last 10 digits. A phone of two or fewer
        // characters leaves the field empty.
        if (seller.getPhone().length()>2) etPhone.setText(seller.getPhone().substring(2));
        etINN.setText(seller.getInn());
        etPeriod.setText(seller.getPeriod().toString());
        etPostpay.setText(seller.getPostpay().toString());
        etBefore.setText(seller.getBeforday().toString());

        saveLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs only with a non-empty name and exactly 10 phone characters;
                // otherwise the click does nothing and no message is shown.
                if (etName.getText().length()>0&&etPhone.getText().length()==10) {
                    SendToken sendToken = SendToken.getFromBase(context, mainActivity.cafeId);
                    seller.setName(etName.getText().toString());
                    seller.setPhone("+7"+etPhone.getText().toString());
                    seller.setInn(etINN.getText().toString());
                    String s=etPeriod.getText().toString();
                    // An empty period field saves as 0, and the next two numeric fields follow the
                    // same rule.
                    if (s.length()>0) seller.setPeriod(Integer.valueOf(s)); else seller.setPeriod(0);
                    s=etPostpay.getText().toString();
                    if (s.length()>0) seller.setPostpay(Integer.valueOf(s)); else seller.setPostpay(0);
                    s=etBefore.getText().toString();
                    if (s.length()>0) seller.setBeforday(Integer.valueOf(s)); else seller.setBeforday(0);
                    // The selected position maps through vidValue, e.g. position 1 saves "3".
                    seller.setVid(vidValue[spVid.getSelectedItemPosition()]);
                    // The token's digit is set to the seller's sid, so a seller with sid 0 is sent
                    // with digit 0.
                    sendToken.setDigit(seller.getSid());
                    SendSeller sendSeller = new SendSeller(sendToken, seller);
                    mainActivity.sendSeller(sendSeller);
                }
            }
        });
        delLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDeleteSeller(seller);
            }
        });
        // This lookup runs even for sid 0, whose price block was hidden above.
        ArrayList<SellerPrice> sellerPrices=SellerPrice.getFromBaseList(context,seller.getSid());
        for (int i=0;i<sellerPrices.size();i++) {
            SellerPrice sellerPrice = sellerPrices.get(i);
            View row=layoutInflater.inflate(R.layout.sellerprice_item, pricesLine,false);
            TextView tvTovar=(TextView)row.findViewById(R.id.tvTovar);
            TextView tvColTovar=(TextView)row.findViewById(R.id.tvColTovar);
            TextView tvProduct=(TextView)row.findViewById(R.id.tvProduct);
            TextView tvColProduct=(TextView)row.findViewById(R.id.tvColProduct);
            tvTovar.setText(sellerPrice.getName());
            tvColTovar.setText(sellerPrice.getPricecol().toString());
            // Each row reads its product from the base to show its name and unit.
            Item product=new Item().getFromBase(sellerPrice.getProdid(),context);
            tvProduct.setText(product.getName()+", "+product.getUnit());
            // The main-seller flag is a string, and only an exact "True" gives the row the
            // menu_back2 background.
            if (sellerPrice.getMainseller().equals("True")) row.setBackground(getResources().getDrawable(R.drawable.menu_back2));
            tvColProduct.setText(sellerPrice.getOutcol().toString());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editPrice(sellerPrice);
                }
            });
            pricesLine.addView(row);
        }
        // The form is added to linDocs only after all its price rows are built.
        linDocs.addView(dialogView);
    }

    /**
     * Non-cancelable confirmation; only "Да" calls delSeller, and "Отмена" just closes the dialog.
     */
    public void showAlertDeleteSeller(Seller seller){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Удаление поставщика")
                .setMessage("Подтвердите удаление поставщика "+seller.getName())
                .setCancelable(false)
                .setPositiveButton("Да",
                        (dialog, id) -> {
                            mainActivity.delSeller(seller);

                        })
                .setNegativeButton("Отмена",
                        (dialog, id) -> { });

        AlertDialog alert = builder.create();

        alert.show();
    }
    /**
     * Same confirmation for one price line. On "Да" it reads the cafe's token, sets its digit to
     * the line's pid, then calls delSellerPrice with the line.
     */
    public void showAlertDeleteSellerPrice(SellerPrice sellerPrice){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Удаление товара поставщика")
                .setMessage("Подтвердите удаление товара "+sellerPrice.getName())
                .setCancelable(false)
                .setPositiveButton("Да",
                        (dialog, id) -> {
                            SendToken sendToken=SendToken.getFromBase(context,mainActivity.cafeId);
                            sendToken.setDigit(sellerPrice.getPid());
                            mainActivity.delSellerPrice(sellerPrice); })
                .setNegativeButton("Отмена",
                        (dialog, id) -> { });

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Opens a modal dialog to create or edit one price line. The group and product spinners are
     * chained: picking a group loads that category's products and preselects the current one.
     * Picking a product writes the chosen Item into product[0], which is passed to the positive
     * button's listener.
     */
    public void editPrice(SellerPrice sellerPrice){
        String title;
        String pos;
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_sellerprice, null);
        // A non-empty name marks an existing line, which gets its name as the title and
        // "Сохранить" on the button; otherwise the dialog shows "Новый товар" with "Создать".
        if (sellerPrice.getName().length()>0) {title=sellerPrice.getName();pos="Сохранить";}
        else {title="Новый товар";pos="Создать";}
        Spinner spGroup = (Spinner) dialogView.findViewById(R.id.spGroup);
        Spinner spProduct = (Spinner) dialogView.findViewById(R.id.spProduct);
        EditText etName=(EditText)dialogView.findViewById(R.id.etName);
        EditText etColTovar=(EditText)dialogView.findViewById(R.id.etColTovar);
        EditText etPrice=(EditText)dialogView.findViewById(R.id.etPrice);
        EditText etColProduct=(EditText)dialogView.findViewById(R.id.etColProduct);
        EditText etMinPart=(EditText)dialogView.findViewById(R.id.etMinPart);
        EditText etDiscret=(EditText)dialogView.findViewById(R.id.etDiscret);
        CheckBox chMain=(CheckBox)dialogView.findViewById(R.id.chMain);
        // A one-element array lets the spinner listeners replace the chosen Item while the
        // variable stays effectively final for the inner classes.
        final Item[] product = {new Item()};
        // Without a product id, product[0] stays a blank Item, so no group or product is matched
        // from it.
        if (sellerPrice.getProdid()>0) product[0] =new Item().getFromBase(sellerPrice.getProdid(),context);

        etName.setText(sellerPrice.getName());
        etColTovar.setText(sellerPrice.getPricecol().toString());
        // The price is kept in hundredths, e.g. 1250 is shown as "12.50".
        etPrice.setText(String.format("%d.%02d",sellerPrice.getPrice()/100,sellerPrice.getPrice()%100));
        etColProduct.setText(sellerPrice.getOutcol().toString());
        etMinPart.setText(sellerPrice.getMinpart().toString());
        etDiscret.setText(sellerPrice.getDiscret().toString());
        if (sellerPrice.getMainseller().equals("True")) chMain.setChecked(true);
        else chMain.setChecked(false);

        ArrayList<CafeMenu> cafeMenus= CafeMenu.getListMenuName(mainActivity.cafeId,context);
        String[] cats=new String[cafeMenus.size()];
        int iRow=0;
        for (int i=0;i<cafeMenus.size();i++){
            final CafeMenu cafeMenu= cafeMenus.get(i);
            cats[i] = cafeMenu.getCategory();
            // iRow ends at the last category whose id equals the product's parent; with no parent
            // or no match it stays 0, the first category.
            if (product[0].getParent()!=null) if (String.valueOf(cafeMenu.getCategoryId()).equals(product[0].getParent().toString())) iRow=i;
        }

        ArrayAdapter<String> groupSelect = new ArrayAdapter<String>(dialogView.getContext(), android.R.layout.simple_spinner_item, cats);
        groupSelect.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGroup.setAdapter(groupSelect);
        spGroup.setSelection(iRow);

        // The product spinner starts empty and is filled only from the group listener.
        String[] productNames=new String[0];
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialogView.getContext(), android.R.layout.simple_spinner_item, productNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProduct.setAdapter(adapter);


        // On each group selection this rebuilds the product adapter for that category. It also
        // registers a new product listener bound to the freshly loaded list.
        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Item> products=CafeMenu.getProductListByCategory(cafeMenus.get(position).getCategoryId(),mainActivity.cafeId,context);
                String[] productNames=new String[products.size()];
                int iRow=0;
                for (int i=0;i<products.size();i++){
                    final Item item= products.get(i);
                    productNames[i] = item.getName()+", "+item.getUnit();
                    // Preselects the current product by comparing ids as strings; with no id or no
                    // match the first product is selected.
                    if (product[0].getId()!=null) if (product[0].getId().toString().equals(item.getId().toString())) iRow=i;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_item, productNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spProduct.setAdapter(adapter);
                spProduct.setSelection(iRow);

                spProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Reads from the list captured for this group, so positions line up with
                        // the adapter just set.
                        product[0] =products.get(spProduct.getSelectedItemPosition());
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

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton(pos,
                        new EditPriceClickListener(this, sellerPrice, etName, etColTovar, etPrice, etColProduct, etMinPart, etDiscret, chMain, product))
                .setNegativeButton("Назад",
                        (dialog, id) -> {  });
        // Delete is offered only for lines with a name, and it goes through the confirmation
        // dialog.
        if (sellerPrice.getName().length()>0) builder.setNeutralButton("Удалить", (dialog, id) -> { showAlertDeleteSellerPrice(sellerPrice); });

            AlertDialog alertDialog=builder.create();
            // When the name field gains focus, the dialog's window is asked to show the soft
            // keyboard.
            etName.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            });

            alertDialog.show();
    }

    /** The positive button of editPrice: puts the fields into the price line and sends it. */
    void savePrice(SellerPrice sellerPrice, EditText etName, EditText etColTovar, EditText etPrice, EditText etColProduct, EditText etMinPart, EditText etDiscret, CheckBox chMain, Item[] product, DialogInterface dialog, int id) {
                            SendToken sendToken=SendToken.getFromBase(context,mainActivity.cafeId);
                            sellerPrice.setName(etName.getText().toString());
                            String bufStr=etColTovar.getText().toString();
                            String price=etPrice.getText().toString();
                            String colProduct=etColProduct.getText().toString();
                            String minPart=etMinPart.getText().toString();
                            String discret=etDiscret.getText().toString();
                            Boolean mainSeller=chMain.isChecked();
                            // Empty quantity fields default to 1, unlike the seller form, where
                            // empty numbers become 0.
                            if (bufStr.length()>0) sellerPrice.setPricecol(Integer.valueOf(bufStr)); else sellerPrice.setPricecol(1);
                            if (colProduct.length()>0) sellerPrice.setOutcol(Integer.valueOf(colProduct)); else sellerPrice.setOutcol(1);
                            // decimal price text is stored as an integer number of hundredths
                            if (price.length()>0) {if (price.contains(".")){
                                // The fraction is cut or padded to two digits and joined to the
                                // whole part. "12.5" gives 1250, "12.345" gives 1234 (cut, not
                                // rounded), "12." gives 1200 and ".5" gives 50. Text with no dot,
                                // like "7", takes the else branch and becomes 700.
                                String[] splits=price.split("\\.",2);
                                if (splits[1].length()>2) splits[1]=splits[1].substring(0,2);
                                else if (splits[1].length()==1) splits[1]+="0";
                                else if (splits[1].length()==0)splits[1]="00";
                                price=splits[0]+splits[1];}else price+="00";
                                sellerPrice.setPrice(Integer.valueOf(price)); }
                            else sellerPrice.setPrice(0);
                            if (minPart.length()>0) sellerPrice.setMinpart(Integer.valueOf(minPart)); else sellerPrice.setMinpart(1);
                            if (discret.length()>0) sellerPrice.setDiscret(Integer.valueOf(discret)); else sellerPrice.setDiscret(1);
                            // Stored as the strings "True" or "False", the same values editSeller
                            // and editPrice compare against.
                            if (mainSeller) sellerPrice.setMainseller("True"); else sellerPrice.setMainseller("False");
                            // product[0] holds the Item last picked in the product spinner,
                            // otherwise the one loaded from prodid, otherwise a blank Item.
                            sellerPrice.setProdid(product[0].getId());
                            sendToken.setDigit(sellerPrice.getPid());
                            SendSellerPrice sendSellerPrice = new SendSellerPrice(sendToken, sellerPrice);
                            mainActivity.sendSellerPrice(sendSellerPrice);
    }
    /**
     * Passes a message to the host only while attached; otherwise it is dropped.
     */
    public void sendMessage(String message) {
        if (mListener != null) {
            mListener.onFragmentInteraction(message);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException if the host does not implement the interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a later sendMessage does nothing.
        mListener = null;
    }




    /**
     * Single callback the host implements to receive text messages from sendMessage.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(String message);
    }
}
