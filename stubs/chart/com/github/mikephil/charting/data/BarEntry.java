// Stand-in for the unavailable MPAndroidChart library: only what Class/Smena.java uses.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
