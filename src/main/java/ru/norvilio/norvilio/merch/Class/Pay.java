/*
 * Holds a sum and a pay label that Gson reads from the keys "sum" and "pay"; both fields have only
 * getters.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pay {
    @SerializedName("sum")
    @Expose
    private Integer sum;

    @SerializedName("pay")
    @Expose
    private String pay;

    public String getPay(){
        return pay;
    }

    public Integer getSum(){
        return sum;
    }


}
