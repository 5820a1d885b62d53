// Stand-in for the material calendar view (com.applandeo.materialcalendarview): the only served
// version is built on AndroidX and Kotlin and cannot sit in this support-library app. It is a plain
// android.widget.CalendarView with the two members the app calls.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalendarView extends android.widget.CalendarView {
    private final Calendar picked = Calendar.getInstance();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android.widget.CalendarView hands its attributes to the day picker inside it, which so
        // takes this view's id and visibility too; only this view keeps them.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setId(NO_ID);
            getChildAt(i).setVisibility(VISIBLE);
        }
        // getDate() does not follow a tapped day, so the tapped day is kept here.
        setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            picked.clear();
            picked.set(year, month, dayOfMonth);
        });
        pick(getDate());
    }

    private void pick(long time) {
        picked.setTimeInMillis(time);
        picked.set(Calendar.HOUR_OF_DAY, 0);
        picked.set(Calendar.MINUTE, 0);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Shows and picks the given day.
     */
    public void setDate(Date date) throws OutOfDateRangeException {
        if (date.getTime() < getMinDate() || date.getTime() > getMaxDate()) {
            throw new OutOfDateRangeException(date + " is out of the calendar's range");
        }
        setDate(date.getTime(), false, true);
        pick(date.getTime());
    }

    /**
     * The picked day, at its midnight.
     */
    public List<Calendar> getSelectedDates() {
        return Collections.singletonList((Calendar) picked.clone());
    }
}
