/*
 * Dagger module whose ContributesAndroidInjector method asks Dagger for a subcomponent that
 * injects MainActivity.
 */
package com.live.real.time.manager.model.di;

import com.live.real.time.manager.components.MainActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBuilder {

  @ContributesAndroidInjector
  abstract MainActivity bindMainActivity();
}
