/*
 * Gson fills this reply with a message and fifteen lists, one per JSON key, holding Equipment,
 * Personal, Klient, CafeMenu, Option, Modifikator, Barcode, Seller, SellerPrice, Techcard,
 * Ingredient, RemakeObjekt, RemakeObjektItem, MoovingCalc and Sklad objects. Any list whose key is
 * absent stays null, so callers must check each one. Every getter returns the parsed list itself
 * rather than a copy.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Barcode;
import ru.norvilio.norvilio.merch.Class.CafeMenu;
import ru.norvilio.norvilio.merch.Class.Equipment;
import ru.norvilio.norvilio.merch.Class.Ingredient;
import ru.norvilio.norvilio.merch.Class.Klient;
import ru.norvilio.norvilio.merch.Class.Modifikator;
import ru.norvilio.norvilio.merch.Class.MoovingCalc;
import ru.norvilio.norvilio.merch.Class.Option;
import ru.norvilio.norvilio.merch.Class.Personal;
import ru.norvilio.norvilio.merch.Class.RemakeObjekt;
import ru.norvilio.norvilio.merch.Class.RemakeObjektItem;
import ru.norvilio.norvilio.merch.Class.Seller;
import ru.norvilio.norvilio.merch.Class.SellerPrice;
import ru.norvilio.norvilio.merch.Class.Sklad;
import ru.norvilio.norvilio.merch.Class.Techcard;

public class AnswerSprav {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("equipments")
    private ArrayList<Equipment> equipments;

    @Expose
    @SerializedName("personals")
    private ArrayList<Personal> personals;

    @Expose
    @SerializedName("klients")
    private ArrayList<Klient> klients;

    /**
     * The keys cafemenu, prices, modifs and codes, with their element types, match those of
     * AnswerTovars, so both classes parse these four arrays the same way.
     */
    @Expose
    @SerializedName("cafemenu")
    private ArrayList<CafeMenu> cafemenu;

    @Expose
    @SerializedName("prices")
    private ArrayList<Option> prices;

    /**
     * Read from the short key "modifs"; the field name differs, so only the annotation value must
     * track the JSON.
     */
    @Expose
    @SerializedName("modifs")
    private ArrayList<Modifikator> modifikators;

    @Expose
    @SerializedName("codes")
    private ArrayList<Barcode> codes;

    /**
     * seller and sellerprice use the same keys and types as in AnswerSellers.
     */
    @Expose
    @SerializedName("seller")
    private ArrayList<Seller> seller;

    @Expose
    @SerializedName("sellerprice")
    private ArrayList<SellerPrice> sellerprice;

    @Expose
    @SerializedName("cards")
    private ArrayList<Techcard> cards;

    @Expose
    @SerializedName("ingra")
    private ArrayList<Ingredient> ingra;

    /**
     * robjects and robjektitems are separate flat lists; nothing here groups the items under their
     * objects.
     */
    @Expose
    @SerializedName("robjects")
    private ArrayList<RemakeObjekt> robjects;

    @Expose
    @SerializedName("robjektitems")
    private ArrayList<RemakeObjektItem> robjektitems;

    /**
     * moovcalc is a list of MoovingCalc objects, read as-is with no computation here.
     */
    @Expose
    @SerializedName("moovcalc")
    private ArrayList<MoovingCalc> moovcalc;

    /**
     * sklads is declared last but its getter comes first; the order of fields does not affect Gson
     * parsing.
     */
    @Expose
    @SerializedName("sklads")
    private ArrayList<Sklad> sklads;


    public ArrayList<Sklad> getSklads() {
        return sklads;
    }

    public ArrayList<Equipment> getEquipments() {
        return equipments;
    }

    public ArrayList<Personal> getPersonals() {
        return personals;
    }

    public ArrayList<Klient> getKlients() {
        return klients;
    }

    public ArrayList<CafeMenu> getCafemenu() {
        return cafemenu;
    }

    public ArrayList<Option> getPrices() {
        return prices;
    }

    public ArrayList<Modifikator> getModifikators() {
        return modifikators;
    }

    public ArrayList<Barcode> getCodes() {
        return codes;
    }

    public ArrayList<Seller> getSeller() {
        return seller;
    }

    public ArrayList<SellerPrice> getSellerprice() {
        return sellerprice;
    }

    public ArrayList<Techcard> getCards() {
        return cards;
    }

    public ArrayList<Ingredient> getIngra() {
        return ingra;
    }

    public ArrayList<RemakeObjekt> getRobjects() {
        return robjects;
    }

    public ArrayList<RemakeObjektItem> getRobjektitems() {
        return robjektitems;
    }

    public ArrayList<MoovingCalc> getMoovcalc() {
        return moovcalc;
    }

    public String getMessage() {
        return message;
    }
}
