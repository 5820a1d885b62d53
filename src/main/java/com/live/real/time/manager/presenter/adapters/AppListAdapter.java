/*
 * Shows one row per app with its icon, name, used time, share of the total and time difference,
 * and opens a chart for the app when its row is tapped. setData replaces the list and the total,
 * then redraws every row. Rows format durations through DateUtils.parseTime, and the activity is
 * kept so a row tap can push the chart controller.
 */
package com.live.real.time.manager.presenter.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.model.data.AppUsage;
import com.live.real.time.manager.presenter.DateUtils;
import com.live.real.time.manager.view.ChartController;
import com.time.manager.live.real.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {
    private MainActivity activity;
    private List<AppUsage> data;
    /**
     * Denominator for the percentage column; it is set together with the list.
     */
    private long allUsedTime = 0;

    public AppListAdapter(MainActivity activity) {
        this.activity = activity;
    }

    public void setData(List<AppUsage> data, long allUsedTime) {
        this.data = data;
        this.allUsedTime = allUsedTime;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_list_item, parent, false);
        return new AppListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AppListViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        // Zero rows before the first setData.
        return data == null ? 0 : data.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.app_icon)
        ImageView appIcon;
        @BindView(R.id.app_name)
        TextView appName;
        @BindView(R.id.percents)
        TextView percents;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.timeDiff)
        TextView timeDiff;

        AppListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(view -> {
                // Reads the row's layout position at click time, since one holder is reused for
                // different rows.
                int position = ((RecyclerView) v.getParent()).getChildLayoutPosition(view);
                ChartController chartController = new ChartController();
                chartController.setPackageName(data.get(position).getPackageName());
                activity.pushController(chartController);
            });
        }

        private void bind(AppUsage appUsage) {
            appIcon.setBackground(appUsage.getIcon());
            appName.setText(appUsage.getName());
            time.setText(DateUtils.parseTime(time, appUsage.getTime(), true));
            // Differences of one second or less, in either direction, clear the view instead of
            // being shown.
            if (Math.abs(appUsage.getTimeDiff()) > 1000)
                setTimeFormatted(timeDiff, appUsage.getTimeDiff());
            else timeDiff.setText("");
            // Integer percent, rounded down: 3,600,000 of 14,400,000 ms gives 25%.
            percents.setText((appUsage.getTime() * 100) / allUsedTime + "%");
        }

        private void setTimeFormatted(TextView appTimeTextView, long diffInMillis) {
            String time;
            // A non-negative difference is shown red with '+', and a negative one green with '-'.
            // parseTime prints absolute values, so the prefix carries the sign.
            if (diffInMillis >= 0)
                appTimeTextView.setTextColor(appTimeTextView.getContext().getResources().getColor(R.color.red_text));
            else
                appTimeTextView.setTextColor(appTimeTextView.getContext().getResources().getColor(R.color.green_text));
            time = diffInMillis >= 0 ? "+" : "-";
            appTimeTextView.setText(time + DateUtils.parseTime(appTimeTextView, diffInMillis, true));
        }
    }
}
