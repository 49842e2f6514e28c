/*
 * Fills two fields on a OneTimeCheckFragment from providers: the BaseFragmentViewModel, set
 * through the shared BaseFragment_MembersInjector helper, and then the fragment's
 * OneTimeCheckViewModel.
 */
package com.sydarix.app.request.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.request.viewmodel.OneTimeCheckViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneTimeCheckFragment_MembersInjector implements MembersInjector<OneTimeCheckFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  /**
   * Supplies the fragment-specific view model. It is not read until injectMembers runs.
   */
  private final Provider<OneTimeCheckViewModel> oneTimeCheckViewModelProvider;

  public OneTimeCheckFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<OneTimeCheckViewModel> oneTimeCheckViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.oneTimeCheckViewModelProvider = oneTimeCheckViewModelProvider;
  }

  public static MembersInjector<OneTimeCheckFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<OneTimeCheckViewModel> oneTimeCheckViewModelProvider) {
    return new OneTimeCheckFragment_MembersInjector(baseFragmentViewModelProvider, oneTimeCheckViewModelProvider);
  }

  @Override
  public void injectMembers(OneTimeCheckFragment instance) {
    // The base view model is assigned before the specific one. A provider that throws here stops
    // injection before oneTimeCheckViewModel is touched.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // The second lookup happens only after the first succeeds, so a partially injected fragment
    // can have the base field set and this one unset.
    injectOneTimeCheckViewModel(instance, oneTimeCheckViewModelProvider.get());
  }

  public static void injectOneTimeCheckViewModel(OneTimeCheckFragment instance,
      OneTimeCheckViewModel oneTimeCheckViewModel) {
    // The value is stored without any null check. The field must be visible from this package for
    // this assignment to compile.
    instance.oneTimeCheckViewModel = oneTimeCheckViewModel;
  }
}
