package ru.norvilio.norvilio.merch.Servise;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.norvilio.norvilio.merch.Class.RegData;

public class AskToken {

    @SerializedName("password")
    @Expose
    private String password; //пароль

    @SerializedName("phone")
    @Expose
    private String phone; //логин

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /*-------------------------получение данных ----------------------------------------*/

    //создание объекта запроса
    public static AskToken getFromBase(Context context)
    {
        // Builds the body from stored registration data; nothing is sent here, the object is
        // passed to NorvilioApi.getToken.
        AskToken askToken = new AskToken();
        RegData regData = new RegData().getFromBase(context);
        askToken.setPhone(regData.getPhone());
        askToken.setPassword(regData.getPassword());
        return askToken;
    }
}
