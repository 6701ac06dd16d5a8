package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Correction of a negative stock: the counted quantity col of product prod in warehouse sid.
 * A col of -1 marks the product as excluded.
 */
public class ProductItem {
    @SerializedName("sid")
    @Expose
    private Integer sid;
    @SerializedName("prod")
    @Expose
    private Integer prod;
    @SerializedName("col")
    @Expose
    private Integer col;

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public Integer getProd() {
        return prod;
    }

    public void setProd(Integer prod) {
        this.prod = prod;
    }

    public void setCol(Integer col) {
        this.col = col;
    }
}
