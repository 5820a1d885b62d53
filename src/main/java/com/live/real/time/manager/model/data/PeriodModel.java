/*
 * Summarises stored app sessions over time ranges: total foreground time, number of usage
 * sessions, average usage-session length and, in one case, time per package sorted largest first.
 * A usage session is a run of app sessions whose gaps are at most SESSION_STEP ms. generateModel
 * builds one summary for a single range; generateModels walks the list once, cutting it into
 * fixed-length buckets, or month buckets when the interval exceeds ten days, and emits one summary
 * per bucket. All of them treat the list as ordered by start time and compare each session with
 * the next.
 */
package com.live.real.time.manager.model.data;

import android.app.AlarmManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.live.real.time.manager.presenter.DateUtils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PeriodModel {

    /**
     * Total foreground milliseconds inside the range; a session crossing a boundary counts only
     * its inside part.
     */
    private long fullTime;
    private int sessionsCount;
    private long averageSessionLength;
    /**
     * Package name to milliseconds in descending order of time; it stays null when the
     * three-argument constructor is used.
     */
    private Map<String, Long> apps;

    // Gap between app sessions that separates two usage sessions
    private static final long SESSION_STEP = 5000;

    /**
     * The map is copied into a new sorted map, so later changes to the caller's map do not reach
     * this model.
     */
    public PeriodModel(long fullTime, int sessionsCount, long averageSessionLength, Map<String, Long> apps) {
        this.fullTime = fullTime;
        this.sessionsCount = sessionsCount;
        this.averageSessionLength = averageSessionLength;
        this.apps = sortByValue(apps);
    }

    public PeriodModel(long fullTime, int sessionsCount, long averageSessionLength) {
        this.fullTime = fullTime;
        this.sessionsCount = sessionsCount;
        this.averageSessionLength = averageSessionLength;
    }

    public long getFullTime() {
        return fullTime;
    }

    public int getSessionsCount() {
        return sessionsCount;
    }

    public long getAverageSessionLength() {
        return averageSessionLength;
    }

    public Map<String, Long> getApps() {
        return apps;
    }

    @NonNull
    @Override
    public String toString() {
        return DateUtils.parseDate(fullTime) + " " + sessionsCount + " " + DateUtils.parseDate(averageSessionLength);
    }


    /**
     * Returns a new map with the same entries ordered by value, largest first: {a=5, b=9, c=1}
     * becomes {b=9, a=5, c=1}. The input map is left unchanged.
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue( Map<K, V> map )   {
        List<Map.Entry<K, V>> list = new LinkedList<>( map.entrySet() );
        Collections.sort( list, (o1, o2) -> (o2.getValue()).compareTo( o1.getValue() ) );


        // LinkedHashMap keeps the sorted insertion order when iterated.
        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list)
        {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Computes one summary for startTime to endTime, with time per package; returns null for fewer
     * than two sessions, or when every session ends before startTime.
     */
    public static PeriodModel generateModel(RealmResults<AppSession> list, long startTime, long endTime) {
        if(list.size() < 2)
            return null;

        Map<String, Long> apps = new HashMap<>();

        long fullTime = 0;
        int sessionsCount = 0;
        long averageSessionLength = 0;
        boolean onceFound = false;
        // Start of the usage session in progress; its length, from here to the end of its last app
        // session, feeds the average.
        long sessionStart = list.get(0).getStartTime();
        for(int i = 0; i < list.size(); i++)
        {
            AppSession firstSession = list.get(i);
            // The last session is followed by one that never comes, so its usage session ends.
            AppSession secondSession = i < list.size() - 1 ? list.get(i+1) : new AppSession(Long.MAX_VALUE, Long.MAX_VALUE, null);

            // Until a session reaching the range is met, a gap over SESSION_STEP restarts the
            // usage session at the next app session, so a usage session that began before
            // startTime and runs into the range keeps its earlier start, and its full length
            // counts toward the average.
            if(!onceFound && firstSession.getEndTime() < startTime && secondSession.getStartTime() - firstSession.getEndTime() > SESSION_STEP) {
                sessionStart = secondSession.getStartTime();
            }

            if(firstSession.getEndTime() >= startTime) {
                // A session that starts at or after endTime belongs to a later period.
                if(firstSession.getStartTime() >= endTime)
                    return new PeriodModel(fullTime, sessionsCount, averageSessionLength, apps);

                // Wholly inside the range, so the full length counts for the total and for the
                // package.
                if(firstSession.getStartTime() > startTime && firstSession.getEndTime() < endTime) {

                    fullTime += firstSession.getEndTime() - firstSession.getStartTime();
                    if(apps.containsKey(firstSession.getPackageName()))
                        apps.put(firstSession.getPackageName(), (apps.get(firstSession.getPackageName()) + firstSession.getEndTime()) - firstSession.getStartTime());
                    else
                        apps.put(firstSession.getPackageName(), firstSession.getEndTime() - firstSession.getStartTime());


                }
                else if(firstSession.getStartTime() < startTime && firstSession.getEndTime() > startTime && firstSession.getEndTime() <= endTime) {
                    fullTime += firstSession.getEndTime() - startTime;
                    if(apps.containsKey(firstSession.getPackageName()))
                        apps.put(firstSession.getPackageName(), (apps.get(firstSession.getPackageName()) + firstSession.getEndTime()) - startTime);
                    else
                        apps.put(firstSession.getPackageName(), firstSession.getEndTime() - startTime);
                }
                else if(firstSession.getStartTime() < endTime && firstSession.getEndTime() > endTime) {
                    // Crosses endTime: only the part inside the range counts, and the model is
                    // returned at once without updating sessionsCount.
                    fullTime += endTime - Math.max(firstSession.getStartTime(), startTime);
                    if(apps.containsKey(firstSession.getPackageName()))
                        apps.put(firstSession.getPackageName(), (apps.get(firstSession.getPackageName()) + endTime) - Math.max(firstSession.getStartTime(), startTime));
                    else
                        apps.put(firstSession.getPackageName(), endTime - Math.max(firstSession.getStartTime(), startTime));

                    return new PeriodModel(fullTime, sessionsCount, averageSessionLength, apps);
                }

                if (secondSession.getStartTime() - firstSession.getEndTime() > SESSION_STEP) {
                    // Running mean in integer division: with an average of 6000 over one session,
                    // a new usage session of 2000 ms gives (6000 * 1 + 2000) / 2 = 4000 and a
                    // count of 2.
                    averageSessionLength = (averageSessionLength * sessionsCount + (firstSession.getEndTime() - sessionStart)) / (++sessionsCount);
                    sessionStart = secondSession.getStartTime();
                }

                // From here on, the pre-range restart of sessionStart above no longer applies.
                onceFound = true;

                // Also stops at the last session.
                if(firstSession.getEndTime() > endTime || i == list.size() - 1) {
                    return new PeriodModel(fullTime, sessionsCount, averageSessionLength, apps);
                }
            }

        }
        return null;
    }

    /**
     * Splits startTime to finishTime into buckets of interval ms and emits one model per bucket
     * with its total time, its count of usage sessions, and total divided by count as the average.
     * Buckets are also emitted across gaps and after the last session, until the next bucket would
     * start at or after finishTime. An empty list gives null, not an empty list.
     */
    public static ArrayList<PeriodModel> generateModels(RealmResults<AppSession> list, long startTime, long finishTime, long interval) {


        Log.e("Size", list.size() + "");

        if(list.size() < 1)
            return null;

        // Intervals over ten days switch to month buckets, and interval is not used from then on.
        if(interval > AlarmManager.INTERVAL_DAY * 10)
            return generateMonthModels(list, startTime, finishTime);

        ArrayList<PeriodModel> periodModels = new ArrayList<>();
        long endTime = startTime + interval;

        long fullTime = 0;
        int sessionsCount = 0;
        for(int i = 0; i < list.size(); i++) {
            AppSession session = list.get(i);

            if(session.getStartTime() > startTime && session.getEndTime() < endTime) {

                fullTime += session.getEndTime() - session.getStartTime();
            }
            else if(session.getStartTime() < startTime && session.getEndTime() > startTime && session.getEndTime() <= endTime) {
                fullTime += session.getEndTime() - startTime;
            }
            else if(session.getStartTime() < endTime && session.getEndTime() > endTime) {
                // A session crossing endTime closes the bucket; i-- reruns it against the next
                // bucket, where the second branch adds the rest, or this one the whole bucket if
                // the session outlasts it. Example: interval 1000, session 900 to 1200 adds 100 to
                // bucket 0 to 1000 and 200 to 1000 to 2000.
                fullTime += endTime - Math.max(session.getStartTime(), startTime);
                // The crossing session counts as one usage session in the bucket it closes, even
                // if the next gap is short.
                sessionsCount ++;
                periodModels.add(new PeriodModel(fullTime, sessionsCount, fullTime / sessionsCount));

                startTime = startTime + interval;
                endTime = endTime + interval;

                if(startTime >= finishTime)
                    return periodModels;
                sessionsCount = 0;
                fullTime = 0;
                i--;
                continue;

            }


            // A gap over SESSION_STEP before the next session ends a usage session.
            // The last session ends its usage session; one that ended before this bucket is not
            // counted in it.
            if ((i == list.size() - 1 || list.get(i + 1).getStartTime() - session.getEndTime() > SESSION_STEP)
                    && session.getStartTime() < endTime && session.getEndTime() > startTime) {
                sessionsCount ++;
            }

            // A bucket also closes when a session starts after its end, or at the last session;
            // the i-- below reruns the same session against the next bucket, so a long gap, or the
            // time after the last session, yields one zero model per empty bucket until
            // finishTime.
            if(session.getStartTime() > endTime || i == list.size() - 1) {

                // With no time in the bucket, any usage session counted for it is dropped.
                if(fullTime == 0)
                    sessionsCount = 0;

                // A bucket with time but no closing gap inside it still reports one usage session.
                if(fullTime > 0 && sessionsCount == 0)
                    sessionsCount ++;
                // When both values are 0, the division throws ArithmeticException and the catch
                // stores an average of 0.
                try {
                    periodModels.add(new PeriodModel(fullTime, sessionsCount, fullTime / sessionsCount));
                }
                catch(Throwable e) {
                    periodModels.add(new PeriodModel(fullTime, sessionsCount, 0));
                }



                startTime = startTime + interval;
                endTime = endTime + interval;

                if(startTime >= finishTime)
                    return periodModels;

                fullTime = 0;
                sessionsCount = 0;
                i--;
            }
        }


        return periodModels;
    }

    /**
     * Same walk as generateModels, but each bucket's bounds come from DateUtils.getStartMonthTime
     * and getEndMonthTime rather than from a fixed interval.
     */
    private static ArrayList<PeriodModel> generateMonthModels(RealmResults<AppSession> list, long startTime, long finishTime) {
        ArrayList<PeriodModel> periodModels = new ArrayList<>();

        // All bounds, including finishTime, pass through DateUtils before the walk, and each
        // bucket ends at the month end of its own start.
        finishTime = DateUtils.getEndMonthTime(finishTime);
        startTime = DateUtils.getStartMonthTime(startTime);
        long endTime = DateUtils.getEndMonthTime(startTime);

        long fullTime = 0;
        int sessionsCount = 0;
        for(int i = 0; i < list.size(); i++) {
            AppSession session = list.get(i);

            Log.e(i + "", DateUtils.parseDate(session.getStartTime()) + " " + DateUtils.parseDate(session.getEndTime()));
            Log.e(i + "", DateUtils.parseDate(startTime) + " " + DateUtils.parseDate(endTime));


            if(session.getStartTime() > startTime && session.getEndTime() < endTime) {

                fullTime += session.getEndTime() - session.getStartTime();

                Log.e("if 1", fullTime + "");
            }
            else if(session.getStartTime() < startTime && session.getEndTime() > startTime && session.getEndTime() <= endTime) {
                fullTime += session.getEndTime() - startTime;

                Log.e("if 2", fullTime + "");

            }
            else if(session.getStartTime() < endTime && session.getEndTime() > endTime) {
                fullTime += endTime - Math.max(session.getStartTime(), startTime);
                sessionsCount++;
                periodModels.add(new PeriodModel(fullTime, sessionsCount, fullTime / sessionsCount));

                Log.e("if 3", fullTime + "");

                // The next month starts one day after the end of the current one
                startTime = DateUtils.getStartMonthTime(endTime + AlarmManager.INTERVAL_DAY);
                endTime = DateUtils.getEndMonthTime(endTime + AlarmManager.INTERVAL_DAY);

                // break rather than return, but the list built so far is returned either way.
                if(startTime >= finishTime)
                    break;
                sessionsCount = 0;
                fullTime = 0;
                i--;
                continue;

            }


            // The last session ends its usage session; one that ended before this bucket is not
            // counted in it.
            if ((i == list.size() - 1 || list.get(i + 1).getStartTime() - session.getEndTime() > SESSION_STEP)
                    && session.getStartTime() < endTime && session.getEndTime() > startTime) {
                sessionsCount ++;
            }

            // Unlike generateModels this tests the end time; sessions crossing the month end are
            // already handled above, so it fires for sessions that start at or after the month
            // end, or at the last session.
            if(session.getEndTime() > endTime || i == list.size() - 1) {

                if(fullTime == 0)
                    sessionsCount = 0;

                if(fullTime > 0 && sessionsCount == 0)
                    sessionsCount ++;
                try {
                    periodModels.add(new PeriodModel(fullTime, sessionsCount, fullTime / sessionsCount));
                }
                catch(Throwable e) {
                    periodModels.add(new PeriodModel(fullTime, sessionsCount, 0));
                }

                startTime = DateUtils.getStartMonthTime(endTime + AlarmManager.INTERVAL_DAY);
                endTime = DateUtils.getEndMonthTime(endTime + AlarmManager.INTERVAL_DAY);

                if(startTime >= finishTime)
                    break;

                fullTime = 0;
                sessionsCount = 0;
                i--;
            }
        }
        return periodModels;
    }
}
