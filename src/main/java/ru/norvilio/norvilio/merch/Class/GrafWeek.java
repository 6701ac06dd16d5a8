/*
 * Holds one entry keyed by hour with integer prihod and skidka values, which Gson reads from the
 * same-named JSON keys; with no setters, a missing key stays null.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrafWeek {

    public GrafWeek() {
    }

    @Expose
    @SerializedName("hour")
    private Integer hour;
    @Expose
    @SerializedName("prihod")
    private Integer prihod;
    @Expose
    @SerializedName("skidka")
    private Integer skidka;

    public Integer getHour() {
        return hour;
    }

    public Integer getPrihod() {
        return prihod;
    }

    public Integer getSkidka() {
        return skidka;
    }
}
