/*
 * Plain data holder that Gson fills from JSON through its @SerializedName keys, with a getter and
 * setter for each field and no database or other logic. ingredients carries no annotation, so it
 * is set only through setIngredients. numdoc is a String here, while the similar Making class
 * declares it as Integer.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Make {

    /**
     * All fields are boxed, so a key missing from the JSON leaves null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("pers")
    @Expose
    private Integer pers;
    @SerializedName("numdoc")
    @Expose
    private String numdoc;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("prod")
    @Expose
    private Integer prod;
    @SerializedName("col")
    @Expose
    private Integer col;
    @SerializedName("summa")
    @Expose
    private Integer summa;
    @SerializedName("entry")
    @Expose
    private String entry;
    @SerializedName("cafeid")
    @Expose
    private Integer cafeid;
    /**
     * Stays null until setIngredients is called. getIngredients returns the stored list itself, so
     * changes the caller makes to it are seen by this object.
     */
    private ArrayList<Ingredient> ingredients;

    public Integer getCafeid() {
        return cafeid;
    }

    public void setCafeid(Integer cafeid) {
        this.cafeid = cafeid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPers() {
        return pers;
    }

    public void setPers(Integer pers) {
        this.pers = pers;
    }

    public String getNumdoc() {
        return numdoc;
    }

    public void setNumdoc(String numdoc) {
        this.numdoc = numdoc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getProd() {
        return prod;
    }

    public void setProd(Integer prod) {
        this.prod = prod;
    }

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getSumma() {
        return summa;
    }

    public void setSumma(Integer summa) {
        this.summa = summa;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public ArrayList<Ingredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(ArrayList<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }
}
