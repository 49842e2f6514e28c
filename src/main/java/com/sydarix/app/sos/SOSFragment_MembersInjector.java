/*
 * Fills an SOSFragment's base view model and its SOSViewModel from two stored providers.
 * injectMembers delegates the base field to BaseFragment_MembersInjector and then sets
 * sosViewModel itself. Each call pulls exactly one value from each provider.
 */
package com.sydarix.app.sos;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SOSFragment_MembersInjector implements MembersInjector<SOSFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<SOSViewModel> sosViewModelProvider;

  public SOSFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SOSViewModel> sosViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.sosViewModelProvider = sosViewModelProvider;
  }

  public static MembersInjector<SOSFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SOSViewModel> sosViewModelProvider) {
    return new SOSFragment_MembersInjector(baseFragmentViewModelProvider, sosViewModelProvider);
  }

  @Override
  public void injectMembers(SOSFragment instance) {
    // Base-class field first, then the SOS field; both are overwritten on every injectMembers
    // call, replacing whatever the fragment already held.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectSosViewModel(instance, sosViewModelProvider.get());
  }

  /**
   * Plain field write with no check, so whatever value the provider returned, null included, ends
   * up in the fragment.
   */
  public static void injectSosViewModel(SOSFragment instance, SOSViewModel sosViewModel) {
    instance.sosViewModel = sosViewModel;
  }
}
