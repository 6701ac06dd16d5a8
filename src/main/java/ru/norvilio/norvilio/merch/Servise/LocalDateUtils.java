package ru.norvilio.norvilio.merch.Servise;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocalDateUtils {

    /**
     * The current local date and time in the given SimpleDateFormat pattern.
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
