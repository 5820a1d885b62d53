/*
 * Rebuilds app sessions from the system usage history. It reads every retained event, keeps only
 * moves to the foreground and the background, and pairs each foreground move with the event right
 * after it when that is a background move of the same package. The resulting sessions go to the
 * database provider in one call.
 */
package com.live.real.time.manager.model;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.live.real.time.manager.model.data.AppEvent;
import com.live.real.time.manager.model.data.AppSession;
import com.live.real.time.manager.model.db.RealmProviderFactory;

import java.util.ArrayList;

public class DataHelper {


    public static void updateRecentData(Context context, RealmProviderFactory realmProviderFactory) {


        UsageStatsManager usageStatsManager = (UsageStatsManager)context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // Each run reads from time 0, so sessions produced on earlier runs are produced again.
        UsageEvents usageEvents = usageStatsManager.queryEvents(0, System.currentTimeMillis());

        ArrayList<AppEvent> events = new ArrayList<>();

        while(usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND || event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                events.add(new AppEvent(event));
            }
        }

        ArrayList<AppSession> sessionList = new ArrayList<>();
        AppEvent lastEvent = null;

        // A session is a foreground event directly followed by a background event of the same package
        for(AppEvent event: events) {

            // Example: foreground a 100, background a 400, foreground b 400, foreground c 500,
            // background c 900 gives sessions a 100 to 400 and c 500 to 900; b is dropped because
            // the event after it is not a background move.
            if (lastEvent != null) {
                if (lastEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && event.getPackageName().equals(lastEvent.getPackageName()))
                    sessionList.add(new AppSession(lastEvent.getTimestamp(), event.getTimestamp(), event.getPackageName()));
            }
            lastEvent = event;
        }

        realmProviderFactory.getDbProvider().updateData(sessionList);
    }
}
