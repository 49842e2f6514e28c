/*
 * Fills a TransactionStatusFragment's injected state for Dagger. create stores one
 * BaseFragmentViewModel provider, and every injectMembers call pulls a value from it. That value
 * goes to BaseFragment_MembersInjector, which performs the actual assignment on the fragment's
 * base-class field.
 */
package com.sydarix.app.payment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionStatusFragment_MembersInjector implements MembersInjector<TransactionStatusFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public TransactionStatusFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<TransactionStatusFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new TransactionStatusFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(TransactionStatusFragment instance) {
    // The provider is consulted on each call; repeated injection overwrites the earlier value
    // rather than keeping it.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
