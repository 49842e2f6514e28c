/*
 * Fills the injected members of a PremiumPlanFragment. A single BaseFragmentViewModel provider is
 * stored at construction, and each injectMembers call passes a fresh get() result to the shared
 * base-fragment setter.
 */
package com.sydarix.app.plans;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumPlanFragment_MembersInjector implements MembersInjector<PremiumPlanFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public PremiumPlanFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<PremiumPlanFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new PremiumPlanFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(PremiumPlanFragment instance) {
    // The only member set here is the one declared for the base fragment; no field of
    // PremiumPlanFragment itself is touched.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
