/*
 * Pairs a SendToken with a PersonalSalary; both are fixed by the constructor and have no
 * accessors.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendPersonalSalary {
    private SendToken sendToken;
    private PersonalSalary personalSalary;

    public SendPersonalSalary(SendToken sendToken, PersonalSalary personalSalary) {
        this.sendToken = sendToken;
        this.personalSalary = personalSalary;
    }
}
