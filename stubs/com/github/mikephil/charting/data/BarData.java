// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain
// bar chart with only the members this app calls; see charts/BarChart.java.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;
    private float barWidth = 0.85f;

    /**
     * The stand-in draws one data set, the only one this app makes.
     */
    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
