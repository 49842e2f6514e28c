/*
 * Creates ResidentsViewModel objects for Dagger. An Application provider and a ResidentsApiService
 * provider are stored at construction. Each get() reads both and hands them to newInstance, which
 * calls the constructor, so every request produces a separate view model built with whatever the
 * providers return then.
 */
package com.sydarix.app.residents;

import android.app.Application;

import com.sydarix.app.residents.network.ResidentsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResidentsViewModel_Factory implements Factory<ResidentsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ResidentsApiService> residentsApiServiceProvider;

  public ResidentsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ResidentsApiService> residentsApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.residentsApiServiceProvider = residentsApiServiceProvider;
  }

  @Override
  public ResidentsViewModel get() {
    // The Application comes first to match the ResidentsViewModel constructor. Reordering would
    // fail to compile because the parameter types differ.
    return newInstance(applicationProvider.get(), residentsApiServiceProvider.get());
  }

  public static ResidentsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ResidentsApiService> residentsApiServiceProvider) {
    return new ResidentsViewModel_Factory(applicationProvider, residentsApiServiceProvider);
  }

  /**
   * This lets tests or other callers build the view model from plain values without providers.
   */
  public static ResidentsViewModel newInstance(Application application,
      ResidentsApiService residentsApiService) {
    return new ResidentsViewModel(application, residentsApiService);
  }
}
