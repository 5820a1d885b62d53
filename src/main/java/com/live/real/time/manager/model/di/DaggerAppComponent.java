/*
 * Builds the application's object graph from StorageModule: a RealmConfiguration, a
 * RealmProviderFactory made from it, and a Presenter made from that factory. Each is wrapped in
 * DoubleCheck, so it is created on first request and then shared. Injecting the Application
 * installs dispatching injectors keyed by class. Activities and broadcast receivers each have one
 * entry, MainActivity and AlarmReceiver, and these lead to subcomponents that hand MainActivity
 * the shared Presenter and AlarmReceiver the shared RealmProviderFactory. The Builder must receive
 * the Application through seedInstance before build().
 */
package com.live.real.time.manager.model.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.live.real.time.manager.Application;
import com.live.real.time.manager.components.AlarmReceiver;
import com.live.real.time.manager.components.AlarmReceiver_MembersInjector;
import com.live.real.time.manager.components.MainActivity;
import com.live.real.time.manager.components.MainActivity_MembersInjector;
import com.live.real.time.manager.model.db.RealmProviderFactory;
import com.live.real.time.manager.presenter.Presenter;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Single shared instance: both the Presenter provider and the AlarmReceiver subcomponent read
   * from this provider.
   */
  private Provider<RealmProviderFactory> providesRealmProviderFactoryProvider;

  private Provider<Presenter> providesPresenterProvider;

  /**
   * Each get() returns a fresh builder, so each MainActivity is injected through its own
   * subcomponent instance.
   */
  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<com.live.real.time.manager.model.di.ServiceBuilder_BindAlarmReceiver.AlarmReceiverSubcomponent.Builder>
      alarmReceiverSubcomponentBuilderProvider;

  private Provider<RealmConfiguration> providesRealmConfigurationProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The raw Provider cast is needed because Java generics are invariant: a provider of the
   * subcomponent builder is not a provider of AndroidInjector.Factory, even though the builder is
   * such a factory.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getActivityInjectorFactoryMap() {
    return Collections.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
        singletonMap(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider);
  }

  /**
   * Builds a new dispatching injector on each call; injectApplication calls it once per injection.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(
        getActivityInjectorFactoryMap());
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
  getBroadcastReceiverInjectorFactoryMap() {
    return Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
        singletonMap(AlarmReceiver.class, (Provider) alarmReceiverSubcomponentBuilderProvider);
  }

  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.<BroadcastReceiver>newDispatchingAndroidInjector(
        getBroadcastReceiverInjectorFactoryMap());
  }

  /**
   * Empty map: no framework Fragment class has an injector here; the same holds for the Service
   * and ContentProvider injectors below.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            emptyMap());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.<Service>newDispatchingAndroidInjector(
        Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.<ContentProvider>newDispatchingAndroidInjector(
        Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
  }

  /**
   * The provider order matters. The RealmConfiguration provider must exist before the
   * RealmProviderFactory provider, and that one before the Presenter provider, because each
   * factory is handed the earlier provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };

    this.alarmReceiverSubcomponentBuilderProvider =
        new Provider<ServiceBuilder_BindAlarmReceiver.AlarmReceiverSubcomponent.Builder>() {
          @Override
          public com.live.real.time.manager.model.di.ServiceBuilder_BindAlarmReceiver.AlarmReceiverSubcomponent.Builder
          get() {
            return new AlarmReceiverSubcomponentBuilder();
          }
        };

    // DoubleCheck calls providesRealmConfiguration on the first get() and returns that cached
    // object on every later call.
    this.providesRealmConfigurationProvider =
        DoubleCheck.provider(StorageModule_ProvidesRealmConfigurationFactory.create(builder.storageModule));

    // Caching here also means Realm.setDefaultConfiguration, which runs in the
    // RealmProviderFactory constructor, happens only once.
    this.providesRealmProviderFactoryProvider =
        DoubleCheck.provider(
            StorageModule_ProvidesRealmProviderFactoryFactory.create(
                builder.storageModule, providesRealmConfigurationProvider));

    // The Presenter is built with the same cached RealmProviderFactory that AlarmReceiver later
    // receives.
    this.providesPresenterProvider =
        DoubleCheck.provider(
            StorageModule_ProvidesPresenterFactory.create(
                builder.storageModule, providesRealmProviderFactoryProvider));
  }

  @Override
  public void inject(Application application) {
    injectApplication(application);
  }

  private Application injectApplication(Application instance) {
    // Sets the five per-type injectors that the Application uses to inject its components;
    // injectSetInjected runs last to record that injection has finished.
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Collects the module and the seeded Application that build() checks before creating the
   * component.
   */
  private static final class Builder extends AppComponent.Builder {
    private StorageModule storageModule;

    private Application seedInstance;

    @Override
    public AppComponent build() {
      // StorageModule has a no-argument constructor, so a missing one is created here. A missing
      // Application is not: calling build() without seedInstance throws IllegalStateException
      // naming Application's canonical name.
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(Application instance) {
      // A null Application is rejected here, at seeding time, rather than later in build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * An inner, non-static class, so the subcomponent it builds can reach the outer component's
   * providers.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      // The builder is passed in, but MainActivitySubcomponentImpl keeps none of its state.
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class AlarmReceiverSubcomponentBuilder
      extends ServiceBuilder_BindAlarmReceiver.AlarmReceiverSubcomponent.Builder {
    private AlarmReceiver seedInstance;

    @Override
    public ServiceBuilder_BindAlarmReceiver.AlarmReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AlarmReceiver.class.getCanonicalName() + " must be set");
      }
      return new AlarmReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AlarmReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds no fields of its own; everything it injects comes from the outer DaggerAppComponent.
   */
  private final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          Collections
              .<Class<? extends android.support.v4.app.Fragment>,
                  Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                  emptyMap());
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The support-fragment injector comes from this subcomponent and the framework-fragment
      // injector from the outer component; both maps are empty.
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      // The DoubleCheck provider returns the one Presenter, so every MainActivity shares it and,
      // through it, one RealmProviderFactory.
      MainActivity_MembersInjector.injectPresenter(
          instance, DaggerAppComponent.this.providesPresenterProvider.get());
      return instance;
    }
  }

  private final class AlarmReceiverSubcomponentImpl implements ServiceBuilder_BindAlarmReceiver.AlarmReceiverSubcomponent {

    private AlarmReceiverSubcomponentImpl(AlarmReceiverSubcomponentBuilder builder) {
    }

    @Override
    public void inject(AlarmReceiver receiver) {
      injectAlarmReceiver(receiver);
    }

    private AlarmReceiver injectAlarmReceiver(AlarmReceiver instance) {
      // AlarmReceiver gets the same RealmProviderFactory instance that the Presenter was built
      // with.
      AlarmReceiver_MembersInjector.injectRealmProviderFactory(
          instance, DaggerAppComponent.this.providesRealmProviderFactoryProvider.get());
      return instance;
    }
  }
}
