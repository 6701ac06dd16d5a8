package ru.norvilio.norvilio.merch;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.norvilio.norvilio.merch";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 46;
    public static final String VERSION_NAME = "1.46";
}
