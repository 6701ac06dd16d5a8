package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Planned payment exchanged as JSON. pers is a staff id, summa is in kopecks, vid is the kind of
 * payment, entry is "True" once the plan is posted. A new plan has a null date until one is chosen.
 */
public class PayPlan {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("pers")
    @Expose
    private Integer pers;
    @SerializedName("summa")
    @Expose
    private Integer summa;
    @SerializedName("vid")
    @Expose
    private Integer vid;
    @SerializedName("entry")
    @Expose
    private String entry;

    public Integer getId() {
        return id;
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

    public Integer getSumma() {
        return summa;
    }

    public void setSumma(Integer summa) {
        this.summa = summa;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public String getEntry() {
        return entry;
    }
}
