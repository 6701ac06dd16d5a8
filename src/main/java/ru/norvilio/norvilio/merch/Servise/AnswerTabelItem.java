/*
 * Gson fills this reply with one Tabel, lists of Wage, Pay and PersonalSalary objects and a
 * message; the class only holds them and adds no totals or checks.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Pay;
import ru.norvilio.norvilio.merch.Class.PersonalSalary;
import ru.norvilio.norvilio.merch.Class.Tabel;
import ru.norvilio.norvilio.merch.Class.Wage;

public class AnswerTabelItem {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("tabel")
    private Tabel tabel;

    @Expose
    @SerializedName("wages")
    private ArrayList<Wage> wages;

    @Expose
    @SerializedName("pays")
    private ArrayList<Pay> pays;

    /**
     * The JSON key is "perssalarys" while the field is personalSalaries; only the annotation value
     * must match the key in the JSON.
     */
    @Expose
    @SerializedName("perssalarys")
    private ArrayList<PersonalSalary> personalSalaries;


    public Tabel getTabel() {
        return tabel;
    }


    public String getMessage() {
        return message;
    }

    public ArrayList<Wage> getWages() {
        return wages;
    }

    public ArrayList<Pay> getPays() {
        return pays;
    }

    public ArrayList<PersonalSalary> getPersonalSalaries() {
        return personalSalaries;
    }
}
