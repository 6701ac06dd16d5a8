/*
 * Gson fills this reply from JSON by reflection, setting message from "message" and items from
 * "items" as a list of Avtozakaz; a missing key leaves its field null.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Avtozakaz;

public class AnswerAvto {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("items")
    private ArrayList<Avtozakaz> items;


    public String getMessage() {
        return message;
    }


    public ArrayList<Avtozakaz> getItems() {
        return items;
    }
}
