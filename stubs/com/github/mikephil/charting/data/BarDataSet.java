// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain
// bar chart with only the members this app calls; see charts/BarChart.java.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private boolean drawValues = true;
    private int gradientStart = Color.GRAY;
    private int gradientEnd = Color.GRAY;
    private int highLightAlpha = 120;
    private int highLightColor = Color.BLACK;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    /**
     * Kept only: the stand-in draws no value texts.
     */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setGradientColor(int startColor, int endColor) {
        gradientStart = startColor;
        gradientEnd = endColor;
    }

    public int getGradientStart() {
        return gradientStart;
    }

    public int getGradientEnd() {
        return gradientEnd;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }
}
