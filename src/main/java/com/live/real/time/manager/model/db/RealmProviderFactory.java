/*
 * Sets the given RealmConfiguration as Realm's default when constructed, then hands out new
 * DbProvider objects that open that default.
 */
package com.live.real.time.manager.model.db;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmProviderFactory {

  public RealmProviderFactory(RealmConfiguration configuration) {
    Realm.setDefaultConfiguration(configuration);
  }

  public DbProvider getDbProvider() {
    return new DbProvider();
  }
}
