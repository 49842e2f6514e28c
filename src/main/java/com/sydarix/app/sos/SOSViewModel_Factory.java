/*
 * Builds SOSViewModel objects. get() asks the Application and SOSApiService providers for one
 * value each and passes them to newInstance, which calls the constructor directly. create and the
 * public constructor are two equivalent ways to wrap the same pair of providers.
 */
package com.sydarix.app.sos;

import android.app.Application;

import com.sydarix.app.sos.network.SOSApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SOSViewModel_Factory implements Factory<SOSViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SOSApiService> sosApiServiceProvider;

  public SOSViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SOSApiService> sosApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.sosApiServiceProvider = sosApiServiceProvider;
  }

  @Override
  public SOSViewModel get() {
    // Nothing is cached here, so every get() call yields a new SOSViewModel.
    return newInstance(applicationProvider.get(), sosApiServiceProvider.get());
  }

  public static SOSViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SOSApiService> sosApiServiceProvider) {
    return new SOSViewModel_Factory(applicationProvider, sosApiServiceProvider);
  }

  /**
   * Builds the view model directly when both dependencies are already at hand, with no providers
   * involved.
   */
  public static SOSViewModel newInstance(Application application, SOSApiService sosApiService) {
    return new SOSViewModel(application, sosApiService);
  }
}
