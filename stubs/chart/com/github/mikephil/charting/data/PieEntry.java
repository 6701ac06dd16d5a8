// Stand-in for the unavailable MPAndroidChart library: only what Class/Smena.java uses.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
