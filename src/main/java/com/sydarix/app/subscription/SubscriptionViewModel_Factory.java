/*
 * Dagger factory that builds a SubscriptionViewModel from the Application and a
 * SubscriptionApiService. get() pulls one value from each provider and passes them to newInstance,
 * which calls the constructor directly; create only wraps the providers, and newInstance serves
 * callers that already hold both values.
 */
package com.sydarix.app.subscription;

import android.app.Application;

import com.sydarix.app.subscription.network.SubscriptionApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SubscriptionApiService> subscriptionApiServiceProvider;

  public SubscriptionViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SubscriptionApiService> subscriptionApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.subscriptionApiServiceProvider = subscriptionApiServiceProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // Both providers are read on every call, and newInstance always constructs, so each get()
    // returns a separate view model.
    return newInstance(applicationProvider.get(), subscriptionApiServiceProvider.get());
  }

  public static SubscriptionViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SubscriptionApiService> subscriptionApiServiceProvider) {
    return new SubscriptionViewModel_Factory(applicationProvider, subscriptionApiServiceProvider);
  }

  public static SubscriptionViewModel newInstance(Application application,
      SubscriptionApiService subscriptionApiService) {
    return new SubscriptionViewModel(application, subscriptionApiService);
  }
}
