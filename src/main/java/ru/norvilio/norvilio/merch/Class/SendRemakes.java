/*
 * Pairs a SendToken with a list of Remake objects; with no constructor defined, both fields stay
 * null until their setters are called.
 */
package ru.norvilio.norvilio.merch.Class;

import java.util.ArrayList;

public class SendRemakes {

    private SendToken sendToken;
    private ArrayList<Remake> remakes;

    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public ArrayList<Remake> getRemakes() {
        return remakes;
    }

    public void setRemakes(ArrayList<Remake> remakes) {
        this.remakes = remakes;
    }
}
