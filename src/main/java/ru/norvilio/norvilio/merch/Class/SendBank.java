/*
 * Pairs a SendToken with a Bank, set only by the constructor.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendBank {
    private SendToken sendToken;
    private Bank bank;


    public SendBank( SendToken sendToken,  Bank bank) {
        this.sendToken = sendToken;
        this.bank = bank;
    }
}
