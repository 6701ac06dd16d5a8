/*
 * Gson maps the reply's "message" to a string and "doc" to one Make object; a key that is not sent
 * leaves its field null.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.norvilio.norvilio.merch.Class.Make;

public class AnswerMake {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("doc")
    private Make doc;

    public Make getDoc() {
        return doc;
    }


    public String getMessage() {
        return message;
    }
}
