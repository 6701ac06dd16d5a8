/*
 * Carries one order as Gson reads it from JSON: Integer and String fields plus two nested lists,
 * Chut entries and OrderItem lines. It has no logic or storage. Most fields have only getters;
 * only id, summa, status, deadline, products and chuts can be changed after deserialization.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Order {
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * cafeid arrives here as a String, while Option and PanelInfo hold it as an Integer.
     */
    @SerializedName("cafeid")
    @Expose
    private String cafeid;

    @SerializedName("deadline")
    @Expose
    private String deadline;

    @SerializedName("ordnum")
    @Expose
    private String ordnum;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("inet")
    @Expose
    private Integer inet;

    @SerializedName("skidka")
    @Expose
    private Integer skidka;

    @SerializedName("sumDelivery")
    @Expose
    private Integer sumDelivery;

    @SerializedName("sumService")
    @Expose
    private Integer sumService;

    @SerializedName("sumTimer")
    @Expose
    private Integer sumTimer;

    @SerializedName("sumSkidka")
    @Expose
    private Integer sumSkidka;

    @SerializedName("summa")
    @Expose
    private Integer summa;

    @SerializedName("time")
    @Expose
    private Integer time;

    /**
     * The JSON key "stol" is read into the field named table, which getTable returns.
     */
    @SerializedName("stol")
    @Expose
    private Integer table;

    @SerializedName("gosti")
    @Expose
    private Integer gosti;

    @SerializedName("waiter")
    @Expose
    private Integer waiter;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("pay")
    @Expose
    private Integer pay;

    @SerializedName("delivery")
    @Expose
    private Integer delivery;

    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("deliverer")
    @Expose
    private Integer deliverer;

    /**
     * Both lists start as null. An order whose JSON lacks "chuts" or "products" therefore returns
     * null from the getter, not an empty list, and callers must check before iterating.
     */
    @SerializedName("chuts")
    @Expose
    private ArrayList<Chut> chuts = null;

    @SerializedName("products")
    @Expose
    private ArrayList<OrderItem> products = null;

    public Integer getId() {
        return id;
    }


    public void setId(Integer id) {
        this.id = id;
    }

    public String getCafeid() {
        return cafeid;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreated() {
        return created;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getPay() {
        return pay;
    }

    public Integer getDelivery() {
        return delivery;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getOrdnum() {
        return ordnum;
    }

    public Integer getInet() {
        return inet;
    }

    public Integer getSkidka() {
        return skidka;
    }

    public Integer getSumma() {
        return summa;
    }

    public Integer getTime() {
        return time;
    }

    public Integer getTable() {
        return table;
    }

    public Integer getGosti() {
        return gosti;
    }

    public Integer getWaiter() {
        return waiter;
    }

    public Integer getDeliverer() {
        return deliverer;
    }


    public Integer getSumDelivery() {
        return sumDelivery;
    }

    public Integer getSumService() {
        return sumService;
    }

    public Integer getSumTimer() {
        return sumTimer;
    }

    public Integer getSumSkidka() {
        return sumSkidka;
    }

    public ArrayList<OrderItem> getProducts() {
        return products;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through either reference
     * are seen by both.
     */
    public void setProducts(ArrayList<OrderItem> products) {
        this.products = products;
    }

    /**
     * Overwrites summa as given; nothing here recomputes it from the lines in products.
     */
    public void setSumma(Integer summa) {
        this.summa = summa;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public ArrayList<Chut> getChuts() {
        return chuts;
    }

    public void setChuts(ArrayList<Chut> chuts) {
        this.chuts = chuts;
    }

}
