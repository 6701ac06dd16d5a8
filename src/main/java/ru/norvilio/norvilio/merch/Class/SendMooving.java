/*
 * Pairs a SendToken with a Mooving; the constructor sets both, and the getters and setters let
 * callers read or replace either one afterwards.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendMooving {
    private SendToken sendToken;
    private Mooving mooving;

    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public Mooving getMooving() {
        return mooving;
    }

    public void setMooving(Mooving mooving) {
        this.mooving = mooving;
    }

    public SendMooving(SendToken sendToken, Mooving mooving) {

        this.sendToken = sendToken;
        this.mooving = mooving;

    }
}
