package ru.norvilio.norvilio.merch.Class;

import java.util.regex.Pattern;

/**
 * Text check for messages sent to the server.
 */
public class RegExp {
    // anything but Latin and Cyrillic letters, digits, white space and common punctuation
    private static final Pattern FORBIDDEN = Pattern.compile("[^a-zA-Zа-яА-ЯёЁ0-9\\s.,!?:;()\"'«»%№+\\-/@*=]");

    /**
     * True when the text contains a character that must not be sent.
     */
    public static boolean checkText(String text) {
        return FORBIDDEN.matcher(text).find();
    }
}
