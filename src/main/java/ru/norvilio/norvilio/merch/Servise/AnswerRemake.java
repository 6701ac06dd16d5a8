/*
 * Gson maps the reply's "message" to a string and "doc" to one Remake object; nothing here checks
 * either value.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.norvilio.norvilio.merch.Class.Remake;

public class AnswerRemake {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("doc")
    private Remake doc;

    public Remake getDoc() {
        return doc;
    }


    public String getMessage() {
        return message;
    }
}
