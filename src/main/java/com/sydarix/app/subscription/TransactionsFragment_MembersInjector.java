/*
 * Dagger members injector for TransactionsFragment, which takes the same SubscriptionViewModel
 * type as the subscription fragment alongside the base view model. injectMembers sets the
 * base-class field through BaseFragment_MembersInjector before its own field, and calls both
 * providers afresh on each injection. Whether the two fragments end up holding one shared view
 * model rests on what the provider returns, not on this class.
 */
package com.sydarix.app.subscription;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionsFragment_MembersInjector implements MembersInjector<TransactionsFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<SubscriptionViewModel> subscriptionViewModelProvider;

  public TransactionsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SubscriptionViewModel> subscriptionViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.subscriptionViewModelProvider = subscriptionViewModelProvider;
  }

  public static MembersInjector<TransactionsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SubscriptionViewModel> subscriptionViewModelProvider) {
    return new TransactionsFragment_MembersInjector(baseFragmentViewModelProvider, subscriptionViewModelProvider);
  }

  @Override
  public void injectMembers(TransactionsFragment instance) {
    // Base view model first, then the subscription view model, each fetched from its provider for
    // this injection only.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectSubscriptionViewModel(instance, subscriptionViewModelProvider.get());
  }

  public static void injectSubscriptionViewModel(TransactionsFragment instance,
      SubscriptionViewModel subscriptionViewModel) {
    // Direct field assignment, so the fragment's subscriptionViewModel field must remain
    // accessible from this package.
    instance.subscriptionViewModel = subscriptionViewModel;
  }
}
