// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain
// bar chart with only the members this app calls; see charts/BarChart.java.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float granularity = 1f;
    private boolean drawGridLines = true;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.GRAY;
    /**
     * Stays 0 unless set; MPAndroidChart instead derives the minimum from the data when none is
     * set.
     */
    private float axisMinimum = 0f;
    private ValueFormatter valueFormatter = new ValueFormatter();

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
