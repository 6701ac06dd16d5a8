/*
 * Gson fills this reply with one Postavka from "doc", its PostavkaItem list from "items" and a
 * message; any absent key leaves its field null.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Postavka;
import ru.norvilio.norvilio.merch.Class.PostavkaItem;

public class AnswerPostavka {
    @Expose
    @SerializedName("doc")
    private Postavka doc;

    @Expose
    @SerializedName("items")
    private ArrayList<PostavkaItem> items;

    @Expose
    @SerializedName("message")
    private String message;



    public Postavka getDoc() {
        return doc;
    }

    /**
     * Returns the parsed list itself, so a caller's changes to it show up here too.
     */
    public ArrayList<PostavkaItem> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }
}
