/*
 * Builds CouponsViewModel instances. get() resolves the Application and the coupons API service
 * from their providers and passes both to newInstance, which calls the constructor directly.
 * Nothing is cached, so every get() yields a fresh view model.
 */
package com.sydarix.app.coupons;

import android.app.Application;

import com.sydarix.app.coupons.network.CouponsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponsViewModel_Factory implements Factory<CouponsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CouponsApiService> couponsApiServiceProvider;

  public CouponsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CouponsApiService> couponsApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.couponsApiServiceProvider = couponsApiServiceProvider;
  }

  @Override
  public CouponsViewModel get() {
    return newInstance(applicationProvider.get(), couponsApiServiceProvider.get());
  }

  public static CouponsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CouponsApiService> couponsApiServiceProvider) {
    return new CouponsViewModel_Factory(applicationProvider, couponsApiServiceProvider);
  }

  public static CouponsViewModel newInstance(Application application,
      CouponsApiService couponsApiService) {
    // Arguments go straight to the constructor with no null check, unlike the module-backed
    // factories that wrap their result in checkNotNull.
    return new CouponsViewModel(application, couponsApiService);
  }
}
