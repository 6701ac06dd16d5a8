/*
 * Holds one line of a Postavka's items list as Gson-mapped values: product, incol and price as
 * integers, and rdate as an unparsed string. It has only plain accessors and no checks, so any
 * field may be null.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostavkaItem {
    @Expose
    @SerializedName("product")
    private Integer product;
    @Expose
    @SerializedName("incol")
    private Integer incol;
    @Expose
    @SerializedName("price")
    private Integer price;
    @Expose
    @SerializedName("rdate")
    private String rdate;

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public Integer getIncol() {
        return incol;
    }

    public void setIncol(Integer incol) {
        this.incol = incol;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

}
