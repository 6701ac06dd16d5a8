/*
 * Holds one order line as Gson reads it: product and option ids with a quantity, plus a summa that
 * is set only in code.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItem {

    @SerializedName("option")
    @Expose
    private Integer option;

    @SerializedName("product")
    @Expose
    private Integer product;

    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    private Integer summa;

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public Integer getOption() {
        return option;
    }

    public void setOption(Integer option) {
        this.option = option;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSumma() {
        return summa;
    }

    public void setSumma(Integer summa) {
        this.summa = summa;
    }
}
