/*
 * Holds one entry keyed by day with three integer values, prihod, rashod and skidka, which Gson
 * fills from the JSON keys of the same names. With no setters, values come only from
 * deserialization, and an absent key leaves null.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrafMonth {

    public GrafMonth() {
    }

    @Expose
    @SerializedName("day")
    private Integer day;
    @Expose
    @SerializedName("prihod")
    private Integer prihod;
    @Expose
    @SerializedName("rashod")
    private Integer rashod;
    @Expose
    @SerializedName("skidka")
    private Integer skidka;

    public Integer getDay() {
        return day;
    }

    public Integer getPrihod() {
        return prihod;
    }

    public Integer getRashod() {
        return rashod;
    }

    public Integer getSkidka() {
        return skidka;
    }
}
