package ru.norvilio.norvilio.merch;

import java.io.IOException;

/**
 * Runs MainActivity.saveUrl as a Runnable. An IOException is only printed, so the caller never
 * learns that the save failed.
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
        }
    }
}
