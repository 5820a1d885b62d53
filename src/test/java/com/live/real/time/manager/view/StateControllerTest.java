/*
 * Drives MainActivity's stats screen under Robolectric. Before each test it records four app-use
 * spans over the two days before today and launches the activity. Each test then taps the day,
 * week and month buttons, the arrows, list rows or the stats icon, waits through Phone.settle, and
 * reads back titles, arrow visibility, button backgrounds and page texts. Helpers flatten that
 * state into short strings such as "*--", "<>" or " red", so each assertion compares one line of
 * text.
 */
package com.live.real.time.manager.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.real.time.manager.Phone;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.presenter.DateUtils;
import com.time.manager.live.real.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StateControllerTest {
    /**
     * Milliseconds per second, minute, hour and day; for example 10 * H is 36,000,000 ms, used as
     * an offset from a day's start.
     */
    static final long S = 1000, M = 60 * S, H = 60 * M, D = 24 * H;
    private MainActivity activity;

    /** Two days of use: an hour of chat the day before yesterday, then chat and web yesterday. */
    static void useTwoDays() {
        // Start of yesterday is today's start from DateUtils minus one day, and the day before
        // yesterday starts at yesterday - D.
        long yesterday = DateUtils.getStartDayTime() - D;
        Phone.use("org.example.chat", yesterday - D + 10 * H, yesterday - D + 11 * H);
        Phone.use("org.example.chat", yesterday + 10 * H, yesterday + 10 * H + 10 * M);
        // Web runs from 10:10:02 to 10:30, which is 19m 58s; with chat's 10m and 5m, yesterday
        // totals 34m 58s.
        Phone.use("org.example.web", yesterday + 10 * H + 10 * M + 2 * S, yesterday + 10 * H + 30 * M);
        Phone.use("org.example.chat", yesterday + 12 * H, yesterday + 12 * H + 5 * M);
    }

    @Before
    public void start() throws Exception {
        useTwoDays();
        // The uses are recorded first, so they already exist when the activity starts and builds
        // its pages.
        activity = (MainActivity) Phone.launch();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) throws InterruptedException {
        view(id).performClick();
        // Gives the click's effects 200 ms before the test reads the screen.
        Phone.settle(Duration.ofMillis(200));
    }

    private ViewPager pager() {
        return (ViewPager) view(R.id.pager);
    }

    /** The page the stats screen's pager shows. */
    static View page(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<item id>",
        // so the current page's fragment is found by rebuilding that tag from the adapter's item
        // id.
        long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem());
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + id).getView();
    }

    private View page() {
        return page(activity);
    }

    private String figure(int id) {
        TextView view = page().findViewById(id);
        int color = view.getCurrentTextColor();
        // Appends " red" or " green" when the text color matches those resources, so one string
        // checks both a figure and its color, as in "-25m 2s green".
        String sign = color == activity.getResources().getColor(R.color.red_text) ? " red"
                : color == activity.getResources().getColor(R.color.green_text) ? " green" : "";
        return view.getText() + sign;
    }

    private String chosen() {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.day_btn, R.id.week_btn, R.id.month_btn}) {
            // Each button gives "*" if Robolectric's shadow shows its background was built from
            // green_rect, else "-"; with week chosen the result is "-*-".
            out.append(shadowOf(view(id).getBackground()).getCreatedFromResId() == R.drawable.green_rect ? "*" : "-");
        }
        return out.toString();
    }

    private String arrows() {
        // Two characters: "<" if back is visible and ">" if next is, with a blank for a hidden
        // arrow, so "< " means only back shows.
        return (view(R.id.back).getVisibility() == View.VISIBLE ? "<" : " ") + (view(R.id.next).getVisibility() == View.VISIBLE ? ">" : " ");
    }

    @Test
    public void choosesThePeriodAndStepsThroughItsPages() throws Exception {
        assertEquals("*--", chosen());
        // Today is pager item 999 and shows only the back arrow; each back tap moves to an earlier
        // period.
        assertEquals(999, pager().getCurrentItem());
        assertEquals("Today < ", text(R.id.date_title) + " " + arrows());
        tap(R.id.back);
        assertEquals("Yesterday <>", text(R.id.date_title) + " " + arrows());
        tap(R.id.back);
        // Two days back the title is DateUtils' day title, computed here for noon of that day
        // (today's start - 2 D + D/2).
        assertEquals(DateUtils.getDayTitle(DateUtils.getStartDayTime() - 2 * D + D / 2), text(R.id.date_title));
        tap(R.id.next);
        // Next returns to yesterday; tapping the already chosen day button leaves that page in
        // place.
        tap(R.id.day_btn);
        assertEquals("Yesterday", text(R.id.date_title));

        tap(R.id.week_btn);
        assertEquals("-*- This week < ", chosen() + " " + text(R.id.date_title) + " " + arrows());
        tap(R.id.back);
        assertEquals("Last week", text(R.id.date_title));
        tap(R.id.back);
        assertEquals(DateUtils.getWeekTitle(DateUtils.getStartWeekTime() - 14 * D), text(R.id.date_title));

        tap(R.id.month_btn);
        assertEquals("--* This month", chosen() + " " + text(R.id.date_title));
        tap(R.id.back);
        assertEquals("Last month", text(R.id.date_title));
        tap(R.id.back);
        assertEquals(DateUtils.getMonthTitle(DateUtils.getStartMonthTime(2)), text(R.id.date_title));

        // Jumps to item 1 without animation; back then reaches item 0, where the back arrow hides
        // and only next shows.
        pager().setCurrentItem(1, false);
        tap(R.id.back);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(" >", arrows());
    }

    @Test
    public void keepsTheChosenPeriodWhenTheAppIsLeftAndTurned() throws Exception {
        tap(R.id.week_btn);
        String week = Phone.texts(page());
        // Robolectric's controller walks the activity through pause, stop, start and resume, as
        // when the app is left and reopened; the week period and its page texts must come back
        // unchanged.
        Phone.launched.pause().stop().start().resume();
        Phone.settle();
        assertEquals("-*- This week " + week, chosen() + " " + text(R.id.date_title) + " " + Phone.texts(page()));

        // Turning the phone builds the screen again on the day period.
        activity = (MainActivity) Phone.launched.recreate().get();
        Phone.settle(Duration.ofMillis(200));
        // The rebuilt screen starts on today, so one back tap lands on yesterday.
        tap(R.id.back);
        assertEquals("*-- Yesterday", chosen() + " " + text(R.id.date_title));
    }

    @Test
    public void showsAPeriodsFiguresAgainstThePeriodBefore() throws Exception {
        tap(R.id.back);
        StringBuilder figures = new StringBuilder();
        for (int id : new int[] {R.id.days, R.id.days_title, R.id.hours, R.id.hours_title, R.id.minutes,
                R.id.minute_title, R.id.total_time, R.id.unlocks, R.id.unlocks_diff, R.id.session, R.id.session_diff}) {
            figures.append(figure(id)).append(" | ");
        }
        // Yesterday's 34m 58s against the day before's 60m gives -25m 2s, shown green; in these
        // figures falls are green and rises, such as unlocks +1, are red.
        assertEquals("0 | hours | 34 | minutes | 58 | seconds | -25m 2s green | 2 | +1 red | 17m 30s | -42m 30s green | ",
                figures.toString());

        // The day before has no earlier period to compare with.
        tap(R.id.back);
        // The day before yesterday holds only the one-hour chat, so it shows 1 hour, one app at
        // 100% and no change lines.
        assertEquals("1\nhour\n0\nminutes\n0\nseconds\n1\n1h \nChat\n1h \n100%\n", Phone.texts(page()));
    }

    @Test
    public void listsTheAppsOfAPeriodAndOpensTheChartOfATappedOne() throws Exception {
        tap(R.id.back);
        RecyclerView list = page().findViewById(R.id.app_list);
        // Web, with no use the day before, changes by its whole 19m 58s; chat changes by 15m - 1h
        // = -45m. Shares of 34m 58s are 57.1% and 42.9%, shown as 57% and 42%.
        assertEquals("Web\n19m 58s\n+19m 58s\n57%\nChat\n15m \n-45m \n42%\n", Phone.texts(list));
        assertEquals(activity.getPackageManager().getApplicationIcon("org.example.web"),
                list.getChildAt(0).findViewById(R.id.app_icon).getBackground());

        // The second row is chat; tapping it opens that app's chart, and 500 ms lets the switch
        // finish.
        list.getChildAt(1).performClick();
        Phone.settle(Duration.ofMillis(500));
        assertEquals("Chat", text(R.id.app_name));
        assertEquals(View.VISIBLE, view(R.id.app_icon).getVisibility());
    }

    @Test
    public void theStatsIconOpensTheChartOfAllAppsAndBackReturnsToTheDayPeriod() throws Exception {
        tap(R.id.week_btn);
        tap(R.id.stats);
        assertEquals(View.GONE, view(R.id.app_name).getVisibility());
        // The chart screen has no pager in its view tree, so the lookup gives null.
        assertEquals(null, view(R.id.pager));

        tap(R.id.stats);
        // Leaving the chart rebuilds the stats screen on the day period and today, not on the week
        // chosen before.
        assertEquals("*-- Today", chosen() + " " + text(R.id.date_title));
    }
}
