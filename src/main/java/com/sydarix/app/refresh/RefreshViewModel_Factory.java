/*
 * Creates RefreshViewModel objects for Dagger from two provided dependencies, the Application and
 * a RefreshApiService. Neither is resolved until get is called.
 */
package com.sydarix.app.refresh;

import android.app.Application;

import com.sydarix.app.common.network.RefreshApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshViewModel_Factory implements Factory<RefreshViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RefreshApiService> refreshApiServiceProvider;

  public RefreshViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RefreshApiService> refreshApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.refreshApiServiceProvider = refreshApiServiceProvider;
  }

  @Override
  public RefreshViewModel get() {
    // Providers are read in constructor-argument order, application first, so a failure in
    // resolving the Application appears before the API service is requested.
    return newInstance(applicationProvider.get(), refreshApiServiceProvider.get());
  }

  public static RefreshViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<RefreshApiService> refreshApiServiceProvider) {
    return new RefreshViewModel_Factory(applicationProvider, refreshApiServiceProvider);
  }

  public static RefreshViewModel newInstance(Application application,
      RefreshApiService refreshApiService) {
    // Lets a caller that already holds both dependencies build the view model directly, without
    // wrapping them in providers.
    return new RefreshViewModel(application, refreshApiService);
  }
}
