/*
 * Pairs a SendToken with a PayPlan, both set only by the constructor.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendPayPlan {
    private SendToken sendToken;
    private PayPlan payPlan;


    public SendPayPlan( SendToken sendToken, PayPlan payPlan) {
        this.sendToken = sendToken;
        this.payPlan = payPlan;
    }
}
