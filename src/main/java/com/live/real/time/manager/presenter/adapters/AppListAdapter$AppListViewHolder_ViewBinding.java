/*
 * Binds the five views of one app list row to the view holder's fields and clears them again. The
 * constructor looks up each view by id in the row and casts it; Butter Knife's required lookup
 * throws when an id is missing or the view has another type, and names the field in the message.
 * unbind nulls the fields and drops the holder, so a second unbind throws IllegalStateException.
 */
package com.live.real.time.manager.presenter.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.time.manager.live.real.R;

public class AppListAdapter$AppListViewHolder_ViewBinding implements Unbinder {
  private AppListAdapter.AppListViewHolder target;

  @UiThread
  public AppListAdapter$AppListViewHolder_ViewBinding(AppListAdapter.AppListViewHolder target,
      View source) {
    this.target = target;

    target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.percents = Utils.findRequiredViewAsType(source, R.id.percents, "field 'percents'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeDiff = Utils.findRequiredViewAsType(source, R.id.timeDiff, "field 'timeDiff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after the holder reference is dropped.
    AppListAdapter.AppListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.appName = null;
    target.percents = null;
    target.time = null;
    target.timeDiff = null;
  }
}
