/*
 * Builds the location dependency graph from an AppModule and uses it to inject an InjectionTarget.
 * The Builder requires the module. initialize then chains a cached context provider into a cached
 * location manager provider, and feeds that into a members injector for the target. Each call to
 * inject hands the target to that injector.
 */
package com.jaldenia.charsoo.appusers.location;

import android.content.Context;
import android.location.LocationManager;

import com.jaldenia.charsoo.appusers.gps.InjectionTarget;
import com.jaldenia.charsoo.appusers.gps.InjectorFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerLocationComponent implements LocationComponent {
  private Provider<Context> contextProvider;

  private Provider<LocationManager> locationManagerProvider;

  private MembersInjector<InjectionTarget> injectorProvider;

  private DaggerLocationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first result, so every later request returns the same Context.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));

    // Must run after contextProvider is set, because this factory is handed that provider;
    // DoubleCheck means the manager is looked up only once, on first use.
    this.locationManagerProvider =
        DoubleCheck.provider(LocationManagerFactory.create(builder.appModule, contextProvider));

    this.injectorProvider = InjectorFactory.create(locationManagerProvider);
  }

  @Override
  public void inject(InjectionTarget target) {
    injectorProvider.injectMembers(target);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public LocationComponent build() {
      // build throws IllegalStateException when appModule was never set; the appModule setter
      // rejects null through checkNotNull.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLocationComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
