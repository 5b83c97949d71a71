package com.jaldenia.charsoo.appusers.location;

import android.content.Context;
import android.location.LocationManager;

public final class LocationManagerFactory implements a.a.b_2<LocationManager> {
  private final AppModule module;

  private final b.a.a_2<Context> contextProvider;

  /**
   * Neither argument is checked at runtime unless assertions are enabled.
   */
  public LocationManagerFactory(AppModule module, b.a.a_2<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  // Supplies the location manager built from the provided context.
  @Override
  public LocationManager b() {
    return provideLocationManager();
  }

  /**
   * Takes a context from the provider on every call and passes it to the module, so the module's
   * stored context is not used here.
   */
  public LocationManager provideLocationManager() {
    return a.a.c_2.a(
        module.provideLocationManager(contextProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<LocationManager> create(AppModule module, b.a.a_2<Context> contextProvider) {
    return new LocationManagerFactory(module, contextProvider);
  }
}
