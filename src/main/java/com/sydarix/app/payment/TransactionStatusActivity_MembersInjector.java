/*
 * Sets TransactionStatusActivity's paymentViewModel field from a PaymentViewModel provider.
 * injectMembers reads the provider once per call and hands the result to the static
 * injectPaymentViewModel. That static method can also assign a view model supplied directly by the
 * caller.
 */
package com.sydarix.app.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionStatusActivity_MembersInjector implements MembersInjector<TransactionStatusActivity> {
  private final Provider<PaymentViewModel> paymentViewModelProvider;

  public TransactionStatusActivity_MembersInjector(
      Provider<PaymentViewModel> paymentViewModelProvider) {
    this.paymentViewModelProvider = paymentViewModelProvider;
  }

  public static MembersInjector<TransactionStatusActivity> create(
      Provider<PaymentViewModel> paymentViewModelProvider) {
    return new TransactionStatusActivity_MembersInjector(paymentViewModelProvider);
  }

  @Override
  public void injectMembers(TransactionStatusActivity instance) {
    injectPaymentViewModel(instance, paymentViewModelProvider.get());
  }

  public static void injectPaymentViewModel(TransactionStatusActivity instance,
      PaymentViewModel paymentViewModel) {
    // Direct field assignment, so paymentViewModel must not be private in
    // TransactionStatusActivity.
    instance.paymentViewModel = paymentViewModel;
  }
}
