/*
 * Creates CompletePersonalUserProfileViewModel objects on demand. The factory stores an
 * Application provider and an onboarding API service provider, and get() turns their values into
 * constructor arguments through newInstance.
 */
package com.sydarix.app.onboarding.viewmodel;

import android.app.Application;

import com.sydarix.app.onboarding.network.OnBoardingApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no cached instance, so two get() calls yield two distinct view models even when the
 * providers return the same dependencies.
 */
public final class CompletePersonalUserProfileViewModel_Factory implements Factory<CompletePersonalUserProfileViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<OnBoardingApiService> onBoardingApiServiceProvider;

  public CompletePersonalUserProfileViewModel_Factory(Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.onBoardingApiServiceProvider = onBoardingApiServiceProvider;
  }

  @Override
  public CompletePersonalUserProfileViewModel get() {
    // Argument order matters: the application goes first and the service second, matching the view
    // model's constructor.
    return newInstance(applicationProvider.get(), onBoardingApiServiceProvider.get());
  }

  public static CompletePersonalUserProfileViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider) {
    return new CompletePersonalUserProfileViewModel_Factory(applicationProvider, onBoardingApiServiceProvider);
  }

  public static CompletePersonalUserProfileViewModel newInstance(Application application,
      OnBoardingApiService onBoardingApiService) {
    return new CompletePersonalUserProfileViewModel(application, onBoardingApiService);
  }
}
