/*
 * Pairs a SendToken with a Techcard; the constructor sets both, and the getters and setters let
 * callers read or replace either one later.
 */
package ru.norvilio.norvilio.merch.Class;

public class SendKarta {
    private SendToken sendToken;
    private Techcard techcard;


    public SendKarta(SendToken sendToken, Techcard techcard) {
        this.sendToken = sendToken;
        this.techcard = techcard;

    }

    public SendToken getSendToken() {
        return sendToken;
    }

    public void setSendToken(SendToken sendToken) {
        this.sendToken = sendToken;
    }

    public Techcard getTechcard() {
        return techcard;
    }

    public void setTechcard(Techcard techcard) {
        this.techcard = techcard;
    }

  }
