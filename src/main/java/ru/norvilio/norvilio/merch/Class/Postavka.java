/*
 * Describes one Postavka document as a Gson-mapped object. It holds header values (integer
 * identifiers and amounts, document numbers, and dates kept as strings) plus its lines in items as
 * PostavkaItem objects. Each field carries @Expose and @SerializedName, so Gson builders that
 * require @Expose read and write all of them under the given JSON keys. The class has no logic:
 * its getters and setters pass values straight through, and any field may be null.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Postavka {

    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("cafeid")
    private Integer cafeid;
    @Expose
    @SerializedName("seller")
    private Integer seller;
    @Expose
    @SerializedName("numdoc")
    private String numdoc;
    /**
     * Both date and dateseller are kept as raw strings; nothing here parses or checks their
     * format.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("vid")
    private Integer vid;
    @Expose
    @SerializedName("numseller")
    private String numseller;
    @Expose
    @SerializedName("dateseller")
    private String dateseller;
    @Expose
    @SerializedName("summadoc")
    private Integer summadoc;
    @Expose
    @SerializedName("entry")
    private String entry;
    /**
     * The nested document lines. getItems returns this same list object and setItems stores the
     * reference it is given, so changes made through either one are seen by the other.
     */
    @Expose
    @SerializedName("items")
    private ArrayList<PostavkaItem> items;
    @Expose
    @SerializedName("nds")
    private Integer nds;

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

    public Integer getSeller() {
        return seller;
    }

    public void setSeller(Integer seller) {
        this.seller = seller;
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

    public String getNumseller() {
        return numseller;
    }

    public void setNumseller(String numseller) {
        this.numseller = numseller;
    }

    public String getDateseller() {
        return dateseller;
    }

    public void setDateseller(String dateseller) {
        this.dateseller = dateseller;
    }

    public Integer getSummadoc() {
        return summadoc;
    }

    public void setSummadoc(Integer summadoc) {
        this.summadoc = summadoc;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public ArrayList<PostavkaItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PostavkaItem> items) {
        this.items = items;
    }

    public Integer getNds() {
        return nds;
    }

    public void setNds(Integer nds) {
        this.nds = nds;
    }
}
