/*
 * Dagger members injector for InjectionTarget: create wraps a LocationManager provider, and
 * injectMembers sets the target's package-visible locationManager field from it. Each injection
 * calls the provider's get once, so whether targets share one LocationManager depends on that
 * provider.
 */
package com.jaldenia.charsoo.appusers.gps;

import android.location.LocationManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InjectorFactory implements MembersInjector<InjectionTarget> {
  private final Provider<LocationManager> locationManagerProvider;

  public InjectorFactory(Provider<LocationManager> locationManagerProvider) {
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<InjectionTarget> create(Provider<LocationManager> locationManagerProvider) {
    return new InjectorFactory(locationManagerProvider);
  }

  // Fills the @Inject field from the provider.
  @Override
  public void injectMembers(InjectionTarget instance) {
    instance.locationManager = locationManagerProvider.get();
  }
}
