/*
 * Carries one record of ten values that Gson reads from JSON, each field bound to the key named in
 * its SerializedName annotation, with plain getters and setters that do no checks or conversion.
 * No field has a default, so any key absent from the JSON stays null, and callers that unbox the
 * Integer getters must handle that.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bank {
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("pers")
    @Expose
    private Integer pers;
    @SerializedName("numdoc")
    @Expose
    private String numdoc;
    /**
     * The date is kept as the raw string from the JSON; nothing here parses or checks its format,
     * and the same holds for entry below.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("vid")
    @Expose
    private Integer vid;
    @SerializedName("tip")
    @Expose
    private Integer tip;
    /**
     * As an Integer the sum holds whole numbers only; Gson rejects a fractional JSON number for
     * this field instead of rounding it.
     */
    @SerializedName("summa")
    @Expose
    private Integer summa;
    @SerializedName("comm")
    @Expose
    private String comm;
    @SerializedName("entry")
    @Expose
    private String entry;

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

    public Integer getPers() {
        return pers;
    }

    public void setPers(Integer pers) {
        this.pers = pers;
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

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getTip() {
        return tip;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

    public Integer getSumma() {
        return summa;
    }

    public void setSumma(Integer summa) {
        this.summa = summa;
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
}
