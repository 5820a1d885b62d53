/*
 * Robolectric tests of how the system's usage events become stored app sessions. Launch reads them
 * into both the presenter and the DbProvider store, and the daily alarm rereads the events and
 * adds sessions that came later. A foreground event pairs only with the same package's background
 * when no other package's event lies between, and a configuration change between them doesn't
 * break the pair.
 */
package com.live.real.time.manager.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.usage.UsageEvents;
import android.content.Context;
import android.content.Intent;

import com.live.real.time.manager.Phone;
import com.live.real.time.manager.components.AlarmReceiver;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.model.data.AppSession;
import com.live.real.time.manager.model.db.DbProvider;
import com.live.real.time.manager.presenter.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsageCollectionTest {
    private static final String A = "org.example.a", B = "org.example.b", C = "org.example.c";
    private final long now = System.currentTimeMillis();

    /**
     * Writes each session as "package start-end" so whole lists compare in one assertion and a
     * failure shows the times.
     */
    private static List<String> describe(List<AppSession> sessions) {
        List<String> out = new ArrayList<>();
        for (AppSession s : sessions) {
            out.add(s.getPackageName() + " " + s.getStartTime() + "-" + s.getEndTime());
        }
        return out;
    }

    /**
     * Epoch milliseconds a number of minutes before now; at(50) is now minus 3,000,000.
     */
    private long at(int minutesAgo) {
        return now - minutesAgo * DateUtils.MILLIS_IN_MINUTE;
    }

    @Test
    public void collectsAndStoresTheSessionsOfTheUsageEventsOnStart() throws Exception {
        Phone.use(A, at(50), at(40));
        Phone.use(B, at(30), at(20));

        MainActivity activity = (MainActivity) Phone.launch();

        List<String> expected = List.of(A + " " + at(50) + "-" + at(40), B + " " + at(30) + "-" + at(20));
        assertEquals(expected, describe(activity.presenter.getData()));
        // The same two sessions come back from a new DbProvider, so they were written to storage,
        // not only held by the presenter.
        assertEquals(expected, describe(new DbProvider().getData()));
    }

    @Test
    public void theDailyAlarmStoresTheSessionsThatCameSinceTheStart() throws Exception {
        Phone.use(A, at(50), at(40));
        MainActivity activity = (MainActivity) Phone.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        AlarmReceiver.setAlarm(activity);
        // setAlarm schedules exactly one wall-clock alarm, first due at the end of today and
        // repeating daily.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(DateUtils.getEndDayTime(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        Phone.use(B, at(30), at(20));
        // Sending the pending intent runs the receiver at once, after B's session was added since
        // launch.
        alarm.operation.send();
        Phone.settle();

        assertEquals(List.of(A + " " + at(50) + "-" + at(40), B + " " + at(30) + "-" + at(20)),
                describe(new DbProvider().getData()));
    }

    @Test
    public void pairsEachForegroundOnlyWithTheSamePackagesBackgroundRightAfterIt() throws Exception {
        // A's foreground is followed by B's foreground and B's by A's background, so neither A nor
        // B yields a session; only C's pair, around its configuration change, is stored.
        Phone.event(A, at(60), UsageEvents.Event.MOVE_TO_FOREGROUND);
        Phone.event(B, at(59), UsageEvents.Event.MOVE_TO_FOREGROUND);
        Phone.event(A, at(58), UsageEvents.Event.MOVE_TO_BACKGROUND);
        Phone.event(B, at(57), UsageEvents.Event.MOVE_TO_BACKGROUND);
        Phone.event(C, at(50), UsageEvents.Event.MOVE_TO_FOREGROUND);
        Phone.event(C, at(45), UsageEvents.Event.CONFIGURATION_CHANGE);
        Phone.event(C, at(40), UsageEvents.Event.MOVE_TO_BACKGROUND);
        MainActivity activity = (MainActivity) Phone.launch();

        // Reading the same events again updates the stored session instead of adding another.
        activity.sendBroadcast(new Intent(activity, AlarmReceiver.class));
        Phone.settle();
        assertEquals(List.of(C + " " + at(50) + "-" + at(40)), describe(new DbProvider().getData()));
    }
}
