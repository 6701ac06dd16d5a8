/*
 * Gson maps the reply's message and its "docs" array of PayPlan objects onto these fields; the
 * getters hand back what was parsed, null when a key was absent.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.PayPlan;

public class AnswerPayPlan {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("docs")
    private ArrayList<PayPlan> docs;


    public String getMessage() {
        return message;
    }


    public ArrayList<PayPlan> getDocs() {
        return docs;
    }
}
