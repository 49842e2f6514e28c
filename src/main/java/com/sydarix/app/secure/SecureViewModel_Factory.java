/*
 * Supplies SecureViewModel objects for Dagger. An Application provider and a SecureApiService
 * provider are kept from construction. Each get() reads both and passes them to newInstance, which
 * calls the constructor, so each request gets a separate view model.
 */
package com.sydarix.app.secure;

import android.app.Application;

import com.sydarix.app.secure.network.SecureApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureViewModel_Factory implements Factory<SecureViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SecureApiService> secureApiServiceProvider;

  public SecureViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SecureApiService> secureApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.secureApiServiceProvider = secureApiServiceProvider;
  }

  @Override
  public SecureViewModel get() {
    // The Application comes first, matching the constructor order used by newInstance.
    return newInstance(applicationProvider.get(), secureApiServiceProvider.get());
  }

  public static SecureViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SecureApiService> secureApiServiceProvider) {
    return new SecureViewModel_Factory(applicationProvider, secureApiServiceProvider);
  }

  /**
   * This lets code with ready values construct the view model without providers.
   */
  public static SecureViewModel newInstance(Application application,
      SecureApiService secureApiService) {
    return new SecureViewModel(application, secureApiService);
  }
}
