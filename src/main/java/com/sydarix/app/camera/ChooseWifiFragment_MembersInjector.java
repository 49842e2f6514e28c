/*
 * Sets the base-fragment view model on a ChooseWifiFragment, with no fragment-specific fields to
 * fill. The constructor and create just keep the provider. Each injectMembers call fetches a value
 * and forwards it to BaseFragment_MembersInjector, so injecting the same fragment again replaces
 * the field with the latest provided value.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseWifiFragment_MembersInjector implements MembersInjector<ChooseWifiFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public ChooseWifiFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<ChooseWifiFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new ChooseWifiFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(ChooseWifiFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
