/*
 * Keeps the running application in a static field and builds the Dagger component that injects it,
 * starting Realm first so injected code can use it.
 */
package com.live.real.time.manager;

import com.live.real.time.manager.model.di.DaggerAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import io.realm.Realm;

public class Application extends DaggerApplication {

    /**
     * Null until onCreate runs, and set before injection, so injected code may already read it.
     */
    private static Application appInstance;

    public static Application getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        appInstance = this;
        // Realm is initialised before super.onCreate injects the component that configures it.
        Realm.init(this);
        super.onCreate();
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().create(this);
    }
}
