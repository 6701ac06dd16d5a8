/*
 * Gson fills this reply with a message and two lists, Smena objects from "smenas" and PanelInfo
 * objects from "infos"; the class does not pair entries of the two lists by position or otherwise.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.PanelInfo;
import ru.norvilio.norvilio.merch.Class.Smena;

public class AnswerSmens {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("smenas")
    private ArrayList<Smena> smenas;

    @Expose
    @SerializedName("infos")
    private ArrayList<PanelInfo> infos;


    public ArrayList<Smena> getSmenas() {
        return smenas;
    }

    public ArrayList<PanelInfo> getInfos() {
        return infos;
    }

    public String getMessage() {
        return message;
    }
}
