/*
 * Pairs a SendToken with a Modifikator; the constructor sets both, and the getters and setters let
 * callers read or replace either field afterwards.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendModificator {
    private SendToken sendToken;
    private Modifikator modifikator;

    public SendModificator(SendToken sendToken, Modifikator modifikator) {
        this.sendToken = sendToken;
        this.modifikator = modifikator;
    }
    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public Modifikator getModifikator() {
        return modifikator;
    }

    public void setModifikator(Modifikator modifikator) {
        this.modifikator = modifikator;
    }

}
