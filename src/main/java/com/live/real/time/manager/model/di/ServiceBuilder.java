/*
 * Dagger module whose ContributesAndroidInjector method asks Dagger for a subcomponent that
 * injects the AlarmReceiver broadcast receiver.
 */
package com.live.real.time.manager.model.di;

import com.live.real.time.manager.components.AlarmReceiver;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ServiceBuilder {

  @ContributesAndroidInjector
  abstract AlarmReceiver bindAlarmReceiver();
}
