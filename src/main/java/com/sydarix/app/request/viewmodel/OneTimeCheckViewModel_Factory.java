/*
 * Creates OneTimeCheckViewModel objects on demand for Dagger. Providers for RequestApiService and
 * Application are stored when the factory is built. Each get() resolves them and forwards the
 * results to newInstance, which constructs a new view model every time.
 */
package com.sydarix.app.request.viewmodel;

import android.app.Application;

import com.sydarix.app.request.network.RequestApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneTimeCheckViewModel_Factory implements Factory<OneTimeCheckViewModel> {
  private final Provider<RequestApiService> requestApiServiceProvider;

  private final Provider<Application> applicationProvider;

  public OneTimeCheckViewModel_Factory(Provider<RequestApiService> requestApiServiceProvider,
      Provider<Application> applicationProvider) {
    this.requestApiServiceProvider = requestApiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OneTimeCheckViewModel get() {
    // The providers are read here rather than in the constructor, so their values are fetched each
    // time a view model is requested, not once.
    return newInstance(requestApiServiceProvider.get(), applicationProvider.get());
  }

  /**
   * create only forwards to the constructor and adds no caching or checks.
   */
  public static OneTimeCheckViewModel_Factory create(
      Provider<RequestApiService> requestApiServiceProvider,
      Provider<Application> applicationProvider) {
    return new OneTimeCheckViewModel_Factory(requestApiServiceProvider, applicationProvider);
  }

  public static OneTimeCheckViewModel newInstance(RequestApiService requestApiService,
      Application application) {
    return new OneTimeCheckViewModel(requestApiService, application);
  }
}
