/*
 * Fills the injectable fields of a CouponsFragment. injectMembers first delegates the inherited
 * base fragment view model to BaseFragment_MembersInjector, then assigns couponsViewModel from its
 * own provider. Each provider is queried once per call, so whether the fragment shares its coupons
 * view model with other users depends entirely on how couponsViewModelProvider is scoped.
 */
package com.sydarix.app.coupons;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponsFragment_MembersInjector implements MembersInjector<CouponsFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<CouponsViewModel> couponsViewModelProvider;

  public CouponsFragment_MembersInjector(Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<CouponsViewModel> couponsViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.couponsViewModelProvider = couponsViewModelProvider;
  }

  public static MembersInjector<CouponsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<CouponsViewModel> couponsViewModelProvider) {
    return new CouponsFragment_MembersInjector(baseFragmentViewModelProvider, couponsViewModelProvider);
  }

  @Override
  public void injectMembers(CouponsFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // Runs after the base injection, so the base field is already set when the coupons view model
    // is assigned.
    injectCouponsViewModel(instance, couponsViewModelProvider.get());
  }

  public static void injectCouponsViewModel(CouponsFragment instance,
      CouponsViewModel couponsViewModel) {
    // Direct field assignment with no null check; couponsViewModel must be at least
    // package-visible for this to compile.
    instance.couponsViewModel = couponsViewModel;
  }
}
