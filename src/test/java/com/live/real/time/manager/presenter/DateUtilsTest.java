/*
 * Plain JUnit checks of DateUtils against java.time in the default zone and locale. They cover
 * day, week and month starts and their exclusive ends for a given instant, and the forms without
 * an instant or with a position counting back from now. They also check the text of a week's
 * highlight.
 */
package com.live.real.time.manager.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Locale;

public class DateUtilsTest {
    private static final ZoneId ZONE = ZoneId.systemDefault();

    private static long millis(LocalDateTime time) {
        return time.atZone(ZONE).toInstant().toEpochMilli();
    }

    private static long millis(String time) {
        return millis(LocalDateTime.parse(time));
    }

    @Test
    public void dayWeekAndMonthBoundsHoldTheGivenTime() {
        DayOfWeek firstDay = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        // Times on a month's last day, in a year's first half hour, in a day's last minute and on
        // a month's first day, where bounds cross months or years.
        for (String time : new String[] {"2026-03-31T15:20", "2027-01-01T00:30", "2026-11-29T23:59", "2026-02-01T12:00"}) {
            LocalDateTime t = LocalDateTime.parse(time);
            long at = millis(t);

            assertEquals(time, millis(t.toLocalDate().atStartOfDay()), DateUtils.getStartDayTime(at));
            assertEquals(time, millis(t.toLocalDate().plusDays(1).atStartOfDay()), DateUtils.getEndDayTime(at));

            // previousOrSame returns the date itself when it already falls on the locale's first
            // weekday.
            LocalDateTime weekStart = t.toLocalDate().with(TemporalAdjusters.previousOrSame(firstDay)).atStartOfDay();
            assertEquals(time, millis(weekStart), DateUtils.getStartWeekTime(at));
            // The week end is asserted as exactly seven MILLIS_IN_DAY after its start.
            assertEquals(time, millis(weekStart) + 7 * DateUtils.MILLIS_IN_DAY, DateUtils.getEndWeekTime(at));

            LocalDateTime monthStart = t.toLocalDate().withDayOfMonth(1).atStartOfDay();
            assertEquals(time, millis(monthStart), DateUtils.getStartMonthTime(at));
            assertEquals(time, millis(monthStart.plusMonths(1)), DateUtils.getEndMonthTime(at));
        }
    }

    @Test
    public void positionsCountPeriodsBackFromNow() {
        long now = System.currentTimeMillis();
        assertEquals(DateUtils.getEndDayTime(now), DateUtils.getEndDayTime());
        assertEquals(DateUtils.getStartWeekTime(now), DateUtils.getStartWeekTime());
        assertEquals(DateUtils.getStartMonthTime(now), DateUtils.getStartMonthTime(0));
        assertEquals(DateUtils.getEndMonthTime(now), DateUtils.getEndMonthTime(0));
        // Position 1 is the month before: its end equals month 0's start, and its start is that of
        // the month holding the millisecond before month 0.
        assertEquals(DateUtils.getStartMonthTime(0), DateUtils.getEndMonthTime(1));
        assertEquals(DateUtils.getStartMonthTime(DateUtils.getStartMonthTime(0) - 1), DateUtils.getStartMonthTime(1));
    }

    @Test
    public void aWeeksHighlightNamesItsFirstAndLastDay() {
        // The week from 13 December ends in the same month, so its highlight shows only the day
        // number before the end title; the one from 29 November ends in December, so both sides
        // are full axis titles.
        long start = millis("2026-12-13T00:00"), across = millis("2026-11-29T00:00");
        String last = DateUtils.getChartXAxisTitle(start + 6 * DateUtils.MILLIS_IN_DAY).toUpperCase();
        assertEquals("13 - " + last, DateUtils.getHighlightValues(start, 2));
        assertEquals(DateUtils.getChartXAxisTitle(across).toUpperCase() + " - "
                + DateUtils.getChartXAxisTitle(across + 6 * DateUtils.MILLIS_IN_DAY).toUpperCase(),
                DateUtils.getHighlightValues(across, 2));
    }
}
