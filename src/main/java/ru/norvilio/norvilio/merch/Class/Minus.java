/*
 * Plain data holder for four Integer values (id, sklad, prod, col) that Gson maps from the JSON
 * keys of the same names, each with a getter and setter. It has no database code and no logic;
 * every field stays null until it is set or deserialized.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Minus {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("sklad")
    private Integer sklad;
    @Expose
    @SerializedName("prod")
    private Integer prod;
    @Expose
    @SerializedName("col")
    private Integer col;
//Method Get
    public Integer getId() {
        return id;
    }
    public Integer getSklad() {
        return sklad;
    }
    public Integer getProd() {
        return prod;
    }
    public Integer getCol() {
        return col;
    }
//Method Set
    public void setId(Integer id) {
        this.id = id;
    }
    public void setSklad(Integer s) {  this.sklad = s; }
    public void setProd(Integer p) {
        this.prod = p;
    }
    public void setCol(Integer c) {
        this.col = c;
    }


}
