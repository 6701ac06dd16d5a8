/*
 * Gson fills this reply with one Order, its OrderItem rows from "orderitems", a list of Chut from
 * "chuts" and a message; each field is marked @Expose, so a Gson set to skip unmarked fields still
 * reads all four.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ru.norvilio.norvilio.merch.Class.Chut;
import ru.norvilio.norvilio.merch.Class.Order;
import ru.norvilio.norvilio.merch.Class.OrderItem;

public class AnswerOrder {
    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("order")
    private Order order;

    @Expose
    @SerializedName("orderitems")
    private ArrayList<OrderItem> orderItems;

    @Expose
    @SerializedName("chuts")
    private ArrayList<Chut> chuts;


    public String getMessage() {
        return message;
    }

    public Order getOrder() {
        return order;
    }

    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public ArrayList<Chut> getChuts() {
        return chuts;
    }
}
