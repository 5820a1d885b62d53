/*
 * Stores AppSession rows in the default Realm and reads them back, either all at once or as
 * PeriodModel summaries for a day, a week, a month or a range split into sub-periods. The
 * constructor opens the default Realm, so a default configuration must already be set, as
 * RealmProviderFactory does before it creates a provider. Each period query widens its window by
 * 43200000 ms (12 hours) on both sides and passes the matching rows, together with the exact
 * bounds, to PeriodModel.
 */
package com.live.real.time.manager.model.db;

import com.live.real.time.manager.model.data.AppSession;
import com.live.real.time.manager.model.data.PeriodModel;
import com.live.real.time.manager.presenter.DateUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class DbProvider {
  /**
   * Opened once and shared by every method of this provider; Realm instances belong to the thread
   * that opened them, so use a provider only on the thread that built it.
   */
  private Realm realmInstance;

  public DbProvider() {
    realmInstance = Realm.getDefaultInstance();
  }

  public void updateData(List<AppSession> data) {
    // Runs inside one transaction, so if the write throws, Realm cancels it and none of the list
    // is stored.
    realmInstance.executeTransaction(realm -> realm.insertOrUpdate(data));
  }

  public List<AppSession> getData() {
    // Returns Realm's live RealmResults rather than a detached list, so its contents follow later
    // writes to the Realm.
    return realmInstance.where(AppSession.class).findAll();
  }

  public PeriodModel getDayModelByPosition(int position) {
    // Position counts days back: position 0 is the day ending at getEndDayTime(), position 2 ends
    // two days earlier.
    long endTime = DateUtils.getEndDayTime() - DateUtils.MILLIS_IN_DAY * position;
    // A day is exactly MILLIS_IN_DAY long and ends at endTime.
    long startTime = endTime - DateUtils.MILLIS_IN_DAY;

    // The 12-hour margins let in sessions that cross the period edge: for a day running from 00:00
    // to 24:00, a session from 23:00 to 01:00 the next day has startTime after 12:00 the previous
    // day and endTime before 12:00 the next day, so it is included.
    RealmResults<AppSession> periodTraffic = realmInstance.where(AppSession.class)
        .greaterThan("startTime", startTime - 43200000L).and()
        .lessThan("endTime", endTime + 43200000L)
        .findAll();

    return PeriodModel.generateModel(periodTraffic, startTime, endTime);
  }

  public PeriodModel getWeekModelByPosition(int position) {
    // Each position steps back one whole week.
    long startTime = DateUtils.getStartWeekTime() - DateUtils.MILLIS_IN_DAY * position * 7L;
    long endTime = startTime + DateUtils.MILLIS_IN_DAY * 7;

    RealmResults<AppSession> periodTraffic = realmInstance.where(AppSession.class)
        .greaterThan("startTime", startTime - 43200000L).and()
        .lessThan("endTime", endTime + 43200000L)
        .findAll();

    return PeriodModel.generateModel(periodTraffic, startTime, endTime);
  }

  public PeriodModel getMonthModelByPosition(int position) {
    // Months differ in length, so both bounds come from DateUtils for the given position rather
    // than from a fixed span.
    long startTime = DateUtils.getStartMonthTime(position);
    long endTime = DateUtils.getEndMonthTime(position);

    RealmResults<AppSession> periodTraffic = realmInstance.where(AppSession.class)
        .greaterThan("startTime", startTime - 43200000L).and()
        .lessThan("endTime", endTime + 43200000L)
        .findAll();

    return PeriodModel.generateModel(periodTraffic, startTime, endTime);
  }

  public List<PeriodModel> getPeriodModels(String packageName, long startTime, long endTime, long subPeriod) {
    // When the sub-period is one week, both ends are moved out to whole-week boundaries so each
    // slice covers a full week.
    if (subPeriod == DateUtils.MILLIS_IN_DAY * 7) {
      startTime = DateUtils.getStartWeekTime(startTime);
      endTime = DateUtils.getEndWeekTime(endTime);
    }

    // A null packageName means sessions of every package are counted; otherwise only rows with
    // that exact packageName match.
    if (packageName != null) {
      RealmResults<AppSession> periodTraffic = realmInstance.where(AppSession.class)
          .greaterThan("startTime", startTime - 43200000L).and()
          .lessThan("endTime", endTime + 43200000L).and()
          .equalTo("packageName", packageName)
          .findAll();
      return PeriodModel.generateModels(periodTraffic, startTime, endTime, subPeriod);
    } else {
      RealmResults<AppSession> periodTraffic = realmInstance.where(AppSession.class)
          .greaterThan("startTime", startTime - 43200000L).and()
          .lessThan("endTime", endTime + 43200000L)
          .findAll();
      return PeriodModel.generateModels(periodTraffic, startTime, endTime, subPeriod);
    }
  }

}
