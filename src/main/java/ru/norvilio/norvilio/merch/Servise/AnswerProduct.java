/*
 * Gson maps the reply's "message" to a string and "item" to a single Item object, read back
 * through two getters.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.norvilio.norvilio.merch.Class.Item;

public class AnswerProduct {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("item")
    private Item item;


    public Item getItem() {
        return item;
    }

    public String getMessage() {
        return message;
    }
}
