package ru.norvilio.norvilio.merch;

import org.junit.Test;

/**
 * Not a test: the README's start command. Robolectric is the app's host here, so this starts the
 * stub server and the launcher activity under it and prints the texts that the first screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        start();
        System.out.println("---- first screen ----");
        if (activity.authorisation != null) {
            System.out.print(texts(activity.authorisation.getDialog().getWindow().getDecorView()));
        }
        System.out.print(texts(activity.findViewById(R.id.container)));
    }
}
