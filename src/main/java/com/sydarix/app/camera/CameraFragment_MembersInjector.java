/*
 * Injects three fields into a CameraFragment: the base-fragment view model, a GlideRequests
 * instance and a CameraViewModel. The providers are held from construction, and injectMembers
 * draws one value from each, in that order, per call. The two static inject methods let a caller
 * set a single field with a value it already has, without using the providers.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.common.GlideRequests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraFragment_MembersInjector implements MembersInjector<CameraFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<GlideRequests> glideAppProvider;

  private final Provider<CameraViewModel> cameraViewModelProvider;

  public CameraFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider, Provider<CameraViewModel> cameraViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideAppProvider = glideAppProvider;
    this.cameraViewModelProvider = cameraViewModelProvider;
  }

  public static MembersInjector<CameraFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider, Provider<CameraViewModel> cameraViewModelProvider) {
    return new CameraFragment_MembersInjector(baseFragmentViewModelProvider, glideAppProvider, cameraViewModelProvider);
  }

  /**
   * Each call fetches new values from the providers, so injecting the same fragment twice
   * overwrites all three fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(CameraFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlideApp(instance, glideAppProvider.get());
    injectCameraViewModel(instance, cameraViewModelProvider.get());
  }

  /**
   * Writes the field directly, so glideApp must stay visible to this package; making it private
   * would stop this from compiling.
   */
  public static void injectGlideApp(CameraFragment instance, GlideRequests glideApp) {
    instance.glideApp = glideApp;
  }

  public static void injectCameraViewModel(CameraFragment instance,
      CameraViewModel cameraViewModel) {
    instance.cameraViewModel = cameraViewModel;
  }
}
