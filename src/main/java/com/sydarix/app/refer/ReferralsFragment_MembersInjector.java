/*
 * Sets the two injected members of a ReferralsFragment. The base-fragment view model is written
 * through BaseFragment_MembersInjector, and a ReferralsViewModel goes into the referralsViewModel
 * field. The providers are fixed at construction, and every injectMembers call takes one fresh
 * value from each, in that order.
 */
package com.sydarix.app.refer;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferralsFragment_MembersInjector implements MembersInjector<ReferralsFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<ReferralsViewModel> referralsViewModelProvider;

  public ReferralsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ReferralsViewModel> referralsViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.referralsViewModelProvider = referralsViewModelProvider;
  }

  public static MembersInjector<ReferralsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ReferralsViewModel> referralsViewModelProvider) {
    return new ReferralsFragment_MembersInjector(baseFragmentViewModelProvider, referralsViewModelProvider);
  }

  @Override
  public void injectMembers(ReferralsFragment instance) {
    // Injecting the same fragment twice calls both providers again and overwrites both fields with
    // the new results.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectReferralsViewModel(instance, referralsViewModelProvider.get());
  }

  /**
   * A direct field write, so referralsViewModel must be visible from this package; it keeps
   * whatever object is passed, with no check.
   */
  public static void injectReferralsViewModel(ReferralsFragment instance,
      ReferralsViewModel referralsViewModel) {
    instance.referralsViewModel = referralsViewModel;
  }
}
