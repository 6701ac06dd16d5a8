package ru.norvilio.norvilio.merch.Fragments;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.SellerPrice;

/**
 * Dialog button handler. It forwards the captured fields in order, followed by the dialog and
 * button index, to a SellerFragment method.
 */
public final /* synthetic */ class EditPriceClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ SellerFragment f$0;
    public final /* synthetic */ SellerPrice f$1;
    public final /* synthetic */ EditText f$2;
    public final /* synthetic */ EditText f$3;
    public final /* synthetic */ EditText f$4;
    public final /* synthetic */ EditText f$5;
    public final /* synthetic */ EditText f$6;
    public final /* synthetic */ EditText f$7;
    public final /* synthetic */ CheckBox f$8;
    public final /* synthetic */ Item[] f$9;

    /**
     * Argument order must match the order of the fields, because onClick passes them on in that
     * same sequence.
     */
    public EditPriceClickListener(SellerFragment sellerFragment, SellerPrice sellerPrice, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, CheckBox checkBox, Item[] itemArr) {
        this.f$0 = sellerFragment;
        this.f$1 = sellerPrice;
        this.f$2 = editText;
        this.f$3 = editText2;
        this.f$4 = editText3;
        this.f$5 = editText4;
        this.f$6 = editText5;
        this.f$7 = editText6;
        this.f$8 = checkBox;
        this.f$9 = itemArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The return value is ignored. Whatever the click does happens inside that SellerFragment
        // method.
        this.f$0._lambda$editPrice$6$SellerFragment(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, dialogInterface, i);
    }
}
