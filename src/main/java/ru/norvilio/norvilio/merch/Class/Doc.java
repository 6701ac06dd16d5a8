/*
 * Holds one document record that Gson fills from JSON, matching each field to the key in its
 * SerializedName annotation. The class has only getters, so its values come solely from
 * deserialization. Numbers are boxed Integers, so a key missing from the JSON reads back as null
 * rather than 0.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Doc {

    public Doc() {
    }

    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; every field here carries it.
     */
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
    @SerializedName("pers")
    private String pers;
    @Expose
    @SerializedName("summa")
    private Integer summa;
    @Expose
    @SerializedName("entry")
    private String entry;
    @Expose
    @SerializedName("tip")
    private String tip;
    @Expose
    @SerializedName("col")
    private Integer col;
    @Expose
    @SerializedName("comm")
    private String comm;

    public Integer getId() {
        return id;
    }

    public String getNumdoc() {
        return numdoc;
    }

    public String getDate() {
        return date;
    }

    public String getPers() {
        return pers;
    }

    public Integer getSumma() {
        return summa;
    }

    public String getEntry() {
        return entry;
    }

    public String getTip() {
        return tip;
    }

    public Integer getCol() {
        return col;
    }

    public String getComm() {
        return comm;
    }
}
