/*
 * Pairs a SendToken with a SkladMooving, both set only by the constructor.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendSkladMooving {
    private SendToken sendToken;
    private SkladMooving skladMooving;

    public SendSkladMooving(SendToken sendToken, SkladMooving skladMooving) {
        this.sendToken = sendToken;
        this.skladMooving = skladMooving;

    }
}
