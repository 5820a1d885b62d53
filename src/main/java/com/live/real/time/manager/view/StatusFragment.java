/*
 * Shows usage statistics for one pager page: total time split into hours, minutes and seconds,
 * average session length, session count, their changes against the previous period, and a list of
 * apps. onCreateView loads the period models at POSITION and POSITION + 1 on a computation thread.
 * prepareView then fills the views on the main thread, and prepareAppListAdapter builds the app
 * list with the same two-thread pattern. The period type is read from the static
 * StateController.PERIOD at load time.
 */
package com.live.real.time.manager.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.live.real.time.manager.Application;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.model.data.AppUsage;
import com.live.real.time.manager.model.data.PeriodModel;
import com.live.real.time.manager.presenter.DateUtils;
import com.live.real.time.manager.presenter.adapters.AppListAdapter;
import com.time.manager.live.real.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusFragment extends Fragment {

    /**
     * Argument key for the page index that is passed to the presenter.
     */
    public static final String POSITION = "POSITION";
    @BindView(R.id.days)
    TextView days;
    @BindView(R.id.days_title)
    TextView daysTitle;
    @BindView(R.id.hours)
    TextView hours;
    @BindView(R.id.hours_title)
    TextView hoursTitle;
    @BindView(R.id.minutes)
    TextView minutes;
    @BindView(R.id.minute_title)
    TextView minutesTitle;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.session)
    TextView session;
    @BindView(R.id.unlocks)
    TextView unlocks;
    @BindView(R.id.session_diff)
    TextView sessionDiff;
    @BindView(R.id.unlocks_diff)
    TextView unlocksDiff;
    @BindView(R.id.app_list)
    RecyclerView topAppList;
    protected Unbinder unbinder;
    private AppListAdapter appListAdapter;
    /**
     * Either model stays null if loading throws. A null current model stops prepareView, while a
     * null previous model blanks the three difference labels.
     */
    private PeriodModel currentPeriodModel;
    private PeriodModel previousPeriodModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from getLayoutResId, so a subclass can supply another layout with the
        // same ids.
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        appListAdapter = new AppListAdapter((MainActivity) getActivity());
        topAppList.setAdapter(appListAdapter);

        /* Parse all required data*/
        Observable.just(getArguments().getInt(POSITION))
                .doOnNext(integer -> {
                    // The model at POSITION + 1 serves as the previous period. Exceptions are
                    // printed and swallowed, so the chain still reaches prepareView, which then
                    // returns early if the current model is missing.
                    try {
                        currentPeriodModel = ((MainActivity) getActivity())
                                .presenter.getPeriodModel(getArguments()
                                .getInt(POSITION), StateController.PERIOD);
                        previousPeriodModel = ((MainActivity) getActivity())
                                .presenter.getPeriodModel(getArguments()
                                .getInt(POSITION) + 1, StateController.PERIOD);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> prepareView());

        return rootView;
    }

    @SuppressLint("CheckResult")
    void prepareAppListAdapter() {
        Observable.just(getArguments().getInt(POSITION))
                .map(integer -> {
                    // Builds a map with at most one entry, keyed by the summed time of all apps in
                    // the period and holding the app rows. The map stays empty when there is no
                    // current model.
                    Map<Long, List<AppUsage>> unsortedData = new HashMap<>();
                    long totalTime = 0;

                    if (currentPeriodModel != null) {
                        List<AppUsage> appUsageList = new ArrayList<>();

                        for (String pkgName : currentPeriodModel.getApps().keySet()) {

                            totalTime += currentPeriodModel.getApps().get(pkgName);
                            try {
                                // Only apps above 1000 in absolute value get a row, yet every
                                // app's time is already in the total. For example, current {a:
                                // 5000, b: 500} with previous {a: 3000} gives a total of 5500 and
                                // one row for a with change 2000. An app missing from the previous
                                // map gets its full time as its change, and every change is 0 when
                                // there is no previous model.
                                if (Math.abs(currentPeriodModel.getApps().get(pkgName)) > 1000) {
                                    if (previousPeriodModel == null) {
                                        appUsageList.add(new AppUsage(pkgName, currentPeriodModel.getApps().get(pkgName),
                                                0, Application.getAppInstance().getPackageManager()
                                                .getApplicationIcon(pkgName)));
                                    } else if (previousPeriodModel.getApps() != null
                                            && previousPeriodModel.getApps().containsKey(pkgName)) {
                                        appUsageList.add(new AppUsage(pkgName, currentPeriodModel.getApps().get(pkgName),
                                                currentPeriodModel.getApps().get(pkgName) - previousPeriodModel.getApps().get(pkgName),
                                                Application.getAppInstance().getPackageManager().getApplicationIcon(pkgName)));
                                    } else {
                                        appUsageList.add(new AppUsage(pkgName, currentPeriodModel.getApps().get(pkgName),
                                                currentPeriodModel.getApps().get(pkgName),
                                                Application.getAppInstance().getPackageManager().getApplicationIcon(pkgName)));
                                    }
                                }
                            } catch (Throwable throwable) {
                                // A failure here, such as an icon lookup for a package that is not
                                // installed, drops that app's row while its time stays in the
                                // total.
                                throwable.printStackTrace();
                            }
                        }
                        unsortedData.put(totalTime, appUsageList);
                    }
                    return unsortedData;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Hands the single list and its total to the adapter on the main thread.
                    if (currentPeriodModel != null && !data.isEmpty()) {
                        for (Long appsTotalTime : data.keySet())
                            appListAdapter.setData(data.get(appsTotalTime), appsTotalTime);
                    }
                });
    }

    private void prepareView() {
        // Returns early when the fragment was detached before loading finished, or when no current
        // model could be built.
        if (getContext() == null) return;
        if (currentPeriodModel == null) return;

        // The list is built once, and later calls only refresh the existing rows.
        if (appListAdapter.getItemCount() == 0) prepareAppListAdapter();
        else appListAdapter.notifyDataSetChanged();

        // The days, hours and minutes views show hours, minutes within the hour and seconds within
        // the minute. If the DateUtils constants are milliseconds per hour, minute and second, a
        // full time of 3,725,000 gives 1, 2 and 5. The plural titles below use the same three
        // numbers.
        days.setText(String.valueOf(currentPeriodModel.getFullTime() / DateUtils.MILLIS_IN_HOUR));
        hours.setText(String.valueOf(currentPeriodModel.getFullTime() % DateUtils.MILLIS_IN_HOUR / DateUtils.MILLIS_IN_MINUTE));
        minutes.setText(String.valueOf(currentPeriodModel.getFullTime() % DateUtils.MILLIS_IN_MINUTE / DateUtils.MILLIS_IN_SECOND));

        daysTitle.setText(getResources().getQuantityString(R.plurals.hours, (int)
                (currentPeriodModel.getFullTime() / DateUtils.MILLIS_IN_HOUR)));
        hoursTitle.setText(getResources().getQuantityString(R.plurals.minutes, (int)
                (currentPeriodModel.getFullTime() % DateUtils.MILLIS_IN_HOUR / DateUtils.MILLIS_IN_MINUTE)));
        minutesTitle.setText(getResources().getQuantityString(R.plurals.seconds, (int)
                (currentPeriodModel.getFullTime() % DateUtils.MILLIS_IN_MINUTE / DateUtils.MILLIS_IN_SECOND)));

        session.setText(DateUtils.parseTime(session, currentPeriodModel.getAverageSessionLength(), true));
        // The sessions count fills the unlocks view.
        unlocks.setText(String.valueOf(currentPeriodModel.getSessionsCount()));

        if (previousPeriodModel != null) {
            setTimeFormatted(totalTime, currentPeriodModel.getFullTime() - previousPeriodModel.getFullTime());
            setTimeFormatted(sessionDiff, currentPeriodModel.getAverageSessionLength()
                    - previousPeriodModel.getAverageSessionLength());
            // A positive change gets an explicit plus sign, a negative one keeps the minus from
            // String.valueOf, and zero clears the label after it has been coloured.
            int unlocksDiffInt = currentPeriodModel.getSessionsCount() - previousPeriodModel.getSessionsCount();
            setTextViewColor(unlocksDiff, unlocksDiffInt);
            if (unlocksDiffInt == 0) unlocksDiff.setText("");
            else if (unlocksDiffInt > 0) unlocksDiff.setText("+".concat(String.valueOf(unlocksDiffInt)));
            else unlocksDiff.setText(String.valueOf(unlocksDiffInt));
        } else {
            totalTime.setText("");
            sessionDiff.setText("");
            unlocksDiff.setText("");
        }

    }

    /**
     * Adds the sign of difference. If parseTime returns an empty string, the view is cleared
     * instead of showing a lone sign.
     */
    private void setTimeFormatted(TextView textView, long difference) {
        setTextViewColor(textView, difference);
        // A zero difference counts as positive and gets a plus sign.
        String time = difference >= 0 ? "+" : "-";
        time = time.concat(DateUtils.parseTime(textView, difference, true));
        textView.setText(time.equals("+") || time.equals("-") ? "" : time);
    }

    private void setTextViewColor(TextView textView, long difference) {
        // Zero and increases are shown in red, decreases in green.
        if (difference >= 0) textView.setTextColor(getResources().getColor(R.color.red_text));
        else textView.setTextColor(getResources().getColor(R.color.green_text));
    }

    /**
     * Overridable layout hook that onCreateView uses.
     */
    protected int getLayoutResId() {
        return R.layout.fragment_stats;
    }

}
