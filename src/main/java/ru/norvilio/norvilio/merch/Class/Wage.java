/*
 * Holds a salary text and an integer sum named for Gson; with no setters, the fields are filled
 * only by Gson or reflection.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wage {
    @Expose
    @SerializedName("salary")
    private String salary;
    @Expose
    @SerializedName("sum")
    private Integer sum;

    public String getSalary() {
        return salary;
    }

    public Integer getSum() {
        return sum;
    }
}
