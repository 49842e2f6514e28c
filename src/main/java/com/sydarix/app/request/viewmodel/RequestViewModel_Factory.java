/*
 * Produces RequestViewModel instances for Dagger. The factory holds a RequestApiService provider
 * and an Application provider. On each get() it asks both for a value and passes them in that
 * order to newInstance, which calls the view model's constructor, giving a new object per request.
 */
package com.sydarix.app.request.viewmodel;

import android.app.Application;

import com.sydarix.app.request.network.RequestApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestViewModel_Factory implements Factory<RequestViewModel> {
  private final Provider<RequestApiService> requestApiServiceProvider;

  private final Provider<Application> applicationProvider;

  public RequestViewModel_Factory(Provider<RequestApiService> requestApiServiceProvider,
      Provider<Application> applicationProvider) {
    this.requestApiServiceProvider = requestApiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RequestViewModel get() {
    // Neither value is checked for null here; whatever the providers return reaches the
    // constructor unchanged.
    return newInstance(requestApiServiceProvider.get(), applicationProvider.get());
  }

  public static RequestViewModel_Factory create(
      Provider<RequestApiService> requestApiServiceProvider,
      Provider<Application> applicationProvider) {
    return new RequestViewModel_Factory(requestApiServiceProvider, applicationProvider);
  }

  /**
   * Static, so callers holding concrete values can skip the provider indirection.
   */
  public static RequestViewModel newInstance(RequestApiService requestApiService,
      Application application) {
    return new RequestViewModel(requestApiService, application);
  }
}
