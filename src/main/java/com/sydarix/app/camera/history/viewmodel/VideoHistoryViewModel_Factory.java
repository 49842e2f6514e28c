/*
 * Produces VideoHistoryViewModel objects for Dagger. get() obtains the Application from its
 * provider, and the static newInstance constructs the view model with it. newInstance can also be
 * called directly.
 */
package com.sydarix.app.camera.history.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoHistoryViewModel_Factory implements Factory<VideoHistoryViewModel> {
  private final Provider<Application> applicationProvider;

  public VideoHistoryViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VideoHistoryViewModel get() {
    // A new view model is built on each call; this factory holds no instance.
    return newInstance(applicationProvider.get());
  }

  public static VideoHistoryViewModel_Factory create(Provider<Application> applicationProvider) {
    return new VideoHistoryViewModel_Factory(applicationProvider);
  }

  public static VideoHistoryViewModel newInstance(Application application) {
    return new VideoHistoryViewModel(application);
  }
}
