/*
 * Keeps stored app sessions current: setAlarm registers a daily repeating broadcast, and each
 * broadcast makes the receiver rebuild sessions from the system usage events and hand them to the
 * database through DataHelper.
 */
package com.live.real.time.manager.components;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.live.real.time.manager.model.DataHelper;
import com.live.real.time.manager.model.db.RealmProviderFactory;
import com.live.real.time.manager.presenter.DateUtils;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

public class AlarmReceiver extends DaggerBroadcastReceiver {
    @Inject
    RealmProviderFactory realmProviderFactory;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call performs the Dagger injection, so it must run before
        // realmProviderFactory is read.
        super.onReceive(context, intent);
        DataHelper.updateRecentData(context, realmProviderFactory);
    }

    public static void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // The same request code and flag on every call yield the same PendingIntent, so calling
        // setAlarm again replaces the alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.setRepeating(AlarmManager.RTC, DateUtils.getEndDayTime(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
