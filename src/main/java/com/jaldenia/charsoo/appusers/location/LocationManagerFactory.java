/*
 * Produces the LocationManager for the Dagger graph. Each get asks the context provider for a
 * Context, passes it to AppModule.provideLocationManager, and throws if the result is null.
 */
package com.jaldenia.charsoo.appusers.location;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public LocationManagerFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    // The assert only fires when assertions are enabled; otherwise a null provider fails later, on
    // the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  // Supplies the location manager built from the provided context.
  @Override
  public LocationManager get() {
    return provideLocationManager();
  }

  public LocationManager provideLocationManager() {
    // No caching happens here, so each call does a fresh lookup unless the factory is wrapped, as
    // DaggerLocationComponent wraps it in DoubleCheck.
    return Preconditions.checkNotNull(
        module.provideLocationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(AppModule module, Provider<Context> contextProvider) {
    return new LocationManagerFactory(module, contextProvider);
  }
}
