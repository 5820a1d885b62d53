/*
 * Provides three singletons, each built from the one before: RealmConfiguration, then
 * RealmProviderFactory, then Presenter.
 */
package com.live.real.time.manager.model.di;

import android.support.annotation.NonNull;

import com.live.real.time.manager.model.db.RealmProviderFactory;
import com.live.real.time.manager.presenter.Presenter;

import dagger.Module;
import dagger.Provides;

import io.realm.RealmConfiguration;

import javax.inject.Singleton;

@Module
public class StorageModule {

  @Provides @Singleton @NonNull
  RealmConfiguration providesRealmConfiguration() {
    // With deleteRealmIfMigrationNeeded, a stored schema that does not match version 1 causes
    // Realm to delete the file, so saved sessions are lost instead of migrated.
    return new RealmConfiguration.Builder()
        .schemaVersion(1)
        .deleteRealmIfMigrationNeeded()
        .build();
  }

  @Provides @Singleton @NonNull
  RealmProviderFactory providesRealmProviderFactory(@NonNull RealmConfiguration realmConfiguration) {
    // Constructing the factory sets Realm's default configuration, which must happen before any
    // DbProvider opens the default Realm.
    return new RealmProviderFactory(realmConfiguration);
  }

  @Provides @Singleton @NonNull
  Presenter providesPresenter(@NonNull RealmProviderFactory realmProviderFactory) {
    return new Presenter(realmProviderFactory);
  }
}
