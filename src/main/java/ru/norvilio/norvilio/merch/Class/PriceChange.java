/*
 * Pairs an old value and a new value, cenaold and cenanew, with the price_id they apply to, mapped
 * to JSON keys of the same names. It only stores values; nothing here compares or checks them.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceChange {
    @SerializedName("price_id")
    @Expose
    private Integer price_id;
    @SerializedName("cenaold")
    @Expose
    private Integer cenaold;
    @SerializedName("cenanew")
    @Expose
    private Integer cenanew;

    public Integer getPrice_id() {
        return price_id;
    }

    public void setPrice_id(Integer price_id) {
        this.price_id = price_id;
    }

    public Integer getCenaold() {
        return cenaold;
    }

    public void setCenaold(Integer cenaold) {
        this.cenaold = cenaold;
    }

    public Integer getCenanew() {
        return cenanew;
    }

    public void setCenanew(Integer cenanew) {
        this.cenanew = cenanew;
    }

}
