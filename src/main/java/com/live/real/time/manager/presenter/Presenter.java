/*
 * Holds the database access factory and serves the main screen with stored app sessions and
 * per-period usage models. onViewCreated schedules the alarm, refreshes recent data, and then
 * appends the stored sessions to an in-memory list that getData hands out by reference. The period
 * methods map codes 1, 2 and 3 to day, week and month queries on the database provider, with day
 * as the fallback.
 */
package com.live.real.time.manager.presenter;

import com.live.real.time.manager.components.AlarmReceiver;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.model.DataHelper;
import com.live.real.time.manager.model.data.AppSession;
import com.live.real.time.manager.model.data.PeriodModel;
import com.live.real.time.manager.model.db.RealmProviderFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class Presenter {
    private final RealmProviderFactory realmProviderFactory;
    /**
     * Filled only by onViewCreated. Each call appends, so a second call adds the stored sessions
     * again.
     */
    private ArrayList<AppSession> appSessions = new ArrayList<>();

    @Inject
    public Presenter(RealmProviderFactory realmProviderFactory) {
        this.realmProviderFactory = realmProviderFactory;
    }

    public void onViewCreated(MainActivity activity) {
        AlarmReceiver.setAlarm(activity);

        // Runs before the read below, so the list is loaded after the refresh.
        DataHelper.updateRecentData(activity, realmProviderFactory);
        appSessions.addAll(realmProviderFactory.getDbProvider().getData());
    }


    public ArrayList<AppSession> getData() {
        // Returns the live list, not a copy, so callers see later appends and their own changes
        // alter this list.
        return appSessions;
    }

    // period: 1 = day, 2 = week, 3 = month
    public PeriodModel getPeriodModel(int pos, int period) {
        switch (period) {
            case 1:
                return realmProviderFactory.getDbProvider().getDayModelByPosition(pos);
            case 2:
                return realmProviderFactory.getDbProvider().getWeekModelByPosition(pos);
            case 3:
                return realmProviderFactory.getDbProvider().getMonthModelByPosition(pos);
            default:
                return realmProviderFactory.getDbProvider().getDayModelByPosition(pos);

        }
    }

    public List<PeriodModel> getPeriodModels(String pack, int period, long timeFrom, long timeTo) {
        // The last argument is the bucket length in ms: 86,400,000 for a day, 604,800,000 for a
        // week, and a fixed 30 days, 2,592,000,000, for a month.
        switch (period) {
            case 1:
                return realmProviderFactory.getDbProvider().getPeriodModels(pack, timeFrom, timeTo,
                        DateUtils.MILLIS_IN_DAY);
            case 2:
                return realmProviderFactory.getDbProvider().getPeriodModels(pack, timeFrom, timeTo,
                        DateUtils.MILLIS_IN_DAY * 7);
            case 3:
                return realmProviderFactory.getDbProvider().getPeriodModels(pack, timeFrom, timeTo,
                        DateUtils.MILLIS_IN_DAY * 30);
            default:
                return realmProviderFactory.getDbProvider().getPeriodModels(pack, timeFrom, timeTo,
                        DateUtils.MILLIS_IN_DAY);
        }
    }
}
