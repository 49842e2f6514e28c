/*
 * Sets up a SecurityPackageFragment by filling its BaseFragmentViewModel field through
 * BaseFragment_MembersInjector, then its SecurityPackageViewModel field. Each value is read from
 * its provider only when injectMembers is called.
 */
package com.sydarix.app.request.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.request.viewmodel.SecurityPackageViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecurityPackageFragment_MembersInjector implements MembersInjector<SecurityPackageFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  /**
   * Supplies the SecurityPackageViewModel. It is held as a provider so that nothing is built until
   * injection time.
   */
  private final Provider<SecurityPackageViewModel> securityPackageViewModelProvider;

  public SecurityPackageFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SecurityPackageViewModel> securityPackageViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.securityPackageViewModelProvider = securityPackageViewModelProvider;
  }

  public static MembersInjector<SecurityPackageFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SecurityPackageViewModel> securityPackageViewModelProvider) {
    return new SecurityPackageFragment_MembersInjector(baseFragmentViewModelProvider, securityPackageViewModelProvider);
  }

  @Override
  public void injectMembers(SecurityPackageFragment instance) {
    // The base view model is set first. If its provider throws, injection stops and
    // securityPackageViewModel stays unassigned.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // The specific view model is requested only after the base field is stored, which keeps the
    // lookup order fixed.
    injectSecurityPackageViewModel(instance, securityPackageViewModelProvider.get());
  }

  public static void injectSecurityPackageViewModel(SecurityPackageFragment instance,
      SecurityPackageViewModel securityPackageViewModel) {
    // Assigns the field directly with no null check, so it must not be private and must be visible
    // to this package.
    instance.securityPackageViewModel = securityPackageViewModel;
  }
}
