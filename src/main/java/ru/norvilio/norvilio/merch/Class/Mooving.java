/*
 * Document between two cafe ids (cafeid and cafeid2) with a number, a date and an entry kept as
 * plain strings, plus a list of MoovingItem lines. Gson maps each field from the JSON key of the
 * same name and builds the nested items from a JSON array. The class has accessors only, with no
 * parsing or database code.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Mooving {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("cafeid")
    private Integer cafeid;
    @Expose
    @SerializedName("cafeid2")
    private Integer cafeid2;
    @Expose
    @SerializedName("numdoc")
    private String numdoc;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("entry")
    private String entry;
    @Expose
    @SerializedName("items")
    private ArrayList<MoovingItem> items;

    //Method Get
    public Integer getId() {
        return id;
    }
    public Integer getCafeid() {
        return cafeid;
    }
    public Integer getCafeid2() {
        return cafeid2;
    }
    public String getNumdoc() {
        return numdoc;
    }
    public String getDate() {
        return date;
    }
    public String getEntry() {
        return entry;
    }
    /**
     * Returns the stored list itself, so changes made by a caller show up in this document.
     */
    public ArrayList<MoovingItem> getItems() {
        return items;
    }
    //Method Set
    public void setId(Integer Id) {
        this.id = Id;
    }
    public void setCafeid(Integer CafeId) {
        this.cafeid = CafeId;
    }
    public void setCafeid2(Integer cafeid2) {
        this.cafeid2 = cafeid2;
    }
    public void setNumdoc(String numdoc) {
        this.numdoc = numdoc;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setEntry(String entry) {
        this.entry = entry;
    }
    public void setItems(ArrayList<MoovingItem> items) {
        this.items = items;
    }


}
