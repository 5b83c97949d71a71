package com.jaldenia.charsoo.appusers.gps;

import android.location.LocationManager;

public final class InjectorFactory implements dagger.MembersInjector<InjectionTarget> {
  private final javax.inject.Provider<LocationManager> locationManagerProvider;

  public InjectorFactory(javax.inject.Provider<LocationManager> locationManagerProvider) {
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static dagger.MembersInjector<InjectionTarget> create(javax.inject.Provider<LocationManager> locationManagerProvider) {
    return new InjectorFactory(locationManagerProvider);
  }

  // Fills the @Inject field from the provider.
  @Override
  public void injectMembers(InjectionTarget instance) {
    instance.locationManager = locationManagerProvider.get();
  }
}
