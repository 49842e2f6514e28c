/*
 * Creates VideoHistoryLandScapeViewModel objects for Dagger. get() pulls an Application from the
 * provider and forwards it to the static newInstance, which runs the constructor. The static
 * method also serves callers that hold an Application already.
 */
package com.sydarix.app.camera.history.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoHistoryLandScapeViewModel_Factory implements Factory<VideoHistoryLandScapeViewModel> {
  private final Provider<Application> applicationProvider;

  public VideoHistoryLandScapeViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VideoHistoryLandScapeViewModel get() {
    // Nothing is cached, so every get() yields a distinct view model.
    return newInstance(applicationProvider.get());
  }

  public static VideoHistoryLandScapeViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new VideoHistoryLandScapeViewModel_Factory(applicationProvider);
  }

  public static VideoHistoryLandScapeViewModel newInstance(Application application) {
    return new VideoHistoryLandScapeViewModel(application);
  }
}
