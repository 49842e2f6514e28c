/*
 * Builds FaceDetailViewModel objects for Dagger from an Application and a FaceDetailApiService,
 * each pulled from its own provider.
 */
package com.sydarix.app.facelibrary.network;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceDetailViewModel_Factory implements Factory<FaceDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FaceDetailApiService> faceDetailApiServiceProvider;

  public FaceDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FaceDetailApiService> faceDetailApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.faceDetailApiServiceProvider = faceDetailApiServiceProvider;
  }

  @Override
  public FaceDetailViewModel get() {
    // Both providers are queried on every call, in the constructor's argument order, and a new
    // view model is constructed each time, so no instance is shared between calls.
    return newInstance(applicationProvider.get(), faceDetailApiServiceProvider.get());
  }

  public static FaceDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FaceDetailApiService> faceDetailApiServiceProvider) {
    return new FaceDetailViewModel_Factory(applicationProvider, faceDetailApiServiceProvider);
  }

  /**
   * Static path that skips the providers, for callers already holding both dependencies; no null
   * check is applied here.
   */
  public static FaceDetailViewModel newInstance(Application application,
      FaceDetailApiService faceDetailApiService) {
    return new FaceDetailViewModel(application, faceDetailApiService);
  }
}
