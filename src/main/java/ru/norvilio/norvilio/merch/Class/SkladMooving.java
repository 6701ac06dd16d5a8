/*
 * Holds one document as Gson maps it from JSON: an id, a cafeid, the date and numdoc strings, two
 * integer sklad references, an entry string and a list of SkladMoovingItem objects. It has no
 * database methods and no logic beyond getters and setters, so values stay exactly as given.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SkladMooving {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("numdoc")
    @Expose
    private String numdoc;
    @SerializedName("sklad1")
    @Expose
    private Integer sklad1;
    @SerializedName("sklad2")
    @Expose
    private Integer sklad2;
    @SerializedName("entry")
    @Expose
    private String entry;
    /**
     * Filled from the JSON array under items and left null when that key is absent; getItems
     * returns this same list, so changes made through it change this object.
     */
    @SerializedName("items")
    @Expose
    private ArrayList<SkladMoovingItem> items;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public Integer getSklad1() {
        return sklad1;
    }

    public void setSklad1(Integer sklad1) {
        this.sklad1 = sklad1;
    }

    public Integer getSklad2() {
        return sklad2;
    }

    public void setSklad2(Integer sklad2) {
        this.sklad2 = sklad2;
    }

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

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public ArrayList<SkladMoovingItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SkladMoovingItem> items) {
        this.items = items;
    }
}
