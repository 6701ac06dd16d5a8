/*
 * Gson reads a short reply into text, message, id and param.
 */
package ru.norvilio.norvilio.merch.Servise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerOK {
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * id and param are Integer, not int, so they stay null when the key is absent and unboxing
     * them then throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("param")
    private Integer param;


    public String getMessage() {
        return message;
    }

    public Integer getId() {
        return id;
    }

    public Integer getParam() {
        return param;
    }

    public String getText() {
        return text;
    }
}
