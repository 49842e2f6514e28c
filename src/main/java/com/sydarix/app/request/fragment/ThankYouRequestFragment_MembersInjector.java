/*
 * Injects only the BaseFragmentViewModel into a ThankYouRequestFragment. The work is handed to
 * BaseFragment_MembersInjector, because the fragment has no view model field of its own here.
 */
package com.sydarix.app.request.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThankYouRequestFragment_MembersInjector implements MembersInjector<ThankYouRequestFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public ThankYouRequestFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<ThankYouRequestFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new ThankYouRequestFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(ThankYouRequestFragment instance) {
    // The provider is queried on each injectMembers call. The shared helper performs the field
    // write, so this class needs no setter of its own.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
