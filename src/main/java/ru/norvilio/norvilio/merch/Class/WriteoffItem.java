/*
 * Holds one product line of a write-off: the product id and quantity travel through Gson, while
 * colWroff and comment are set only through setters.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WriteoffItem {
    @Expose
    @SerializedName("product")
    private Integer product;
    @Expose
    @SerializedName("col")
    private Integer col;
    private Integer colWroff;
    private String comment;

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

    public Integer getColWroff() {
        return colWroff;
    }

    public void setColWroff(Integer colWroff) {this.colWroff = colWroff;    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
