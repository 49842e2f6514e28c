/*
 * Wires an EnterCameraNameFragment with the base-fragment view model and nothing else. create is a
 * static shorthand for the constructor. The provider it wraps is read only inside injectMembers,
 * so the fragment's field holds no injected value until injectMembers has run on that instance.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterCameraNameFragment_MembersInjector implements MembersInjector<EnterCameraNameFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public EnterCameraNameFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<EnterCameraNameFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new EnterCameraNameFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(EnterCameraNameFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
