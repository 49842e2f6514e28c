/*
 * Builds SecurityPackageViewModel objects for Dagger from a RequestApiService provider and an
 * Application provider. Both are saved when the factory is built and only read inside get(), which
 * passes them to newInstance. newInstance calls the constructor, so each request yields a new view
 * model.
 */
package com.sydarix.app.request.viewmodel;

import android.app.Application;

import com.sydarix.app.request.network.RequestApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityPackageViewModel_Factory implements Factory<SecurityPackageViewModel> {
  private final Provider<RequestApiService> requestApiServiceProvider;

  private final Provider<Application> applicationProvider;

  public SecurityPackageViewModel_Factory(Provider<RequestApiService> requestApiServiceProvider,
      Provider<Application> applicationProvider) {
    this.requestApiServiceProvider = requestApiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecurityPackageViewModel get() {
    // The argument order, service then Application, must match newInstance and the constructor,
    // since the values are passed by position.
    return newInstance(requestApiServiceProvider.get(), applicationProvider.get());
  }

  public static SecurityPackageViewModel_Factory create(
      Provider<RequestApiService> requestApiServiceProvider,
      Provider<Application> applicationProvider) {
    // This just wraps the constructor, so a factory built here behaves the same as one built with
    // new.
    return new SecurityPackageViewModel_Factory(requestApiServiceProvider, applicationProvider);
  }

  public static SecurityPackageViewModel newInstance(RequestApiService requestApiService,
      Application application) {
    return new SecurityPackageViewModel(requestApiService, application);
  }
}
