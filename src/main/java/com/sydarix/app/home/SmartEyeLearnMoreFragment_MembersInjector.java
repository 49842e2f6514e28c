/*
 * Injects only the inherited member of SmartEyeLearnMoreFragment: injectMembers reads a
 * BaseFragmentViewModel from the stored provider and passes it to BaseFragment_MembersInjector.
 */
package com.sydarix.app.home;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartEyeLearnMoreFragment_MembersInjector implements MembersInjector<SmartEyeLearnMoreFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public SmartEyeLearnMoreFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  /**
   * Returns the MembersInjector interface; the provider is only stored and is read when
   * injectMembers runs, once per call.
   */
  public static MembersInjector<SmartEyeLearnMoreFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new SmartEyeLearnMoreFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(SmartEyeLearnMoreFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
