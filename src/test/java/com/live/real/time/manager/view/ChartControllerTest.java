/*
 * Robolectric tests of the chart screen, opened from the stats screen over StateControllerTest's
 * sessions plus a half-hour chat session ending 30 minutes before today. They check what the chart
 * draws per day, week and month, the averages line and how tapping a bar changes it, picking the
 * range's bounds in the calendar with the dialogs that refuse some picks, one app's chart, and the
 * way back.
 */
package com.live.real.time.manager.view;

import static com.live.real.time.manager.view.StateControllerTest.D;
import static com.live.real.time.manager.view.StateControllerTest.H;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.live.real.time.manager.Phone;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.presenter.DateUtils;
import com.time.manager.live.real.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartControllerTest {
    /**
     * Start of the current day; all times in these tests are placed relative to it.
     */
    private final long today = DateUtils.getStartDayTime();
    private MainActivity activity;

    @Before
    public void use() {
        StateControllerTest.useTwoDays();
        Phone.use("org.example.chat", today - H, today - H / 2);
    }

    /** Starts the app and opens the chart of all apps from the stats screen. */
    private void openChart() throws Exception {
        activity = (MainActivity) Phone.launch();
        tap(R.id.stats);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) throws InterruptedException {
        view(id).performClick();
        // Runs half a second of main-thread time, then waits for background work, so each tap's
        // results are on screen before the next assertion.
        Phone.settle(Duration.ofMillis(500));
    }

    /** What the chart draws: its texts, and a "#" for each bar. */
    private String drawn() {
        List<String> out = new ArrayList<>();
        View chart = view(R.id.chart);
        // The canvas records text and rectangles instead of painting them, so labels and bars can
        // be read back in drawing order.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                out.add("#");
            }
        });
        return String.join(" ", out);
    }

    /** Taps the chart at a share of its width, halfway down its bars. */
    private void touchChart(float share) throws InterruptedException {
        View chart = view(R.id.chart);
        float x = chart.getWidth() * share, y = chart.getHeight() * 0.6f;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Phone.settle(Duration.ofMillis(500));
    }

    private String averages() {
        return text(R.id.avr_time_title) + ": " + text(R.id.avr_time) + ", " + text(R.id.avr_unlocks_title) + ": "
                + text(R.id.avr_unlocks) + ", " + text(R.id.avr_sessions_title) + ": " + text(R.id.avr_sessions);
    }

    private String range() {
        return text(R.id.startTextView) + " - " + text(R.id.endTextView);
    }

    private static String title(long time) {
        return DateUtils.getDayTitleChart(time);
    }

    private boolean calendarShown() {
        return view(R.id.calendarView).getVisibility() == View.VISIBLE;
    }

    /** Opens the calendar from a date field, picks a day and takes it with OK. */
    private void pick(int field, long day) throws Exception {
        tap(field);
        ((CalendarView) view(R.id.calendarView)).setDate(new Date(day));
        tap(R.id.calendar_ok);
    }

    private String dialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog showing the result is empty; otherwise the message is read and the dialog
        // closed with OK.
        if (dialog == null || !dialog.isShowing()) return "";
        String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        // Forgets the dialog so a later call doesn't return it again.
        ShadowDialog.reset();
        return message;
    }

    private void openChartOfWeb() throws InterruptedException {
        view(R.id.back).performClick();
        Phone.settle(Duration.ofMillis(200));
        // The list on the stats screen's current page; rows are matched by the label Phone.install
        // gave, here "Web".
        RecyclerView list = StateControllerTest.page(activity).findViewById(R.id.app_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Phone.texts(list.getChildAt(i)).startsWith("Web")) list.getChildAt(i).performClick();
        }
        Phone.settle(Duration.ofMillis(500));
    }

    @Test
    public void drawsTheUsageOfTheLastDaysWeeksOrMonthsWithTheirAverages() throws Exception {
        openChart();
        assertEquals(View.GONE, view(R.id.app_name).getVisibility());
        // The default range is the last seven days, from six days ago to the last second of today.
        assertEquals(title(today - 6 * D) + " - " + title(today + D - 1000), range());
        String days = drawn();
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // "#", one per bar.
        assertEquals(7, days.split("#", -1).length - 1);
        assertTrue(days, days.startsWith("0h 1h "));
        // Axis titles are split and rejoined because drawn joins every drawn piece with a space;
        // the last labels are yesterday's, then today's.
        assertTrue(days, days.endsWith(String.join(" ", DateUtils.getChartXAxisTitle(today - D).split(" "))
                + " " + String.join(" ", DateUtils.getChartXAxisTitle(today).split(" "))));
        // The day before yesterday is the first with use: 1h, 35m and 30m over three days.
        assertEquals("Average usage time: 41m 39s, Average unlocks: 1, Average session: 31m 14s", averages());

        tap(R.id.week_btn);
        assertEquals(7, drawn().split("#", -1).length - 1);
        tap(R.id.month_btn);
        String months = drawn();
        // Six bars in month view, the last labelled with the second word of today's axis title.
        assertEquals(6, months.split("#", -1).length - 1);
        assertTrue(months, months.endsWith(DateUtils.getChartXAxisTitle(today).split(" ")[1]));

        activity.onBackPressed();
        Phone.settle(Duration.ofMillis(500));
        openChartOfWeb();
        assertEquals("Web", text(R.id.app_name));
        // Web's chart starts its axis at 0m rather than 0h.
        assertTrue(drawn(), drawn().startsWith("0m "));

        // A chart for a package that isn't installed hides the app name and icon.
        ChartController uninstalled = new ChartController();
        uninstalled.setPackageName("org.example.gone");
        activity.pushController(uninstalled);
        Phone.settle(Duration.ofMillis(500));
        assertEquals(View.GONE, view(R.id.app_name).getVisibility());
        assertEquals(View.GONE, view(R.id.app_icon).getVisibility());
    }

    @Test
    public void aRangeWithoutUseShowsZeroAveragesAndNotThoseOfTheRangeBefore() throws Exception {
        // An hour of use 60 days ago, far outside the default range.
        Phone.use("org.example.old", today - 60 * D, today - 60 * D + H);
        openChart();
        ChartController old = new ChartController();
        old.setPackageName("org.example.old");
        activity.pushController(old);
        Phone.settle(Duration.ofMillis(500));
        tap(R.id.month_btn);
        // The month view reaches that hour, so its average session is 1h.
        assertTrue(averages(), averages().endsWith("Average session: 1h "));
        tap(R.id.day_btn);
        // The day range has no use of this app and shows zeros rather than the month view's
        // figures.
        assertEquals("Average usage time: 0, Average unlocks: 0, Average session: 0", averages());
    }

    @Test
    public void aTappedBarShowsItsPeriodAndATapBesideTheBarsTheAverages() throws Exception {
        openChart();
        String averages = averages();
        int text = activity.getResources().getColor(R.color.text_color);

        touchChart(0.8f); // the sixth of seven bars: yesterday
        assertEquals("Usage time for " + DateUtils.getHighlightValues(today - D, 1)
                + ": 1h 4m 58s, Unlocks: 3, Average session: 21m 39s", averages());
        // A selected bar's figures keep text_color; a tap beside the bars restores the averages in
        // white.
        assertEquals(text, ((TextView) view(R.id.avr_time)).getCurrentTextColor());

        touchChart(0.01f);
        assertEquals(averages, averages());
        assertEquals(Color.WHITE, ((TextView) view(R.id.avr_time)).getCurrentTextColor());
    }

    @Test
    public void theCalendarPicksTheStartOrEndOfTheRange() throws Exception {
        openChart();
        tap(R.id.startTextView);
        assertTrue(calendarShown());
        CalendarView calendar = (CalendarView) view(R.id.calendarView);
        // From the start field the calendar opens on the range start; editEnd moves it to the
        // range end.
        assertEquals(title(today - 6 * D), title(calendar.getDate()));
        tap(R.id.editEnd);
        assertTrue(calendarShown());
        assertEquals(title(today), title(calendar.getDate()));
        // Tapping the end field while it is being edited closes the calendar.
        tap(R.id.endTextView);
        assertFalse(calendarShown());
        tap(R.id.editStart);
        tap(R.id.calendar_cancel);
        assertFalse(calendarShown());

        pick(R.id.startTextView, today - 9 * D);
        assertFalse(calendarShown());
        assertEquals(title(today - 9 * D) + " - " + title(today), range());
        // Ten days, nine ago through today, draw ten bars.
        assertEquals(10, drawn().split("#", -1).length - 1);

        pick(R.id.endTextView, today + D);
        assertEquals(activity.getString(R.string.date_more_now), dialog());
        tap(R.id.calendar_cancel);
        // After the refused pick and a cancel, the range keeps its end.
        assertEquals(title(today - 9 * D) + " - " + title(today), range());

        activity.onBackPressed();
        Phone.settle(Duration.ofMillis(500));
        openChartOfWeb();
        // Web's chart refuses an end three days ago with the no_data message.
        pick(R.id.endTextView, today - 3 * D);
        assertEquals(activity.getString(R.string.no_data), dialog());
    }

    @Test
    public void aPickBeyondTheOtherBoundSwapsTheBoundsToWholePeriods() throws Exception {
        long thisWeek = DateUtils.getStartWeekTime(today);
        // An hour of chat two days before this week starts, so the week before has use when a week
        // range reaches back.
        Phone.use("org.example.chat", thisWeek - 2 * D + 10 * H, thisWeek - 2 * D + 11 * H);
        openChart();
        pick(R.id.startTextView, today - D);
        pick(R.id.endTextView, today - 2 * D);
        // An end picked before the start swaps them: the picked day becomes the start and the old
        // start the end.
        assertEquals(title(today - 2 * D) + " - " + title(today - D), range());
        pick(R.id.startTextView, today + D);
        assertEquals(activity.getString(R.string.date_more_now), dialog());
        tap(R.id.calendar_cancel);
        pick(R.id.startTextView, today);
        // Likewise, a start picked after the end makes the old end the start and the picked day
        // the end: yesterday to today.
        assertEquals(title(today - D) + " - " + title(today), range());

        tap(R.id.week_btn);
        pick(R.id.startTextView, today);
        // In week mode a picked day widens to its whole week, ending one second before the next
        // week begins.
        assertEquals(title(thisWeek) + " - " + title(thisWeek + 7 * D - 1000), range());
        pick(R.id.endTextView, thisWeek - 4 * D);
        // An end in the week before swaps the bounds and widens them, from that week's start to
        // the end of this week.
        assertEquals(title(thisWeek - 7 * D) + " - " + title(thisWeek + 7 * D - 1000), range());
        // A day in next week is after now and is refused.
        pick(R.id.endTextView, thisWeek + 7 * D);
        assertEquals(activity.getString(R.string.date_more_now), dialog());
        tap(R.id.calendar_cancel);

        tap(R.id.month_btn);
        long monthStart = DateUtils.getStartMonthTime(today);
        pick(R.id.startTextView, today);
        // Month mode widens a picked day to its whole month in the same way.
        assertEquals(title(monthStart) + " - " + title(DateUtils.getEndMonthTime(today) - 1000), range());
        // The end-of-month instant is the next month's first day, which is refused.
        pick(R.id.endTextView, DateUtils.getEndMonthTime(today));
        assertEquals(activity.getString(R.string.date_more_now), dialog());
        tap(R.id.calendar_cancel);
        assertEquals(title(monthStart) + " - " + title(DateUtils.getEndMonthTime(today) - 1000), range());
    }

    @Test
    public void theStatsIconAndThePhonesBackReturnToTheStatsScreen() throws Exception {
        openChart();
        // The stats icon on the chart returns to the stats screen, titled Today.
        tap(R.id.stats);
        assertEquals("Today", text(R.id.date_title));

        tap(R.id.stats);
        // Back from the chart returns to stats without finishing; back again on stats finishes the
        // activity.
        activity.onBackPressed();
        Phone.settle(Duration.ofMillis(500));
        assertEquals("Today", text(R.id.date_title));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
