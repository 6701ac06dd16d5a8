/*
 * Pairs a SendToken with an Option; the constructor sets both, and the getters and setters let
 * callers read or replace either afterwards.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendOption {
    private SendToken sendToken;
    private Option option;

    public SendOption(SendToken sendToken, Option option) {
        this.sendToken = sendToken;
        this.option = option;
    }
    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }
}
