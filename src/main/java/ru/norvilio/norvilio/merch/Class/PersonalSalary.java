/*
 * Carries one salary entry as Gson-mapped values: tip and sum as integers, a text context, and an
 * id. The constructor fills only tip, sum and context, so id stays null until setId is called. The
 * context here is a plain String and not an Android Context.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalSalary {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tip")
    @Expose
    private Integer tip;
    @SerializedName("sum")
    @Expose
    private Integer sum;
    @SerializedName("context")
    @Expose
    private String context;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTip() {
        return tip;
    }

    public Integer getSum() {
        return sum;
    }

    public String getContext() {
        return context;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public PersonalSalary(Integer tip, Integer sum, String context) {
        this.tip = tip;
        this.sum = sum;
        this.context = context;
    }

}
