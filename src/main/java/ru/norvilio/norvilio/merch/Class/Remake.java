package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Remake document exchanged as JSON: col of product prod taken from warehouse sklad through the
 * remake object robj, giving the outputs. pers stays null until a staff member is chosen.
 */
public class Remake {
    @SerializedName("numdoc")
    @Expose
    private String numdoc;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("pers")
    @Expose
    private Integer pers;
    @SerializedName("robj")
    @Expose
    private Integer robj;
    @SerializedName("prod")
    @Expose
    private Integer prod;
    @SerializedName("col")
    @Expose
    private Integer col;
    @SerializedName("sklad")
    @Expose
    private Integer sklad;
    @SerializedName("entry")
    @Expose
    private String entry;
    @SerializedName("outputs")
    @Expose
    private ArrayList<RemakeItem> outputs;

    public String getNumdoc() {
        return numdoc;
    }

    public void setNumdoc(String numdoc) {
        this.numdoc = numdoc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getPers() {
        return pers;
    }

    public void setPers(Integer pers) {
        this.pers = pers;
    }

    public Integer getRobj() {
        return robj;
    }

    public void setRobj(Integer robj) {
        this.robj = robj;
    }

    public void setProd(Integer prod) {
        this.prod = prod;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public void setSklad(Integer sklad) {
        this.sklad = sklad;
    }

    public String getEntry() {
        return entry;
    }

    public void setOutputs(ArrayList<RemakeItem> outputs) {
        this.outputs = outputs;
    }
}
