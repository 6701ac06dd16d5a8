package ru.norvilio.norvilio.merch;

import java.io.IOException;

/**
 * Runs MainActivity.saveUrl as a Runnable. An IOException is printed and shown to the user, so a
 * failed save is not taken for a stored one.
 */
class SaveUrlRunnable implements Runnable {
    final MainActivity activity;
    final String path;
    final String url;

    SaveUrlRunnable(MainActivity activity, String path, String url) {
        this.activity = activity;
        this.path = path;
        this.url = url;

    }

    @Override
    public void run() {
        try {
            activity.saveUrl(path, url);
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> activity.toast("Не удалось загрузить новую версию приложения"));
        }
    }
}
