/*
 * Pairs a SendToken with a Barcode; the constructor sets both, and the getters and setters let
 * callers read or replace either one afterwards.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendBarcode {
    private SendToken sendToken;
    private Barcode barcode;

    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

    public SendBarcode(SendToken sendToken, Barcode barcode) {
        this.sendToken = sendToken;
        this.barcode = barcode;
    }
}
