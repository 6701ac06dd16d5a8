/*
 * Pairs a SendToken with a Seller; the constructor sets both, and the getters and setters let
 * callers read or replace either one afterwards.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendSeller {

    private SendToken sendToken;
    private Seller seller;

    public SendSeller(SendToken sendToken, Seller seller) {
        this.sendToken = sendToken;
        this.seller = seller;

    }

    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }
}
