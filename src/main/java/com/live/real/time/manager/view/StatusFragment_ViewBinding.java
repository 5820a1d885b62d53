/*
 * Connects a StatusFragment's view fields to views in a layout and later detaches them. The
 * constructor looks up each required view by resource ID inside the given root view and assigns it
 * to the fragment. unbind clears those same fields so the fragment stops holding the views, and it
 * may run only once per binding.
 */
package com.live.real.time.manager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.time.manager.live.real.R;

public class StatusFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private StatusFragment target;

  @UiThread
  public StatusFragment_ViewBinding(StatusFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the ID or the view has another type, and the quoted text
    // names the field in that error.
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    target.daysTitle = Utils.findRequiredViewAsType(source, R.id.days_title, "field 'daysTitle'", TextView.class);
    target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
    target.hoursTitle = Utils.findRequiredViewAsType(source, R.id.hours_title, "field 'hoursTitle'", TextView.class);
    target.minutes = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'minutes'", TextView.class);
    target.minutesTitle = Utils.findRequiredViewAsType(source, R.id.minute_title, "field 'minutesTitle'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.unlocks = Utils.findRequiredViewAsType(source, R.id.unlocks, "field 'unlocks'", TextView.class);
    target.unlocksDiff = Utils.findRequiredViewAsType(source, R.id.unlocks_diff, "field 'unlocksDiff'", TextView.class);
    target.session = Utils.findRequiredViewAsType(source, R.id.session, "field 'session'", TextView.class);
    target.sessionDiff = Utils.findRequiredViewAsType(source, R.id.session_diff, "field 'sessionDiff'", TextView.class);
    // Unlike the other fields, this one is looked up as a RecyclerView.
    target.topAppList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'topAppList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusFragment target = this.target;
    // A second call finds target null and fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twelve fields the constructor assigned.
    target.days = null;
    target.daysTitle = null;
    target.hours = null;
    target.hoursTitle = null;
    target.minutes = null;
    target.minutesTitle = null;
    target.totalTime = null;
    target.unlocks = null;
    target.unlocksDiff = null;
    target.session = null;
    target.sessionDiff = null;
    target.topAppList = null;
  }
}
