/*
 * Supplies a CameraSetupSuccessFragment with the base-fragment view model, the only dependency it
 * receives here. The stored provider is queried once per injectMembers call, not at construction.
 * The returned value, null included, is passed unchecked to the base-fragment injector.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSetupSuccessFragment_MembersInjector implements MembersInjector<CameraSetupSuccessFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public CameraSetupSuccessFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<CameraSetupSuccessFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new CameraSetupSuccessFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(CameraSetupSuccessFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
