/*
 * Computes local-time boundaries of days, weeks and months, and formats timestamps and durations
 * as text for the usage screens. The boundary methods build a fresh Calendar in the default zone,
 * zero the time fields and step by calendar units, so each range runs from one start to the next.
 * The formatting methods share static SimpleDateFormat instances and set each one's zone to the
 * current default before formatting. Period codes 1, 2 and 3 select day, week and month, and any
 * other code falls back to day.
 */
package com.live.real.time.manager.presenter;

import android.content.Context;
import android.widget.TextView;

import com.time.manager.live.real.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 fits in an int, so the product is exact before it widens to
     * long. Fixed-length steps built on it ignore days of 23 or 25 hours.
     */
    public static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000;
    public static final long MILLIS_IN_HOUR = 60 * 60 * 1000;
    public static final long MILLIS_IN_MINUTE = 60 * 1000;
    public static final long MILLIS_IN_SECOND = 1000;
    /**
     * Package-visible and shared. parseDate sets its zone before each use; the pattern gives
     * day/month/year and 24-hour time.
     */
    static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    private static SimpleDateFormat DAY_TIME_FORMAT = new SimpleDateFormat("dd MMMM, EE", Locale.getDefault());
    private static SimpleDateFormat WEEK_TIME_FORMAT = new SimpleDateFormat("dd MMMM", Locale.getDefault());
    private static SimpleDateFormat MONTH_TIME_FORMAT = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    private static SimpleDateFormat DAY_CHART_TIME_FORMAT = new SimpleDateFormat("dd MMMM", Locale.getDefault());
    private static SimpleDateFormat CHART_XAXIS_TIME_FORMAT = new SimpleDateFormat("dd MMM", Locale.getDefault());


    /**
     * Start of today: the local midnight one calendar day before the one that ends today.
     */
    public static long getStartDayTime() {
        return getStartDayTime(System.currentTimeMillis());
    }

    /**
     * Next local midnight after now. At exactly 00:00 it still moves a full day ahead, so today's
     * range is [getStartDayTime(), getEndDayTime()).
     */
    public static long getEndDayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight of the first day of the current week as the default locale defines it. Only the
     * time fields and the weekday change, so the week stays the one containing now.
     */
    public static long getStartWeekTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight on the first of the month that lies position months back: 0 gives this month, and 2
     * in March gives the first of January. Months are subtracted before the day is set to 1, so a
     * 31st that clamps to a shorter month still lands on that month's first day.
     */
    public static long getStartMonthTime(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.add(Calendar.MONTH, position * -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Exclusive end matching getStartMonthTime(position), one month later: position 0 gives the
     * first of next month.
     */
    public static long getEndMonthTime(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.add(Calendar.MONTH, position * -1 + 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getStartDayTime(long timestamp) {
        // A calendar day, so a day with a clock change starts at its own midnight too.
        Calendar calendar = Calendar.getInstance();
        // Trace: 15 March 14:30 gives an end of 16 March 00:00, then a start of 15 March 00:00.
        calendar.setTimeInMillis(getEndDayTime(timestamp));
        calendar.add(Calendar.DATE, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Next local midnight after timestamp. A timestamp already at midnight maps to the following
     * midnight, which keeps it inside its own day's range.
     */
    public static long getEndDayTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String parseDate(long timestamp) {
        // Resets the shared format to the current default zone so a zone change after class load
        // is honoured.
        DATE_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
        return DATE_FORMAT.format(new Date(timestamp));
    }

    // Seconds are only shown when "full" is set and the duration is under an hour
    public static String parseTime(TextView appTimeView, long time, boolean full) {
        String timeStr = "";
        // Math.abs on each unit drops the sign, so callers add it. 3,725,000 ms gives 1 hour, then
        // time becomes 125,000 and 2 minutes follow, with no seconds.
        if (Math.abs(time / MILLIS_IN_HOUR) >= 1) {
            full = false;
            timeStr = timeStr + Math.abs(time / MILLIS_IN_HOUR) + appTimeView.getContext().getResources().getString(R.string.hour) + " ";
            time %= MILLIS_IN_HOUR;
        }
        if (Math.abs(time / MILLIS_IN_MINUTE) >= 1) {
            timeStr = timeStr + Math.abs(time / MILLIS_IN_MINUTE) + appTimeView.getContext().getResources().getString(R.string.minute) + " ";
        }
        // Under an hour, 125,000 ms gives 2 minutes and 5 seconds. A duration with no whole
        // minutes and zero seconds, or one under a minute with full unset, returns an empty
        // string.
        if (full) {
            long s = (time % MILLIS_IN_MINUTE) / MILLIS_IN_SECOND;
            if (s != 0) {
                timeStr = timeStr + Math.abs(s) + appTimeView.getContext().getResources().getString(R.string.second);
            }
        }
        return timeStr;
    }

    public static String getDayTitle(long timestamp) {
        DAY_TIME_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
        return DAY_TIME_FORMAT.format(new Date(timestamp));
    }

    public static String getWeekTitle(long timestamp) {
        WEEK_TIME_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
        // Treats timestamp as a week start and joins its 'dd MMMM' date to the date six days later
        // with ' - '.
        return WEEK_TIME_FORMAT.format(new Date(timestamp)) + " - " + WEEK_TIME_FORMAT.format(new Date(timestamp + MILLIS_IN_DAY * 6));
    }

    public static String getMonthTitle(long timestamp) {
        MONTH_TIME_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
        // 'LLLL' is the stand-alone month name, the nominative form in languages that inflect
        // month names.
        return MONTH_TIME_FORMAT.format(new Date(timestamp));
    }

    public static String getDayTitleChart(long timestamp) {
        DAY_CHART_TIME_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
        return DAY_CHART_TIME_FORMAT.format(new Date(timestamp));
    }

    public static String getChartXAxisTitle(long timestamp) {
        CHART_XAXIS_TIME_FORMAT.setTimeZone(Calendar.getInstance().getTimeZone());
        return CHART_XAXIS_TIME_FORMAT.format(new Date(timestamp));
    }

    /**
     * Unlike the TextView variant, seconds are always added after hours and minutes, and a
     * duration under one second returns "0" instead of an empty string. 3,725,000 ms gives 1 hour,
     * 2 minutes and 5 seconds.
     */
    public static String parseTime(long time, Context context) {
        String timeStr = "";
        if (Math.abs(time / DateUtils.MILLIS_IN_HOUR) >= 1) {
            timeStr = timeStr + Math.abs(time / DateUtils.MILLIS_IN_HOUR) + context.getResources().getString(R.string.hour) + " ";
            time %= DateUtils.MILLIS_IN_HOUR;
        }
        if (Math.abs(time / DateUtils.MILLIS_IN_MINUTE) >= 1) {
            timeStr = timeStr + Math.abs(time / DateUtils.MILLIS_IN_MINUTE) + context.getResources().getString(R.string.minute) + " ";
            time %= DateUtils.MILLIS_IN_MINUTE;
        }
        long s = (time % DateUtils.MILLIS_IN_MINUTE) / DateUtils.MILLIS_IN_SECOND;
        if (s != 0) {
            timeStr = timeStr + Math.abs(s) + context.getResources().getString(R.string.second);
        }
        return timeStr.equals("") ? "0" : timeStr;
    }

    public static long getStartWeekTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTimeInMillis();
    }

    public static long getEndWeekTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTimeInMillis() + DateUtils.MILLIS_IN_DAY * 7;
    }

    /**
     * Midnight on the first of timestamp's month. getEndMonthTime(long) gives the first of the
     * next month as the exclusive end.
     */
    public static long getStartMonthTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getEndMonthTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The month is added after the day is set to 1, so no clamping occurs: a timestamp on the
        // 31st maps to the next month's first.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }

    // period: 1 = day, 2 = week, 3 = month
    public static String getHighlightValues(long timestamp, int period) {
        String highlightValue = "";
        switch (period) {
            case 1:
                // Day: 'dd MMM' in upper case for the default locale, such as 05 MAR in English.
                highlightValue =
                        DateUtils.getChartXAxisTitle(timestamp).toUpperCase();
                break;
            case 2:
                // timestamp is taken as the start of the week. When that start and its last day,
                // six days later, share a month, the month name is printed only once.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                int startMonth = calendar.get(Calendar.MONTH);
                timestamp = timestamp + MILLIS_IN_DAY * 6;
                calendar.setTimeInMillis(timestamp);
                int endMonth = calendar.get(Calendar.MONTH);
                // A week starting 3 March gives '03 - 09 MAR'. One starting 28 February in a
                // 28-day February gives '28 FEB - 06 MAR'.
                if (startMonth == endMonth) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
                    dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
                    highlightValue =
                            dateFormat.format(new Date(timestamp - MILLIS_IN_DAY * 6)) + " - "
                                    + DateUtils.getChartXAxisTitle(timestamp).toUpperCase();
                } else {
                    highlightValue = DateUtils.getChartXAxisTitle(timestamp - MILLIS_IN_DAY * 6).toUpperCase()
                            + " - " + DateUtils.getChartXAxisTitle(timestamp).toUpperCase();
                }
                break;
            case 3:
                // Month: the stand-alone month name and year in upper case.
                highlightValue =
                        DateUtils.getMonthTitle(timestamp).toUpperCase();
                break;
            default:
                highlightValue =
                        DateUtils.getChartXAxisTitle(timestamp).toUpperCase();
        }
        return highlightValue;
    }
}
