/*
 * Builds a StreamViewModel from the Application supplied by the provider; get() resolves the
 * provider and forwards to newInstance, which calls the constructor, so each get() yields a new
 * view model.
 */
package com.sydarix.app.camera.stream.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamViewModel_Factory implements Factory<StreamViewModel> {
  private final Provider<Application> applicationProvider;

  public StreamViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StreamViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static StreamViewModel_Factory create(Provider<Application> applicationProvider) {
    return new StreamViewModel_Factory(applicationProvider);
  }

  public static StreamViewModel newInstance(Application application) {
    return new StreamViewModel(application);
  }
}
