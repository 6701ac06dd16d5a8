/*
 * Handles one decoded scan on whichever thread runs it: plays the beep held by MainActivity, shows
 * the decoded text in a short toast, then hands that text to MainActivity.BarcodeProcess.
 */
package ru.norvilio.norvilio.merch;

import android.widget.Toast;

import com.google.zxing.Result;

import java.io.UnsupportedEncodingException;

/**
 * Обработка результата сканирования штрих-кода
 */
class ScanResultRunnable implements Runnable {
    final MainActivity activity;
    final Result result;

    ScanResultRunnable(MainActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {

        activity.mPlayBeep.start();
        Toast.makeText(activity, result.getText(), Toast.LENGTH_SHORT).show();
        // An UnsupportedEncodingException from BarcodeProcess is only printed, so the beep and
        // toast still appear for a scan that was not processed.
        try {
            activity.BarcodeProcess(result.getText());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
