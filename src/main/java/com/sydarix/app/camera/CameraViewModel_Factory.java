/*
 * Builds CameraViewModel objects from an Application and a CameraApiService for Dagger. get pulls
 * both dependencies from their providers and passes them to newInstance, which calls the
 * constructor. As a result, each get yields a new view model; the factory itself keeps no
 * instance.
 */
package com.sydarix.app.camera;

import android.app.Application;

import com.sydarix.app.camera.network.CameraApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraViewModel_Factory implements Factory<CameraViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CameraApiService> cameraApiServiceProvider;

  public CameraViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CameraApiService> cameraApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.cameraApiServiceProvider = cameraApiServiceProvider;
  }

  /**
   * Argument order matters: newInstance takes the application first and the API service second,
   * matching the constructor.
   */
  @Override
  public CameraViewModel get() {
    return newInstance(applicationProvider.get(), cameraApiServiceProvider.get());
  }

  public static CameraViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CameraApiService> cameraApiServiceProvider) {
    return new CameraViewModel_Factory(applicationProvider, cameraApiServiceProvider);
  }

  public static CameraViewModel newInstance(Application application,
      CameraApiService cameraApiService) {
    return new CameraViewModel(application, cameraApiService);
  }
}
