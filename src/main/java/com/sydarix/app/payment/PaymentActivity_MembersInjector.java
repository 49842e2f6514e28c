/*
 * Sets PaymentActivity's paymentViewModel field from a PaymentViewModel provider. injectMembers
 * reads the provider once per call and routes the value through the static injectPaymentViewModel,
 * which can also be called directly to assign an instance that is already built.
 */
package com.sydarix.app.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<PaymentViewModel> paymentViewModelProvider;

  public PaymentActivity_MembersInjector(Provider<PaymentViewModel> paymentViewModelProvider) {
    this.paymentViewModelProvider = paymentViewModelProvider;
  }

  public static MembersInjector<PaymentActivity> create(
      Provider<PaymentViewModel> paymentViewModelProvider) {
    return new PaymentActivity_MembersInjector(paymentViewModelProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    injectPaymentViewModel(instance, paymentViewModelProvider.get());
  }

  public static void injectPaymentViewModel(PaymentActivity instance,
      PaymentViewModel paymentViewModel) {
    // Plain field write, so paymentViewModel cannot be private in PaymentActivity and must be
    // reachable from this package.
    instance.paymentViewModel = paymentViewModel;
  }
}
