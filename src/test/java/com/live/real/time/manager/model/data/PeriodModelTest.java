/*
 * Tests PeriodModel's total time, usage session count and average length over AppSessions stored
 * through DbProvider, for one period and for equal consecutive buckets. Sessions are clipped at
 * period bounds, and app sessions under five seconds apart join into one usage session. A lone
 * session or an empty store gives null.
 */
package com.live.real.time.manager.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.live.real.time.manager.model.db.DbProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PeriodModelTest {
    private static final long S = 1000, M = 60 * S;

    private static RealmResults<AppSession> stored(AppSession... sessions) {
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        new DbProvider().updateData(Arrays.asList(sessions));
        return Realm.getDefaultInstance().where(AppSession.class).findAll();
    }

    private static String figures(PeriodModel m) {
        return m.getFullTime() + " " + m.getSessionsCount() + " " + m.getAverageSessionLength();
    }

    @Test
    public void clipsSessionsThatCrossThePeriodsStartOrEnd() {
        RealmResults<AppSession> list = stored(new AppSession(5 * M, 12 * M, "a"),
                new AppSession(14 * M, 15 * M, "b"), new AppSession(18 * M, 25 * M, "a"));

        PeriodModel model = PeriodModel.generateModel(list, 10 * M, 20 * M);

        // The first usage session is measured from its real start; the one that crosses the end
        // counts its time only.
        assertEquals((5 * M) + " 2 " + (4 * M), figures(model));
        // Per-app time is clipped too: a gets two minutes from each end, b its one minute.
        assertEquals("{a=" + 4 * M + ", b=" + M + "}", model.getApps().toString());

        // Buckets 10-20 and 20-30: the first sums to the same 5m, the second takes the last
        // session's 20-25.
        List<PeriodModel> buckets = PeriodModel.generateModels(list, 10 * M, 30 * M, 10 * M);
        assertEquals(2, buckets.size());
        assertEquals(5 * M, buckets.get(0).getFullTime());
        assertEquals(5 * M, buckets.get(1).getFullTime());

        // A session that outlasts a period gives it the period's length, and the rest to the next.
        list = stored(new AppSession(5 * M, 35 * M, "a"), new AppSession(36 * M, 37 * M, "a"));
        assertEquals((10 * M) + " 0 0", figures(PeriodModel.generateModel(list, 10 * M, 20 * M)));
        // The 5-35 session fills 10-20 and 20-30 as one session each; 30-40 gets its last 5m plus
        // the 36-37 minute, 6m over two sessions.
        assertEquals(List.of(10 * M + " 1 " + 10 * M, 10 * M + " 1 " + 10 * M, 6 * M + " 2 " + 3 * M),
                describe(PeriodModel.generateModels(list, 10 * M, 40 * M, 10 * M)));
    }

    @Test
    public void appSessionsLessThanFiveSecondsApartMakeOneUsageSession() {
        RealmResults<AppSession> list = stored(new AppSession(M, 2 * M, "a"),
                new AppSession(2 * M + 4 * S, 3 * M, "b"), new AppSession(3 * M + 6 * S, 4 * M, "a"),
                new AppSession(5 * M, 6 * M, "c"));

        // The 4s gap joins the first two app sessions and the 6s gap does not, giving three usage
        // sessions. The single model averages their spans, 2m including the gap, 54s and 1m, while
        // the bucket averages the summed app time, 4m minus 10s.
        assertEquals((4 * M - 10 * S) + " 3 " + (4 * M - 6 * S) / 3,
                figures(PeriodModel.generateModel(list, 0, 10 * M)));
        assertEquals(List.of((4 * M - 10 * S) + " 3 " + (4 * M - 10 * S) / 3),
                describe(PeriodModel.generateModels(list, 0, 10 * M, 10 * M)));
    }

    @Test
    public void fewerThanTwoSessionsGiveNoModelAndEmptyBucketsAreZeros() {
        assertNull(PeriodModel.generateModel(stored(new AppSession(M, 2 * M, "a")), 0, 10 * M));
        assertNull(PeriodModel.generateModels(stored(), 0, 10 * M, 10 * M));

        RealmResults<AppSession> list = stored(new AppSession(M, 2 * M, "a"), new AppSession(25 * M, 26 * M, "a"));
        // Sessions at minutes 1 and 25 over four ten-minute buckets: empty buckets stay in the
        // list as zeros.
        assertEquals(List.of(M + " 1 " + M, "0 0 0", M + " 1 " + M, "0 0 0"),
                describe(PeriodModel.generateModels(list, 0, 40 * M, 10 * M)));
    }

    private static List<String> describe(List<PeriodModel> models) {
        List<String> out = new ArrayList<>();
        for (PeriodModel m : models) out.add(figures(m));
        return out;
    }
}
