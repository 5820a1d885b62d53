/*
 * Copies view references from an inflated layout into the fields of a ChartController and later
 * clears them again. The constructor looks up each view by resource id and casts it to the field's
 * type. unbind nulls the same fields so the controller stops holding views from a released layout.
 * The two calls must run in that order, and unbind works only once per binding object, since it
 * throws when target is already null.
 */
package com.live.real.time.manager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applandeo.materialcalendarview.CalendarView;
import com.github.mikephil.charting.charts.BarChart;
import com.time.manager.live.real.R;

public class ChartController_ViewBinding implements Unbinder {
  /**
   * The controller being filled. The constructor sets it and unbind clears it, and its null state
   * is what marks the binding as used up.
   */
  private ChartController target;

  /**
   * Each lookup throws IllegalStateException naming the field when the id is missing from source
   * or the view has another type. A layout lacking any of these ids therefore fails here rather
   * than at first use.
   */
  @UiThread
  public ChartController_ViewBinding(ChartController target, View source) {
    this.target = target;

    // The header field is filled from the view with id constraintLayout, not from an id named
    // after the field.
    target.header = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'header'", ConstraintLayout.class);
    target.stats = Utils.findRequiredViewAsType(source, R.id.stats, "field 'stats'", ImageView.class);
    target.dayBtn = Utils.findRequiredViewAsType(source, R.id.day_btn, "field 'dayBtn'", TextView.class);
    target.weekBtn = Utils.findRequiredViewAsType(source, R.id.week_btn, "field 'weekBtn'", TextView.class);
    target.monthBtn = Utils.findRequiredViewAsType(source, R.id.month_btn, "field 'monthBtn'", TextView.class);
    target.editStart = Utils.findRequiredViewAsType(source, R.id.editStart, "field 'editStart'", ImageView.class);
    target.editEnd = Utils.findRequiredViewAsType(source, R.id.editEnd, "field 'editEnd'", ImageView.class);
    target.startTextView = Utils.findRequiredViewAsType(source, R.id.startTextView, "field 'startTextView'", TextView.class);
    target.endTextView = Utils.findRequiredViewAsType(source, R.id.endTextView, "field 'endTextView'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarCloseBtn = Utils.findRequiredViewAsType(source, R.id.calendar_cancel, "field 'calendarCloseBtn'", ImageView.class);
    target.calendarSaveBtn = Utils.findRequiredViewAsType(source, R.id.calendar_ok, "field 'calendarSaveBtn'", ImageView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'barChart'", BarChart.class);
    target.valuesLayout = Utils.findRequiredViewAsType(source, R.id.stats_layout, "field 'valuesLayout'", ConstraintLayout.class);
    target.avrTimeTitle = Utils.findRequiredViewAsType(source, R.id.avr_time_title, "field 'avrTimeTitle'", TextView.class);
    target.avrTime = Utils.findRequiredViewAsType(source, R.id.avr_time, "field 'avrTime'", TextView.class);
    target.avrSessionsTitle = Utils.findRequiredViewAsType(source, R.id.avr_sessions_title, "field 'avrSessionsTitle'", TextView.class);
    target.avrSessions = Utils.findRequiredViewAsType(source, R.id.avr_sessions, "field 'avrSessions'", TextView.class);
    target.avrUnlocksTitle = Utils.findRequiredViewAsType(source, R.id.avr_unlocks_title, "field 'avrUnlocksTitle'", TextView.class);
    target.avrUnlocks = Utils.findRequiredViewAsType(source, R.id.avr_unlocks, "field 'avrUnlocks'", TextView.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
  }

  /**
   * Clears every field the constructor set, so the controller keeps no references into the
   * released view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChartController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first means a second unbind call reaches the check above and throws
    // instead of running again.
    this.target = null;

    target.header = null;
    target.stats = null;
    target.dayBtn = null;
    target.weekBtn = null;
    target.monthBtn = null;
    target.editStart = null;
    target.editEnd = null;
    target.startTextView = null;
    target.endTextView = null;
    target.calendarView = null;
    target.calendarCloseBtn = null;
    target.calendarSaveBtn = null;
    target.barChart = null;
    target.valuesLayout = null;
    target.avrTimeTitle = null;
    target.avrTime = null;
    target.avrSessionsTitle = null;
    target.avrSessions = null;
    target.avrUnlocksTitle = null;
    target.avrUnlocks = null;
    target.appIcon = null;
    target.appName = null;
  }
}
