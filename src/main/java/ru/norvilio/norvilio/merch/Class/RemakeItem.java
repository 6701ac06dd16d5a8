package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One output line of a Remake: col of product idprod.
 */
public class RemakeItem {
    @SerializedName("idprod")
    @Expose
    private Integer idprod;
    @SerializedName("col")
    @Expose
    private Integer col;

    public void setIdprod(Integer idprod) {
        this.idprod = idprod;
    }

    public void setCol(Integer col) {
        this.col = col;
    }
}
