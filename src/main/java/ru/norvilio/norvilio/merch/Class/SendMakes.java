/*
 * Pairs a SendToken with a list of Make objects, keeping the caller's own list reference.
 */
package ru.norvilio.norvilio.merch.Class;

import java.util.ArrayList;

public class SendMakes {
    private SendToken sendToken;
    private ArrayList<Make> makes;

    public SendMakes(SendToken sendToken, ArrayList<Make> makes) {
        this.sendToken = sendToken;
        this.makes = makes;
    }
}
