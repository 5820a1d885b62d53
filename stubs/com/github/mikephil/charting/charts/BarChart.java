// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain
// bar chart with only the members this app calls. It draws one bar per entry across its width,
// y labels through the left axis's formatter, x labels through its x-axis renderer (the bar's
// index as the label text), and reports a tap on a bar to its listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View {
    private static final int Y_LABEL_COUNT = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private OnChartValueSelectedListener listener;
    private BarData data;
    private Highlight highlight;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private float extraBottomOffset;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Ignores which axis is asked for and returns one shared transformer, whereas MPAndroidChart
     * keeps a separate transformer for the left and right axes.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Kept only: the stand-in neither zooms nor scrolls, it shows every bar at once.
     */
    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /**
     * Empty here, unlike MPAndroidChart, where zoom scales the view around the given point.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
    }

    /**
     * Empty here; MPAndroidChart scrolls the view so the given x value sits at its left edge.
     */
    public void moveViewToX(float xValue) {
    }

    /**
     * Empty here, so bars appear at once; MPAndroidChart animates them growing along y over the
     * given time.
     */
    public void animateY(int durationMillis) {
    }

    /**
     * Extra room below the x labels, in dp.
     */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * null clears the highlight; otherwise the first one is shown.
     */
    public void highlightValues(Highlight[] highs) {
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    private List<BarEntry> entries() {
        return data == null ? java.util.Collections.emptyList() : data.getDataSet().getEntries();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float plotLeft() {
        return axisLeft.isEnabled() ? dp(48) : dp(8);
    }

    private float plotRight() {
        return getWidth() - dp(8);
    }

    private float plotTop() {
        return dp(8);
    }

    private float labelTextSize() {
        return dp(10);
    }

    private float plotBottom() {
        // Two rows of x labels and the extra offset lie below the plot.
        return getHeight() - labelTextSize() * 2.5f - dp(extraBottomOffset);
    }

    private float slotWidth() {
        return (plotRight() - plotLeft()) / Math.max(1, entries().size());
    }

    private float highestBar() {
        float max = 0;
        for (BarEntry e : entries()) {
            max = Math.max(max, e.getY());
        }
        return max;
    }

    private float yPixel(float value, float maxY) {
        float min = axisLeft.getAxisMinimum();
        return plotBottom() - (value - min) / (maxY - min) * (plotBottom() - plotTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BarEntry> entries = entries();
        // About five y labels, in whole granules, the top one at or above the highest bar.
        float step = Math.max(axisLeft.getGranularity(), (float) Math.ceil(highestBar() / Y_LABEL_COUNT));
        float maxY = Math.max(step, (float) Math.ceil(highestBar() / step) * step);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setTextSize(labelTextSize());

        if (axisLeft.isEnabled()) {
            for (float v = axisLeft.getAxisMinimum(); v <= maxY; v += step) {
                float y = yPixel(v, maxY);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(axisLeft.getGridColor());
                    canvas.drawLine(plotLeft(), y, plotRight(), y, paint);
                }
                paint.setColor(axisLeft.getTextColor());
                String label = axisLeft.getValueFormatter().getFormattedValue(v);
                canvas.drawText(label, plotLeft() - dp(4) - paint.measureText(label), y + labelTextSize() / 3, paint);
            }
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(plotLeft(), plotTop(), plotLeft(), plotBottom(), paint);
        }
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(plotLeft(), plotBottom(), plotRight(), plotBottom(), paint);

        if (data == null) return;
        BarDataSet set = data.getDataSet();
        float[] centres = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            centres[i] = plotLeft() + slotWidth() * (i + 0.5f);
            float half = slotWidth() * data.getBarWidth() / 2;
            float top = yPixel(e.getY(), maxY);
            if (highlight != null && (int) highlight.getX() == i) {
                paint.setShader(null);
                paint.setColor(set.getHighLightColor());
                paint.setAlpha(set.getHighLightAlpha());
            } else {
                paint.setShader(new LinearGradient(0, top, 0, plotBottom(),
                        set.getGradientStart(), set.getGradientEnd(), Shader.TileMode.CLAMP));
            }
            canvas.drawRect(centres[i] - half, top, centres[i] + half, plotBottom(), paint);
            paint.setAlpha(255);
        }
        paint.setShader(null);
        if (xAxis.isEnabled()) {
            xAxisRenderer.renderAxisLabels(canvas, centres, plotBottom() + dp(4), labelTextSize());
        }
    }

    /**
     * A tap on a bar highlights it and reports it; a tap anywhere else clears the highlight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        List<BarEntry> entries = entries();
        int index = (int) Math.floor((event.getX() - plotLeft()) / slotWidth());
        BarEntry hit = null;
        if (data != null && index >= 0 && index < entries.size()) {
            float centre = plotLeft() + slotWidth() * (index + 0.5f);
            boolean onBar = Math.abs(event.getX() - centre) <= slotWidth() * data.getBarWidth() / 2
                    && event.getY() >= plotTop() && event.getY() <= plotBottom();
            if (onBar) hit = entries.get(index);
        }
        if (hit != null) {
            highlight = new Highlight(hit.getX());
            if (listener != null) listener.onValueSelected(hit, highlight);
        } else {
            highlight = null;
            if (listener != null) listener.onNothingSelected();
        }
        invalidate();
        return true;
    }
}
