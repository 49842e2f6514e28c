/*
 * Builds PaymentViewModel objects for Dagger from an Application and a PaymentApiService. get
 * resolves both providers on every call and passes the results to newInstance. As a result, this
 * factory caches nothing. The static newInstance is the path for callers that already hold both
 * dependencies.
 */
package com.sydarix.app.payment;

import android.app.Application;

import com.sydarix.app.payment.network.PaymentApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PaymentApiService> paymentApiServiceProvider;

  public PaymentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PaymentApiService> paymentApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.paymentApiServiceProvider = paymentApiServiceProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Providers are read left to right, so the Application is obtained before the API service; if
    // either provider throws, no view model is built.
    return newInstance(applicationProvider.get(), paymentApiServiceProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<PaymentApiService> paymentApiServiceProvider) {
    return new PaymentViewModel_Factory(applicationProvider, paymentApiServiceProvider);
  }

  public static PaymentViewModel newInstance(Application application,
      PaymentApiService paymentApiService) {
    return new PaymentViewModel(application, paymentApiService);
  }
}
