/*
 * Gson maps a JSON reply onto two strings and one Item, Option and Barcode each; any of them stays
 * null when its key is absent.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.norvilio.norvilio.merch.Class.Barcode;
import ru.norvilio.norvilio.merch.Class.Item;
import ru.norvilio.norvilio.merch.Class.Option;

public class AnswerBarcode {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * The key is "product" though the field is item, and "code" feeds barcode; only the annotation
     * value must match the JSON.
     */
    @Expose
    @SerializedName("product")
    private Item item;
    @Expose
    @SerializedName("option")
    private Option option;
    @Expose
    @SerializedName("code")
    private Barcode barcode;


    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public Item getItem() {
        return item;
    }

    public Option getOption() {
        return option;
    }

    public Barcode getBarcode() {
        return barcode;
    }
}
