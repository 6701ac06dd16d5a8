/*
 * Holds per-product counters for one sklad as Gson maps them from JSON under the keys sklad,
 * product, nopen, nclose, nin, nout, woff and inva, plus a parent field without JSON annotations.
 * Nothing is computed or stored here; the class only carries values between callers.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkladProduct {
    @SerializedName("sklad")
    @Expose
    private Integer sklad;

    @SerializedName("product")
    @Expose
    private Integer product;
    @SerializedName("nopen")
    @Expose
    private Integer nopen;
    @SerializedName("nclose")
    @Expose
    private Integer nclose;
    @SerializedName("nin")
    @Expose
    private Integer nin;
    @SerializedName("nout")
    @Expose
    private Integer nout;
    @SerializedName("woff")
    @Expose
    private Integer woff;
    @SerializedName("inva")
    @Expose
    private Integer inva;

    private Integer parent;

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public Integer getNopen() {
        return nopen;
    }

    public void setNopen(Integer nopen) {
        this.nopen = nopen;
    }

    public Integer getNclose() {
        return nclose;
    }

    public void setNclose(Integer nclose) {
        this.nclose = nclose;
    }

    public Integer getNin() {
        return nin;
    }

    public void setNin(Integer nin) {
        this.nin = nin;
    }

    public Integer getNout() {
        return nout;
    }

    public void setNout(Integer nout) {
        this.nout = nout;
    }

    public Integer getWoff() {
        return woff;
    }

    public void setWoff(Integer woff) {
        this.woff = woff;
    }

    public Integer getInva() {
        return inva;
    }

    public void setInva(Integer inva) {
        this.inva = inva;
    }

    public Integer getSklad() {
        return sklad;
    }

    public void setSklad(Integer sklad) {
        this.sklad = sklad;
    }

    public Integer getParent() {
        return parent;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }
}
