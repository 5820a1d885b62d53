/*
 * Fills StateController's view fields from an inflated layout and clears them again on unbind. The
 * constructor must run first, and unbind works once per binding object.
 */
package com.live.real.time.manager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.time.manager.live.real.R;

public class StateController_ViewBinding implements Unbinder {
  private StateController target;

  /**
   * Every lookup is required: a missing id or a view of another type throws IllegalStateException
   * naming the field. The layout must therefore contain all eight views.
   */
  @UiThread
  public StateController_ViewBinding(StateController target, View source) {
    this.target = target;

    target.stats = Utils.findRequiredViewAsType(source, R.id.stats, "field 'stats'", ImageView.class);
    target.dayBtn = Utils.findRequiredViewAsType(source, R.id.day_btn, "field 'dayBtn'", TextView.class);
    target.weekBtn = Utils.findRequiredViewAsType(source, R.id.week_btn, "field 'weekBtn'", TextView.class);
    target.monthBtn = Utils.findRequiredViewAsType(source, R.id.month_btn, "field 'monthBtn'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateController target = this.target;
    // Because this.target is nulled before the fields are cleared, any repeat call ends in this
    // exception instead of a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stats = null;
    target.dayBtn = null;
    target.weekBtn = null;
    target.monthBtn = null;
    target.next = null;
    target.back = null;
    target.dateTitle = null;
    target.pager = null;
  }
}
