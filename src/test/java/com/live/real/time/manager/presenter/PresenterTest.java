/*
 * Tests the presenter after launch has stored yesterday's three sessions of two apps. It checks
 * the day, week and month model holding yesterday, the per-app totals, and lists of day, week and
 * month models for one app or for all.
 */
package com.live.real.time.manager.presenter;

import static org.junit.Assert.assertEquals;

import com.live.real.time.manager.Phone;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.model.data.PeriodModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PresenterTest {
    private static final long S = 1000, M = 60 * S, H = 60 * M, D = 24 * H;
    private static final String CHAT = "org.example.chat", WEB = "org.example.web";

    private static String figures(PeriodModel m) {
        return m.getFullTime() + " " + m.getSessionsCount() + " " + m.getAverageSessionLength();
    }

    @Test
    public void givesTheDayWeekAndMonthFiguresOfTheStoredSessions() throws Exception {
        long yesterday = DateUtils.getStartDayTime() - D;
        Phone.use(CHAT, yesterday + 10 * H, yesterday + 10 * H + 10 * M);
        Phone.use(WEB, yesterday + 10 * H + 10 * M + 2 * S, yesterday + 10 * H + 30 * M);
        Phone.use(CHAT, yesterday + 12 * H, yesterday + 12 * H + 5 * M);
        Presenter presenter = ((MainActivity) Phone.launch()).presenter;

        PeriodModel day = presenter.getPeriodModel(1, com.live.real.time.manager.view.StateController.DAY_STATE);
        // CHAT 10:00-10:10 and WEB from 10:10:02 to 10:30 are 2s apart, so they form one 30m usage
        // session; with CHAT's 5m at noon that gives 35m minus 2s over two sessions, averaging
        // 35m/2 by span.
        assertEquals((35 * M - 2 * S) + " 2 " + (35 * M / 2), figures(day));
        // Yesterday may lie in the previous week or month, which is position 1.
        int week = yesterday >= DateUtils.getStartWeekTime() ? 0 : 1;
        assertEquals(figures(day), figures(presenter.getPeriodModel(week, 2)));
        int month = yesterday >= DateUtils.getStartMonthTime(0) ? 0 : 1;
        assertEquals(figures(day), figures(presenter.getPeriodModel(month, 3)));
        Map<String, Long> apps = day.getApps();
        assertEquals(List.of(WEB, CHAT), new ArrayList<>(apps.keySet()));
        assertEquals(List.of(20 * M - 2 * S, 15 * M), new ArrayList<>(apps.values()));

        // Three days of CHAT only, from two days before yesterday through yesterday: the first is
        // empty, and yesterday holds its 10m and 5m as two sessions.
        List<PeriodModel> days = presenter.getPeriodModels(CHAT, 1, yesterday - 2 * D, yesterday + D - S);
        assertEquals(3, days.size());
        assertEquals("0 0 0", figures(days.get(0)));
        assertEquals((15 * M) + " 2 " + (15 * M / 2), figures(days.get(2)));

        List<PeriodModel> weeks = presenter.getPeriodModels(null, 2, yesterday, yesterday + D - S);
        assertEquals(1, weeks.size());
        // Bucketed models average the summed time, (35m-2s)/2, not the spans.
        assertEquals((35 * M - 2 * S) + " 2 " + (35 * M - 2 * S) / 2, figures(weeks.get(0)));
        List<PeriodModel> months = presenter.getPeriodModels(null, 3, yesterday, yesterday + D - S);
        assertEquals(1, months.size());
        assertEquals((35 * M - 2 * S) + " 2 " + (35 * M - 2 * S) / 2, figures(months.get(0)));
    }
}
