/*
 * Pairs a SendToken with a list of PriceChange objects; the getter returns the very list passed
 * in, so edits through either reference are shared.
 */
package ru.norvilio.norvilio.merch.Class;

import java.util.ArrayList;

public class SendPriceChanges {
    private SendToken sendToken;
    private ArrayList<PriceChange> priceChanges;

    public SendPriceChanges(SendToken sendToken, ArrayList<PriceChange> priceChanges) {
        this.sendToken = sendToken;
        this.priceChanges = priceChanges;

    }

    public ArrayList<PriceChange> getPriceChanges() {
        return priceChanges;
    }
}
