/*
 * Builds FaceListViewModel instances. get() resolves the Application and the face list API service
 * through their providers and passes both to newInstance, which calls the constructor. The factory
 * keeps nothing between calls, so each get() produces a separate view model.
 */
package com.sydarix.app.facelibrary;

import android.app.Application;

import com.sydarix.app.facelibrary.network.FaceListApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceListViewModel_Factory implements Factory<FaceListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FaceListApiService> faceListApiServiceProvider;

  public FaceListViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FaceListApiService> faceListApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.faceListApiServiceProvider = faceListApiServiceProvider;
  }

  @Override
  public FaceListViewModel get() {
    // Each call queries both providers, application first, then the API service.
    return newInstance(applicationProvider.get(), faceListApiServiceProvider.get());
  }

  public static FaceListViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FaceListApiService> faceListApiServiceProvider) {
    return new FaceListViewModel_Factory(applicationProvider, faceListApiServiceProvider);
  }

  public static FaceListViewModel newInstance(Application application,
      FaceListApiService faceListApiService) {
    // Arguments go straight to the constructor without a null check.
    return new FaceListViewModel(application, faceListApiService);
  }
}
