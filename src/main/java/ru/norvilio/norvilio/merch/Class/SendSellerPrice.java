/*
 * Pairs a SendToken with a SellerPrice; the constructor sets both, and the getters and setters
 * read or replace either one. The SellerPrice is held by reference, so later edits to it show
 * through this wrapper.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendSellerPrice {

    private SendToken sendToken;
    private SellerPrice sellerPrice;

    public SendSellerPrice(SendToken sendToken, SellerPrice sellerPrice) {

        this.sendToken = sendToken;
        this.sellerPrice = sellerPrice;

    }

    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public SellerPrice getSellerPrice() {
        return sellerPrice;
    }

    public void setSellerPrice(SellerPrice sellerPrice) {
        this.sellerPrice = sellerPrice;
    }
}
