/*
 * Pairs a SendToken with a Postavka set by the constructor; only the Postavka can be read back.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendPostavka {
    private SendToken sendToken;
    private Postavka postavka;

    public Postavka getPostavka() {
        return postavka;
    }

    public SendPostavka(SendToken sendToken, Postavka postavka) {
        this.sendToken = sendToken;
        this.postavka = postavka;

    }
}
