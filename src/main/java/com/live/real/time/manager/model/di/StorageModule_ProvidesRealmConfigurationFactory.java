/*
 * Adapts StorageModule.providesRealmConfiguration to Dagger's Factory interface. The factory takes
 * no dependencies and builds a new configuration on every get(); only the DoubleCheck wrapper in
 * DaggerAppComponent makes it a singleton.
 */
package com.live.real.time.manager.model.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class StorageModule_ProvidesRealmConfigurationFactory implements Factory<RealmConfiguration> {
  private final StorageModule module;

  public StorageModule_ProvidesRealmConfigurationFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public RealmConfiguration get() {
    return provideInstance(module);
  }

  public static RealmConfiguration provideInstance(StorageModule module) {
    return proxyProvidesRealmConfiguration(module);
  }

  public static StorageModule_ProvidesRealmConfigurationFactory create(StorageModule module) {
    return new StorageModule_ProvidesRealmConfigurationFactory(module);
  }

  public static RealmConfiguration proxyProvidesRealmConfiguration(StorageModule instance) {
    // A null configuration from the module throws a NullPointerException with this message instead
    // of being returned.
    return Preconditions.checkNotNull(
        instance.providesRealmConfiguration(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
