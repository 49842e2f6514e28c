/*
 * Creates PinLocationViewModel objects from an Application, a NotifyMeApiService and a
 * SearchPlacesApiService. create only stores the three providers and resolves nothing. On each get
 * call all three are read in constructor order and passed to newInstance. newInstance builds the
 * view model directly when the caller already holds the dependencies.
 */
package com.sydarix.app.pinlocation;

import android.app.Application;

import com.sydarix.app.pinlocation.network.NotifyMeApiService;
import com.sydarix.app.pinlocation.network.SearchPlacesApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinLocationViewModel_Factory implements Factory<PinLocationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<NotifyMeApiService> notifyMeApiServiceProvider;

  private final Provider<SearchPlacesApiService> searchPlacesApiServiceProvider;

  public PinLocationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<NotifyMeApiService> notifyMeApiServiceProvider,
      Provider<SearchPlacesApiService> searchPlacesApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.notifyMeApiServiceProvider = notifyMeApiServiceProvider;
    this.searchPlacesApiServiceProvider = searchPlacesApiServiceProvider;
  }

  @Override
  public PinLocationViewModel get() {
    // Arguments are evaluated left to right, so the Application provider runs before either
    // service provider, and a throwing provider stops construction before the view model exists.
    return newInstance(applicationProvider.get(), notifyMeApiServiceProvider.get(), searchPlacesApiServiceProvider.get());
  }

  public static PinLocationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<NotifyMeApiService> notifyMeApiServiceProvider,
      Provider<SearchPlacesApiService> searchPlacesApiServiceProvider) {
    return new PinLocationViewModel_Factory(applicationProvider, notifyMeApiServiceProvider, searchPlacesApiServiceProvider);
  }

  public static PinLocationViewModel newInstance(Application application,
      NotifyMeApiService notifyMeApiService, SearchPlacesApiService searchPlacesApiService) {
    // No caching here: each call yields a separate view model, and sharing one depends on the
    // scope chosen where this factory is used.
    return new PinLocationViewModel(application, notifyMeApiService, searchPlacesApiService);
  }
}
