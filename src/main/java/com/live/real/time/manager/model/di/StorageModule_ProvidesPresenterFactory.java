/*
 * Adapts StorageModule.providesPresenter to Dagger's Factory interface. Each get() first resolves
 * the RealmProviderFactory through the stored provider, then calls the module method and rejects a
 * null result. The factory caches nothing; DaggerAppComponent wraps it in DoubleCheck so that only
 * one Presenter is ever built.
 */
package com.live.real.time.manager.model.di;

import com.live.real.time.manager.model.db.RealmProviderFactory;
import com.live.real.time.manager.presenter.Presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidesPresenterFactory implements Factory<Presenter> {
  private final StorageModule module;

  private final Provider<RealmProviderFactory> realmProviderFactoryProvider;

  public StorageModule_ProvidesPresenterFactory(
      StorageModule module, Provider<RealmProviderFactory> realmProviderFactoryProvider) {
    this.module = module;
    this.realmProviderFactoryProvider = realmProviderFactoryProvider;
  }

  @Override
  public Presenter get() {
    // Without an outer cache, every call would build a new Presenter.
    return provideInstance(module, realmProviderFactoryProvider);
  }

  public static Presenter provideInstance(
      StorageModule module, Provider<RealmProviderFactory> realmProviderFactoryProvider) {
    // The dependency is resolved when get() runs, not when create() runs, so creating this factory
    // does no work.
    return proxyProvidesPresenter(module, realmProviderFactoryProvider.get());
  }

  public static StorageModule_ProvidesPresenterFactory create(
      StorageModule module, Provider<RealmProviderFactory> realmProviderFactoryProvider) {
    return new StorageModule_ProvidesPresenterFactory(module, realmProviderFactoryProvider);
  }

  public static Presenter proxyProvidesPresenter(
      StorageModule instance, RealmProviderFactory realmProviderFactory) {
    // A null from providesPresenter makes this throw a NullPointerException carrying the given
    // message, instead of injecting null.
    return Preconditions.checkNotNull(
        instance.providesPresenter(realmProviderFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
