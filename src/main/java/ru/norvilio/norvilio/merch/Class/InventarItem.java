package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of an Inventar document: col is the book quantity, colfact the counted one, and a
 * colfact of -1 means not counted yet.
 */
public class InventarItem {
    @Expose
    @SerializedName("product")
    private Integer product;
    @Expose
    @SerializedName("col")
    private Integer col;
    @Expose
    @SerializedName("colfact")
    private Integer colfact;

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getColfact() {
        return colfact;
    }

    public void setColfact(Integer colfact) {
        this.colfact = colfact;
    }
}
