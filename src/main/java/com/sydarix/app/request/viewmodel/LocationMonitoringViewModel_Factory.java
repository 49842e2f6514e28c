/*
 * Supplies LocationMonitoringViewModel instances for Dagger. The factory keeps a RequestApiService
 * provider and an Application provider. Each get() reads both and passes them to newInstance,
 * which runs the constructor once per call, so callers never share an instance through this
 * factory.
 */
package com.sydarix.app.request.viewmodel;

import android.app.Application;

import com.sydarix.app.request.network.RequestApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationMonitoringViewModel_Factory implements Factory<LocationMonitoringViewModel> {
  private final Provider<RequestApiService> requestApiServiceProvider;

  private final Provider<Application> applicationProvider;

  public LocationMonitoringViewModel_Factory(Provider<RequestApiService> requestApiServiceProvider,
      Provider<Application> applicationProvider) {
    this.requestApiServiceProvider = requestApiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationMonitoringViewModel get() {
    // The service comes before the Application here, the reverse of
    // AdditionalRequestViewModel_Factory, because that is this constructor's order. The two types
    // differ, so swapping the arguments would not compile.
    return newInstance(requestApiServiceProvider.get(), applicationProvider.get());
  }

  public static LocationMonitoringViewModel_Factory create(
      Provider<RequestApiService> requestApiServiceProvider,
      Provider<Application> applicationProvider) {
    return new LocationMonitoringViewModel_Factory(requestApiServiceProvider, applicationProvider);
  }

  /**
   * This can be called directly with ready values; get() is just this call fed from the providers.
   */
  public static LocationMonitoringViewModel newInstance(RequestApiService requestApiService,
      Application application) {
    return new LocationMonitoringViewModel(requestApiService, application);
  }
}
