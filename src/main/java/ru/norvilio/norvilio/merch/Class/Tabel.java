/*
 * Holds one Gson-mapped record with cafe and person ids, a year and a month as strings, a list of
 * day values and several integer totals. It also holds three lists of Pay, Wage and PersonalSalary
 * objects. Every member is a plain getter or setter with no checks or logic.
 */
package ru.norvilio.norvilio.merch.Class;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Tabel {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("cafe")
    private Integer cafe;
    /**
     * The JSON key pers maps to the field personal, so the key and the field name differ.
     */
    @Expose
    @SerializedName("pers")
    private Integer personal;
    @Expose
    @SerializedName("year")
    private String year;
    @Expose
    @SerializedName("month")
    private String month;
    /**
     * Stored and returned as the same list reference: setDays keeps the caller's list, and changes
     * made through getDays affect this record.
     */
    @Expose
    @SerializedName("days")
    private ArrayList<Integer> days;
    @Expose
    @SerializedName("sumopen")
    private Integer sumopen;
    @Expose
    @SerializedName("sumwage")
    private Integer sumwage;
    @Expose
    @SerializedName("sumpay")
    private Integer sumpay;
    @Expose
    @SerializedName("sumclose")
    private Integer sumclose;
    @Expose
    @SerializedName("hours")
    private Integer hours;
    @Expose
    @SerializedName("smen")
    private Integer smen;
    /**
     * These three lists carry neither Expose nor SerializedName, so a Gson built to skip unexposed
     * fields leaves them out of both parsing and output. Within this class they are filled only
     * through their setters and stay null until then.
     */
    private ArrayList<Pay> pays;
    private ArrayList<Wage> wages;
    private ArrayList<PersonalSalary> personalSalaries;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCafe() {
        return cafe;
    }

    public void setCafe(Integer cafe) {
        this.cafe = cafe;
    }

    public Integer getPersonal() {
        return personal;
    }

    public void setPersonal(Integer personal) {
        this.personal = personal;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ArrayList<Integer> getDays() {
        return days;
    }

    public void setDays(ArrayList<Integer> days) {
        this.days = days;
    }

    public Integer getSumopen() {
        return sumopen;
    }

    public void setSumopen(Integer sumopen) {
        this.sumopen = sumopen;
    }

    public Integer getSumwage() {
        return sumwage;
    }

    public void setSumwage(Integer sumwage) {
        this.sumwage = sumwage;
    }

    public Integer getSumpay() {
        return sumpay;
    }

    public void setSumpay(Integer sumpay) {
        this.sumpay = sumpay;
    }

    public Integer getSumclose() {
        return sumclose;
    }

    public void setSumclose(Integer sumclose) {
        this.sumclose = sumclose;
    }

    public Integer getHours() {
        return hours;
    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }

    public Integer getSmen() {
        return smen;
    }

    public void setSmen(Integer smen) {
        this.smen = smen;
    }

    public ArrayList<Pay> getPays() {
        return pays;
    }

    public void setPays(ArrayList<Pay> pays) {
        this.pays = pays;
    }

    public ArrayList<Wage> getWages() {
        return wages;
    }

    public void setWages(ArrayList<Wage> wages) {
        this.wages = wages;
    }

    public ArrayList<PersonalSalary> getPersonalSalaries() {
        return personalSalaries;
    }

    public void setPersonalSalaries(ArrayList<PersonalSalary> personalSalaries) {
        this.personalSalaries = personalSalaries;
    }
}
