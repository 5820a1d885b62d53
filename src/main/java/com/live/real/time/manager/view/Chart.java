/*
 * Builds and refreshes a bar chart of time spent per period (day, week or month) for one package.
 * The constructor styles the axes once and installs a custom X-axis renderer. updateData fetches
 * period models from the MainActivity presenter, picks minutes or hours as the Y unit, fills the
 * bar entries and label lists, and then calls updateView to load them into the chart. The renderer
 * reads TYPE and xLabels, which updateData sets, so updateData must run before any labels are
 * drawn. The context must be a MainActivity, or the cast in updateData throws.
 */
package com.live.real.time.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.model.data.PeriodModel;
import com.live.real.time.manager.presenter.DateUtils;
import com.time.manager.live.real.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Chart {
    private BarChart barChart;
    private Context context;
    private String packageName;
    private DecimalFormat decimalFormat;
    private ArrayList<BarEntry> entries;
    private ArrayList<String> xLabels;
    /**
     * Period kind set by updateData: 1 is days, 2 is weeks and 3 is months, judging by the label
     * arithmetic. The X-axis renderer also reads it.
     */
    private int TYPE = 1;
    /**
     * One highlight text per bar, in the same order as entries, except for unknown types, which
     * add none.
     */
    ArrayList<String> highlightLabels;
    List<PeriodModel> models;
    /**
     * Divisor that turns milliseconds into bar heights. The Y formatter also uses it to choose the
     * minute or hour suffix.
     */
    private long yInterval = DateUtils.MILLIS_IN_HOUR;

    Chart(Context context, BarChart barChart, String packageName, OnChartValueSelectedListener listener) {
        this.barChart = barChart;
        this.context = context;
        this.packageName = packageName;
        // Keeps at most one decimal digit, so 2.5 prints as "2.5" and 3.0 prints as "3".
        decimalFormat = new DecimalFormat("##0.#");
        initChart(listener);
    }

    private void initChart(OnChartValueSelectedListener listener) {
        // X
        XAxis x = barChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A step of 1 keeps X labels on whole bar indices, which the custom renderer parses back
        // into positions in xLabels.
        x.setGranularity(1f);
        x.setTextColor(Color.WHITE);
        x.setDrawGridLines(false);
        x.setAxisLineColor(context.getResources().getColor(R.color.text_gray_chart));
        // Swaps in the renderer below so axis text comes from xLabels instead of the raw index.
        barChart.setXAxisRenderer(new DatesXAxisRenderer(barChart.getViewPortHandler(), barChart.getXAxis(),
                barChart.getTransformer(YAxis.AxisDependency.LEFT)));

        // Y
        barChart.getAxisRight().setEnabled(false);
        YAxis y = barChart.getAxisLeft();
        y.setGranularity(1f);
        y.setTextColor(Color.WHITE);
        y.setAxisLineColor(context.getResources().getColor(R.color.text_gray_chart));
        y.setDrawGridLines(true);
        y.setGridColor(context.getResources().getColor(R.color.text_gray_chart));
        y.setAxisMinimum(0f);
        y.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The suffix follows whatever yInterval the latest updateData chose, so the axis
                // unit always matches the bar scale.
                if (yInterval < DateUtils.MILLIS_IN_HOUR) {
                    return decimalFormat.format(value) + context.getResources().getString(R.string.minute);
                } else {
                    return decimalFormat.format(value) + context.getResources().getString(R.string.hour);
                }
            }
        });

        barChart.setOnChartValueSelectedListener(listener);
        barChart.setScaleYEnabled(false);
        barChart.setScaleXEnabled(true);
        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setExtraBottomOffset(16);
    }

    void updateData(int type, final long from, long to) {
        TYPE = type;
        entries = new ArrayList<>();
        xLabels = new ArrayList<>();
        highlightLabels = new ArrayList<>();
        switch (type) {
            case 1:
                models = ((MainActivity) context).presenter.getPeriodModels(packageName, 1, from, to);
                break;
            case 2:
                models = ((MainActivity) context).presenter.getPeriodModels(packageName, 2, from, to);
                break;
            case 3:
                models = ((MainActivity) context).presenter.getPeriodModels(packageName, 3, from, to);
                break;
            // Any unknown type is fetched as type 1.
            default:
                models = ((MainActivity) context).presenter.getPeriodModels(packageName, 1, from, to);
        }
        // With no models, the chart is still refreshed with the lists that were just emptied, and
        // the averages see no periods.
        if (models == null) {
            models = new ArrayList<>();
            updateView();
            return;
        }

        // The largest period sets the unit for every bar. If the largest period is 40 minutes, it
        // stays under an hour, so the unit is minutes and that bar is 40.0 tall. If the largest is
        // 2.5 hours, the unit is hours and its bar is 2.5 tall.
        long max = 0;
        for (PeriodModel m : models) {
            if (m.getFullTime() > max)
                max = m.getFullTime();
        }
        if (max < DateUtils.MILLIS_IN_HOUR) {
            yInterval = DateUtils.MILLIS_IN_MINUTE;
        } else {
            yInterval = DateUtils.MILLIS_IN_HOUR;
        }


        //temp variable only for type 3
        long monthTime = from;

        int i = 0;
        for (PeriodModel m : models) {
            Log.e("TAG", m.getFullTime() + "");
            // Bar i sits at x = i, with its height in the unit chosen above.
            entries.add(new BarEntry(i, ((float) m.getFullTime()) / (float) yInterval));
            switch (type) {
                case 1:
                    // Day i starts i days after from.
                    xLabels.add(DateUtils.getChartXAxisTitle(from + (i * DateUtils.MILLIS_IN_DAY)));
                    highlightLabels.add(DateUtils.getHighlightValues(from + (i * DateUtils.MILLIS_IN_DAY), type));
                    break;
                case 2:
                    // Weeks are counted in 7-day steps from the start of the week that contains
                    // from.
                    xLabels.add(DateUtils.getChartXAxisTitle(DateUtils.getStartWeekTime(from) + (i * 7 * DateUtils.MILLIS_IN_DAY)));
                    highlightLabels.add(DateUtils.getHighlightValues(DateUtils.getStartWeekTime(from) + (i * 7 * DateUtils.MILLIS_IN_DAY), type));
                    break;
                case 3:
                    xLabels.add(DateUtils.getChartXAxisTitle(DateUtils.getStartMonthTime(monthTime)));
                    highlightLabels.add(DateUtils.getHighlightValues(DateUtils.getStartMonthTime(monthTime), type));
                    // The next model is labelled from the end of this month, which moves the
                    // calendar one month forward.
                    monthTime = DateUtils.getEndMonthTime(monthTime);
                    break;
                default:
                    xLabels.add(DateUtils.getChartXAxisTitle(from + (i * DateUtils.MILLIS_IN_DAY)));

            }

            i++;
        }
        updateView();
    }

    private void updateView() {

        // No dataset label is needed because the legend is disabled.
        BarDataSet set = new BarDataSet(entries, null);
        set.setDrawValues(false);
        set.setGradientColor(context.getResources().getColor(R.color.chart_gradient_start),
                context.getResources().getColor(R.color.chart_gradient_end));
        set.setHighLightAlpha(200);
        set.setHighLightColor(context.getResources().getColor(R.color.chart_highlight));


        BarData data = new BarData(set);
        data.setBarWidth(0.5f);

        barChart.setData(data);
        // Clears any selection, since its index may refer to bars from the previous data.
        barChart.highlightValues(null);

        // Targets an absolute X scale that shows about 20 bars. zoom multiplies the current scale,
        // so dividing by getScaleX cancels the old zoom. For example, with 40 entries and a
        // current scale of 1.5, ratio1 is 2 and s is 1.333, giving a final scale of 2. With 20 or
        // fewer entries the scale returns to 1.
        float ratio1 = (float) Math.max(entries.size(), 20) / 20f;
        float s = 1f * ratio1 / barChart.getScaleX();

        barChart.zoom(s, 1, 0, 0);
        // Scrolls so the most recent period, the last bar, is in view.
        barChart.moveViewToX(entries.size() - 1);

        barChart.animateY(300);
        barChart.invalidate();
    }

    /**
     * Inner class, so it reads the enclosing chart's TYPE and xLabels at draw time and always
     * draws the latest data.
     */
    class DatesXAxisRenderer extends XAxisRenderer {

        DatesXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            switch (TYPE) {
                case 1:
                    Utils.drawXAxisValue(c, xLabels.get(Integer.valueOf(formattedLabel)).split(" ")[0],
                            x, y, mAxisLabelPaint,
                            anchor, angleDegrees);
                    Utils.drawXAxisValue(c, xLabels.get(Integer.valueOf(formattedLabel)).split(" ")[1],
                            x, y + mAxisLabelPaint.getTextSize() * 1.15f, mAxisLabelPaint,
                            anchor, angleDegrees);
                    break;
                case 2:
                    Utils.drawXAxisValue(c, xLabels.get(Integer.valueOf(formattedLabel)).split(" ")[0],
                            x, y, mAxisLabelPaint,
                            anchor, angleDegrees);
                    Utils.drawXAxisValue(c, xLabels.get(Integer.valueOf(formattedLabel)).split(" ")[1],
                            x, y + mAxisLabelPaint.getTextSize() * 1.15f, mAxisLabelPaint,
                            anchor, angleDegrees);
                    break;
                case 3:
                    Utils.drawXAxisValue(c, xLabels.get(Integer.valueOf(formattedLabel)).split(" ")[1],
                            x, y + mAxisLabelPaint.getTextSize() * 1.15f, mAxisLabelPaint,
                            anchor, angleDegrees);
                    break;
            }
        }
    }
}
