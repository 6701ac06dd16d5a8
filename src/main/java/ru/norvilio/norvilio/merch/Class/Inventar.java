/*
 * Holds one Inventar document as Gson maps it: a header of id, numdoc, date, summa, sklad, entry,
 * nulling and cafeid, plus a nested list of InventarItem lines. Every field has a setter, so the
 * object can be built in code and serialized, as well as read from JSON.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Inventar {

    public Inventar() {
    }

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("numdoc")
    private String numdoc;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("summa")
    private Integer summa;
    @Expose
    @SerializedName("sklad")
    private Integer sklad;
    @Expose
    @SerializedName("entry")
    private String entry;
    @Expose
    @SerializedName("nulling")
    private String nulling;
    @Expose
    @SerializedName("cafeid")
    private Integer cafeid;

    /**
     * The nested lines travel as a JSON array under items; the field stays null if that key is
     * absent or setItems was never called.
     */
    @Expose
    @SerializedName("items")
    private ArrayList<InventarItem> items;

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Integer getSumma() {
        return summa;
    }

    public void setSumma(Integer summa) {
        this.summa = summa;
    }

    public Integer getSklad() {
        return sklad;
    }

    public void setSklad(Integer sklad) {
        this.sklad = sklad;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getNulling() {
        return nulling;
    }

    public void setNulling(String nulling) {
        this.nulling = nulling;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * document; setItems likewise keeps the caller's list.
     */
    public ArrayList<InventarItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<InventarItem> items) {
        this.items = items;
    }
}
