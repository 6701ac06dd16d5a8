/*
 * Gson fills this reply with a message, a list of Seller objects from "seller" and a list of
 * SellerPrice objects from "sellerprice"; the class does not link the two lists.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.Class.SellerPrice;

public class AnswerSellers {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("seller")
    private ArrayList<Seller> seller;

    @Expose
    @SerializedName("sellerprice")
    private ArrayList<SellerPrice> sellerprice;


    public ArrayList<Seller> getSeller() {
        return seller;
    }

    public ArrayList<SellerPrice> getSellerprice() {
        return sellerprice;
    }

    public String getMessage() {
        return message;
    }
}
