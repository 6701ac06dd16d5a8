/*
 * Shows one document held by MainActivity, picked by mainActivity.tipDoc, as header fields, a
 * table of rows in linDoc and a bar of action buttons at the end. The lifecycle order matters:
 * onAttach stores the host as the listener, onCreate caches the activity and its application
 * context, and onCreateView binds every view before calling makeView. makeView clears linDoc, runs
 * one show method for the document type, then showButtons. Each show method reads the matching
 * document object on MainActivity and sets isEntry from its entry flag, and showButtons uses that
 * flag to choose the actions. The buttons report back through mainActivity.setDocState or, for
 * editing, through the listener.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import ru.norvilio.norvilio.merch.Class.Cafe;
import ru.norvilio.norvilio.merch.Class.InventarItem;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.MoovingItem;
import ru.norvilio.norvilio.merch.Class.PayPlan;
import ru.norvilio.norvilio.merch.Class.Personal;
import ru.norvilio.norvilio.merch.Class.PostavkaItem;
import ru.norvilio.norvilio.merch.Class.RemakeObjekt;
import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.Class.SellerPrice;
import ru.norvilio.norvilio.merch.Class.Sklad;
import ru.norvilio.norvilio.merch.Class.SkladMoovingItem;
import ru.norvilio.norvilio.merch.Class.WriteoffItem;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

/**
 * Read-only view of the current document; the fields below are the views bound in onCreateView and
 * reused by every show method.
 */
public class DocFragment extends Fragment {
    TextView textName;
    MainActivity mainActivity;
    Context context;
    LayoutInflater layoutInflater;
    TextView date,numdoc,tvSeller,summa,col,sdate,snumdoc,comment;
    TextView tvZag1,tvZag2,tvZag3,tvZag4,tvZag5;
    LinearLayout linDoc,docPlace,docPlace2;
    /**
     * Shared between the show methods, which write it, and showButtons, which reads it; true means
     * the document's entry flag is the string "True".
     */
    Boolean isEntry = false;
    Integer tip;
    View view;
    /**
     * Host callback, valid only between onAttach and onDetach; sendMessage checks it for null.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity, so
        // it only works inside MainActivity.
        mainActivity  = (MainActivity) getActivity();
        // The application context, not the activity, is what the getFromBase and getPersonalName
        // lookups receive.
        context = mainActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_doc, container, false);
        textName = view.findViewById(R.id.tvText1);
        linDoc = view.findViewById(R.id.linDoc);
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
        tvZag5 = view.findViewById(R.id.tvZag5);
        // Must run after all findViewById calls above, since makeView and the show methods write
        // to these fields.
        makeView();
        return view;
    }

    /**
     * Public so the document can be redrawn; removeAllViews first keeps repeated calls from
     * stacking old rows and a second button bar.
     */
    public void makeView(){
        mainActivity.fab.hide();
        linDoc.removeAllViews();
        // The title is set before the show method runs, so showPostavka can still replace it by
        // the document kind. Type 9 sets only the title, and a value with no case keeps the
        // layout's default title and shows no rows; the button bar is added in every case.
        switch (mainActivity.tipDoc){
            case 0:
                showPostavka();
                break;
            case 1:
                textName.setText("поступление");
                showPostavka();
                break;
            case 2:
                textName.setText("приготовление");
                showMake();
                break;
            case 3:
                textName.setText("переработка");
                showRemake();
                break;
            case 4:
                textName.setText("отгрузка");
                showMooving();
                break;
            case 5:
                textName.setText("перемещение");
                showSkladMooving();
                break;
            case 6:
                textName.setText("списание");
                showWroff();
                break;
            case 7:
                // The nulling flag is compared with the exact, case-sensitive string "True", the
                // same convention the entry flags use.
                if (mainActivity.inventar.getNulling().equals("True")){
                    textName.setText("обнуление");
                }else {
                    textName.setText("инвентаризация");
                }
                showInva();
                break;
            case 8:
                textName.setText("банк");
                showBank();
                break;
            case 9:
                textName.setText("новые заказы");
                break;
            case 12:
                textName.setText("платеж сегодня");
                showPayPlan();
                break;
            case 13:
                textName.setText("платеж завтра");
                showPayPlan();
                break;
            case 81:
                textName.setText("банк приход");
                showBank();
                break;
            case 82:
                textName.setText("банк расход");
                showBank();
                break;
        }
        showButtons();
    }

    /**
     * Shared by types 0 and 1; amounts are integers in hundredths and printed as "%d.%02d", so
     * 12345 becomes "123.45".
     */
    private void showPostavka(){
        if (mainActivity.postavka.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(mainActivity.postavka.getDate());
        numdoc.setText(mainActivity.postavka.getNumdoc());
        Seller seller = new Seller();
        // getFromBase returns the loaded record, which replaces the empty instance created only to
        // make the call.
        seller = seller.getFromBase(mainActivity.postavka.getSeller(),context);
        tvSeller.setText(seller.getName());
        summa.setText(String.format("%d.%02d", mainActivity.postavka.getSummadoc() / 100,mainActivity.postavka.getSummadoc() % 100));
        // The seller's date and number are written only when present; otherwise the text from the
        // layout stays.
        if (mainActivity.postavka.getDateseller()!=null){
            sdate.setText(mainActivity.postavka.getDateseller());
        }
        if (mainActivity.postavka.getNumseller()!=null){
            snumdoc.setText(mainActivity.postavka.getNumseller());
        }
        // The kind overrides the title set in makeView; kind 1 also hides the seller date, seller
        // number and comment. Any other kind keeps the earlier title.
        switch (mainActivity.postavka.getVid()){
            case 1:
                textName.setText("заявка");
                sdate.setVisibility(View.GONE);
                snumdoc.setVisibility(View.GONE);
                comment.setVisibility(View.GONE);
                break;
            case 2:
                textName.setText("поставка товаров");
                break;
            case 3:
                textName.setText("оказание услуг");
                break;
            case 4:
                textName.setText("налоги и сборы");
                break;
        }
        tvZag1.setText("наименование");
        tvZag2.setText("кол-во");
        tvZag3.setText("сумма");
        // The price-difference column header appears only for type 1; the rows below follow the
        // same test so header and cells line up.
        if (mainActivity.tipDoc==1){
            tvZag5.setText("Δпрайс");
            tvZag5.setVisibility(View.VISIBLE);
        }
        tvZag4.setText("срок реализации");

        // One dokument_item row per line of the document, inflated against linDoc for layout
        // params but added explicitly at the end of the loop.
        for (PostavkaItem it: mainActivity.postavka.getItems()) {
            View view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
            TextView tvProduct = view.findViewById(R.id.tvProduct);
            TextView tvCol = view.findViewById(R.id.tvCol);
            TextView tvDate = view.findViewById(R.id.tvDate);
            TextView tvSumma = view.findViewById(R.id.tvSumma);
            TextView tvDelta = view.findViewById(R.id.tvDelta);
            LinearLayout linDelta = view.findViewById(R.id.linDelta);

            SellerPrice sellerPrice = new SellerPrice();
            sellerPrice = sellerPrice.getFromBase(it.getProduct(),context);
            tvProduct.setText(sellerPrice.getName());
            tvCol.setText(it.getIncol().toString());
            if (it.getRdate()!=null){
                tvDate.setText(it.getRdate());
            }
            tvSumma.setText(String.format("%d.%02d", it.getPrice() / 100,it.getPrice() % 100));
            if (mainActivity.tipDoc==1){
                // difference between the document sum and the price list sum
                Long defPrice = (long)sellerPrice.getPrice(),col = (long)it.getIncol();
                // Multiplication is done in long before the division, and the integer division
                // truncates; a line price of 1900 in the example gives -100, shown as "-1.00".
                Integer delta = (int) (it.getPrice()-defPrice * col/sellerPrice.getPricecol());
                String m = "";
                // A zero delta shows "-.--" without the highlight background; a non-zero one gets
                // menu_back9 and its sign is moved to the prefix so the "%d.%02d" format gets a
                // positive value.
                if (delta!=0) {
                    if (delta < 0) {
                        delta = Math.abs(delta);
                        m = "-";
                    }
                    tvDelta.setText(m + String.format("%d.%02d", delta / 100,delta % 100));
                    tvDelta.setBackground(getResources().getDrawable(R.drawable.menu_back9));
                }else{
                    tvDelta.setText("-.--");
                }
                linDelta.setVisibility(View.VISIBLE);
            }
            linDoc.addView(view);
        }
    }

    /**
     * The header fields are reused with other meanings here: tvSeller holds the product name,
     * summa the quantity with its unit, col the money amount and comment the person's name; the
     * item table stays empty.
     */
    private void showMake(){
        docPlace2.setVisibility(View.GONE);
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        if (mainActivity.make.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(mainActivity.make.getDate());
        numdoc.setText(mainActivity.make.getNumdoc());
        Item item = new Item();
        item = item.getFromBase(mainActivity.make.getProd(),context);
        tvSeller.setText(item.getName());
        // The quantity and unit are joined with no separator, so 5 and "kg" print as "5kg".
        summa.setText(mainActivity.make.getCol().toString()+item.getUnit());
        col.setText(String.format("%d.%02d", mainActivity.make.getSumma() / 100,mainActivity.make.getSumma() % 100));
        String personal = "";
        personal = Personal.getPersonalName(mainActivity.make.getPers(),context);
        comment.setText(personal);
    }

    /**
     * Like showMake, but the product comes through the remake object, whose name fills tvSeller
     * and whose product supplies the unit; col is not set.
     */
    private void showRemake(){

        docPlace2.setVisibility(View.GONE);
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        if (mainActivity.remake.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(mainActivity.remake.getDate());
        numdoc.setText(mainActivity.remake.getNumdoc());
        RemakeObjekt robj = new RemakeObjekt();
        robj = robj.getFromBase(mainActivity.remake.getRobj(), context);
        tvSeller.setText(robj.getName());
        Item item = new Item();
        item = item.getFromBase(robj.getProd(),context);
        summa.setText(mainActivity.remake.getCol().toString()+item.getUnit());
        String personal = "";
        personal = Personal.getPersonalName(mainActivity.remake.getPers(),context);
        comment.setText(personal);
    }

    /**
     * Lists shipped lines by name and quantity; the header reads the destination from getCafeid2.
     */
    private void showMooving(){
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
        if (mainActivity.mooving.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(mainActivity.mooving.getDate());
        numdoc.setText(mainActivity.mooving.getNumdoc());
        Cafe cafe = new Cafe();
        cafe = cafe.getFromBase(mainActivity.mooving.getCafeid2(),context);
        tvSeller.setText(cafe.getNamecafe());
        tvZag1.setText("наименование");
        tvZag2.setText("кол-во");
        // The sum and shelf-life headers are hidden here and the matching cells in each row below,
        // so the columns stay aligned.
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);
        for (MoovingItem it: mainActivity.mooving.getItems()) {
            View view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
            TextView tvProduct = view.findViewById(R.id.tvProduct);
            TextView tvCol = view.findViewById(R.id.tvCol);
            TextView tvSumma = view.findViewById(R.id.tvSumma);
            TextView tvDate = view.findViewById(R.id.tvDate);

            tvSumma.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);

            Item item = new Item();
            item = item.getFromBase(it.getProduct(),context);
            tvProduct.setText(item.getName());
            tvCol.setText(it.getCol().toString());
            linDoc.addView(view);
        }
    }

    /**
     * Same two-column table as shipment; the header shows the source and target warehouse names
     * joined by " - ".
     */
    private void showSkladMooving(){
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
        if (mainActivity.skladMooving.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(mainActivity.skladMooving.getDate());
        numdoc.setText(mainActivity.skladMooving.getNumdoc());
        Sklad sklad1 = new Sklad();
        sklad1 = sklad1.getFromBase(mainActivity.skladMooving.getSklad1(),context);
        Sklad sklad2 = new Sklad();
        sklad2 = sklad2.getFromBase(mainActivity.skladMooving.getSklad2(),context);
        tvSeller.setText(sklad1.getName()+" - "+sklad2.getName());
        tvZag1.setText("наименование");
        tvZag2.setText("кол-во");
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);
        for (SkladMoovingItem it: mainActivity.skladMooving.getItems()) {
            View view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
            TextView tvProduct = view.findViewById(R.id.tvProduct);
            TextView tvCol = view.findViewById(R.id.tvCol);
            TextView tvSumma = view.findViewById(R.id.tvSumma);
            TextView tvDate = view.findViewById(R.id.tvDate);

            tvSumma.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);

            Item item = new Item();
            item = item.getFromBase(it.getProduct(),context);
            tvProduct.setText(item.getName());
            tvCol.setText(it.getCol().toString());
            linDoc.addView(view);
        }
    }

    /**
     * Same two-column table, with only the one warehouse in the header.
     */
    private void showWroff(){
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
        if (mainActivity.writeoff.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(mainActivity.writeoff.getDate());
        numdoc.setText(mainActivity.writeoff.getNumdoc());
        Sklad sklad1 = new Sklad();
        sklad1 = sklad1.getFromBase(mainActivity.writeoff.getSklad(),context);
        tvSeller.setText(sklad1.getName());
        tvZag1.setText("наименование");
        tvZag2.setText("кол-во");
        tvZag3.setVisibility(View.GONE);
        tvZag4.setVisibility(View.GONE);
        for (WriteoffItem it: mainActivity.writeoff.getItems()) {
            View view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
            TextView tvProduct = view.findViewById(R.id.tvProduct);
            TextView tvCol = view.findViewById(R.id.tvCol);
            TextView tvSumma = view.findViewById(R.id.tvSumma);
            TextView tvDate = view.findViewById(R.id.tvDate);

            tvSumma.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);

            Item item = new Item();
            item = item.getFromBase(it.getProduct(),context);
            tvProduct.setText(item.getName());
            tvCol.setText(it.getCol().toString());
            linDoc.addView(view);
        }
    }

    /**
     * The count column holds the discrepancy and the third column the actual quantity; only the
     * date column is hidden.
     */
    private void showInva(){
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
        if (mainActivity.inventar.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(mainActivity.inventar.getDate());
        numdoc.setText(mainActivity.inventar.getNumdoc());
        Sklad sklad1 = new Sklad();
        sklad1 = sklad1.getFromBase(mainActivity.inventar.getSklad(),context);
        tvSeller.setText(sklad1.getName());
        tvZag1.setText("наименование");
        tvZag2.setText("расхождение");
        tvZag3.setText("фактически");
        tvZag4.setVisibility(View.GONE);
        for (InventarItem it: mainActivity.inventar.getItems()) {
            View view = layoutInflater.inflate(R.layout.dokument_item, linDoc, false);
            TextView tvProduct = view.findViewById(R.id.tvProduct);
            TextView tvCol = view.findViewById(R.id.tvCol);
            TextView tvSumma = view.findViewById(R.id.tvSumma);
            TextView tvDate = view.findViewById(R.id.tvDate);
            tvDate.setVisibility(View.GONE);

            Item item = new Item();
            item = item.getFromBase(it.getProduct(),context);
            tvProduct.setText(item.getName()+", "+item.getUnit());
            tvCol.setText(it.getCol().toString());
            tvSumma.setText(it.getColfact().toString());
            // A negative discrepancy gets the bad-item background and a positive one the good-item
            // background; zero keeps the default.
            if (it.getCol()<0){
                view.setBackground(getResources().getDrawable(R.drawable.menu_back_doc_bad_item));
            }else if (it.getCol()>0){
                view.setBackground(getResources().getDrawable(R.drawable.menu_back_doc_good_item));
            }
            linDoc.addView(view);
        }
    }

    /**
     * No item table; tvSeller holds the person, summa the amount and comment the operation kind.
     * The same method serves types 8, 81 and 82, so only the title tells them apart.
     */
    private void showBank(){
        docPlace2.setVisibility(View.GONE);
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        if (mainActivity.bank.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(mainActivity.bank.getDate());
        numdoc.setText(mainActivity.bank.getNumdoc());
        // The operation type is kept in the tip field.
        tip = mainActivity.bank.getTip();
        Integer vid = mainActivity.bank.getVid();
        String personal = "";
        personal = Personal.getPersonalName(mainActivity.bank.getPers(),context);
        tvSeller.setText(personal);
        summa.setText(String.format("%d.%02d", mainActivity.bank.getSumma() / 100,mainActivity.bank.getSumma() % 100));
        String vidOp;
        // Kinds 1 to 5 are named expense operations; any other kind, including a missing match, is
        // labelled as income.
        switch (vid){
            case 1: vidOp = "Заработная плата"; break;
            case 2: vidOp = "Оплата поставщику"; break;
            case 3: vidOp = "Прочие расходы"; break;
            case 4: vidOp = "Подотчет"; break;
            case 5: vidOp = "Возврат покупки"; break;
            default: vidOp = "приход";
        }
        comment.setText(vidOp);
    }

    /**
     * Plans are not a single object on MainActivity but a list, so the shown plan is payPlans at
     * indexList, which must be a valid index.
     */
    private void showPayPlan(){
        docPlace2.setVisibility(View.GONE);
        sdate.setVisibility(View.GONE);
        snumdoc.setVisibility(View.GONE);
        PayPlan plan = mainActivity.payPlans.get(mainActivity.indexList);
        // The plan's id is published through mainActivity.idDoc.
        mainActivity.idDoc = plan.getId();
        if (plan.getEntry().equals("True")) {
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            isEntry = true;
        }else{
            docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            isEntry = false;
        }
        date.setText(plan.getDate());
        // INVISIBLE keeps the space of the number and sum fields, so the remaining header fields
        // keep their positions; the amount goes to col instead.
        numdoc.setVisibility(View.INVISIBLE);
        String personal = "";
        personal = Personal.getPersonalName(plan.getPers(),context);
        tvSeller.setText(personal);
        summa.setVisibility(View.INVISIBLE);
        col.setText(String.format("%d.%02d", plan.getSumma() / 100,plan.getSumma() % 100));
        String vidOp;
        // Plan kinds start at 0, unlike the bank kinds; an unknown kind leaves the comment empty.
        switch (plan.getVid()){
            case 0: vidOp = "заказ товаров"; break;
            case 1: vidOp = "заработная плата"; break;
            case 2: vidOp = "оплата поставщику"; break;
            case 3: vidOp = "оплата услуг"; break;
            case 4: vidOp = "налоги и сборы"; break;
            default: vidOp = "";
        }
        comment.setText(vidOp);
    }

    /**
     * Added last by makeView, so the bar sits below the document rows inside linDoc.
     */
    private void showButtons(){
        View view = layoutInflater.inflate(R.layout.doc_button, linDoc, false);
        LinearLayout tvEntryYes = view.findViewById(R.id.tvEntryYes);
        LinearLayout tvEntryStop = view.findViewById(R.id.tvEntryStop);
        LinearLayout tvDelete = view.findViewById(R.id.tvDelete);
        LinearLayout tvEdit = view.findViewById(R.id.tvEdit);
        // isEntry is not set here; it comes from whichever show method ran before this in
        // makeView, and stays false for a type that has none. A posted document can only be unposted (state 1), or edited when it is a
        // receipt (tipDoc 1). An unposted one can be posted (state 2), deleted, or edited when it
        // is a receipt.
        if (isEntry){
            tvEntryYes.setVisibility(View.GONE);
            if (mainActivity.tipDoc==1) {
                tvEdit.setOnClickListener(v -> sendMessage("editPostavka"));
            }else {
                tvEdit.setVisibility(View.GONE);
            }
            // In this branch tvDelete gets no click listener; only its background changes.
            tvDelete.setBackground(getResources().getDrawable(R.drawable.menu_button));
            // Unposting hides its own button at once, then asks MainActivity for state 1.
            tvEntryStop.setOnClickListener(v -> {
                tvEntryStop.setVisibility(View.GONE);
                mainActivity.setDocState(1);
            });
        }else {
            // Posting requests state 2 and then turns the button off, so a second tap cannot send
            // the request again.
            tvEntryYes.setOnClickListener(v ->{
                tvEntryYes.setBackground(getResources().getDrawable(R.drawable.menu_button));
                mainActivity.setDocState(2);
                tvEntryYes.setClickable(false);
            });
            tvDelete.setOnClickListener(v -> {
                showAlertDeleteDoc();
            });
            // Both branches hide the unpost button; they differ only in whether editing is
            // offered.
            if (mainActivity.tipDoc==1) {
                tvEntryStop.setVisibility(View.GONE);
                tvEdit.setOnClickListener(v -> sendMessage("editPostavka"));
            }else {
                tvEntryStop.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
            }
        }
        linDoc.addView(view);
    }

    /**
     * Deletion happens only through this confirmation; setCancelable(false) blocks closing it by
     * back press or outside touch, so the user must choose a button.
     */
    public void showAlertDeleteDoc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Удаление документа")
                .setMessage("Подтвердите удаление документа")
                .setCancelable(false)
                .setPositiveButton("Да", (dialog, id) -> {
                            // Confirming asks MainActivity for state 0.
                            mainActivity.setDocState(0);
                        }
                )
                .setNegativeButton("Отмена", (dialog, id) -> {

                });
        // The cancel handler is empty because the dialog button dismisses the dialog itself.
        AlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * A no-op while the fragment is detached; otherwise the text, such as "editPostavka", goes to
     * the host activity.
     */
    public void sendMessage(String message){
        if (mListener!=null){
            mListener.onFragmentInteraction(message);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener){
            mListener = (OnFragmentInteractionListener) context;
        }else  {
            throw new RuntimeException(context.toString()+" must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener=null;
    }

    /**
     * The host implements this to receive text commands from the fragment.
     */
    public interface OnFragmentInteractionListener{
        public void onFragmentInteraction(String message);
    }
}
