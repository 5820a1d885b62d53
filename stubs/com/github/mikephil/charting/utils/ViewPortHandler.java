// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain
// bar chart with only the members this app calls; see charts/BarChart.java.
package com.github.mikephil.charting.utils;

/**
 * Only handed to renderers here: the stand-in chart lays out its own drawing area.
 */
public class ViewPortHandler {
}
