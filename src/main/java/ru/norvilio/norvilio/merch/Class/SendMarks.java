/*
 * Pairs a SendToken with a list of Mark objects, keeping the caller's own list reference.
 */
package ru.norvilio.norvilio.merch.Class;

import java.util.ArrayList;

public class SendMarks {
    private SendToken sendToken;
    private ArrayList<Mark> marks;

    public SendMarks(SendToken sendToken, ArrayList<Mark> marks) {
        this.sendToken = sendToken;
        this.marks = marks;
    }
}
