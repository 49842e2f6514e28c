/*
 * Builds ApartmentLeadViewModel objects for Dagger's Factory contract. The factory keeps two
 * providers from construction, and each get() pulls one value from each and hands them to the
 * static newInstance helper.
 */
package com.sydarix.app.onboarding.viewmodel;

import android.app.Application;

import com.sydarix.app.onboarding.network.OnBoardingApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApartmentLeadViewModel_Factory implements Factory<ApartmentLeadViewModel> {
  /**
   * The providers are read on every get() call rather than once, so the new view model receives
   * whatever each bound provider returns at that moment.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OnBoardingApiService> onBoardingApiServiceProvider;

  public ApartmentLeadViewModel_Factory(Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.onBoardingApiServiceProvider = onBoardingApiServiceProvider;
  }

  @Override
  public ApartmentLeadViewModel get() {
    // Each call makes a fresh view model, and the application is fetched before the service.
    return newInstance(applicationProvider.get(), onBoardingApiServiceProvider.get());
  }

  public static ApartmentLeadViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider) {
    return new ApartmentLeadViewModel_Factory(applicationProvider, onBoardingApiServiceProvider);
  }

  public static ApartmentLeadViewModel newInstance(Application application,
      OnBoardingApiService onBoardingApiService) {
    return new ApartmentLeadViewModel(application, onBoardingApiService);
  }
}
