/*
 * Builds AdditionalRequestViewModel objects for Dagger from two providers, one for the Application
 * and one for RequestApiService. The providers are only stored when the factory is built. Each
 * get() pulls a value from both and hands them to newInstance, which calls the constructor, so
 * every get() returns a separate view model.
 */
package com.sydarix.app.request.viewmodel;

import android.app.Application;

import com.sydarix.app.request.network.RequestApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdditionalRequestViewModel_Factory implements Factory<AdditionalRequestViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RequestApiService> requestApiServiceProvider;

  public AdditionalRequestViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RequestApiService> requestApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.requestApiServiceProvider = requestApiServiceProvider;
  }

  @Override
  public AdditionalRequestViewModel get() {
    // The Application goes first because that is the constructor's parameter order. A null
    // provider fails here with a NullPointerException, not when the factory is built.
    return newInstance(applicationProvider.get(), requestApiServiceProvider.get());
  }

  public static AdditionalRequestViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<RequestApiService> requestApiServiceProvider) {
    return new AdditionalRequestViewModel_Factory(applicationProvider, requestApiServiceProvider);
  }

  /**
   * This is static so code that already holds both values can build the view model without
   * wrapping them in providers.
   */
  public static AdditionalRequestViewModel newInstance(Application application,
      RequestApiService requestApiService) {
    return new AdditionalRequestViewModel(application, requestApiService);
  }
}
