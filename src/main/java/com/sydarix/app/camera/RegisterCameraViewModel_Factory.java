/*
 * Creates RegisterCameraViewModel objects for Dagger from an Application and a CameraApiService,
 * the same two inputs CameraViewModel_Factory uses. get reads both providers and calls
 * newInstance, which invokes the constructor. Every get therefore returns a distinct object, and
 * the factory holds no instance of its own.
 */
package com.sydarix.app.camera;

import android.app.Application;

import com.sydarix.app.camera.network.CameraApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterCameraViewModel_Factory implements Factory<RegisterCameraViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CameraApiService> cameraApiServiceProvider;

  public RegisterCameraViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CameraApiService> cameraApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.cameraApiServiceProvider = cameraApiServiceProvider;
  }

  @Override
  public RegisterCameraViewModel get() {
    return newInstance(applicationProvider.get(), cameraApiServiceProvider.get());
  }

  public static RegisterCameraViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<CameraApiService> cameraApiServiceProvider) {
    return new RegisterCameraViewModel_Factory(applicationProvider, cameraApiServiceProvider);
  }

  /**
   * Static, so a caller that already holds the two values can build the view model without
   * creating a factory.
   */
  public static RegisterCameraViewModel newInstance(Application application,
      CameraApiService cameraApiService) {
    return new RegisterCameraViewModel(application, cameraApiService);
  }
}
