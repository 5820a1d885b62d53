/*
 * Dagger factory that builds Presenter instances from a provider of RealmProviderFactory. get()
 * asks the provider for a value on every call and constructs a new Presenter, so the factory
 * itself caches nothing. create wraps a provider, and newPresenter builds straight from an
 * instance.
 */
package com.live.real.time.manager.presenter;

import com.live.real.time.manager.model.db.RealmProviderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Presenter_Factory implements Factory<Presenter> {
  private final Provider<RealmProviderFactory> realmProviderFactoryProvider;

  public Presenter_Factory(Provider<RealmProviderFactory> realmProviderFactoryProvider) {
    this.realmProviderFactoryProvider = realmProviderFactoryProvider;
  }

  @Override
  public Presenter get() {
    return provideInstance(realmProviderFactoryProvider);
  }

  public static Presenter provideInstance(Provider<RealmProviderFactory> realmProviderFactoryProvider) {
    return new Presenter(realmProviderFactoryProvider.get());
  }

  public static Presenter_Factory create(Provider<RealmProviderFactory> realmProviderFactoryProvider) {
    return new Presenter_Factory(realmProviderFactoryProvider);
  }

  public static Presenter newPresenter(RealmProviderFactory realmProviderFactory) {
    return new Presenter(realmProviderFactory);
  }
}
