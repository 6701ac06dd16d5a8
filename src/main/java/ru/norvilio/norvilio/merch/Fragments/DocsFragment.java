/*
 * Renders the document list held by MainActivity as one doc_item row per entry of
 * mainActivity.docs, and mainActivity.tipDoc chooses the header text, which fields are filled and
 * what a click does. onCreate caches the activity and its application context, and onCreateView
 * then inflates fragment_smena, finds the header and row container, and calls makeView, so
 * onCreate must have run first. makeView clears the container and calls showDocs, which also tints
 * each row by the document's entry state. Most row clicks store the document id in
 * mainActivity.idDoc and then call the activity method that opens that document type.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.norvilio.norvilio.merch.Class.Doc;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Personal;
import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class DocsFragment extends Fragment {
    /**
     * Application context rather than the activity, taken in onCreate and passed to the database
     * lookups in showDocs.
     */
    Context context;
    /**
     * Host activity that owns the shared state read here (docs, tipDoc, fab) and receives idDoc
     * before each open call.
     */
    MainActivity mainActivity;
    View view;
    /**
     * Container that receives one row per document and is emptied at the start of every makeView.
     */
    LinearLayout linDocs;
    LayoutInflater layoutInflater;
    /**
     * Header that shows the type name picked in makeView.
     */
    TextView textName;

    public DocsFragment() {
        // Required empty public constructor
    }


    /**
     * This runs before onCreateView, and makeView needs mainActivity to be set; the cast throws
     * ClassCastException if any other activity hosts the fragment.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        context = mainActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_smena, container, false);
        textName = (TextView) view.findViewById(R.id.tvText1);
        linDocs=(LinearLayout) view.findViewById(R.id.linDoc);
        // The fragment's own inflater is kept for showDocs, which inflates the rows into linDocs.
        layoutInflater=getLayoutInflater();

        // Rows are built at once, so mainActivity.docs and tipDoc must already hold the data when
        // the view is created.
        makeView();

        return view;
    }

    /**
     * Can be called again to rebuild the list, and removing all views first keeps a second call
     * from appending copies of the previous rows.
     */
    public void makeView(){
        mainActivity.fab.hide();
        linDocs.removeAllViews();

        // Values 0 to 9 each set a type name as the header and build the rows, while any other
        // value leaves the header unchanged and the container empty.
        switch (mainActivity.tipDoc){
            case 0:
                textName.setText("заявка");
                showDocs();
                break;
            case 1:
                textName.setText("поступление");
                showDocs();
                break;
            case 2:
                textName.setText("приготовление");
                showDocs();
                break;
            case 3:
                textName.setText("переработка");
                showDocs();
                break;
            case 4:
                textName.setText("отгрузка");
                showDocs();
                break;
            case 5:
                textName.setText("перемещение");
                showDocs();
                break;
            case 6:
                textName.setText("списание");
                showDocs();
                break;
            case 7:
                textName.setText("инвентаризация");
                showDocs();
                break;
            case 8:
                textName.setText("банк");
                showDocs();
                break;
            case 9:
                textName.setText("интернет заказы");
                showDocs();
                break;
        }
    }

    /**
     * Builds one row per document in the order of mainActivity.docs. Each row is inflated without
     * attaching so that it gets linDocs layout params, then filled and added at the end of the
     * loop body. Views that a type's branch does not set keep their inflated defaults, and tvComm
     * and tvCol become visible only in the cases that use them.
     */
    private void showDocs() {
        View item;
        TextView tvDate;
        TextView tvComm;
        TextView tvNumdoc;
        TextView tvPers;
        TextView tvSumma;
        TextView tvCol;
        RelativeLayout docPlace;
        Item it;

        // Each click lambda captures this iteration's doc, so a row always opens its own document.
        for (Doc doc : mainActivity.docs) {
            item=layoutInflater.inflate(R.layout.doc_item, linDocs,false);
            tvDate=(TextView)item.findViewById(R.id.tvDate);
            tvNumdoc=(TextView)item.findViewById(R.id.tvNumdoc);
            tvPers=(TextView)item.findViewById(R.id.tvPers);
            tvSumma=(TextView)item.findViewById(R.id.tvSumma);
            tvCol=(TextView)item.findViewById(R.id.tvCol);
            tvComm=(TextView)item.findViewById(R.id.tvComment);
            docPlace=(RelativeLayout)item.findViewById(R.id.docPlace);

            tvDate.setText(doc.getDate());
            tvNumdoc.setText(doc.getNumdoc());

            // The branches differ in where the name comes from: cases 0 and 1 look up a Seller by
            // the numeric pers field, cases 2 and 8 look up a staff name, and the rest show pers
            // as stored.
            switch (mainActivity.tipDoc) {
                case 0:
                    Seller seller=new Seller();
                    // Integer.valueOf throws NumberFormatException when pers is not a decimal
                    // integer, and that stops the whole list from being built.
                    seller=seller.getFromBase(Integer.valueOf(doc.getPers()),context);
                    tvPers.setText(seller.getName());
                    // Summa is split into a whole part and a two-digit remainder, so 12345 becomes
                    // "123.45" and 7 becomes "0.07".
                    tvSumma.setText(String.format("%d.%02d",doc.getSumma()/100,doc.getSumma()%100));
                    item.setOnClickListener(v->{
                        mainActivity.idDoc=doc.getId();
                        mainActivity.getPostavka();
                    });
                    break;
                case 1:
                    Seller seller1=new Seller();
                    seller1=seller1.getFromBase(Integer.valueOf(doc.getPers()),context);
                    tvPers.setText(seller1.getName());
                    tvComm.setText(doc.getComm());
                    tvComm.setVisibility(View.VISIBLE);
                    tvSumma.setText(String.format("%d.%02d",doc.getSumma()/100,doc.getSumma()%100));
                    item.setOnClickListener(v->{
                        mainActivity.idDoc=doc.getId();
                        mainActivity.getPostavka();
                    });
                    break;
                case 2:
                    // For this type the comment field carries the item id and pers carries the
                    // staff id, so tvPers shows the item's name and tvComm shows the staff name.
                    tvComm.setText(Personal.getPersonalName(Integer.valueOf(doc.getPers()),context));
                    tvComm.setVisibility(View.VISIBLE);
                    it=new Item();
                    it=it.getFromBase(Integer.valueOf(doc.getComm()),context);
                    tvPers.setText(it.getName());
                    // The quantity is followed directly by the item's unit text, with no
                    // separator.
                    tvCol.setText(doc.getCol().toString()+it.getUnit());
                    tvCol.setVisibility(View.VISIBLE);
                    tvSumma.setText(String.format("%d.%02d",doc.getSumma()/100,doc.getSumma()%100));
                    item.setOnClickListener(v -> {
                        mainActivity.idDoc = doc.getId();
                        mainActivity.getMake();
                    });
                    break;
                case 3:
                    tvPers.setText(doc.getPers());
                    // Shown as the raw number without the decimal split, so 12345 appears as
                    // "12345".
                    tvSumma.setText(doc.getSumma().toString());
                    item.setOnClickListener(v -> {
                        mainActivity.idDoc = doc.getId();
                        mainActivity.getRemake();
                    });
                    break;
                case 4:
                    tvPers.setText(doc.getPers());
                    // The sum is left blank for this type and for type 5.
                    tvSumma.setText("");
                    item.setOnClickListener(v -> {
                        mainActivity.idDoc = doc.getId();
                        mainActivity.getMooving();
                    });
                    break;
                case 5:
                    tvPers.setText(doc.getPers());
                    tvSumma.setText("");
                    item.setOnClickListener(v -> {
                        mainActivity.idDoc = doc.getId();
                        mainActivity.getSkladMooving();
                    });
                    break;
                case 6:
                    tvPers.setText(doc.getPers());
                    tvSumma.setText(String.format("%d.%02d",doc.getSumma()/100,doc.getSumma()%100));
                    item.setOnClickListener(v->{
                        mainActivity.idDoc=doc.getId();
                        mainActivity.getWriteoff();
                    });
                    break;
                case 7:
                    tvPers.setText(doc.getPers());
                    // The sign is written once before both parts. For example, -150 becomes "-1.50"
                    // instead of "-1.-50", and -50 becomes "-0.50".
                    tvSumma.setText(String.format("%s%d.%02d",doc.getSumma()<0 ? "-" : "",Math.abs(doc.getSumma()/100),Math.abs(doc.getSumma()%100)));
                    tvComm.setVisibility(View.VISIBLE);
                    // Tip "0" labels the row "обнуление" and any other tip labels it
                    // "инвентаризация".
                    if (doc.getTip().equals("0")){
                        tvComm.setText("обнуление");
                    } else{
                        tvComm.setText("инвентаризация");
                    }
                    item.setOnClickListener(v->{
                        mainActivity.idDoc=doc.getId();
                        mainActivity.getInventar();
                    });
                    break;
                case  8:
                    String tip="";
                    Integer vid=0;
                    tvPers.setText(Personal.getPersonalName(Integer.valueOf(doc.getPers()),context));
                    tvSumma.setText(String.format("%d.%02d",doc.getSumma()/100,doc.getSumma()%100));
                    // Tips "1" to "5" pick a label and the same number as vid, and any other tip
                    // gets the "приход" label and keeps vid 0.
                    if (doc.getTip().equals("1")) {
                        vid = 1;
                        tip = "Заработная плата";
                    }else if (doc.getTip().equals("2")) {
                        vid = 2;
                        tip = "Оплата поставщику";
                    }else if (doc.getTip().equals("3")) {
                        vid = 3;
                        tip = "Прочие расходы";
                    }else if (doc.getTip().equals("4")) {
                        vid = 4;
                        tip = "Подотчет";
                    }else if (doc.getTip().equals("5")) {
                        vid = 5;
                        tip = "Возврат покупки";
                    } else {
                        tip= "приход";
                    }
                    tvComm.setVisibility(View.VISIBLE);
                    tvComm.setText(tip);
                    // vid is reassigned above and so cannot be captured by the lambda, and this
                    // effectively final copy carries the chosen kind into getBank.
                    Integer bankVid = vid;
                    item.setOnClickListener(v -> {
                        mainActivity.idDoc = doc.getId();
                        mainActivity.getBank(bankVid);
                    });
                    break;
                case 9:
                    tvPers.setText(doc.getPers());
                    tvSumma.setText(String.format("%d.%02d",doc.getSumma()/100,doc.getSumma()%100));
                    tvComm.setText(doc.getComm());
                    tvComm.setVisibility(View.VISIBLE);
                    // Unlike the other types, this row is opened by its document number and idDoc
                    // is left unchanged.
                    item.setOnClickListener(v->mainActivity.getOrder(doc.getNumdoc()));
                    break;
            }

            // The entry state selects the row background, "8" and "9" share one drawable, and any
            // value not listed keeps the layout's own background.
            if (doc.getEntry().equals("False")){
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back7));
            } else if(doc.getEntry().equals("0")) {
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back1));
            } else if(doc.getEntry().equals("1")) {
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back3));
            } else if(doc.getEntry().equals("2")) {
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back9));
            } else if(doc.getEntry().equals("3")) {
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back8));
            } else if(doc.getEntry().equals("4")) {
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back4));
            } else if(doc.getEntry().equals("5")) {
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back5));
            } else if(doc.getEntry().equals("8")) {
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back6));
            } else if(doc.getEntry().equals("9")) {
                docPlace.setBackground(getResources().getDrawable(R.drawable.menu_back6));
            }

            linDocs.addView(item);
        }
    }


    /**
     * Contract the host activity has to implement, checked in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Forwards a message to the host while the fragment is attached and does nothing after
     * onDetach has cleared mListener.
     */
    public void sendMessage(String message){
        if (mListener != null) {
            mListener.onFragmentInteraction(message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching throw, so the failure shows
        // at attach time rather than on the first message.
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
        // Dropping the reference turns sendMessage into a no-op once the fragment is detached.
        mListener = null;
    }

}
