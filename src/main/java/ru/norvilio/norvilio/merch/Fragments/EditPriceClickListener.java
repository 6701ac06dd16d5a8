/*
 * Forwards a button click in the price-editing dialog to SellerFragment.savePrice, together with
 * the price entry, every input widget, the checkbox, the product holder, the dialog and the button
 * index. The listener keeps only references to the widgets, so their contents are read when the
 * button is pressed, not when the listener is built.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.SellerPrice;

public final class EditPriceClickListener implements DialogInterface.OnClickListener {
    public final SellerFragment sellerFragment;
    public final SellerPrice sellerPrice;
    public final EditText etName;
    public final EditText etColTovar;
    public final EditText etPrice;
    public final EditText etColProduct;
    public final EditText etMinPart;
    public final EditText etDiscret;
    public final CheckBox chMain;
    /**
     * Arrays are mutable, so a product chosen after the dialog opens is still seen by savePrice
     * through this same array.
     */
    public final Item[] product;

    public EditPriceClickListener(SellerFragment sellerFragment, SellerPrice sellerPrice, EditText etName, EditText etColTovar, EditText etPrice, EditText etColProduct, EditText etMinPart, EditText etDiscret, CheckBox chMain, Item[] product) {
        this.sellerFragment = sellerFragment;
        this.sellerPrice = sellerPrice;
        this.etName = etName;
        this.etColTovar = etColTovar;
        this.etPrice = etPrice;
        this.etColProduct = etColProduct;
        this.etMinPart = etMinPart;
        this.etDiscret = etDiscret;
        this.chMain = chMain;
        this.product = product;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index are passed through unchanged, so savePrice can close the
        // dialog or tell which button was pressed.
        this.sellerFragment.savePrice(this.sellerPrice, this.etName, this.etColTovar, this.etPrice, this.etColProduct, this.etMinPart, this.etDiscret, this.chMain, this.product, dialogInterface, i);
    }
}
