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

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows and picks the given day.
     */
    public void setDate(Date date) throws OutOfDateRangeException {
        if (date.getTime() < getMinDate() || date.getTime() > getMaxDate()) {
            throw new OutOfDateRangeException(date + " is out of the calendar's range");
        }
        setDate(date.getTime(), false, true);
    }

    /**
     * The picked day, at its midnight.
     */
    public List<Calendar> getSelectedDates() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDate());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return Collections.singletonList(calendar);
    }
}
