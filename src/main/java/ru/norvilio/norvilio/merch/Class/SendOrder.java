/*
 * Pairs a SendToken with an Order; the constructor sets both, and the getters and setters let
 * callers read or replace either afterwards.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendOrder {
    private SendToken sendToken;

    private Order order;

    public SendOrder(SendToken sendToken, Order order) {
        this.sendToken = sendToken;
        this.order = order;

    }


    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
