/*
 * Fills an InitiatePaymentFragment's injected state for Dagger. create wraps one
 * BaseFragmentViewModel provider, and each injectMembers call asks that provider for a value. The
 * value is handed to BaseFragment_MembersInjector, which does the assignment instead of this class
 * writing the field.
 */
package com.sydarix.app.payment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitiatePaymentFragment_MembersInjector implements MembersInjector<InitiatePaymentFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public InitiatePaymentFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<InitiatePaymentFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new InitiatePaymentFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(InitiatePaymentFragment instance) {
    // The provider is read on every call, so whether repeated injections share one view model
    // depends on the provider's scope, not on this class.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
