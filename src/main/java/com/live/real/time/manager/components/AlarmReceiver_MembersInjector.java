/*
 * Fills AlarmReceiver's injected factory field: injectMembers takes a value from the provider each
 * time it runs and passes it to the static setter, which writes the package-private field
 * directly, so this class must share the receiver's package.
 */
package com.live.real.time.manager.components;

import com.live.real.time.manager.model.db.RealmProviderFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  private final Provider<RealmProviderFactory> realmProviderFactoryProvider;

  public AlarmReceiver_MembersInjector(
      Provider<RealmProviderFactory> realmProviderFactoryProvider) {
    this.realmProviderFactoryProvider = realmProviderFactoryProvider;
  }

  public static MembersInjector<AlarmReceiver> create(
      Provider<RealmProviderFactory> realmProviderFactoryProvider) {
    return new AlarmReceiver_MembersInjector(realmProviderFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmReceiver instance) {
    injectRealmProviderFactory(instance, realmProviderFactoryProvider.get());
  }

  public static void injectRealmProviderFactory(AlarmReceiver instance,
      RealmProviderFactory realmProviderFactory) {
    instance.realmProviderFactory = realmProviderFactory;
  }
}
