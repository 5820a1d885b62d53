/*
 * Realm-stored span of time during which one package was in the foreground, with start and end in
 * milliseconds.
 */
package com.live.real.time.manager.model.data;

import com.live.real.time.manager.presenter.DateUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppSession extends RealmObject {


    /**
     * The start time is the primary key, so two sessions starting in the same millisecond share
     * one key.
     */
    @PrimaryKey
    private long startTime;
    private long endTime;
    private String packageName;


    /**
     * Realm needs a no-argument constructor to create instances when reading.
     */
    public AppSession() {}

    public AppSession(long startTime, long endTime, String packageName) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.packageName = packageName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPackageName() {
        return packageName;
    }


    @Override
    public String toString() {

        return "AppSession { " + DateUtils.parseDate(startTime)
                + "-" + DateUtils.parseDate(endTime) + " " + packageName + "}";
    }

}
