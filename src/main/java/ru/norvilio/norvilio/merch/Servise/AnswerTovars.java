/*
 * Gson fills this reply with a message and four lists: CafeMenu from "cafemenu", Option from
 * "prices", Modifikator from "modifs" and Barcode from "codes". These keys and types match four of
 * the lists in AnswerSprav, so both classes parse those four arrays the same way.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Barcode;
import ru.norvilio.norvilio.merch.Class.CafeMenu;
import ru.norvilio.norvilio.merch.Class.Modifikator;
import ru.norvilio.norvilio.merch.Class.Option;

public class AnswerTovars {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("cafemenu")
    private ArrayList<CafeMenu> cafemenu;

    @Expose
    @SerializedName("prices")
    private ArrayList<Option> prices;

    /**
     * The field is named modifikators but reads the "modifs" key.
     */
    @Expose
    @SerializedName("modifs")
    private ArrayList<Modifikator> modifikators;

    @Expose
    @SerializedName("codes")
    private ArrayList<Barcode> codes;


    public ArrayList<CafeMenu> getCafemenu() {
        return cafemenu;
    }

    public ArrayList<Option> getPrices() {
        return prices;
    }

    public ArrayList<Modifikator> getModifikators() {
        return modifikators;
    }

    public ArrayList<Barcode> getCodes() {
        return codes;
    }


    public String getMessage() {
        return message;
    }
}
