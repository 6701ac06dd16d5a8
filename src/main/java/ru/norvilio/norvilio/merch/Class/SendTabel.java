/*
 * Carries a SendToken, a list of Integer days and an Integer sumOpen, all three set only by the
 * constructor.
 */
package ru.norvilio.norvilio.merch.Class;

import java.util.ArrayList;

public class SendTabel {
    private SendToken sendToken;
    private ArrayList<Integer> days;
    private Integer sumOpen;


    public SendTabel(SendToken sendToken, ArrayList<Integer> days, Integer sumOpen) {
        this.sendToken = sendToken;
        this.days = days;
        this.sumOpen = sumOpen;
    }
}
