/*
 * Gson fills this reply with one SkladMooving from "doc", its SkladMoovingItem list from "items"
 * and a message string; absent keys leave the fields null.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.SkladMooving;
import ru.norvilio.norvilio.merch.Class.SkladMoovingItem;

public class AnswerSkladMooving {
    @Expose
    @SerializedName("doc")
    private SkladMooving doc;

    @Expose
    @SerializedName("items")
    private ArrayList<SkladMoovingItem> items;

    @Expose
    @SerializedName("message")
    private String message;



    public SkladMooving getDoc() {
        return doc;
    }

    /**
     * Hands out the parsed list itself, not a copy.
     */
    public ArrayList<SkladMoovingItem> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }
}
