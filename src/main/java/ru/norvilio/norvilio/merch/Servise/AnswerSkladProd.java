/*
 * Gson reads this reply with the same "doc", "items" and "message" keys as AnswerSkladMooving, but
 * here the items are SkladProduct objects while doc is still a SkladMooving.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.SkladMooving;
import ru.norvilio.norvilio.merch.Class.SkladProduct;

public class AnswerSkladProd {
    @Expose
    @SerializedName("doc")
    private SkladMooving doc;

    @Expose
    @SerializedName("items")
    private ArrayList<SkladProduct> items;

    @Expose
    @SerializedName("message")
    private String message;



    public SkladMooving getDoc() {
        return doc;
    }

    public ArrayList<SkladProduct> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }
}
