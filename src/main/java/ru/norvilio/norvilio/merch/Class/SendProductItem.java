package ru.norvilio.norvilio.merch.Class;

import java.util.ArrayList;

/**
 * Has no constructor with arguments, so both fields stay null until their setters are called.
 */
public class SendProductItem {

    private SendToken sendToken;
    private ArrayList<ProductItem> productItems;

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public void setProductItems(ArrayList<ProductItem> productItems) {
        this.productItems = productItems;
    }
}
