/*
 * Fills a PaymentPendingFragment's injected state for Dagger. create wraps one
 * BaseFragmentViewModel provider, and each injectMembers call takes a value from it. The value is
 * passed to BaseFragment_MembersInjector, so the field it sets belongs to the base-class injection
 * path, not to this class.
 */
package com.sydarix.app.payment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentPendingFragment_MembersInjector implements MembersInjector<PaymentPendingFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public PaymentPendingFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<PaymentPendingFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new PaymentPendingFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(PaymentPendingFragment instance) {
    // A new get() on each injection means a second call replaces the value set by the first, with
    // a fresh or shared instance depending on the provider's scope.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
