/*
 * Gson fills this reply with one Writeoff from "doc", its WriteoffItem list from "items" and a
 * message; absent keys leave the fields null.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Writeoff;
import ru.norvilio.norvilio.merch.Class.WriteoffItem;

public class AnswerWroff {
    @Expose
    @SerializedName("doc")
    private Writeoff doc;

    @Expose
    @SerializedName("items")
    private ArrayList<WriteoffItem> items;

    @Expose
    @SerializedName("message")
    private String message;



    public Writeoff getDoc() {
        return doc;
    }

    /**
     * Returns the parsed list itself, not a copy.
     */
    public ArrayList<WriteoffItem> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }
}
