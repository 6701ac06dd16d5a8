/*
 * Holds one record of four integer values that Gson fills from the JSON keys id, plan, min and
 * col, exposed unchanged through plain getters and setters. The fields are Integer wrappers, so a
 * key missing from the JSON leaves its field null rather than zero.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Avtozakaz {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("plan")
    @Expose
    private Integer plan;
    @SerializedName("min")
    @Expose
    private Integer min;
    @SerializedName("col")
    @Expose
    private Integer col;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPlan() {
        return plan;
    }

    public void setPlan(Integer plan) {
        this.plan = plan;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

}
