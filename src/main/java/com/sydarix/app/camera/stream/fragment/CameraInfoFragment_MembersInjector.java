/*
 * Injects a CameraInfoFragment's members, which here are only those inherited from its base
 * fragment: injectMembers takes one BaseFragmentViewModel from the provider and delegates the
 * assignment to BaseFragment_MembersInjector.
 */
package com.sydarix.app.camera.stream.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraInfoFragment_MembersInjector implements MembersInjector<CameraInfoFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public CameraInfoFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<CameraInfoFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new CameraInfoFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(CameraInfoFragment instance) {
    // Delegating keeps the base-class field assignment in one place; no fragment-specific field is
    // set here.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
