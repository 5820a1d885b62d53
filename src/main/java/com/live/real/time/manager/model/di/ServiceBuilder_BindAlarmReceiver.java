/*
 * Declares the AlarmReceiver subcomponent and binds its builder into the map of broadcast-receiver
 * injector factories under the AlarmReceiver class key.
 */
package com.live.real.time.manager.model.di;

import android.content.BroadcastReceiver;

import com.live.real.time.manager.components.AlarmReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.BroadcastReceiverKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ServiceBuilder_BindAlarmReceiver.AlarmReceiverSubcomponent.class)
public abstract class ServiceBuilder_BindAlarmReceiver {
  /**
   * The private constructor blocks instantiation; the module holds only abstract bindings.
   */
  private ServiceBuilder_BindAlarmReceiver() {}

  @Binds
  @IntoMap
  @BroadcastReceiverKey(AlarmReceiver.class)
  abstract AndroidInjector.Factory<? extends BroadcastReceiver> bindAndroidInjectorFactory(
      AlarmReceiverSubcomponent.Builder builder);

  @Subcomponent
  public interface AlarmReceiverSubcomponent extends AndroidInjector<AlarmReceiver> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AlarmReceiver> {}
  }
}
