/*
 * Gives a CameraQRCodeFragment its base-fragment view model and nothing more. create and the
 * constructor are interchangeable ways to wrap the provider. injectMembers fetches from that
 * provider on every call and delegates the assignment to BaseFragment_MembersInjector, so the
 * field's name and visibility matter there rather than here.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraQRCodeFragment_MembersInjector implements MembersInjector<CameraQRCodeFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public CameraQRCodeFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<CameraQRCodeFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new CameraQRCodeFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(CameraQRCodeFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
