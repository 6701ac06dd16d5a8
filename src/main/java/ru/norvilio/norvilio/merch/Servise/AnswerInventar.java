/*
 * Gson fills this reply with one Inventar from "doc", its InventarItem rows from "items" and a
 * message string; absent keys leave their fields null.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Inventar;
import ru.norvilio.norvilio.merch.Class.InventarItem;

public class AnswerInventar {
    @Expose
    @SerializedName("doc")
    private Inventar doc;

    @Expose
    @SerializedName("items")
    private ArrayList<InventarItem> items;

    @Expose
    @SerializedName("message")
    private String message;


    public Inventar getDoc() {
        return doc;
    }

    /**
     * Returns the list Gson created itself, not a copy, so edits by a caller change this reply.
     */
    public ArrayList<InventarItem> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }
}
