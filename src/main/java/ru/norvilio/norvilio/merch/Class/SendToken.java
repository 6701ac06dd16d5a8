/*
 * Holds a token string, the only field with Gson annotations, plus id, digit, text and list values
 * that can only be set through setters; only the token has a getter. getFromBase builds a ready
 * instance: it copies the token from the stored RegData, sets id, and leaves digit, text and list
 * null.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SendToken {

    private Integer id;
    private Integer digit;
    private String text;
    private ArrayList<Integer> list;
    @SerializedName("token")
    @Expose
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDigit(Integer digit) {
        this.digit = digit;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setList(ArrayList<Integer> list) {
        this.list = list;
    }

    public String getToken() {
        return token;
    }

    public SendToken() {
    }
    public static SendToken getFromBase(Context context, Integer id) {

     SendToken sendToken = new SendToken();

        RegData regData = new RegData().getFromBase(context);

        sendToken.setToken(regData.getToken());
        sendToken.setId(id);

        return sendToken;

    }

}
