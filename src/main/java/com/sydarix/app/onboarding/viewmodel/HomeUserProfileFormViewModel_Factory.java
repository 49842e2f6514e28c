/*
 * Makes HomeUserProfileFormViewModel instances on request. get() resolves a stored Application
 * provider and a stored onboarding API service provider and passes the results to newInstance,
 * which calls the view model constructor.
 */
package com.sydarix.app.onboarding.viewmodel;

import android.app.Application;

import com.sydarix.app.onboarding.network.OnBoardingApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The final fields are set once and never reassigned, so one factory always draws from the same
 * two providers.
 */
public final class HomeUserProfileFormViewModel_Factory implements Factory<HomeUserProfileFormViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<OnBoardingApiService> onBoardingApiServiceProvider;

  public HomeUserProfileFormViewModel_Factory(Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.onBoardingApiServiceProvider = onBoardingApiServiceProvider;
  }

  @Override
  public HomeUserProfileFormViewModel get() {
    // Returns a new view model on every call.
    return newInstance(applicationProvider.get(), onBoardingApiServiceProvider.get());
  }

  /**
   * Equal to the public constructor, and it resolves nothing.
   */
  public static HomeUserProfileFormViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider) {
    return new HomeUserProfileFormViewModel_Factory(applicationProvider, onBoardingApiServiceProvider);
  }

  public static HomeUserProfileFormViewModel newInstance(Application application,
      OnBoardingApiService onBoardingApiService) {
    return new HomeUserProfileFormViewModel(application, onBoardingApiService);
  }
}
