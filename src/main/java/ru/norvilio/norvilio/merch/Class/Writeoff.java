/*
 * Carries one write-off document as plain Gson-mapped data: cafe and document ids, a document
 * number, date, comment and entry as strings, an integer sum and sklad, and a list of WriteoffItem
 * lines. It holds no logic beyond getters and setters. With no constructor, every field, items
 * included, stays null until set or deserialized.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Writeoff {
    @Expose
    @SerializedName("cafeid")
    private Integer cafeid;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("numdoc")
    private String numdoc;
    /**
     * Kept as raw text; no date format is parsed or checked here.
     */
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
    @SerializedName("comm")
    private String comm;
    @Expose
    @SerializedName("entry")
    private String entry;
    @Expose
    @SerializedName("items")
    private ArrayList<WriteoffItem> items;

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

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public ArrayList<WriteoffItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<WriteoffItem> items) {
        this.items = items;
    }
}
