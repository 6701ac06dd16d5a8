/*
 * Gson reads this reply from JSON into a message string and a list of Kassa objects under "docs";
 * if "docs" is missing, getDocs returns null.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Kassa;

public class AnswerKassa {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("docs")
    private ArrayList<Kassa> docs;


    public String getMessage() {
        return message;
    }


    public ArrayList<Kassa> getDocs() {
        return docs;
    }
}
