/*
 * Turns two providers, one for the Application and one for the onboarding API service, into
 * FeaturePlansViewModel objects. The factory keeps only those providers and builds a new view
 * model each time get() is called.
 */
package com.sydarix.app.onboarding.viewmodel;

import android.app.Application;

import com.sydarix.app.onboarding.network.OnBoardingApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturePlansViewModel_Factory implements Factory<FeaturePlansViewModel> {
  /**
   * The two final provider fields are the factory's entire state, and the constructor sets them
   * once.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OnBoardingApiService> onBoardingApiServiceProvider;

  public FeaturePlansViewModel_Factory(Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.onBoardingApiServiceProvider = onBoardingApiServiceProvider;
  }

  @Override
  public FeaturePlansViewModel get() {
    return newInstance(applicationProvider.get(), onBoardingApiServiceProvider.get());
  }

  /**
   * Static shortcut that passes both providers unchanged to the constructor.
   */
  public static FeaturePlansViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider) {
    return new FeaturePlansViewModel_Factory(applicationProvider, onBoardingApiServiceProvider);
  }

  public static FeaturePlansViewModel newInstance(Application application,
      OnBoardingApiService onBoardingApiService) {
    return new FeaturePlansViewModel(application, onBoardingApiService);
  }
}
