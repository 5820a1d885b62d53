/*
 * Shows one package's usage, or the overall usage when no package name is set, as a bar chart with
 * day, week or month bars and an editable date range. The period buttons set PERIOD, and
 * updateDates resets startDay and endDay to that period's default range. updateChart then gives
 * the range to Chart and fills the stats panel with averages. Tapping a bar shows that bar's
 * values, and clearing the selection brings the averages back. The start and end labels open a
 * calendar that grows the header; chosenDate tracks which label is being edited, and isAnimated
 * blocks taps while the calendar fades. setPackageName must be called before the view is created,
 * because onCreateView reads the name once.
 */
package com.live.real.time.manager.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.bluelinelabs.conductor.Controller;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.live.real.time.manager.Application;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.model.data.PeriodModel;
import com.live.real.time.manager.presenter.DateUtils;
import com.time.manager.live.real.R;

import java.util.Date;

public class ChartController extends Controller {

    /**
     * When null, the icon and name views keep their layout visibility, and null is passed on to
     * Chart and to the presenter queries.
     */
    private String packageName;

    /**
     * Values of chosenDate; 0 means neither label is being edited and the calendar is closed.
     */
    private final int START_DATE = 1;
    private final int END_DATE = 2;
    /**
     * Milliseconds, shared by every background transition, text colour animation and calendar
     * animation so they finish together.
     */
    private final int animationDuration = 300;
    @BindView(R.id.chart)
    BarChart barChart;
    @BindView(R.id.day_btn)
    TextView dayBtn;
    @BindView(R.id.week_btn)
    TextView weekBtn;
    @BindView(R.id.month_btn)
    TextView monthBtn;
    @BindView(R.id.stats)
    ImageView stats;
    @BindView(R.id.editStart)
    ImageView editStart;
    @BindView(R.id.editEnd)
    ImageView editEnd;
    @BindView(R.id.startTextView)
    TextView startTextView;
    @BindView(R.id.endTextView)
    TextView endTextView;
    @BindView(R.id.stats_layout)
    ConstraintLayout valuesLayout;
    @BindView(R.id.avr_unlocks_title)
    TextView avrUnlocksTitle;
    @BindView(R.id.avr_sessions_title)
    TextView avrSessionsTitle;
    @BindView(R.id.avr_time_title)
    TextView avrTimeTitle;
    @BindView(R.id.avr_unlocks)
    TextView avrUnlocks;
    @BindView(R.id.avr_sessions)
    TextView avrSessions;
    @BindView(R.id.avr_time)
    TextView avrTime;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.constraintLayout)
    ConstraintLayout header;
    @BindView(R.id.calendar_cancel)
    ImageView calendarCloseBtn;
    @BindView(R.id.calendar_ok)
    ImageView calendarSaveBtn;
    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.app_icon)
    ImageView appIcon;

    private Chart chart;
    /**
     * 1 is day, 2 is week and 3 is month. It starts at 0, so the first dayBtn.performClick passes
     * the PERIOD != 1 check and loads the first range.
     */
    private int PERIOD;
    /**
     * Range bounds in epoch milliseconds; endDay is kept one second before a day, week or month
     * boundary so it falls inside the last period.
     */
    private long endDay;
    private long startDay;
    /**
     * Holds START_DATE, END_DATE or 0, and decides what the calendar buttons and label taps do
     * next.
     */
    private int chosenDate = 0;
    /**
     * Set from the calendar fade listeners; every calendar handler returns early while it is true
     * so chosenDate can't change mid-animation.
     */
    private boolean isAnimated = false;
    /**
     * Lets the stats panel background transition start or reverse only when the panel really
     * switches between averages and a selected bar.
     */
    private boolean isHighlighted;
    /**
     * Pixels by which header plus calendar would overflow the screen; computed once by
     * showCalendar and then reused.
     */
    private int screenDifference = 0;
    private boolean isHeaderSizeSetAppropriate = false;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.controller_chart, container, false);
        ButterKnife.bind(this, view);
        // A package that can't be resolved hides the icon and name but still charts the data for
        // that name.
        if (packageName != null) {
            appIcon.setVisibility(View.VISIBLE);
            appName.setVisibility(View.VISIBLE);
            try {
                PackageManager packageManager = Application.getAppInstance().getPackageManager();
                Drawable icon = packageManager.getApplicationIcon(packageName);
                ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
                CharSequence applicationName = packageManager.getApplicationLabel(ai);
                appIcon.setBackground(icon);
                appName.setText(applicationName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appIcon.setVisibility(View.GONE);
                appName.setVisibility(View.GONE);
            }
        }
        // One second before the value DateUtils.getEndDayTime returns, so the end label and
        // queries stay on today.
        endDay = DateUtils.getEndDayTime() - 1000;
        // Six days before today's start gives a seven-day range that includes today.
        startDay = DateUtils.getStartDayTime() - DateUtils.MILLIS_IN_DAY * 6;
        startTextView.setText(DateUtils.getDayTitleChart(startDay));
        endTextView.setText(DateUtils.getDayTitleChart(endDay));

        // The entry's x is cast to int and used as an index into chart.models and
        // chart.highlightLabels, so bar x positions must match list positions.
        chart = new Chart(getActivity(), barChart, packageName, new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.e("TAG", "" + e.getX());
                highlightEntry((int) e.getX());
            }

            @Override
            public void onNothingSelected() {
                Log.e("TAG", "onNothingSelected");
                showsStats();
            }
        });

        // Each period button acts only when the period changes. It drops any custom dates for that
        // period's default range, marks itself green and redraws.
        dayBtn.setOnClickListener(v -> {
            if (PERIOD != 1) {
                PERIOD = 1;
                dayBtn.setBackground(getActivity().getDrawable(R.drawable.green_rect));
                weekBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                monthBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                updateDates();
                updateChart();
            }
        });

        weekBtn.setOnClickListener(v -> {
            if (PERIOD != 2) {
                PERIOD = 2;
                dayBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                weekBtn.setBackground(getActivity().getDrawable(R.drawable.green_rect));
                monthBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                updateDates();
                updateChart();
            }
        });

        monthBtn.setOnClickListener(v -> {
            if (PERIOD != 3) {
                PERIOD = 3;
                dayBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                weekBtn.setBackground(getActivity().getDrawable(R.drawable.button_bg));
                monthBtn.setBackground(getActivity().getDrawable(R.drawable.green_rect));
                updateDates();
                updateChart();
            }
        });

        // The stats button leaves this screen by popping it from MainActivity's stack.
        stats.setOnClickListener(v -> {
            ((MainActivity) getActivity()).popCurrent();
        });

        // Tapping the icon or the label does the same thing: it toggles editing of that bound.
        editStart.setOnClickListener(v -> {
            startDateChosen();
        });

        startTextView.setOnClickListener(v -> {
            startDateChosen();
        });

        editEnd.setOnClickListener(v -> {
            endDateChosen();
        });

        endTextView.setOnClickListener(v -> {
            endDateChosen();
        });

        // Calls the toggle for the label already open, which closes the calendar and leaves the
        // dates as they were.
        calendarCloseBtn.setOnClickListener(v -> {
            if (isAnimated) return;
            if (chosenDate == START_DATE) {
                startDateChosen();
            } else if (chosenDate == END_DATE) {
                endDateChosen();
            }
        });

        // The validator may rewrite startDay and endDay, even both when it swaps them, so both
        // labels are refreshed. The toggle then closes the calendar before the chart reloads. When
        // validation fails, a dialog is shown and the calendar stays open.
        calendarSaveBtn.setOnClickListener(v -> {
            if (isAnimated) return;
            if (chosenDate == START_DATE) {
                if (isStartDateValid(calendarView.getSelectedDates().get(0).getTimeInMillis())) {
                    startTextView.setText(DateUtils.getDayTitleChart(startDay));
                    endTextView.setText(DateUtils.getDayTitleChart(endDay));
                    startDateChosen();
                    updateChart();
                }
            } else if (chosenDate == END_DATE) {
                // One day minus one second is added to the selected date, so the end bound follows
                // the same one-second-before-next-day form as endDay.
                if (isEndDateValid(calendarView.getSelectedDates().get(0).getTimeInMillis() + DateUtils.MILLIS_IN_DAY - 1000)) {
                    startTextView.setText(DateUtils.getDayTitleChart(startDay));
                    endTextView.setText(DateUtils.getDayTitleChart(endDay));
                    endDateChosen();
                    updateChart();
                }
            }
        });

        // Runs the day listener once: PERIOD goes from 0 to 1, the default range is set, the chart
        // loads and the averages fill in.
        dayBtn.performClick();
        return view;
    }

    /**
     * Fills the stats panel with the values of bar x. The unlocks field shows the session count,
     * and the sessions field shows the average session length.
     */
    private void highlightEntry(int x) {
        avrTime.setText(DateUtils.parseTime(chart.models.get(x).getFullTime(), getActivity()));
        avrUnlocks.setText(String.valueOf(chart.models.get(x).getSessionsCount()));
        avrSessions.setText(DateUtils.parseTime(chart.models.get(x).getAverageSessionLength(), getActivity()));
        avrTimeTitle.setText(getResources().getString(R.string.usage_time_for) + " " + chart.highlightLabels.get(x));
        avrUnlocksTitle.setText(getResources().getString(R.string.unlocks));
        // Only the first selection animates the colours; moving from one bar to another just swaps
        // the text.
        if (!isHighlighted) {
            ((TransitionDrawable) valuesLayout.getBackground()).startTransition(animationDuration);
            changeTextViewColor(avrTimeTitle, getResources().getColor(R.color.text_white_transparent), getResources().getColor(R.color.text_color_nonactive));
            changeTextViewColor(avrSessionsTitle, getResources().getColor(R.color.text_white_transparent), getResources().getColor(R.color.text_color_nonactive));
            changeTextViewColor(avrUnlocksTitle, getResources().getColor(R.color.text_white_transparent), getResources().getColor(R.color.text_color_nonactive));

            changeTextViewColor(avrTime, Color.WHITE, getResources().getColor(R.color.text_color));
            changeTextViewColor(avrSessions, Color.WHITE, getResources().getColor(R.color.text_color));
            changeTextViewColor(avrUnlocks, Color.WHITE, getResources().getColor(R.color.text_color));

            changeTextViewColor(appName, Color.WHITE, getResources().getColor(R.color.text_color));
        }
        isHighlighted = true;
    }

    /**
     * Averages the periods from the first one with usage to the end. For example, with full times
     * of 0, 0, 60000, 0 and 120000 the first two are skipped and count is 3, so average time is
     * 180000 / 3 = 60000. Zero periods after usage starts are still counted.
     */
    private void showsStats() {
        long averageTime = 0;
        long averageUnlocks = 0;
        boolean isDataFound = false;
        int count = 0;
        // leading periods without any usage are left out of the averages
        for (PeriodModel p : chart.models) {
            if (!isDataFound && p.getFullTime() <= 0) continue;
            isDataFound = true;
            count++;
            averageTime += p.getFullTime();
            averageUnlocks += p.getSessionsCount();
        }

        avrTimeTitle.setText(getResources().getString(R.string.avg_usage_time));
        avrUnlocksTitle.setText(getResources().getString(R.string.avg_unlocks));
        try {
            // With no non-empty period, count is 0, and with no unlocks, averageUnlocks is 0. Both
            // divide as 1 then, so a range without use shows zeros, and time without unlocks
            // counts as one session.
            avrTime.setText(DateUtils.parseTime(averageTime / Math.max(count, 1), getActivity()));
            avrUnlocks.setText(String.valueOf(averageUnlocks / Math.max(count, 1)));
            // Total time divided by total unlocks gives the average session length over the range.
            avrSessions.setText(DateUtils.parseTime(averageTime / Math.max(averageUnlocks, 1), getActivity()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reverses the highlight only if a bar was shown, so repeated calls from updateChart don't
        // play the reverse transition twice.
        if (isHighlighted) {
            ((TransitionDrawable) valuesLayout.getBackground()).reverseTransition(animationDuration);

            changeTextViewColor(avrTimeTitle, getResources().getColor(R.color.text_color_nonactive), getResources().getColor(R.color.text_white_transparent));
            changeTextViewColor(avrSessionsTitle, getResources().getColor(R.color.text_color_nonactive), getResources().getColor(R.color.text_white_transparent));
            changeTextViewColor(avrUnlocksTitle, getResources().getColor(R.color.text_color_nonactive), getResources().getColor(R.color.text_white_transparent));

            changeTextViewColor(avrTime, getResources().getColor(R.color.text_color), Color.WHITE);
            changeTextViewColor(avrSessions, getResources().getColor(R.color.text_color), Color.WHITE);
            changeTextViewColor(avrUnlocks, getResources().getColor(R.color.text_color), Color.WHITE);

            changeTextViewColor(appName, getResources().getColor(R.color.text_color), Color.WHITE);
        }
        isHighlighted = false;
    }

    /**
     * Sets the default range for PERIOD and writes both labels. For PERIOD 0 or any other value,
     * the range and labels stay as they are.
     */
    private void updateDates() {
        switch (PERIOD) {
            case 1:
                endDay = DateUtils.getEndDayTime() - 1000;
                startDay = DateUtils.getStartDayTime() - DateUtils.MILLIS_IN_DAY * 6;
                break;
            case 2:
                endDay = DateUtils.getEndWeekTime(System.currentTimeMillis()) - 1000;
                // The range starts at the beginning of the week six weeks back.
                startDay = DateUtils.getStartWeekTime(endDay - 7 * DateUtils.MILLIS_IN_DAY * 6);
                break;
            case 3:
                endDay = DateUtils.getEndMonthTime(System.currentTimeMillis()) - 1000;
                // The range starts at the beginning of the month 180 days (about six months) back.
                startDay = DateUtils.getStartMonthTime(endDay - 30 * DateUtils.MILLIS_IN_DAY * 6);
                break;
        }
        startTextView.setText(DateUtils.getDayTitleChart(startDay));
        endTextView.setText(DateUtils.getDayTitleChart(endDay));
    }

    /**
     * The chart must update first, because showsStats reads chart.models.
     */
    private void updateChart() {
        chart.updateData(PERIOD, startDay, endDay);
        showsStats();
    }

    /**
     * Checks and applies a picked end time. The presenter must return models for the span in
     * either order, and the end must not pass the end of the current day, week or month. An end
     * before startDay swaps the bounds. Otherwise only endDay moves, snapped to its period's end.
     * Returns false after showing a dialog.
     */
    private boolean isEndDateValid(long endTime) {
        if (endTime < startDay) {
            if (((MainActivity) getActivity()).presenter.getPeriodModels(packageName, 1, endTime, startDay) == null) {
                createDialog(getResources().getString(R.string.no_data));
                return false;
            }
        } else {
            if (((MainActivity) getActivity()).presenter.getPeriodModels(packageName, 1, startDay, endTime) == null) {
                createDialog(getResources().getString(R.string.no_data));
                return false;
            }
        }

        // The outer test uses today's end, so for week and month a date later in the current week
        // or month still passes the inner checks.
        if (endTime > DateUtils.getEndDayTime() - 1000) {
            switch (PERIOD) {
                case 1:
                    if (endTime > DateUtils.getEndDayTime() - 1000) {
                        createDialog(getResources().getString(R.string.date_more_now));
                        return false;
                    }
                    break;
                case 2:
                    if (endTime > DateUtils.getEndWeekTime(System.currentTimeMillis()) - 1000) {
                        createDialog(getResources().getString(R.string.date_more_now));
                        return false;
                    }
                    break;
                case 3:
                    if (endTime > DateUtils.getEndMonthTime(System.currentTimeMillis()) - 1000) {
                        createDialog(getResources().getString(R.string.date_more_now));
                        return false;
                    }
                    break;
            }
        }

        // The old start's period becomes the end, and the picked date's period becomes the start.
        if (endTime < startDay) {
            switch (PERIOD) {
                case 1:
                    // Example: startDay is Monday 00:00:00 and the picked end is the Friday before
                    // at 23:59:59. endDay becomes Monday 23:59:59 and startDay becomes Friday
                    // 00:00:00.
                    endDay = startDay + DateUtils.MILLIS_IN_DAY - 1000;
                    startDay = endTime - DateUtils.MILLIS_IN_DAY + 1000;
                    break;
                case 2:
                    endDay = DateUtils.getEndWeekTime(startDay) - 1000;
                    startDay = DateUtils.getStartWeekTime(endTime);
                    break;
                case 3:
                    endDay = DateUtils.getEndMonthTime(startDay) - 1000;
                    startDay = DateUtils.getStartMonthTime(endTime);
                    break;
            }
            return true;
        }
        // For week and month, the end snaps to one second before the end of the period containing
        // endTime.
        switch (PERIOD) {
            case 1:
                endDay = endTime;
                break;
            case 2:
                endDay = DateUtils.getEndWeekTime(endTime) - 1000;
                break;
            case 3:
                endDay = DateUtils.getEndMonthTime(endTime) - 1000;
                break;
        }
        return true;
    }

    /**
     * Mirror of isEndDateValid for the start bound. It rejects a start after today's start, swaps
     * the bounds when the picked start is after endDay, and otherwise moves only startDay to its
     * period's start.
     */
    private boolean isStartDateValid(long startTime) {
        if (startTime > endDay) {
            // Only a null result counts as no data; any non-null result, even an empty one,
            // passes.
            if (((MainActivity) getActivity()).presenter.getPeriodModels(packageName, 1, endDay, startTime) == null) {
                createDialog(getResources().getString(R.string.no_data));
                return false;
            }
        } else {
            if (((MainActivity) getActivity()).presenter.getPeriodModels(packageName, 1, startTime, endDay) == null) {
                createDialog(getResources().getString(R.string.no_data));
                return false;
            }
        }
        if (startTime > DateUtils.getStartDayTime()) {
            createDialog(getResources().getString(R.string.date_more_now));
            return false;
        }

        if (startTime > endDay) {
            switch (PERIOD) {
                case 1:
                    // endDay + 1000 - MILLIS_IN_DAY lands on the start of endDay's day. Example:
                    // 23:59:59 becomes 00:00:00 of the same date.
                    startDay = endDay + 1000 - DateUtils.MILLIS_IN_DAY;
                    // Adding a day minus one second to the picked start gives the last second of
                    // that day as the new end.
                    endDay = startTime - 1000 + DateUtils.MILLIS_IN_DAY;
                    break;
                case 2:
                    startDay = DateUtils.getStartWeekTime(endDay);
                    endDay = DateUtils.getEndWeekTime(startTime) - 1000;
                    break;
                case 3:
                    startDay = DateUtils.getStartMonthTime(endDay);
                    endDay = DateUtils.getEndMonthTime(startTime) - 1000;
                    break;
            }
            return true;
        }
        // For day the picked millis are used as they are; for week and month they snap to the
        // start of the containing period.
        switch (PERIOD) {
            case 1:
                startDay = startTime;
                break;
            case 2:
                startDay = DateUtils.getStartWeekTime(startTime);
                break;
            case 3:
                startDay = DateUtils.getStartMonthTime(startTime);
                break;
        }
        return true;
    }

    /**
     * The transparent window background leaves only the Dialog's own layout visible.
     */
    private void createDialog(String message) {
        Dialog dialog = new Dialog(getActivity(), message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Toggles editing of the start date. If it is open it closes; if the end is open it switches
     * to start, keeping the calendar open; if neither is open it opens the calendar on startDay.
     */
    private void startDateChosen() {
        if (isAnimated) return;
        if (chosenDate == START_DATE) {
            chosenDate = 0;
            closeCalendar();
            ((TransitionDrawable) startTextView.getBackground()).reverseTransition(animationDuration);
            // The colour goes back to white to match the reversed background transition, which
            // turns the label off.
            changeTextViewColor(startTextView, getResources().getColor(R.color.green_chart_text), Color.WHITE);
        } else if (chosenDate == END_DATE) {
            // Swaps which label is highlighted and moves the calendar to startDay without closing
            // and reopening it.
            chosenDate = START_DATE;
            ((TransitionDrawable) startTextView.getBackground()).startTransition(animationDuration);
            changeTextViewColor(startTextView, Color.WHITE, getResources().getColor(R.color.green_chart_text));

            ((TransitionDrawable) endTextView.getBackground()).reverseTransition(animationDuration);
            changeTextViewColor(endTextView, getResources().getColor(R.color.green_chart_text), Color.WHITE);
            // A startDay outside the calendar's allowed range leaves the calendar on its previous
            // date.
            try {
                calendarView.setDate(new Date(startDay));
            } catch (OutOfDateRangeException e) {
                e.printStackTrace();
            }
        } else {
            chosenDate = START_DATE;
            ((TransitionDrawable) startTextView.getBackground()).startTransition(animationDuration);
            changeTextViewColor(startTextView, Color.WHITE, getResources().getColor(R.color.green_chart_text));
            try {
                calendarView.setDate(new Date(startDay));
            } catch (OutOfDateRangeException e) {
                e.printStackTrace();
            }
            showCalendar();
        }
    }

    /**
     * Mirror of startDateChosen for the end label, showing endDay in the calendar.
     */
    private void endDateChosen() {
        if (isAnimated) return;
        if (chosenDate == END_DATE) {
            chosenDate = 0;
            closeCalendar();
            ((TransitionDrawable) endTextView.getBackground()).reverseTransition(animationDuration);
            changeTextViewColor(endTextView, getResources().getColor(R.color.green_chart_text), Color.WHITE);
        } else if (chosenDate == START_DATE) {
            // Swaps the highlight to the end label and moves the calendar to endDay while it stays
            // open.
            chosenDate = END_DATE;
            ((TransitionDrawable) endTextView.getBackground()).startTransition(animationDuration);
            changeTextViewColor(endTextView, Color.WHITE, getResources().getColor(R.color.green_chart_text));

            ((TransitionDrawable) startTextView.getBackground()).reverseTransition(animationDuration);
            changeTextViewColor(startTextView, getResources().getColor(R.color.green_chart_text), Color.WHITE);
            try {
                calendarView.setDate(new Date(endDay));
            } catch (OutOfDateRangeException e) {
                e.printStackTrace();
            }
        } else {
            chosenDate = END_DATE;
            ((TransitionDrawable) endTextView.getBackground()).startTransition(animationDuration);
            changeTextViewColor(endTextView, Color.WHITE, getResources().getColor(R.color.green_chart_text));
            try {
                calendarView.setDate(new Date(endDay));
            } catch (OutOfDateRangeException e) {
                e.printStackTrace();
            }
            showCalendar();
        }
    }

    /**
     * ArgbEvaluator blends each colour channel, so the text fades from one colour to the other
     * over animationDuration instead of jumping.
     */
    private void changeTextViewColor(TextView textView, int from, int to) {
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimator.addUpdateListener(animator -> textView.setTextColor((Integer) animator.getAnimatedValue()));
        colorAnimator.setDuration(animationDuration);
        colorAnimator.start();
    }

    /**
     * Grows the header by 420dp to make room for the calendar, less any overflow. For example,
     * with a 500px header, density 2 and a 1200px screen, 500 + 840 exceeds 1200 by 140. The
     * calendar height becomes 720 - 140 = 580 and the header animates from 500 to 1200. The
     * overflow is measured only on the first open.
     */
    private void showCalendar() {
        if (calendarView.getVisibility() == View.VISIBLE) return;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenHeight = display.getHeight();
        if (!isHeaderSizeSetAppropriate && header.getMeasuredHeight() + dpToPx(420) > screenHeight) {
            screenDifference = header.getMeasuredHeight() + dpToPx(420) - screenHeight;
            isHeaderSizeSetAppropriate = true;
            ViewGroup.LayoutParams calendarParams = calendarView.getLayoutParams();
            calendarParams.height = dpToPx(360) - screenDifference;
            calendarView.setLayoutParams(calendarParams);
        }
        // Uses the current measured height as the start, so the growth is relative to the header
        // as it is now.
        ValueAnimator animator = ValueAnimator.ofInt(header.getMeasuredHeight(), header.getMeasuredHeight() + dpToPx(420) - screenDifference);
        animator.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            layoutParams.height = val;
            header.setLayoutParams(layoutParams);
        });
        animator.setDuration(animationDuration);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(animationDuration);
        // The calendar only becomes VISIBLE when the fade ends; until then its visibility check
        // keeps a second open from starting another animation.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimated = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calendarView.setVisibility(View.VISIBLE);
                isAnimated = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animator.start();
        calendarView.startAnimation(alphaAnimation);
    }

    /**
     * Shrinks the header to a fixed 160dp and fades the calendar out, setting INVISIBLE only at
     * the end. It returns early if the calendar is already invisible.
     */
    private void closeCalendar() {
        if (calendarView.getVisibility() == View.INVISIBLE) return;
        ValueAnimator animator = ValueAnimator.ofInt(header.getMeasuredHeight(), dpToPx(160));
        animator.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            layoutParams.height = val;
            header.setLayoutParams(layoutParams);
        });
        animator.setDuration(animationDuration);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(animationDuration);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimated = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calendarView.setVisibility(View.INVISIBLE);
                isAnimated = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animator.start();
        calendarView.startAnimation(alphaAnimation);
    }

    /**
     * Uses the system display density and truncates. For example, 420dp at density 2.625 is
     * 1102.5, which becomes 1102px.
     */
    private int dpToPx(int dp){
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
