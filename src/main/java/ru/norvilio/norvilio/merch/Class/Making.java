/*
 * Plain data holder filled by Gson from JSON through its @SerializedName keys, with a getter and
 * setter for every field and no other logic. It has the same shape as Make, apart from the keys
 * personal, product, summadoc and created, an Integer numdoc and no ingredients list.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Making {

    /**
     * Every field is boxed, so any key absent from the JSON stays null. Unboxing a getter such as
     * getCol or getSummadoc into int would then throw.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("personal")
    @Expose
    private Integer personal;
    /**
     * Declared Integer, while Make keeps numdoc as a String, so values moved from one class to the
     * other need converting first.
     */
    @SerializedName("numdoc")
    @Expose
    private Integer numdoc;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("product")
    @Expose
    private Integer product;
    @SerializedName("col")
    @Expose
    private Integer col;
    @SerializedName("summadoc")
    @Expose
    private Integer summadoc;
    @SerializedName("entry")
    @Expose
    private String entry;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;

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

    public Integer getPersonal() {
        return personal;
    }

    public void setPersonal(Integer personal) {
        this.personal = personal;
    }

    public Integer getNumdoc() {
        return numdoc;
    }

    public void setNumdoc(Integer numdoc) {
        this.numdoc = numdoc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
