/*
 * Fills the two injectable fields of an AddCameraFragment through Dagger's MembersInjector
 * contract: the base-fragment view model and a CameraViewModel. The constructor and create only
 * store the two providers. No value is fetched until injectMembers runs, and it calls each
 * provider once per injection.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCameraFragment_MembersInjector implements MembersInjector<AddCameraFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<CameraViewModel> cameraViewModelProvider;

  public AddCameraFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<CameraViewModel> cameraViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.cameraViewModelProvider = cameraViewModelProvider;
  }

  public static MembersInjector<AddCameraFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<CameraViewModel> cameraViewModelProvider) {
    return new AddCameraFragment_MembersInjector(baseFragmentViewModelProvider, cameraViewModelProvider);
  }

  /**
   * Sets the base-class field first, then the fragment's own field. A null provider throws
   * NullPointerException here, and a null value returned by get() is assigned without a check.
   */
  @Override
  public void injectMembers(AddCameraFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectCameraViewModel(instance, cameraViewModelProvider.get());
  }

  public static void injectCameraViewModel(AddCameraFragment instance,
      CameraViewModel cameraViewModel) {
    instance.cameraViewModel = cameraViewModel;
  }
}
