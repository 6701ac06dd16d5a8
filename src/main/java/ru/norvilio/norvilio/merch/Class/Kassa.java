/*
 * Read-only record that Gson fills from JSON through the @SerializedName keys. It has getters only
 * and no database code, so its values come solely from deserialization.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a boxed type, so a key absent from the JSON leaves null. Unboxing getNal,
 * getBeznal, getSkidka, getKredit or getPers into int would then throw, so check for null first.
 */
public class Kassa {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("num")
    @Expose
    private String num;
    @SerializedName("numdoc")
    @Expose
    private String numdoc;
    @SerializedName("pers")
    @Expose
    private Integer pers;
    @SerializedName("nal")
    @Expose
    private Integer nal;
    @SerializedName("beznal")
    @Expose
    private Integer beznal;
    @SerializedName("skidka")
    @Expose
    private Integer skidka;
    @SerializedName("komment")
    @Expose
    private String komment;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("kredit")
    @Expose
    private Integer kredit;
    @SerializedName("vid")
    @Expose
    private String vid;

    public Integer getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getNumdoc() {
        return numdoc;
    }

    public String getDate() {
        return date;
    }

    public Integer getPers() {
        return pers;
    }

    public Integer getNal() {
        return nal;
    }

    public Integer getBeznal() {
        return beznal;
    }

    public Integer getSkidka() {
        return skidka;
    }

    public Integer getKredit() {
        return kredit;
    }

    public String getKomment() {
        return komment;
    }

    public String getVid() {
        return vid;
    }
}
