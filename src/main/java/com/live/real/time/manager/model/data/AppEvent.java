/*
 * Copies package name, timestamp and type out of a usage event into a plain object, so the values
 * stay available after the event iterator has moved on. toString formats the time with DateUtils
 * and names the two move types.
 */
package com.live.real.time.manager.model.data;

import android.app.usage.UsageEvents;

import com.live.real.time.manager.presenter.DateUtils;

public class AppEvent {

    private String packageName;
    private long timestamp;
    private int eventType;

    public AppEvent(UsageEvents.Event event) {
        packageName = event.getPackageName();
        timestamp = event.getTimeStamp();
        eventType = event.getEventType();
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        return "AppEvent { " + DateUtils.parseDate(timestamp) + " " + packageName + " " +getEventString() + "}";
    }

    private String getEventString() {
        switch (this.eventType) {
            case UsageEvents.Event.MOVE_TO_FOREGROUND:
                return "MOVE_TO_FOREGROUND";
            case UsageEvents.Event.MOVE_TO_BACKGROUND:
                return "MOVE_TO_BACKGROUND";
            default:
                // Any other event type prints as "default".
                return "default";
        }
    }
}
