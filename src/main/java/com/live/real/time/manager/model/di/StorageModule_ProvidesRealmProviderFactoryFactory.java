/*
 * Adapts StorageModule.providesRealmProviderFactory to Dagger's Factory interface. Each get()
 * pulls a RealmConfiguration from the stored provider, passes it to the module method and rejects
 * a null result. Nothing is cached here; DaggerAppComponent's DoubleCheck wrapper keeps the single
 * instance.
 */
package com.live.real.time.manager.model.di;

import com.live.real.time.manager.model.db.RealmProviderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class StorageModule_ProvidesRealmProviderFactoryFactory
    implements Factory<RealmProviderFactory> {
  private final StorageModule module;

  private final Provider<RealmConfiguration> configurationProvider;

  public StorageModule_ProvidesRealmProviderFactoryFactory(
      StorageModule module, Provider<RealmConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public RealmProviderFactory get() {
    // Unwrapped, every call would construct a new RealmProviderFactory and so reset Realm's
    // default configuration each time.
    return provideInstance(module, configurationProvider);
  }

  public static RealmProviderFactory provideInstance(
      StorageModule module, Provider<RealmConfiguration> configurationProvider) {
    // The configuration is fetched through its provider at call time; with the DoubleCheck
    // provider that DaggerAppComponent passes in, the factory gets the shared configuration.
    return proxyProvidesRealmProviderFactory(module, configurationProvider.get());
  }

  public static StorageModule_ProvidesRealmProviderFactoryFactory create(
      StorageModule module, Provider<RealmConfiguration> configurationProvider) {
    return new StorageModule_ProvidesRealmProviderFactoryFactory(module, configurationProvider);
  }

  public static RealmProviderFactory proxyProvidesRealmProviderFactory(
      StorageModule instance, RealmConfiguration configuration) {
    // A null factory from the module throws a NullPointerException with this message instead of
    // being handed to the Presenter or AlarmReceiver.
    return Preconditions.checkNotNull(
        instance.providesRealmProviderFactory(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
