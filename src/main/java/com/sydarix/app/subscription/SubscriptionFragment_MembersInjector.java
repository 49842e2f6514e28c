/*
 * Dagger members injector that fills a SubscriptionFragment's injected fields from two providers.
 * injectMembers first hands the fragment its base view model through BaseFragment_MembersInjector,
 * then assigns its own subscriptionViewModel field, so base-class fields are always set before the
 * subclass field. Each injection asks both providers again, so the fragment receives whatever
 * instance each binding yields at that moment.
 */
package com.sydarix.app.subscription;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionFragment_MembersInjector implements MembersInjector<SubscriptionFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<SubscriptionViewModel> subscriptionViewModelProvider;

  public SubscriptionFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SubscriptionViewModel> subscriptionViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.subscriptionViewModelProvider = subscriptionViewModelProvider;
  }

  public static MembersInjector<SubscriptionFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SubscriptionViewModel> subscriptionViewModelProvider) {
    return new SubscriptionFragment_MembersInjector(baseFragmentViewModelProvider, subscriptionViewModelProvider);
  }

  @Override
  public void injectMembers(SubscriptionFragment instance) {
    // Base-class injection runs first, and the provider's get() is called once for every fragment
    // injected.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectSubscriptionViewModel(instance, subscriptionViewModelProvider.get());
  }

  public static void injectSubscriptionViewModel(SubscriptionFragment instance,
      SubscriptionViewModel subscriptionViewModel) {
    // Plain field write, so subscriptionViewModel has to stay non-private and visible from this
    // package for this to compile.
    instance.subscriptionViewModel = subscriptionViewModel;
  }
}
