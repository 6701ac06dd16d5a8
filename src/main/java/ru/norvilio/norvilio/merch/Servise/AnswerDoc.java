/*
 * Gson builds this reply from JSON, putting the "message" text in message and the "docs" array
 * into a list of Doc objects.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Doc;

public class AnswerDoc {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("docs")
    private ArrayList<Doc> docs;


    public String getMessage() {
        return message;
    }


    public ArrayList<Doc> getDocs() {
        return docs;
    }
}
