/*
 * Provides ScheduleVigilViewModel instances for Dagger. The factory stores an Application provider
 * and a SecureApiService provider. Each get() resolves both and passes them to newInstance, which
 * invokes the constructor, so every request yields a new view model.
 */
package com.sydarix.app.secure;

import android.app.Application;

import com.sydarix.app.secure.network.SecureApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleVigilViewModel_Factory implements Factory<ScheduleVigilViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SecureApiService> secureApiServiceProvider;

  public ScheduleVigilViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SecureApiService> secureApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.secureApiServiceProvider = secureApiServiceProvider;
  }

  @Override
  public ScheduleVigilViewModel get() {
    // The providers are read on each call, not cached. Two get() calls therefore give two view
    // models, possibly with different dependency instances.
    return newInstance(applicationProvider.get(), secureApiServiceProvider.get());
  }

  public static ScheduleVigilViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SecureApiService> secureApiServiceProvider) {
    return new ScheduleVigilViewModel_Factory(applicationProvider, secureApiServiceProvider);
  }

  /**
   * Static so the view model can be built from concrete values without providers.
   */
  public static ScheduleVigilViewModel newInstance(Application application,
      SecureApiService secureApiService) {
    return new ScheduleVigilViewModel(application, secureApiService);
  }
}
