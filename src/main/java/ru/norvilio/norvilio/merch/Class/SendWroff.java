/*
 * Pairs a SendToken with a Writeoff, set only by the constructor.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendWroff {
    private SendToken sendToken;
    private Writeoff writeoff;

    public SendWroff(SendToken sendToken, Writeoff writeoff) {
        this.sendToken = sendToken;
        this.writeoff = writeoff;
    }
}
