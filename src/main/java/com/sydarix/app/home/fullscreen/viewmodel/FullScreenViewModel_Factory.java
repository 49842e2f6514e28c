/*
 * Builds FullScreenViewModel objects for Dagger. get takes an Application from applicationProvider
 * and passes it to newInstance, which calls the constructor. Every get therefore yields a new view
 * model, unless the binding is scoped above this factory.
 */
package com.sydarix.app.home.fullscreen.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullScreenViewModel_Factory implements Factory<FullScreenViewModel> {
  private final Provider<Application> applicationProvider;

  public FullScreenViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FullScreenViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static FullScreenViewModel_Factory create(Provider<Application> applicationProvider) {
    return new FullScreenViewModel_Factory(applicationProvider);
  }

  public static FullScreenViewModel newInstance(Application application) {
    return new FullScreenViewModel(application);
  }
}
