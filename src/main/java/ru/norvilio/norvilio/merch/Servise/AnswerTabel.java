/*
 * Gson fills this reply with a message and a list of Tabel objects from "tabels"; a missing key
 * leaves getTabels returning null.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Tabel;

public class AnswerTabel {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("tabels")
    private ArrayList<Tabel> tabels;

    public ArrayList<Tabel> getTabels() {
        return tabels;
    }

    public String getMessage() {
        return message;
    }
}
