/*
 * Gson fills this reply with a message and a list of Cafe objects read from the singular key
 * "cafe" into the field cafes.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Cafe;

public class AnswerSett {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("cafe")
    private ArrayList<Cafe> cafes;

    public ArrayList<Cafe> getCafes() {
        return cafes;
    }


    public String getMessage() {
        return message;
    }
}
