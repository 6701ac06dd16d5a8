/*
 * Gson fills this reply with a message, a ver string, one Smena, one PanelInfo from "info" and a
 * list of SellerBalance from "sellers"; the class adds nothing beyond holding them.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.PanelInfo;
import ru.norvilio.norvilio.merch.Class.SellerBalance;
import ru.norvilio.norvilio.merch.Class.Smena;

public class AnswerSmena {
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * ver is read from the "ver" key as text, not parsed into a number, so any comparison of it is
     * left to callers.
     */
    @Expose
    @SerializedName("ver")
    private String ver;

    @Expose
    @SerializedName("smena")
    private Smena smena;

    @Expose
    @SerializedName("info")
    private PanelInfo info;

    @Expose
    @SerializedName("sellers")
    private ArrayList<SellerBalance> sellers;


    public String getMessage() {
        return message;
    }


    public Smena getSmena() {
        return smena;
    }

    public PanelInfo getInfo() {
        return info;
    }

    public ArrayList<SellerBalance> getSellers() {
        return sellers;
    }

    public String getVer() {
        return ver;
    }
}
