/*
 * Gson fills this reply with a message and a list of Minus objects; the list comes from the JSON
 * key "items", not "minuses" as the field is named.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Minus;

public class AnswerMinus {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("items")
    private ArrayList<Minus> minuses;


    public String getMessage() {
        return message;
    }

    public ArrayList<Minus> getMinuses() {
        return minuses;
    }
}
