/*
 * Creates HomeLocationViewModel instances from three providers: the Application, the onboarding
 * API service and a Roads API service. Each get() resolves all three and passes them to
 * newInstance, which calls the view model constructor.
 */
package com.sydarix.app.onboarding.viewmodel;

import android.app.Application;

import com.sydarix.app.onboarding.network.GoogleRoadsApiService;
import com.sydarix.app.onboarding.network.OnBoardingApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeLocationViewModel_Factory implements Factory<HomeLocationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<OnBoardingApiService> onBoardingApiServiceProvider;

  /**
   * This third dependency appears only in this factory. Adding or removing it means changing the
   * constructor, create, get and newInstance together so their argument lists stay aligned.
   */
  private final Provider<GoogleRoadsApiService> googleRoadsApiServiceProvider;

  public HomeLocationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider,
      Provider<GoogleRoadsApiService> googleRoadsApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.onBoardingApiServiceProvider = onBoardingApiServiceProvider;
    this.googleRoadsApiServiceProvider = googleRoadsApiServiceProvider;
  }

  @Override
  public HomeLocationViewModel get() {
    // The arguments are passed by position as application, onboarding service and roads service,
    // the same order that newInstance and the view model constructor declare.
    return newInstance(applicationProvider.get(), onBoardingApiServiceProvider.get(), googleRoadsApiServiceProvider.get());
  }

  public static HomeLocationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<OnBoardingApiService> onBoardingApiServiceProvider,
      Provider<GoogleRoadsApiService> googleRoadsApiServiceProvider) {
    return new HomeLocationViewModel_Factory(applicationProvider, onBoardingApiServiceProvider, googleRoadsApiServiceProvider);
  }

  public static HomeLocationViewModel newInstance(Application application,
      OnBoardingApiService onBoardingApiService, GoogleRoadsApiService googleRoadsApiService) {
    return new HomeLocationViewModel(application, onBoardingApiService, googleRoadsApiService);
  }
}
