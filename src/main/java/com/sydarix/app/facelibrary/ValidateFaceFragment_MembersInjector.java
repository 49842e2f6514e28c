/*
 * Fills the injectable fields of a ValidateFaceFragment. Its only injected dependency is the
 * inherited base fragment view model, which injectMembers sets through
 * BaseFragment_MembersInjector.
 */
package com.sydarix.app.facelibrary;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidateFaceFragment_MembersInjector implements MembersInjector<ValidateFaceFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public ValidateFaceFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<ValidateFaceFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new ValidateFaceFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(ValidateFaceFragment instance) {
    // The provider is read on every injection, so a second call may assign a different base view
    // model if the provider is unscoped.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
