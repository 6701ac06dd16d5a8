/*
 * Pairs a SendToken with an Inventar, set only by the constructor.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendInva {
    private SendToken sendToken;
    private Inventar inventar;

    public SendInva(SendToken sendToken, Inventar inventar) {
        this.sendToken = sendToken;
        this.inventar = inventar;
    }
}
