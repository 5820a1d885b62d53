// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain
// bar chart with only the members this app calls; see charts/BarChart.java.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    /**
     * Kept only: the stand-in draws its labels below the bars.
     */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
