/*
 * Gson reads a reply into this class, taking a message string and a single Bank object from the
 * "doc" key; there are no setters or constructors.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.norvilio.norvilio.merch.Class.Bank;

public class AnswerBank {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("doc")
    private Bank doc;

    public Bank getDoc() {
        return doc;
    }


    public String getMessage() {
        return message;
    }
}
