/*
 * Pages through 1000 periods of the kind held in StateController.PERIOD, one StatusFragment per
 * page, and gives a title for each page. Page indexes are reversed into offsets back from now, so
 * the last page is offset 0 and the first page is 999 periods back.
 */
package com.live.real.time.manager.presenter.adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.live.real.time.manager.presenter.DateUtils;
import com.live.real.time.manager.view.StateController;
import com.live.real.time.manager.view.StatusFragment;

public class StatusPagerAdapter extends FragmentPagerAdapter {

    private static final int size = 1000;

    public StatusPagerAdapter(FragmentManager sfm) {
        super(sfm);
    }

    // The last page is the current period; earlier pages go back in time
    @Override
    public Fragment getItem(int pos) {
        StatusFragment f = new StatusFragment();
        Bundle bundle = new Bundle();
        // Page 999 passes 0 as the offset, and page 0 passes 999.
        bundle.putInt("POSITION", size - pos - 1);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public long getItemId(int position) {
        // Adds the period to the id, so fragments cached under old ids are not reused after the
        // period changes: period 2, page 5 gives 2005.
        return position + StateController.PERIOD * size;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes notifyDataSetChanged drop and recreate every page.
        return StatusPagerAdapter.POSITION_NONE;
    }

    public String getItemTimestamp(int pos) {
        pos = size - pos - 1;
        switch (StateController.PERIOD) {
            case 1:
                // Half a day before the end of the target day lands mid-day, so the title names
                // the intended date: offset 0 gives noon today, offset 1 noon yesterday.
                return DateUtils
                        .getDayTitle(DateUtils.getEndDayTime() - pos * DateUtils.MILLIS_IN_DAY - DateUtils.MILLIS_IN_DAY / 2);
            case 2:
                return DateUtils
                        .getWeekTitle(DateUtils.getStartWeekTime() - pos * DateUtils.MILLIS_IN_DAY * 7);
            case 3:
                return DateUtils
                        .getMonthTitle(DateUtils.getStartMonthTime(pos));
        }
        // Any other period code gets this fixed title.
        return "Default";
    }
}
