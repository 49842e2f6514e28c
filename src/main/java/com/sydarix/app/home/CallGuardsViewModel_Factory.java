/*
 * Builds CallGuardsViewModel objects for Dagger, combining an Application and a
 * CallGuardsApiService drawn from two providers.
 */
package com.sydarix.app.home;

import android.app.Application;

import com.sydarix.app.home.network.CallGuardsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallGuardsViewModel_Factory implements Factory<CallGuardsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CallGuardsApiService> callGuardsApiServiceProvider;

  public CallGuardsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CallGuardsApiService> callGuardsApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.callGuardsApiServiceProvider = callGuardsApiServiceProvider;
  }

  @Override
  public CallGuardsViewModel get() {
    // Both providers are read on each call and a fresh view model is returned every time.
    return newInstance(applicationProvider.get(), callGuardsApiServiceProvider.get());
  }

  public static CallGuardsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CallGuardsApiService> callGuardsApiServiceProvider) {
    return new CallGuardsViewModel_Factory(applicationProvider, callGuardsApiServiceProvider);
  }

  /**
   * Static constructor path that needs no factory instance.
   */
  public static CallGuardsViewModel newInstance(Application application,
      CallGuardsApiService callGuardsApiService) {
    return new CallGuardsViewModel(application, callGuardsApiService);
  }
}
