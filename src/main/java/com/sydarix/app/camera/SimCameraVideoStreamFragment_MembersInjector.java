/*
 * Injects a SimCameraVideoStreamFragment with the base-fragment view model, a GlideRequests
 * instance and a CameraViewModel, the same three dependencies as CameraFragment's injector. The
 * three providers are stored at construction, and each is read once per injectMembers call. The
 * static per-field methods allow setting glideApp or cameraViewModel alone with a ready value.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.common.GlideRequests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimCameraVideoStreamFragment_MembersInjector implements MembersInjector<SimCameraVideoStreamFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<GlideRequests> glideAppProvider;

  private final Provider<CameraViewModel> cameraViewModelProvider;

  public SimCameraVideoStreamFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider, Provider<CameraViewModel> cameraViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideAppProvider = glideAppProvider;
    this.cameraViewModelProvider = cameraViewModelProvider;
  }

  public static MembersInjector<SimCameraVideoStreamFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider, Provider<CameraViewModel> cameraViewModelProvider) {
    return new SimCameraVideoStreamFragment_MembersInjector(baseFragmentViewModelProvider, glideAppProvider, cameraViewModelProvider);
  }

  /**
   * The order is the base field, then glideApp, then cameraViewModel. If a provider throws, the
   * fields already set keep their new values and the later ones keep their old values.
   */
  @Override
  public void injectMembers(SimCameraVideoStreamFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlideApp(instance, glideAppProvider.get());
    injectCameraViewModel(instance, cameraViewModelProvider.get());
  }

  public static void injectGlideApp(SimCameraVideoStreamFragment instance, GlideRequests glideApp) {
    instance.glideApp = glideApp;
  }

  /**
   * Writes directly to the fragment's field, which therefore must be accessible from this package.
   */
  public static void injectCameraViewModel(SimCameraVideoStreamFragment instance,
      CameraViewModel cameraViewModel) {
    instance.cameraViewModel = cameraViewModel;
  }
}
