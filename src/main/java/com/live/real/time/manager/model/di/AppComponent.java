/*
 * A singleton-scoped Dagger component that injects the Application from the four listed modules;
 * Application.applicationInjector seeds its builder with the Application instance.
 */
package com.live.real.time.manager.model.di;

import com.live.real.time.manager.Application;

import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    StorageModule.class,
    ActivityBuilder.class,
    ServiceBuilder.class,
    AndroidSupportInjectionModule.class})
public interface AppComponent extends AndroidInjector<Application> {

  @Component.Builder
  abstract class Builder extends AndroidInjector.Builder<Application> {}
}
