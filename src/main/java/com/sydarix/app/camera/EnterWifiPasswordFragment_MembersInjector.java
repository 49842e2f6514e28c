/*
 * Provides an EnterWifiPasswordFragment with its base-fragment view model. Only the provider is
 * stored; the value comes from it during injectMembers and is handed to the base-fragment injector
 * unchanged. Whether this fragment shares one view model with other screens therefore depends on
 * how that provider is bound.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterWifiPasswordFragment_MembersInjector implements MembersInjector<EnterWifiPasswordFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public EnterWifiPasswordFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<EnterWifiPasswordFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new EnterWifiPasswordFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(EnterWifiPasswordFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
