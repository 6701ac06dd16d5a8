/*
 * Pairs a SendToken with an Item held as product, set only by the constructor.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendProduct {
    private SendToken sendToken;
    private Item product;

    public SendProduct(SendToken sendToken, Item product) {
        this.sendToken = sendToken;

        this.product = product;

    }
}
