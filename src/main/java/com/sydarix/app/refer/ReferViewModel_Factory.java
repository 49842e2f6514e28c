/*
 * Builds ReferViewModel objects from two dependencies. get() asks the application provider and
 * then the ReferApiService provider, and hands both values to newInstance, which calls the
 * constructor. create wraps the providers, and newInstance serves callers that hold the values
 * already.
 */
package com.sydarix.app.refer;

import android.app.Application;

import com.sydarix.app.refer.network.ReferApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferViewModel_Factory implements Factory<ReferViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ReferApiService> referApiServiceProvider;

  public ReferViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ReferApiService> referApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.referApiServiceProvider = referApiServiceProvider;
  }

  @Override
  public ReferViewModel get() {
    // The arguments are evaluated left to right, so the Application provider is always asked
    // before the API service provider, and a new view model is built on each call.
    return newInstance(applicationProvider.get(), referApiServiceProvider.get());
  }

  public static ReferViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ReferApiService> referApiServiceProvider) {
    return new ReferViewModel_Factory(applicationProvider, referApiServiceProvider);
  }

  /**
   * Argument order matches the ReferViewModel constructor: application first, then the API
   * service.
   */
  public static ReferViewModel newInstance(Application application,
      ReferApiService referApiService) {
    return new ReferViewModel(application, referApiService);
  }
}
