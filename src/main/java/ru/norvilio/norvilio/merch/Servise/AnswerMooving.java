/*
 * Gson fills this reply with one Mooving from "doc", its MoovingItem entries from "items" and a
 * message; the class only holds and returns them.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Mooving;
import ru.norvilio.norvilio.merch.Class.MoovingItem;

public class AnswerMooving {
    @Expose
    @SerializedName("doc")
    private Mooving doc;

    @Expose
    @SerializedName("items")
    private ArrayList<MoovingItem> items;

    @Expose
    @SerializedName("message")
    private String message;

    public Mooving getDoc() {
        return doc;
    }

    /**
     * Returns Gson's own list, not a copy.
     */
    public ArrayList<MoovingItem> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }
}
